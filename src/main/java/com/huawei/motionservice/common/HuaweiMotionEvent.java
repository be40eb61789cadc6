/*
 * Carries a motion event's type, source and flags, plus an optional extras bundle, across process
 * boundaries as a Parcelable. writeToParcel puts the three ints in the order type, source, flags,
 * and the Parcel constructor reads them back in that same order, so the two must change together.
 */
package com.huawei.motionservice.common;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class HuaweiMotionEvent implements Parcelable {
    /**
     * Kind 0 makes MotionParcelCreator build HuaweiMotionEvent objects and arrays.
     */
    public static final Parcelable.Creator CREATOR = new MotionParcelCreator(0);
    private Bundle extras = null;
    private int type = 0;
    private int source = 0;
    private int flags = 0;

    public HuaweiMotionEvent() {
    }

    /**
     * Package-private, so it is reached through CREATOR, and extras stay null on the rebuilt
     * event.
     */
    HuaweiMotionEvent(Parcel in) {
        this.type = in.readInt();
        this.source = in.readInt();
        this.flags = in.readInt();
    }

    public final int getFlags() {
        return this.flags;
    }

    public final Bundle getExtras() {
        return this.extras;
    }

    public final int getSource() {
        return this.source;
    }

    public final int getType() {
        return this.type;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final void setFlags(int flags) {
        this.flags = flags;
    }

    public final void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public final void setSource(int source) {
        this.source = source;
    }

    public final void setType(int type) {
        this.type = type;
    }

    // The extras bundle is not parcelled.
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // A null parcel writes nothing instead of throwing.
        if (dest != null) {
            dest.writeInt(this.type);
            dest.writeInt(this.source);
            dest.writeInt(this.flags);
        }
    }
}
