package ipc.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 远程代理
 */
public class RemoteProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    /**
     * 提供简单的远程对象通信
     *
     * @param data 数据
     * @return 结果
     */
    protected final Parcel transact(Parcel data) throws RemoteException {
        // Always recycles data, so callers must not reuse it after this call. On success the
        // caller owns the returned reply and must recycle it. A RemoteException or a
        // RuntimeException, including one rethrown by readException, recycles reply first.
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            reply.readException();
        } catch (RemoteException | RuntimeException exception) {
            reply.recycle();
            throw exception;
        } finally {
            data.recycle();
        }
        return reply;
    }

    /**
     * 获取打包对象
     *
     * @return Parcel
     */
    protected final Parcel obtainParcel() {
        // Every request parcel starts with the descriptor token; callers append their arguments
        // after it.
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    protected RemoteProxy(IBinder remote, String interfaceDesc) {
        binder = remote;
        descriptor = interfaceDesc;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

}
