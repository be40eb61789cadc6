package com.huawei.motionservice;

/**
 * The static block loads the native library HwMotionRecognition on first use of the class. If
 * loading fails, class init fails and no native_* method can be called.
 */
public final class MotionRecognition {
    public static final int DEFAULT_RESULT;

    static {
        DEFAULT_RESULT = 0;
        System.loadLibrary("HwMotionRecognition");
    }

    public static native void native_cancel_motion_reco(int i);

    public static native int native_flip_motion_reco(float f, float f2, float f3);

    public static native int native_pickup_motion_reco(float f, float f2, float f3, float f4, float f5, float f6, int i);

    public static native int native_pocket_motion_reco(float f, float f2, float f3, float f4, float f5);

    public static native int native_proximity_motion_reco(float f, float f2, float f3, float f4, float f5, float f6, float f7, int i);

    public static native int native_shake_motion_reco(float f, float f2, float f3, int i);

    public static native int native_tap_motion_reco(float f, float f2, float f3, int i);

    public static native int native_tilt_motion_reco(float f, float f2, float f3, float f4, float f5, float f6);

    public static native int native_wave_light_motion_reco(float f, float f2, float f3, float f4, double d);
}
