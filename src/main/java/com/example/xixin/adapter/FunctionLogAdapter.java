/*
 * Shows a list of function log entries, each with a name and an icon resource. setData and clear
 * replace or empty the adapter's own list and refresh the view, and getView binds one entry per
 * row.
 */
package com.example.xixin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xixin.R;

import java.util.ArrayList;
import java.util.List;

import me.itangqi.greendao.FunctionLog;

public class FunctionLogAdapter extends BaseAdapter {
    public String TAG = "EnterListAdapter";
    Context context;
    LayoutInflater inflater;

    /**
     * Stays null until setData receives a list; getCount treats null as zero rows.
     */
    public List<FunctionLog> list;

    public FunctionLog getLog(int position) {
        return list.get(position);
    }

    public FunctionLogAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null argument is ignored and the current rows stay. Otherwise a shallow copy is kept, so
     * later changes to the caller's list do not change the rows.
     */
    public void setData(ArrayList<FunctionLog> logs) {
        if (logs != null) {
            list = (ArrayList<FunctionLog>) logs.clone();
            notifyDataSetChanged();
        }
    }

    /**
     * Empties only the adapter's own copy, and refreshes even when no list was ever set.
     */
    public void clear(){
        if(list != null){
            list.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return getLog(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_fun_search, null);
            viewHolder.title = convertView.findViewById(R.id.tv_title);
            viewHolder.logo=convertView.findViewById(R.id.iv_logo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }



        FunctionLog log = getLog(position);
        viewHolder.title.setText(log.getName());
        // getImgicon is used as a drawable resource id.
        viewHolder.logo.setImageResource(log.getImgicon());


        return convertView;
    }



    public final class ViewHolder {
        TextView title;
        ImageView logo;
    }
}
