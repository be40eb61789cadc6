package com.huawei.motiondetection;

/**
 * Stand-in for the vendor's motion-detection library class com.huawei.motiondetection.MRUtils.
 * The app probes getMotionDetectionVersionCode by reflection: its presence means motions are
 * configured through the app's own motion provider.
 */
public class MRUtils {
    /** Version of this motion-detection stand-in. */
    private static final int VERSION_CODE = 1;

    public static int getMotionDetectionVersionCode() {
        return VERSION_CODE;
    }
}
