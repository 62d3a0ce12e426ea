// Stand-in for the gprinter label printer SDK (a closed SDK driving a device): only the members the app calls.
package com.gprinter.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The print service's interface: ports 0-19, each with a printer that may be connected.
 */
public interface GpService extends IInterface {

    /** Connects the printer of a port (portType 4: Bluetooth, deviceName its address); an ERROR_CODE ordinal. */
    int openPort(int printerId, int portType, String deviceName, int portNumber) throws RemoteException;

    /** 3 when the port's printer is connected, else 0. */
    int getPrinterConnectStatus(int printerId) throws RemoteException;

    /** The printer's command set: 1 label (TSC) when connected, else 0. */
    int getPrinterCommandType(int printerId) throws RemoteException;

    /** Asks for the printer's status; it comes back as the broadcast "action.device.real.status". */
    void queryPrinterStatus(int printerId, int timeout, int requestCode) throws RemoteException;

    /** Prints a label (its commands in Base64); an ERROR_CODE ordinal. */
    int sendLabelCommand(int printerId, String b64) throws RemoteException;

    /** A service in this process (no remote proxy). */
    abstract class Stub extends Binder implements GpService {
        public static GpService asInterface(IBinder binder) {
            return binder instanceof GpService ? (GpService) binder : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
