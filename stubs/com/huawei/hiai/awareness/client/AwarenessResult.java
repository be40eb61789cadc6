/*
 * Carries a code and a message through a Parcel; writeToParcel and createFromParcel must keep the
 * same order, code first.
 */
package com.huawei.hiai.awareness.client;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stands in for the awareness client library's AwarenessResult: the service's answer to a fence
 * request, a code (0 done) and a message.
 */
public final class AwarenessResult implements Parcelable {
    public static final Creator<AwarenessResult> CREATOR = new Creator<AwarenessResult>() {
        @Override
        public AwarenessResult createFromParcel(Parcel in) {
            return new AwarenessResult(in.readInt(), in.readString());
        }

        @Override
        public AwarenessResult[] newArray(int size) {
            return new AwarenessResult[size];
        }
    };

    private final int code;
    private final String message;

    public AwarenessResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AwarenessResult{" + code + ", " + message + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(code);
        out.writeString(message);
    }
}
