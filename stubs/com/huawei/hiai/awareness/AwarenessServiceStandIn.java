package com.huawei.hiai.awareness;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hiai.awareness.client.AwarenessEnvelope;
import com.huawei.hiai.awareness.client.AwarenessFence;
import com.huawei.hiai.awareness.client.AwarenessResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import awareness.AwarenessEnvelopeReceiver;
import awareness.AwarenessResultCallback;
import awareness.AwarenessServiceStub;

/**
 * Stands in for the device's awareness service (the binder the app gets when it binds it). It answers
 * the app's envelopes (transaction 33): keeps each added fence with its callback, drops removed ones,
 * and answers each request on its result callback. report(...) is what the real service does on
 * seeing a hand: a gesture fires every kept fence for that gesture with status 1 and "gesture"; an
 * error code (not 0) goes, with status -1 and "error_code", to the fences kept in test mode.
 */
public final class AwarenessServiceStandIn extends AwarenessServiceStub {
    private static final String DESCRIPTOR = "com.huawei.hiai.awareness.service.IAwarenessService";

    private final Map<String, AwarenessEnvelope> fences = new LinkedHashMap<>();

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 33) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        boolean done = sendEnvelope(data.readInt() != 0 ? AwarenessEnvelope.CREATOR.createFromParcel(data) : null);
        reply.writeNoException();
        reply.writeInt(done ? 1 : 0);
        return true;
    }

    @Override
    public boolean sendEnvelope(AwarenessEnvelope envelope) throws RemoteException {
        if (envelope == null || envelope.getFence() == null) {
            return false;
        }
        String key = envelope.getFence().toString();
        boolean done;
        if (envelope.getAction() == AwarenessEnvelope.ADD_FENCE) {
            done = envelope.getCallback() != null;
            if (done) {
                fences.put(key, envelope);
            }
        } else {
            done = envelope.getAction() == AwarenessEnvelope.REMOVE_FENCE && fences.remove(key) != null;
        }
        if (envelope.getResultCallback() != null) {
            Parcel data = Parcel.obtain();
            try {
                data.writeInterfaceToken(AwarenessResultCallback.DESCRIPTOR);
                data.writeInt(1);
                new AwarenessResult(done ? 0 : 1, (done ? "done: " : "refused: ") + key).writeToParcel(data, 0);
                envelope.getResultCallback().transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        }
        return done;
    }

    /** The fences kept now, in the order they were added. */
    public List<AwarenessFence> getFences() {
        List<AwarenessFence> kept = new ArrayList<>();
        for (AwarenessEnvelope envelope : fences.values()) {
            kept.add(envelope.getFence());
        }
        return kept;
    }

    /** Reports a seen gesture (errorCode 0) or a failed attempt (errorCode not 0); returns how many fences fired. */
    public int report(String gesture, int errorCode) throws RemoteException {
        int fired = 0;
        for (AwarenessEnvelope envelope : new ArrayList<>(fences.values())) {
            AwarenessFence fence = envelope.getFence();
            Bundle extras = new Bundle();
            int status;
            if (errorCode != 0 && fence.isTestMode()) {
                status = -1;
                extras.putInt("error_code", errorCode);
            } else if (errorCode == 0 && gesture != null && gesture.equals(fence.getCondition("gesture"))) {
                status = 1;
                extras.putString("gesture", gesture);
            } else {
                continue;
            }
            Parcel data = Parcel.obtain();
            try {
                data.writeInterfaceToken(AwarenessEnvelopeReceiver.DESCRIPTOR);
                data.writeInt(1);
                new AwarenessEnvelope(AwarenessEnvelope.FENCE_RESULT, fence.withState(status, extras), null, null)
                        .writeToParcel(data, 0);
                envelope.getCallback().transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
            fired++;
        }
        return fired;
    }
}
