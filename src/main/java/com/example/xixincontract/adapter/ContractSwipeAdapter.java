/*
 * Binds rows of item_contract_cgx with the contract name, the add time and a HomeTypeEnum status
 * label and colour, and routes taps to two callbacks supplied by the host. A tap on item_view goes
 * to ItemClickListener and a tap on delete_layout goes to DeleteClickListener. Each callback
 * receives the tapped view and the adapter position captured when the row was bound.
 */
package com.example.xixincontract.adapter;

import android.content.Context;
import android.view.View;

import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.example.xixin.R;
import com.example.xixincontract.bean.ContractHomeBean;
import com.example.xixincontract.bean.myenum.HomeTypeEnum;
import com.gj.base.lib.adapter.holder.CommonViewHolder;
import com.gj.base.lib.adapter.recycler.BaseRecyclerAdapter;

import java.util.List;

public class ContractSwipeAdapter extends BaseRecyclerAdapter<ContractHomeBean.ListBean> {

    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();
    /**
     * Both listeners must be set through their setters before the user can tap a row, because the
     * click handlers call them without a null check.
     */
    private ItemClickListener itemClickListener;
    private DeleteClickListener deleteClickListener;
    public interface ItemClickListener{
        void onItemClick(View v, int position);
    }

    public interface DeleteClickListener{
        void onDeleteClick(View v, int position);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setDeleteClickListener(DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }
    public ContractSwipeAdapter(Context context, List<ContractHomeBean.ListBean> data) {
        super(context, R.layout.item_contract_cgx, data);
    }

    @Override
    public void convert(CommonViewHolder holder, final ContractHomeBean.ListBean model, final int position) {
        String statusStr = model.getState();
        // Each holder setter returns the holder, so the texts, the colour and both click handlers
        // are chained in one statement.
        holder.setText(R.id.tv_name,""+model.getContractName())
                .setText(R.id.tv_time,""+ model.getAddTime())
                .setText(R.id.tv_status,""+ HomeTypeEnum.getEnumByTypeCode(statusStr).getShowName())
                .setTextColorRes(R.id.tv_status,HomeTypeEnum.getTextColorByTypeCode(statusStr))
                .setOnClickListener(R.id.item_view,new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the value captured at this bind; if the list changes without
                        // a rebind, the callback receives the older index.
                        itemClickListener.onItemClick(v,position);
                    }
                })
                .setOnClickListener(R.id.delete_layout,new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteClickListener.onDeleteClick(v,position);
                    }
                });
    }


}
