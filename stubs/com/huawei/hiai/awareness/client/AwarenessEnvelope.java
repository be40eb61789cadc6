package com.huawei.hiai.awareness.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stands in for the awareness client library's AwarenessEnvelope: what travels between an app and the
 * awareness service. An app sends ADD_FENCE or REMOVE_FENCE with its fence and callback binders; the
 * service sends FENCE_RESULT with the fence and its new state to the fence's callback.
 */
public final class AwarenessEnvelope implements Parcelable {
    public static final int ADD_FENCE = 1;
    public static final int REMOVE_FENCE = 2;
    public static final int FENCE_RESULT = 3;

    public static final Creator<AwarenessEnvelope> CREATOR = new Creator<AwarenessEnvelope>() {
        @Override
        public AwarenessEnvelope createFromParcel(Parcel in) {
            int action = in.readInt();
            AwarenessFence fence = in.readInt() != 0 ? AwarenessFence.CREATOR.createFromParcel(in) : null;
            return new AwarenessEnvelope(action, fence, in.readStrongBinder(), in.readStrongBinder());
        }

        @Override
        public AwarenessEnvelope[] newArray(int size) {
            return new AwarenessEnvelope[size];
        }
    };

    private final int action;
    private final AwarenessFence fence;
    private final IBinder callback;
    private final IBinder resultCallback;

    public AwarenessEnvelope(int action, AwarenessFence fence, IBinder callback, IBinder resultCallback) {
        this.action = action;
        this.fence = fence;
        this.callback = callback;
        this.resultCallback = resultCallback;
    }

    public int getAction() {
        return action;
    }

    public AwarenessFence getFence() {
        return fence;
    }

    public IBinder getCallback() {
        return callback;
    }

    public IBinder getResultCallback() {
        return resultCallback;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(action);
        out.writeInt(fence != null ? 1 : 0);
        if (fence != null) {
            fence.writeToParcel(out, flags);
        }
        out.writeStrongBinder(callback);
        out.writeStrongBinder(resultCallback);
    }
}
