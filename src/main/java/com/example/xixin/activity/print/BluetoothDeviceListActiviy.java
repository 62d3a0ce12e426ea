/*
 * Lists the phone's paired Bluetooth devices and, on a tap, asks the bound GpPrintService to open
 * port 0 to that device's address. init fills devices and rows in the same order, so a row's
 * position indexes its device. init also binds the service. printService stays null until
 * onServiceConnected and becomes null again after a disconnect; a tap in either state reports
 * failure. onDestroy unbinds before the superclass tears down.
 */
package com.example.xixin.activity.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.example.sealsignbao.util.ToastHelper;
import com.example.xixin.activity.SimpleListActivity;
import com.gprinter.aidl.GpService;
import com.gprinter.command.GpCom;
import com.gprinter.service.GpPrintService;

import java.util.ArrayList;
import java.util.List;

/**
 * The paired Bluetooth printers (extra "connect.status": which of the print service's 20 ports has
 * a printer connected). Tapping one connects it on port 0 and closes the list.
 */
public class BluetoothDeviceListActiviy extends SimpleListActivity {
    /** The print service's port type of a Bluetooth printer. */
    static final int PORT_BLUETOOTH = 4;

    private GpService printService;
    /**
     * Kept in step with rows, and indexed by the tapped position.
     */
    private final List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            printService = GpService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            printService = null;
        }
    };

    @Override
    protected CharSequence listTitle() {
        boolean[] status = getIntent().getBooleanArrayExtra("connect.status");
        // Only port 0 is checked; a missing or empty extra reads as not connected.
        boolean connected = status != null && status.length > 0 && status[0];
        return connected ? "打印机（已连接）" : "选择打印机";
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.getBondedDevices() != null) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                devices.add(device);
                // Each row shows the name (blank when null) over the address.
                rows.add((device.getName() == null ? "" : device.getName()) + "\n" + device.getAddress());
            }
        }
        if (rows.isEmpty()) {
            ToastHelper.getInstance().show(this, "没有已配对的蓝牙设备");
        }
        // BIND_AUTO_CREATE starts the print service if it is not already running.
        bindService(new Intent(this, GpPrintService.class), connection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onRowClick(int position) {
        connect(devices.get(position));
    }

    private void connect(BluetoothDevice device) {
        // Starts as the FAILED ordinal, so a null service or a RemoteException both count as
        // failure. Only the SUCCESS ordinal closes the list.
        int result = GpCom.ERROR_CODE.FAILED.ordinal();
        try {
            if (printService != null) {
                result = printService.openPort(0, PORT_BLUETOOTH, device.getAddress(), 0);
            }
        } catch (RemoteException e) {
            result = GpCom.ERROR_CODE.FAILED.ordinal();
        }
        if (result == GpCom.ERROR_CODE.SUCCESS.ordinal()) {
            ToastHelper.getInstance().show(this, "打印机已连接");
            finish();
        } else {
            ToastHelper.getInstance().show(this, "连接失败");
        }
    }

    @Override
    protected void onDestroy() {
        unbindService(connection);
        super.onDestroy();
    }
}
