/*
 * List adapter for rows that each describe one holder: role, job type, name and ID number, all
 * kept in the public fields of an IndustryListBean. Role and job type change only through choice
 * dialogs that get the bean and the label to update. The name field opens its own dialog, and both
 * edit fields also write back through text watchers. convert removes the previous watchers before
 * setting text and stores the new ones in the view tag for the next recycle.
 */
package com.example.onlyrunone.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.onlyrunone.onlybean.IndustryListBean;
import com.example.onlyrunone.utils.ChoiceDialogUtils;
import com.example.xixin.R;
import com.gj.base.lib.adapter.BaseListAdapter;
import com.gj.base.lib.adapter.holder.CommonViewHolder;

import java.util.List;

public class IndustryListAdapter extends BaseListAdapter<IndustryListBean> {
    public IndustryListAdapter(Context context, List<IndustryListBean> data) {
        super(context, R.layout.item_input_only, data);
    }

    @Override
    public void convert(final CommonViewHolder holder, final IndustryListBean industry, int position) {
        final EditText idCardEdit = holder.getView(R.id.et_idcred);
        final EditText nameEdit = holder.getView(R.id.et_name);
        LinearLayout choiceLayout = holder.getView(R.id.layout_choice_role);
        LinearLayout jobLayout = holder.getView(R.id.layout_job_type);
        final TextView roleText = holder.getView(R.id.tv_role);
        final TextView jobTypeText = holder.getView(R.id.tv_job_type);
        // Uses the view's single untagged slot, so any other setTag call on these fields would
        // replace the stored watcher and it would no longer be removed here.
        if (idCardEdit.getTag() instanceof TextWatcher) {
            idCardEdit.removeTextChangedListener((TextWatcher) idCardEdit.getTag());
        }
        if (nameEdit.getTag() instanceof TextWatcher) {
            nameEdit.removeTextChangedListener((TextWatcher) nameEdit.getTag());
        }
        // Fields are filled while no watcher is attached, so rebinding does not write this row's
        // text back into any bean.
        roleText.setText(industry.role);
        jobTypeText.setText(industry.jobType);
        nameEdit.setText(industry.holderName);
        idCardEdit.setText(industry.cardNo);
        // Each bind replaces the click listener, so the dialog always gets the bean the row
        // currently shows.
        choiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChoiceDialogUtils.showRoleChoice(IndustryListAdapter.this.mContext, industry,roleText);
            }
        });

        jobLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChoiceDialogUtils.showJobTypeChoice(IndustryListAdapter.this.mContext, industry,jobTypeText);
            }
        });

        nameEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChoiceDialogUtils.showHolderChoice(IndustryListAdapter.this.mContext, industry,nameEdit,idCardEdit);
            }
        });

        TextWatcher cardWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the whole current text, so clearing the field leaves an empty string
                // rather than null.
                industry.cardNo=idCardEdit.getText().toString();
            }
        };
        idCardEdit.addTextChangedListener(cardWatcher);
        idCardEdit.setTag(cardWatcher);
        TextWatcher nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For four fixed names the card number is filled in; setting the card field here
                // also runs the card watcher, which stores the same value.
                industry.holderName=nameEdit.getText().toString();
                // 已知姓名自动填入证件号
                if(industry.holderName.equals("李甲")){
                    idCardEdit.setText("110101199001010011");
                    industry.cardNo="110101199001010011";
                }else if(industry.holderName.equals("李乙")){
                    idCardEdit.setText("110101199001010022");
                    industry.cardNo="110101199001010022";
                }else if(industry.holderName.equals("李丙")){
                    idCardEdit.setText("110101199001010033");
                    industry.cardNo="110101199001010033";
                }else if(industry.holderName.equals("李丁")){
                    idCardEdit.setText("110101199001010044");
                    industry.cardNo="110101199001010044";
                }
            }
        };
        nameEdit.addTextChangedListener(nameWatcher);
        // Stored so the next bind of this recycled row can remove it first.
        nameEdit.setTag(nameWatcher);



    }
}
