/*
 * Binder interface for fetching an install referrer Bundle: asInterface returns the in-process
 * implementation when the binder has one and otherwise wraps it in a proxy that marshals the call.
 */
package referrer.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import ipc.binder.BinderStub;
import ipc.binder.ParcelHelper;
import ipc.binder.RemoteProxy;

public interface InstallReferrerService extends IInterface {

    Bundle getInstallReferrer(Bundle bundle) throws RemoteException;

    abstract class ReferrerServiceStub extends BinderStub implements InstallReferrerService {
        public static InstallReferrerService asInterface(IBinder iBinder) {
            // A null binder yields null rather than a proxy.
            if (iBinder == null) {
                return null;
            } else {
                // This descriptor must match the one the proxy writes as its interface token.
                IInterface localInterface = iBinder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                return (localInterface instanceof InstallReferrerService) ?
                        (InstallReferrerService) localInterface : new ReferrerServiceProxy(iBinder);
            }
        }

        public static class ReferrerServiceProxy extends RemoteProxy implements InstallReferrerService {
            ReferrerServiceProxy(IBinder iBinder) {
                super(iBinder, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
            }

            @Override
            public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
                // obtainParcel writes the interface token first; transact recycles data and hands
                // back a reply this method must recycle after reading the result.
                Parcel data = obtainParcel();
                ParcelHelper.writeBundle(data, bundle);
                Parcel reply = transact(data);
                Bundle result = ParcelHelper.readParcelable(reply, Bundle.CREATOR);
                reply.recycle();
                return result;
            }
        }
    }
}
