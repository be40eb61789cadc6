/*
 * One Parcelable.Creator serves three parcelable types, chosen by the code given at construction:
 * 0 for AwarenessFence, 1 for ExtendAwarenessFence and any other value for RequestResult.
 * createFromParcel and newArray switch on the same code, so each instance builds one type only.
 */
package com.huawei.hiai.awareness.service;

import android.os.Parcel;
import android.os.Parcelable;

final class AwarenessParcelableCreator implements Parcelable.Creator {
    public final int type;

    public AwarenessParcelableCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0:
                return new AwarenessFence(parcel);
            case 1:
                return new ExtendAwarenessFence(parcel);
            default:
                return new RequestResult(parcel);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.type) {
            case 0:
                return new AwarenessFence[size];
            case 1:
                return new ExtendAwarenessFence[size];
            default:
                return new RequestResult[size];
        }
    }
}
