/*
 * Uses the same row binding as the home adapter but with the item_contract_home_five layout. Each
 * row shows the contract name, the add time, and a status text and colour looked up in
 * HomeTypeEnum by state code. A nested RecyclerView holds at most the first signing enterprise
 * name and is visible only when AccountUtils.getEntFlag() returns "1".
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

public class ContractHomeFiveAdapter extends BaseRecyclerAdapter<ContractHomeBean.ListBean> {
    private Context context;
    /**
     * A scratch list kept for the adapter's lifetime; nested adapters never hold it, only copies
     * of it.
     */
    private List<String> entNames;

    public ContractHomeFiveAdapter(Context context, List<ContractHomeBean.ListBean> data, String type) {
        super(context, R.layout.item_contract_home_five, data);
        this.context = context;
        entNames = new ArrayList<>();
    }

    @Override
    public void convert(CommonViewHolder holder, final ContractHomeBean.ListBean model, int position) {
        holder.setText(R.id.tv_name,""+model.getContractName());
        holder.setText(R.id.tv_time,""+model.getAddTime());
        String statusStr = model.getState();
        // The same state code drives both this label and the colour resource on the next line.
        holder.setText(R.id.tv_status,""+ HomeTypeEnum.getEnumByTypeCode(statusStr).getShowName());
        holder.setTextColorRes(R.id.tv_status,HomeTypeEnum.getTextColorByTypeCode(statusStr));

        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // A fresh LinearLayoutManager is attached on every bind, even when the nested adapter ends
        // up null.
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));

        // Only the first signing enterprise name is shown. An empty list clears the adapter on this
        // bind.
        if (CollectionUtils.isNotEmpty(model.getSignEntName())){
            // entNames is a single list shared across rows. It is cleared and refilled on each
            // bind, and each nested adapter gets its own copy.
            entNames.clear();
            entNames.add(model.getSignEntName().get(0));
            // The copy matters because, if the shared list were passed directly, clearing it for
            // the next row would change names already handed to earlier nested adapters.
            EntNameAdapter adapter = new EntNameAdapter(this.context, new ArrayList<>(entNames));
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setAdapter(null);
        }

        // Visibility is applied after the adapter is set, so the adapter is still created for
        // every row that has names.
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
            // Null entries leave the name view untouched.
            if (item!=null) {
                viewHolder.setText(R.id.tv_entname, item);
            }
        }
    }
}
