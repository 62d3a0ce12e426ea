/*
 * Shows the four sign folder rows and opens the sign document list for each. folder ties a row to
 * its list type and sends the row's own text as the list screen's title, so the wording in this
 * layout is the title the list screen shows.
 */
package com.example.onlyrunone.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.onlyrunone.activity.SignFileListActivity;
import com.example.xixin.R;

/**
 * The hub's sign folder: one row per list of the user's sign documents, each opening that list.
 */
public class SignFolderFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_folder, container, false);
        folder(view, R.id.tv_wait_me, SignFileListActivity.TYPE_WAIT_ME);
        folder(view, R.id.tv_wait_other, SignFileListActivity.TYPE_WAIT_OTHERS);
        folder(view, R.id.tv_done, SignFileListActivity.TYPE_DONE);
        folder(view, R.id.tv_draft, SignFileListActivity.TYPE_DRAFT);
        return view;
    }

    /**
     * The list type is what the list screen sends to the server; the drafts type also turns on
     * delete there.
     */
    private void folder(View root, int rowId, final String listType) {
        final TextView row = root.findViewById(rowId);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SignFileListActivity.class)
                        .putExtra(SignFileListActivity.EXTRA_LIST_TYPE, listType)
                        .putExtra(SignFileListActivity.EXTRA_TITLE, row.getText().toString()));
            }
        });
    }
}
