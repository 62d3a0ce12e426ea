/*
 * Shows search entries as rows with an icon and title. Entries named after one of four fixed
 * category labels become header rows instead. setData and clear replace or empty the adapter's own
 * copy and refresh the view. getView decides for each entry whether it is a header or a content
 * row.
 */
package com.example.xixin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xixin.R;

import java.util.ArrayList;
import java.util.List;

import me.itangqi.greendao.SearchLog;

public class SearchLogAdapter extends BaseAdapter {
    public String TAG = "EnterListAdapter";
    Context context;
    LayoutInflater inflater;

    /**
     * Stays null until setData receives a list; getCount treats null as zero rows.
     */
    public List<SearchLog> list;

    public SearchLog getLog(int position) {
        return list.get(position);
    }

    public SearchLogAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null argument is ignored and the current rows stay. Otherwise a shallow copy is kept, so
     * later changes to the caller's list do not change the rows.
     */
    public void setData(ArrayList<SearchLog> logs) {
        if (logs != null) {
            list = (ArrayList<SearchLog>) logs.clone();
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
            convertView = inflater.inflate(R.layout.item_search_listview, null);
            viewHolder.title = convertView.findViewById(R.id.tv_title);
            viewHolder.logo=convertView.findViewById(R.id.iv_logo);
            viewHolder.topText=convertView.findViewById(R.id.tv_top_text);
            viewHolder.content=convertView.findViewById(R.id.rv_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }



        SearchLog log = getLog(position);
        // Reset first because views are recycled: a view last used as a header must show its
        // content again for an ordinary entry.
        viewHolder.topText.setVisibility(View.GONE);
        viewHolder.content.setVisibility(View.VISIBLE);
        // Each of the four fixed labels makes a header row: the label appears in topText and the
        // content block is hidden. Any other name falls through to the title and icon.
        if("智能印章".equals(log.getName())){
            viewHolder.topText.setVisibility(View.VISIBLE);
            viewHolder.topText.setText("智能印章");
            viewHolder.content.setVisibility(View.GONE);

        }else if("企业名称".equals(log.getName())){
            viewHolder.topText.setVisibility(View.VISIBLE);
            viewHolder.topText.setText("企业名称");
            viewHolder.content.setVisibility(View.GONE);
        }else if("发票".equals(log.getName())){
            viewHolder.topText.setVisibility(View.VISIBLE);
            viewHolder.topText.setText("发票");
            viewHolder.content.setVisibility(View.GONE);
        }else if("玺度".equals(log.getName())){
            viewHolder.topText.setVisibility(View.VISIBLE);
            viewHolder.topText.setText("玺度");
            viewHolder.content.setVisibility(View.GONE);
        }else{
            // Title and icon are set only for content rows; header rows keep whatever values the
            // recycled view held, hidden under GONE.
            viewHolder.title.setText(log.getName());
            // getImgicon is used as a drawable resource id.
            viewHolder.logo.setImageResource(log.getImgicon());
        }

        return convertView;
    }


    public final class ViewHolder {
        TextView title,topText;
        ImageView logo;
        RelativeLayout content;
    }
}
