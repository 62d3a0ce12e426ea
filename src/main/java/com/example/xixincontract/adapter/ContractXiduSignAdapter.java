/*
 * Renders a contract's signing-process steps as list rows with avatar, role icon, handler name,
 * update time, state and company. The item list is also kept in a field so convert can tell
 * whether a row is the last one.
 */
package com.example.xixincontract.adapter;

import android.content.Context;
import android.view.View;

import com.example.xixin.R;
import com.example.xixin.uitl.DateFormatter;
import com.example.xixincontract.bean.ContractXiduApplyInfoData;
import com.gj.base.lib.adapter.BaseListAdapter;
import com.gj.base.lib.adapter.holder.CommonViewHolder;

import java.util.List;

public class ContractXiduSignAdapter extends BaseListAdapter<ContractXiduApplyInfoData.FlowSignProcessListBean> {

    /**
     * The same list reference given to the base adapter; only its size is read here.
     */
    List<ContractXiduApplyInfoData.FlowSignProcessListBean> items;

    public ContractXiduSignAdapter(Context context, List<ContractXiduApplyInfoData.FlowSignProcessListBean> items) {
        super(context, R.layout.contract_xidu_sign_task_item, items);
        this.items = items;
    }

    @Override
    protected void convert(CommonViewHolder holder, ContractXiduApplyInfoData.FlowSignProcessListBean item, int position) {
        // An entity id of -1 marks a personal signer and selects the personal avatar and role
        // icons. Any other id selects the organisational pair.
        if (item.getEntId() == -1) {
            holder.setImageResource(R.id.img_touxiang, R.mipmap.avatar_personal_default);
            holder.setImageResource(R.id.iv_company, R.mipmap.signrole_personal_default);
        } else {
            holder.setImageResource(R.id.iv_company, R.mipmap.signrole_organizational_default);
            holder.setImageResource(R.id.img_touxiang, R.mipmap.avatar_organizational_default);
        }
        holder.setText(R.id.tv_username, item.getHandleUserName());
        // updateTime is read as "yyyy-MM-dd HH:mm" and shown as "MM/dd HH:mm". A null time clears
        // the text so recycled rows show nothing stale.
        if (item.getUpdateTime() != null) {
            holder.setText(R.id.tv_time, DateFormatter.format("MM/dd HH:mm", DateFormatter.parse("yyyy-MM-dd HH:mm", item.getUpdateTime())));
        } else {
            holder.setText(R.id.tv_time, "");
        }
        holder.setText(R.id.tv_state, item.getState());
        holder.setText(R.id.tv_gongs, item.getHandleUserEntName());

        // The pic-content area is hidden on the last row and whenever there are fewer than two
        // items. With three items, rows 0 and 1 show it.
        if (items.size() >= 2) {
            if (position == items.size() - 1) {// 最后一条数据
                holder.setVisible(R.id.layout_pic_content, View.GONE);
            } else {
                holder.setVisible(R.id.layout_pic_content, View.VISIBLE);
            }
        } else {
            holder.setVisible(R.id.layout_pic_content, View.GONE);
        }
    }
}
