// Stand-in for the gprinter label printer SDK (a closed SDK driving a device): only the members the app calls.
package com.gprinter.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Base64;

import com.gprinter.aidl.GpService;
import com.gprinter.command.GpCom;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The print service. There is no printer: a port counts as connected once openPort named a device
 * for it, and a label sent to a connected port is "printed" by recording its commands in
 * {@link #PRINTED} (as GB2312 text). Status queries answer with the broadcast the SDK sends.
 */
public class GpPrintService extends Service {
    public static final String ACTION_STATUS = "action.device.real.status";
    /** Port → the connected device's address. */
    public static final Map<Integer, String> PORTS = new ConcurrentHashMap<Integer, String>();
    /** The labels printed, in order. */
    public static final List<String> PRINTED = new ArrayList<String>();

    private final GpService.Stub binder = new GpService.Stub() {
        @Override
        public int openPort(int printerId, int portType, String deviceName, int portNumber) {
            if (printerId < 0 || printerId >= 20 || deviceName == null || deviceName.isEmpty()) {
                return GpCom.ERROR_CODE.FAILED.ordinal();
            }
            PORTS.put(printerId, deviceName);
            return GpCom.ERROR_CODE.SUCCESS.ordinal();
        }

        @Override
        public int getPrinterConnectStatus(int printerId) {
            return PORTS.containsKey(printerId) ? 3 : 0;
        }

        @Override
        public int getPrinterCommandType(int printerId) {
            return PORTS.containsKey(printerId) ? 1 : 0;
        }

        @Override
        public void queryPrinterStatus(int printerId, int timeout, int requestCode) {
            sendBroadcast(new Intent(ACTION_STATUS)
                    .putExtra("printer.request_code", requestCode)
                    .putExtra("action.printer.real.status", PORTS.containsKey(printerId) ? 0 : 16));
        }

        @Override
        public int sendLabelCommand(int printerId, String b64) {
            if (!PORTS.containsKey(printerId)) {
                return GpCom.ERROR_CODE.PORT_IS_NOT_OPEN.ordinal();
            }
            synchronized (PRINTED) {
                PRINTED.add(new String(Base64.decode(b64, Base64.DEFAULT), Charset.forName("GB2312")));
            }
            return GpCom.ERROR_CODE.SUCCESS.ordinal();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
