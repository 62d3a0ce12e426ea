/*
 * List adapter whose rows edit an investor's name and ID number and write every change straight
 * back into the bound EntInvestorData. Because rows are recycled, convert first removes the
 * watchers left by the previous item, fills the fields from the new item, then attaches fresh
 * watchers and stores them in view tags keyed by the field IDs for the next recycle. Tapping the
 * name field opens a choice dialog that is handed the same bean and both fields.
 */
package com.example.onlyrunone.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.example.onlyrunone.onlybean.EntInvestorData;
import com.example.onlyrunone.utils.ChoiceDialogUtils;
import com.example.xixin.R;
import com.gj.base.lib.adapter.BaseListAdapter;
import com.gj.base.lib.adapter.holder.CommonViewHolder;

import java.util.List;

public class EntInvestorAdapter extends BaseListAdapter<EntInvestorData> {
    public EntInvestorAdapter(Context context, List<EntInvestorData> data) {
        super(context, R.layout.item_input_only_2, data);
    }

    @Override
    public void convert(final CommonViewHolder holder, final EntInvestorData investor, int position) {
        final EditText idCardEdit = holder.getView(R.id.edit_id_card);
        final EditText nameEdit = holder.getView(R.id.edit_name);
        // Removing the old watcher before setText matters: otherwise filling the fields for this
        // item would fire the previous item's watcher and overwrite that other investor with this
        // row's values.
        if (idCardEdit.getTag(R.id.edit_id_card) instanceof TextWatcher) {
            idCardEdit.removeTextChangedListener((TextWatcher) idCardEdit.getTag(R.id.edit_id_card));
        }
        if (nameEdit.getTag(R.id.edit_name) instanceof TextWatcher) {
            nameEdit.removeTextChangedListener((TextWatcher) nameEdit.getTag(R.id.edit_name));
        }
        // Text is set while no watcher is attached, so binding alone neither marks idType nor
        // rewrites the bean.
        nameEdit.setText(investor.getInvestorName());
        idCardEdit.setText(investor.getIdNo());
        nameEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChoiceDialogUtils.showInvestorChoice(EntInvestorAdapter.this.mContext, investor,nameEdit,idCardEdit);
            }
        });
        TextWatcher idWatcher;
        // Every edit of the ID field sets idType to "1" and copies the full text into the bean.
        idCardEdit.addTextChangedListener(idWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                investor.setIdType("1");
                investor.setIdNo(idCardEdit.getText().toString());
            }
        });
        // Tagged under the field's own ID so the lookup above finds it on the next bind.
        idCardEdit.setTag(R.id.edit_id_card, idWatcher);
        TextWatcher nameWatcher;
        nameEdit.addTextChangedListener(nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Name edits also set idType to "1", then for four fixed names fill in a fixed ID
                // number.
                investor.setIdType("1");
                investor.setInvestorName(nameEdit.getText().toString());
                // 已知姓名自动填入证件号
                if(investor.getInvestorName().equals("李甲")){
                    // Setting the ID field text fires the ID watcher, which writes the same number
                    // to the bean before the explicit set below.
                    idCardEdit.setText("110101199001010011");
                    investor.setIdNo("110101199001010011");
                }else if(investor.getInvestorName().equals("李乙")){
                    idCardEdit.setText("110101199001010022");
                    investor.setIdNo("110101199001010022");
                }else if(investor.getInvestorName().equals("李丙")){
                    idCardEdit.setText("110101199001010033");
                    investor.setIdNo("110101199001010033");
                }else if(investor.getInvestorName().equals("李丁")){
                    idCardEdit.setText("110101199001010044");
                    investor.setIdNo("110101199001010044");
                }
            }
        });
        nameEdit.setTag(R.id.edit_name, nameWatcher);
    }
}
