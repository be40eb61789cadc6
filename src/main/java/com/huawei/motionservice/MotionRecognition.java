/*
 * Static bridge to native motion-recognition routines in the HwMotionRecognition library, which is
 * loaded when the class is first initialized. Each native method takes raw readings for one kind
 * of gesture, such as acceleration, gyroscope, orientation, proximity or light values, and returns
 * an int result. native_cancel_motion_reco instead takes a motion type. If the library cannot be
 * loaded, class initialization fails and no method here can be called.
 */
package com.huawei.motionservice;

public final class MotionRecognition {
    public static final int DEFAULT_RESULT;

    static {
        DEFAULT_RESULT = 0;
        System.loadLibrary("HwMotionRecognition");
    }

    public static native void native_cancel_motion_reco(int motionType);

    public static native int native_flip_motion_reco(float acc0, float acc1, float acc2);

    public static native int native_pickup_motion_reco(float acc0, float acc1, float acc2, float gyro0, float gyro1, float gyro2, int flagPickupUp);

    public static native int native_pocket_motion_reco(float ori0, float ori1, float ori2, float pro, float light);

    public static native int native_proximity_motion_reco(float acc0, float acc1, float acc2, float gyro0, float gyro1, float gyro2, float pro, int light);

    public static native int native_shake_motion_reco(float acc0, float acc1, float acc2, int sen);

    public static native int native_tap_motion_reco(float acc0, float acc1, float acc2, int sen);

    public static native int native_tilt_motion_reco(float acc0, float acc1, float acc2, float gyro0, float gyro1, float gyro2);

    public static native int native_wave_light_motion_reco(float acc0, float acc1, float acc2, float light, double time);
}
