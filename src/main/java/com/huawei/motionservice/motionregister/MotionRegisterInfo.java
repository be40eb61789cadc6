/*
 * Groups every receiver registered for one motion type. MotionRegisterManager keeps one per type
 * in a SparseArray keyed by that type and removes the entry once its list empties. Lists of these
 * are handed to MotionExceptionManager for saving and read back on a serial restore, hence
 * Serializable.
 */
package com.huawei.motionservice.motionregister;

import java.io.Serializable;
import java.util.ArrayList;

public class MotionRegisterInfo implements Serializable {
    /**
     * Keep this value fixed so that earlier serialized instances can still be deserialized.
     */
    private static final long serialVersionUID = -93115073871713718L;

    private int mMotionType = 0;

    /**
     * Holds MotionReceiverInfo objects and is returned by getReceiverList itself, not as a copy.
     * MotionRegisterManager adds to and removes from it directly.
     */
    private ArrayList mReceiverList = null;

    public MotionRegisterInfo() {
        mReceiverList = new ArrayList(10);
    }

    public MotionRegisterInfo(int motionType, MotionReceiverInfo receiverInfo) {
        this.mMotionType = motionType;
        mReceiverList = new ArrayList(10);
        mReceiverList.add(receiverInfo);
    }

    /**
     * After clear, getReceiverList returns null and getReceiverCount returns 0. Callers clear an
     * entry just before dropping it from the manager's array.
     */
    public final void clear() {
        this.mMotionType = 0;
        mReceiverList.clear();
        this.mReceiverList = null;
    }

    public final int getMotionType() {
        return mMotionType;
    }

    public final ArrayList getReceiverList() {
        return this.mReceiverList;
    }

    public final int getReceiverCount() {
        return mReceiverList != null ? mReceiverList.size() : 0;
    }
}
