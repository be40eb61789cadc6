/*
 * Shared Parcelable creator that picks its product by kind: 0 yields HuaweiMotionEvent, and any
 * other value yields HuaweiMotionRequest.
 */
package com.huawei.motionservice.common;

import android.os.Parcel;
import android.os.Parcelable;

final class MotionParcelCreator implements Parcelable.Creator {
    public final int kind;

    public MotionParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel p) {
        switch (this.kind) {
            case 0:
                return new HuaweiMotionEvent(p);
            // Every nonzero kind falls here.
            default:
                return new HuaweiMotionRequest(p);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 0:
                return new HuaweiMotionEvent[size];
            default:
                return new HuaweiMotionRequest[size];
        }
    }
}
