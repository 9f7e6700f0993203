package ipc.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The local (service) side of an AIDL interface: the binder is the interface itself.
 */
public abstract class BinderStub extends Binder implements IInterface {

    @Override
    public IBinder asBinder() {
        return this;
    }
}
