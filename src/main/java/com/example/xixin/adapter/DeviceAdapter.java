package com.example.xixin.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.xixin.baen.AuthedDeviceBean;

import java.util.List;

/**
 * The devices authorized for the account, one row each (model, then IMEI and when it was
 * authorized); tapping a row hands its device to the listener.
 */
public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.Holder> {
    private final Activity activity;
    private final List<AuthedDeviceBean> devices;
    private OnItemClickListener listener;

    public DeviceAdapter(Activity activity, List<AuthedDeviceBean> devices) {
        this.activity = activity;
        this.devices = devices;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final AuthedDeviceBean device = devices.get(position);
        holder.name.setText(device.equipmentType);
        holder.detail.setText(device.grantTime == null ? device.equipmentImei : device.equipmentImei + "  " + device.grantTime);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(device);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView detail;

        Holder(View view) {
            super(view);
            name = (TextView) view.findViewById(android.R.id.text1);
            detail = (TextView) view.findViewById(android.R.id.text2);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(AuthedDeviceBean device);
    }
}
