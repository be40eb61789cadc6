package com.huawei.hiai.awareness.client;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stands in for the awareness client library's AwarenessFence (its short member names kept): a fence
 * built from string conditions, a test mode in which the service also reports failed attempts, and,
 * on a fence the service delivers, the state it fired with.
 * a() new fence; d(key, value) adds a condition; e(testMode); b() the state (null until fired);
 * c(envelope) the fence an envelope carries.
 */
public final class AwarenessFence implements Parcelable {
    public static final Creator<AwarenessFence> CREATOR = new Creator<AwarenessFence>() {
        @Override
        public AwarenessFence createFromParcel(Parcel in) {
            AwarenessFence fence = new AwarenessFence();
            fence.conditions.putAll(in.readBundle(AwarenessFence.class.getClassLoader()));
            fence.testMode = in.readInt() != 0;
            if (in.readInt() != 0) {
                fence.state = new State(in.readInt(), in.readBundle(AwarenessFence.class.getClassLoader()));
            }
            return fence;
        }

        @Override
        public AwarenessFence[] newArray(int size) {
            return new AwarenessFence[size];
        }
    };

    private final Bundle conditions = new Bundle();
    private boolean testMode;
    private State state;

    /** The state a fired fence carries: b() the status (1 fired, -1 failed attempt), c() its extras. */
    public static final class State {
        private final int status;
        private final Bundle extras;

        public State(int status, Bundle extras) {
            this.status = status;
            this.extras = extras;
        }

        public int b() {
            return status;
        }

        public BaseBundle c() {
            return extras;
        }
    }

    public static AwarenessFence a() {
        return new AwarenessFence();
    }

    public static AwarenessFence c(AwarenessEnvelope envelope) {
        return envelope.getFence();
    }

    public AwarenessFence d(String key, String value) {
        conditions.putString(key, value);
        return this;
    }

    public AwarenessFence e(boolean testMode) {
        this.testMode = testMode;
        return this;
    }

    public State b() {
        return state;
    }

    public String getCondition(String key) {
        return conditions.getString(key);
    }

    public boolean isTestMode() {
        return testMode;
    }

    /** A copy of this fence carrying the given state, as the service delivers it. */
    public AwarenessFence withState(int status, Bundle extras) {
        AwarenessFence fired = new AwarenessFence();
        fired.conditions.putAll(conditions);
        fired.testMode = testMode;
        fired.state = new State(status, extras);
        return fired;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("AwarenessFence{");
        for (String key : new java.util.TreeSet<>(conditions.keySet())) {
            text.append(key).append('=').append(conditions.getString(key)).append(' ');
        }
        return text.append(testMode ? "test}" : "}").toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBundle(conditions);
        out.writeInt(testMode ? 1 : 0);
        out.writeInt(state != null ? 1 : 0);
        if (state != null) {
            out.writeInt(state.status);
            out.writeBundle(state.extras);
        }
    }
}
