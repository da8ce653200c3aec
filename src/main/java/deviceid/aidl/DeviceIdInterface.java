/*
 * Connects to a device-ID service over a Binder. asInterface hands back the in-process
 * implementation when there is one. Otherwise it wraps the binder in a Proxy, which turns each
 * call into a Parcel transaction and waits for the reply. Any exception the remote side wrote into
 * the reply is rethrown to the caller.
 */
package deviceid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdInterface extends IInterface {
    String getDeviceId() throws RemoteException;
    boolean isSupported() throws RemoteException;
    abstract class Stub extends Binder implements DeviceIdInterface {
        public static DeviceIdInterface asInterface(IBinder remote) {
            if (remote == null) {
                return null;
            }

            // queryLocalInterface is non-null only when the binder lives in this process under
            // this descriptor, so direct calls skip the Parcel round trip.
            IInterface iInterface = remote.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");
            if (iInterface != null && iInterface instanceof DeviceIdInterface) {
                return (DeviceIdInterface) iInterface;
            }

            // A new Proxy is created on each call for a remote binder.
            return new Proxy(remote);
        }

        public static class Proxy implements DeviceIdInterface {
            public IBinder id;

            public Proxy(IBinder value) {
                this.id = value;
            }

            @Override
            public String getDeviceId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The interface token goes first so the receiving side can check that the
                    // descriptor matches before it reads anything else.
                    data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    // Transaction code 1 with flag 0 is a synchronous call that blocks until the
                    // reply arrives.
                    this.id.transact(1, data, reply, 0);
                    // The reply starts with an exception header, so readException must run before
                    // the result is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // The finally block recycles both parcels even when transact or readException
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.id;
            }

            @Override
            public boolean isSupported() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    this.id.transact(3, data, reply, 0);
                    reply.readException();
                    // The boolean arrives as an int; any nonzero value means true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
