/*
 * Binds contract list rows of item_contract_home with the name, the add time and a status whose
 * label and text colour both come from HomeTypeEnum, keyed by the row's state code. Each row also
 * holds a nested RecyclerView that lists at most the first signing enterprise name through the
 * inner EntNameAdapter. That nested list is shown only when AccountUtils.getEntFlag() equals "1".
 */
package com.example.xixincontract.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.xixin.R;
import com.example.xixin.uitl.AccountUtils;
import com.example.xixincontract.bean.ContractHomeBean;
import com.example.xixincontract.bean.myenum.HomeTypeEnum;
import com.gj.base.lib.adapter.BaseListAdapter;
import com.gj.base.lib.adapter.holder.CommonViewHolder;
import com.gj.base.lib.adapter.recycler.BaseRecyclerAdapter;
import com.gj.base.lib.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ContractHomeAdapter extends BaseRecyclerAdapter<ContractHomeBean.ListBean> {
    private Context context;
    /**
     * Reassigned to a fresh one-element list on every bind that has names, so each earlier list
     * stays with the nested adapter it was given to.
     */
    private List<String> entNames;

    public ContractHomeAdapter(Context context, List<ContractHomeBean.ListBean> data,String type) {
        super(context, R.layout.item_contract_home, data);
        this.context = context;
        entNames = new ArrayList<>();
    }

    @Override
    public void convert(CommonViewHolder holder, final ContractHomeBean.ListBean model, int position) {
        // String concatenation turns a null name or time into the text "null" rather than failing.
        holder.setText(R.id.tv_name,""+model.getContractName());
        holder.setText(R.id.tv_time,""+model.getAddTime());
        String statusStr = model.getState();
        holder.setText(R.id.tv_status,""+ HomeTypeEnum.getEnumByTypeCode(statusStr).getShowName());
        holder.setTextColorRes(R.id.tv_status,HomeTypeEnum.getTextColorByTypeCode(statusStr));

        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // A new layout manager is set on each bind, replacing the one from any earlier row the
        // view was recycled for.
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));

        // Only the first signing enterprise name is shown. When the list is empty, the nested
        // adapter is removed on this bind.
        if (CollectionUtils.isNotEmpty(model.getSignEntName())){
            // entNames is replaced with a new list on each bind, so every nested adapter
            // receives its own list.
            entNames = new ArrayList<>();
            entNames.add(model.getSignEntName().get(0));
            EntNameAdapter adapter = new EntNameAdapter(this.context, entNames);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setAdapter(null);
        }

        // The nested list is hidden rather than skipped, so its adapter is still built and set for
        // every row whatever the flag says.
        if ("1".equals(AccountUtils.getEntFlag())){
            holder.setVisibility(R.id.recyclerView, View.VISIBLE);
        }else {
            holder.setVisibility(R.id.recyclerView, View.GONE);
        }
    }

    private class EntNameAdapter extends BaseListAdapter<String>{

        public EntNameAdapter(Context context, List<String> data) {
            super(context, R.layout.item_contract_ent_name, data);
        }

        @Override
        protected void convert(CommonViewHolder viewHolder, String item, int position) {
            // A null name skips setText, so a reused view keeps whatever text it had.
            if (item!=null) {
                viewHolder.setText(R.id.tv_entname, item);
            }
        }
    }
}
