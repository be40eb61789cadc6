/*
 * Turns an incoming binder call from the awareness service into a call to onResult, which
 * subclasses implement.
 */
package awareness;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hiai.awareness.client.AwarenessResult;

/**
 * Receiving end of AwarenessFenceCallback: the service transacts FIRST_CALL_TRANSACTION with the
 * descriptor, a presence int and the result.
 */
public abstract class AwarenessResultCallback extends Binder implements AwarenessFenceCallback {
    public static final String DESCRIPTOR = "awareness.AwarenessFenceCallback";

    @Override
    public IBinder asBinder() {
        // The object is its own binder, and registerFence passes it to the service as the result
        // channel.
        return this;
    }

    @Override
    public abstract void onResult(AwarenessResult result);

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != FIRST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        // enforceInterface rejects another descriptor. A zero presence int gives onResult null,
        // and no reply is written.
        onResult(data.readInt() != 0 ? AwarenessResult.CREATOR.createFromParcel(data) : null);
        return true;
    }
}
