/*
 * Binds a message row: the begin time, shortened by how recent it is, the title, and a content
 * line that is hidden when there is no content.
 */
package com.example.onlyrunone.adapter;

import android.content.Context;
import android.view.View;

import com.example.onlyrunone.onlybean.MessageData;
import com.example.onlyrunone.utils.TimeUtils;
import com.example.xixin.R;
import com.gj.base.lib.adapter.BaseListAdapter;
import com.gj.base.lib.adapter.holder.CommonViewHolder;

import java.text.ParseException;
import java.util.List;

public class MessageAdapter extends BaseListAdapter<MessageData.ListBean> {
    public MessageAdapter(Context context, List<MessageData.ListBean> data) {
        super(context, R.layout.item_fragment_msg, data);
    }

    @Override
    public void convert(CommonViewHolder helper, final MessageData.ListBean item, int position) {
        try {
            // Times are cut by position, so beginTime needs at least 16 characters, e.g. in
            // "yyyy-MM-dd HH:mm:ss" indexes 11 to 16 give "HH:mm" and 0 to 16 "yyyy-MM-dd HH:mm".
            if (TimeUtils.isToday(item.getBeginTime())) {
                helper.setText(R.id.tv_msg_time, item.getBeginTime().substring(11, 16));
            } else if (TimeUtils.isYesterday(item.getBeginTime())) {
                // Yesterday's messages get a prefix meaning yesterday before the clock time; older
                // ones show date and time.
                helper.setText(R.id.tv_msg_time, "昨天" + item.getBeginTime().substring(11, 16));
            } else {
                helper.setText(R.id.tv_msg_time, item.getBeginTime().substring(0, 16));
            }


            helper.setText(R.id.tv_msg_title, item.getMsgTitle());
            // Only null hides the line; an empty string still shows it.
            if (item.getContent() == null) {
                helper.setVisibility(R.id.tv_msg_info, View.GONE);
            } else {
                helper.setVisibility(R.id.tv_msg_info, View.VISIBLE);
                helper.setText(R.id.tv_msg_info, item.getContent());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
