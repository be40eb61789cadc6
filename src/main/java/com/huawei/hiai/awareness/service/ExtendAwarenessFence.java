/*
 * Reuses AwarenessFence's parcel reading unchanged and differs only in having its own CREATOR,
 * built with type 1.
 */
package com.huawei.hiai.awareness.service;

import android.os.Parcel;

/**
 * An AwarenessFence as the service hands it over in its extended form; type 1 of
 * AwarenessParcelableCreator. It carries the same fields in the same order.
 */
public class ExtendAwarenessFence extends AwarenessFence {
    public static final Creator CREATOR = new AwarenessParcelableCreator(1);

    public ExtendAwarenessFence(Parcel parcel) {
        super(parcel);
    }
}
