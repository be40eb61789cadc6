/*
 * Turns an incoming binder call from the awareness service into a call to onEnvelopeReceived,
 * which subclasses implement.
 */
package awareness;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hiai.awareness.client.AwarenessEnvelope;

/**
 * Receiving end of AwarenessEnvelopeCallback: the service transacts FIRST_CALL_TRANSACTION with the
 * descriptor, a presence int and the envelope.
 */
public abstract class AwarenessEnvelopeReceiver extends Binder implements AwarenessEnvelopeCallback {
    public static final String DESCRIPTOR = "awareness.AwarenessEnvelopeCallback";

    @Override
    public IBinder asBinder() {
        // The object is its own binder, and this is what registerFence hands the service.
        return this;
    }

    @Override
    public abstract void onEnvelopeReceived(AwarenessEnvelope envelope);

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != FIRST_CALL_TRANSACTION) {
            // Any other transaction code goes to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        // enforceInterface above rejects a caller that writes another descriptor. A zero presence
        // int delivers null, and no reply is written.
        onEnvelopeReceived(data.readInt() != 0 ? AwarenessEnvelope.CREATOR.createFromParcel(data) : null);
        return true;
    }
}
