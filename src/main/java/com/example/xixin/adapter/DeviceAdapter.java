/*
 * Binds authorized devices into the platform's two-line rows: the model on the first line, and the
 * IMEI plus the grant time, when known, on the second. Each bound row gets a click handler that
 * passes its device to the listener set through setOnItemClickListener.
 */
package com.example.xixin.adapter;

import android.app.Activity;
import android.view.View;

import com.example.xixin.baen.AuthedDeviceBean;
import com.gj.base.lib.adapter.BaseListAdapter;
import com.gj.base.lib.adapter.holder.CommonViewHolder;

import java.util.List;

/**
 * The devices authorized for the account, one row each (model, then IMEI and when it was
 * authorized); tapping a row hands its device to the listener.
 */
public class DeviceAdapter extends BaseListAdapter<AuthedDeviceBean> {
    private OnItemClickListener listener;

    public DeviceAdapter(Activity activity, List<AuthedDeviceBean> devices) {
        super(activity, android.R.layout.simple_list_item_2, devices);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(CommonViewHolder holder, final AuthedDeviceBean device, int position) {
        holder.setText(android.R.id.text1, device.equipmentType);
        // With no grant time only the IMEI shows; otherwise the line is the IMEI, two spaces, then
        // the time.
        holder.setText(android.R.id.text2, device.grantTime == null ? device.equipmentImei : device.equipmentImei + "  " + device.grantTime);
        // Set anew at each bind so that a reused row reports the device it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so a listener set after binding still works; with no
                // listener, taps do nothing.
                if (listener != null) {
                    listener.onItemClick(device);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(AuthedDeviceBean device);
    }
}
