/*
 * Client-side binder plumbing for a remote OpenID service. asInterface returns the same-process
 * implementation when one is registered under the descriptor, and otherwise a Proxy. The Proxy's
 * getOpenId packs three strings into transaction code 1 and reads back a string reply.
 */
package deviceid.oaid.vendor.heytap.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOpenId extends IInterface {
    public static abstract class OpenIdStub extends Binder implements IOpenId {
        public static IOpenId asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.heytap.openid.IOpenID");
            // A local object that is not an IOpenId also falls back to a Proxy, so the cast below
            // cannot fail.
            if (iin == null || !(iin instanceof IOpenId)) {
                return new Proxy(obj);
            }
            return (IOpenId) iin;
        }

        public static class Proxy implements IOpenId {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String getOpenId(String pkgName, String appSecret, String strTransNo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The descriptor token comes first, then the three strings in parameter order.
                    _data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    _data.writeString(pkgName);
                    _data.writeString(appSecret);
                    _data.writeString(strTransNo);
                    this.remote.transact(1, _data, _reply, 0);
                    // Rethrows any exception the remote side wrote into the reply, before the
                    // result is read.
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
