/*
 * Shows the user's messages in a list, loading them from the gateway when the view is made and
 * again whenever refresh is called. The adapter and the fragment share one messages list: refresh
 * clears and refills it, then notifies the adapter and shows the empty text when nothing came
 * back.
 */
package com.example.onlyrunone.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.onlyrunone.adapter.MessageAdapter;
import com.example.onlyrunone.onlybean.MessageData;
import com.example.onlyrunone.utils.OnceParams;
import com.example.xixin.R;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The hub's messages page: the user's messages from the server, newest first.
 */
public class MesgFragment extends Fragment {
    private final List<MessageData.ListBean> messages = new ArrayList<>();
    private MessageAdapter adapter;
    private TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mesg, container, false);
        RecyclerView list = view.findViewById(R.id.rv_msg);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MessageAdapter(getActivity(), messages);
        list.setAdapter(adapter);
        emptyView = view.findViewById(R.id.tv_empty);
        // The adapter and the empty view must be set before this call, since refresh returns early
        // without an adapter and its reply writes to the empty view.
        refresh();
        return view;
    }

    /** Loads the messages again; before the page has its view, it loads when the view is made. */
    public void refresh() {
        // No adapter means the view is not made yet; no activity means the fragment is detached
        // and has no context to run the request with.
        if (adapter == null || getActivity() == null) {
            return;
        }
        new BaseTask<MessageData>(getActivity(), HttpUtil.getmInstance(getActivity())
                .querySignMessages(OnceParams.signed(OnceParams.of("com.shuige.signature.messageList"))))
                .handleResponse(new BaseTask.ResponseListener<MessageData>() {
                    @Override
                    public void onSuccess(MessageData data) {
                        // Clearing first makes each load replace the rows; a null reply or list
                        // leaves the page empty, with the empty text shown.
                        messages.clear();
                        if (data != null && data.getList() != null) {
                            messages.addAll(data.getList());
                        }
                        adapter.notifyDataSetChanged();
                        emptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFail() {
                    }
                });
    }
}
