/*
 * Holds one awareness fence's type, state, result, identity strings, start time and optional
 * package list, and carries them across processes as a Parcelable. The Parcel constructor and
 * writeToParcel must handle the fields in exactly the same order. The package list always comes
 * last, as an int count followed by a string array when the count is nonzero. CREATOR passes
 * parcels to the shared creator with code 0.
 */
package com.huawei.hiai.awareness.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class AwarenessFence implements Parcelable {

    /**
     * Code 0 makes the shared creator build AwarenessFence objects and AwarenessFence arrays.
     */
    public static final Creator CREATOR = new AwarenessParcelableCreator(0);
    /**
     * fenceType
     */
    private int fenceType = 0;

    /**
     * fenceState
     */
    private int fenceState = -1;

    /**
     * Fence result
     */
    private int fenceResult = -1;

    /**
     * Fence ID
     */
    private String fenceId = null;

    /**
     * Fence name
     */
    private String fenceName = null;

    /**
     * Fence description
     */
    private String fenceDesc = null;

    /**
     * Fence start time
     */
    private long startTime = 0;

    /**
     * Stays null unless a parcel carried between 1 and 1024 names. After reading, it is the
     * fixed-size list from Arrays.asList, so add and remove on it throw.
     */
    private List<String> packageList = null;

    /**
     * Fence tag
     */
    private String fenceTag = null;

    /**
     * Fence label
     */
    private String fenceLabel = null;

    /**
     * Fence extra
     */
    private String fenceExtra = null;

    /**
     * Fence source
     */
    private String fenceSource = null;

    /**
     * Reads in the order writeToParcel writes: three ints, three strings, a long, four strings,
     * then the package count. Reordering any read shifts every field after it.
     */
    public AwarenessFence(Parcel parcel) {
        this.fenceType = parcel.readInt();
        this.fenceState = parcel.readInt();
        this.fenceResult = parcel.readInt();
        this.fenceId = parcel.readString();
        this.fenceName = parcel.readString();
        this.fenceDesc = parcel.readString();
        this.startTime = parcel.readLong();
        this.fenceSource = parcel.readString();
        this.fenceTag = parcel.readString();
        this.fenceLabel = parcel.readString();
        this.fenceExtra = parcel.readString();
        int count = parcel.readInt();
        // A count outside 1..1024 leaves packageList null. This includes the 0 written for a null
        // or empty list, so an empty list sent across arrives as null.
        if (count > 0 && count <= 1024) {
            String[] packages = new String[count];
            parcel.readStringArray(packages);
            this.packageList = Arrays.asList(packages);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        // Prints only type, state and result. A freshly read default fence, for example, shows
        // "AwarenessFence{0, -1, -1}".
        return String.format(Locale.ENGLISH, "AwarenessFence{%d, %d, %d}", this.fenceType, this.fenceState, this.fenceResult);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.fenceType);
        parcel.writeInt(this.fenceState);
        parcel.writeInt(this.fenceResult);
        parcel.writeString(this.fenceId);
        parcel.writeString(this.fenceName);
        parcel.writeString(this.fenceDesc);
        parcel.writeLong(this.startTime);
        parcel.writeString(this.fenceSource);
        parcel.writeString(this.fenceTag);
        parcel.writeString(this.fenceLabel);
        parcel.writeString(this.fenceExtra);
        List<String> list = this.packageList;
        if (list != null) {
            int size = list.size();
            // A null list, an empty list or one with more than 1024 names falls through to writing
            // count 0, with no array after it. For example, a 2000-name list is received as null.
            if (size > 0 && size <= 1024) {
                String[] packages = this.packageList.toArray(new String[0]);
                parcel.writeInt(packages.length);
                parcel.writeStringArray(packages);
                return;
            }
        }
        parcel.writeInt(0);
    }
}
