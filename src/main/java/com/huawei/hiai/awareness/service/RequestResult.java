/*
 * A parcelable pair of result code and message, read and written in the same order, with a
 * readable toString.
 */
package com.huawei.hiai.awareness.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/**
 * The service's answer to one request: a result code and a message. Any type other than 0 and 1 of
 * AwarenessParcelableCreator builds it.
 */
public class RequestResult implements Parcelable {
    public static final Creator CREATOR = new AwarenessParcelableCreator(2);

    private final int resultCode;

    private final String message;

    /**
     * Reads the int before the string to match writeToParcel; any other order would misread the
     * parcel.
     */
    public RequestResult(Parcel parcel) {
        this.resultCode = parcel.readInt();
        this.message = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // A fixed locale keeps the code in ASCII digits, for example RequestResult{0, ok}.
        return String.format(Locale.ENGLISH, "RequestResult{%d, %s}", this.resultCode, this.message);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.resultCode);
        parcel.writeString(this.message);
    }
}
