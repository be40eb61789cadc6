package com.huawei.motiondetection;

import android.util.SparseArray;

/**
 * Stand-in for the vendor's com.huawei.motiondetection.MotionTypeApps: the settings key of each
 * motion app id (hundreds = the motion, the rest = its action), with the key names the app uses.
 */
public class MotionTypeApps {
    private static final SparseArray<String> KEYS = new SparseArray<>();

    static {
        KEYS.put(100, "motion_pickup");
        KEYS.put(101, "motion_pickup_reduce_call");
        KEYS.put(102, "motion_pickup_reduce_clock");
        KEYS.put(200, "motion_flip");
        KEYS.put(201, "motion_flip_mute_call");
        KEYS.put(202, "motion_flip_mute_clock");
        KEYS.put(300, "motion_proximity");
        KEYS.put(301, "motion_proximity_answer");
        KEYS.put(302, "motion_proximity_dial");
        KEYS.put(400, "motion_shake");
        KEYS.put(403, "motion_shake_rearrange_widgets");
        KEYS.put(600, "motion_tilt_lr");
        KEYS.put(601, "motion_tilt_lr_move_widgets");
        KEYS.put(1500, "motion_triple_finger");
    }

    /** The key of a motion app id; "" for an id that has none. */
    public static String getMotionKeyByMotionApps(int motionApps) {
        return KEYS.get(motionApps, "");
    }
}
