/*
 * Rebuilds pager saved state from a Parcel, giving RtlSavedState for type 0 and SavedState for any
 * other type. Arrays are made of the same class.
 */
package com.huawei.uikit.hwviewpager.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    public final int type;

    public SavedStateCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (type) {
            case 0:
                // The loader-less overload passes null as the ClassLoader to the state
                // constructor.
                return new HwViewPager.RtlSavedState(parcel, null);
            default:
                return new HwViewPager.SavedState(parcel, null);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 0:
                return new HwViewPager.RtlSavedState[size];
            default:
                return new HwViewPager.SavedState[size];
        }
    }

    /**
     * When the caller supplies a ClassLoader, this overload forwards it unchanged to the matching
     * state constructor.
     */
    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        switch (type) {
            case 0:
                return new HwViewPager.RtlSavedState(parcel, classLoader);
            default:
                return new HwViewPager.SavedState(parcel, classLoader);
        }
    }
}
