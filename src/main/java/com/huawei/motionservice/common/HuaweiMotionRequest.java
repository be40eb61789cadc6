/*
 * Parcelable wrapper for a single motion type int, written and read as one int.
 */
package com.huawei.motionservice.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A request to start or stop detecting one motion type.
 */
public class HuaweiMotionRequest implements Parcelable {
    /**
     * Kind 1 makes MotionParcelCreator build HuaweiMotionRequest objects.
     */
    public static final Parcelable.Creator CREATOR = new MotionParcelCreator(1);
    /**
     * Both constructors overwrite this default.
     */
    private int motionType = 0;

    public HuaweiMotionRequest(int motionType) {
        this.motionType = motionType;
    }

    HuaweiMotionRequest(Parcel in) {
        // Reads the one int that writeToParcel writes.
        this.motionType = in.readInt();
    }

    public final int getMotionType() {
        return this.motionType;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // A null destination writes nothing instead of throwing.
        if (dest != null) {
            dest.writeInt(this.motionType);
        }
    }
}
