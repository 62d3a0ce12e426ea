package com.example.xixin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xixin.R;
import com.example.xixin.activity.seals.SealApplyActiv;
import com.example.xixin.baen.HomeInfo;
import com.example.xixin.uitl.HomeMenuUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page: the menu of the app's jobs.
 */
public class HomePageFrg extends Fragment {
    /** The weather in PrefUtil has changed. */
    public static boolean weatherChanged;
    /** Tasks or applications have changed. */
    public static boolean needRefresh;
    private final List<HomeInfo> items = new ArrayList<>();
    private MenuAdapter adapter;
    private SealApplyLists applyLists;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_home, container, false);
        GridView grid = view.findViewById(R.id.gv_menu);
        adapter = new MenuAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Class<?> screen = screenOf(items.get(position).getId());
                if (screen != null) {
                    startActivity(new Intent(getActivity(), screen));
                }
            }
        });
        applyLists = new SealApplyLists(getActivity());
        return applyLists.below(view);
    }

    /** The screen a menu item opens; null for an item whose job the app does not have. */
    private static Class<?> screenOf(String itemId) {
        switch (itemId) {
            case "12":
                return SealApplyActiv.class;
            default:
                return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        HomeMenuUtil.init(getActivity());
        items.clear();
        items.addAll(HomeMenuUtil.getMenuItems());
        adapter.notifyDataSetChanged();
        applyLists.refresh();
    }

    private class MenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public HomeInfo getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_menu, parent, false);
            }
            HomeInfo item = getItem(position);
            ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(item.getIcon());
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
            return convertView;
        }
    }
}
