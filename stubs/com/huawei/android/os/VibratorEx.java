package com.huawei.android.os;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.os.Vibrator;

/**
 * Stand-in for the vendor's com.huawei.android.os.VibratorEx: asks the device's vibrator whether
 * it supports a haptic feature. Amplitude adjustment is answered by the framework Vibrator; the
 * framework knows no other vendor feature, so those are unsupported.
 */
public class VibratorEx {
    private static final String AMPLITUDE_ADJUSTMENT = "haptic.amplitute.adjustment";

    public boolean isSupportHwVibrator(String feature) {
        Application app = ActivityThread.currentApplication();
        Vibrator vibrator = app == null ? null : (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return false;
        }
        return AMPLITUDE_ADJUSTMENT.equals(feature) && vibrator.hasAmplitudeControl();
    }
}
