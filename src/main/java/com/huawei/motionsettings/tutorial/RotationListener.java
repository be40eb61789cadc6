/*
 * Orientation sensor listener that checks the display rotation on each sensor update. When it
 * differs from the rotation stored in the settings, it stores the new value and reapplies switch
 * padding to the text layout for that rotation.
 */
package com.huawei.motionsettings.tutorial;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

import motion.MotionUtils;

final class RotationListener extends OrientationEventListener {
    final MotionScenesSettings settings;

    RotationListener(MotionScenesSettings motionScenesSettings, Context context) {
        // Sensor updates arrive at the normal sensor delay rate.
        super(context, SensorManager.SENSOR_DELAY_NORMAL);
        this.settings = motionScenesSettings;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        // With no display there is no rotation to compare, so the update is dropped.
        if (MotionScenesSettings.getDisplay(this.settings) == null) {
            return;
        }
        int rotation = MotionScenesSettings.getDisplay(this.settings).getRotation();
        // Sensor angles change often while the display rotation seldom does, so padding is
        // recomputed only when the rotation value actually changes.
        if (MotionScenesSettings.getRotation(this.settings) != rotation) {
            MotionScenesSettings.setRotation(this.settings, rotation);
            MotionUtils.setSwitchPadding(MotionScenesSettings.getTextLayout(this.settings), MotionScenesSettings.getRotation(this.settings));
        }
    }
}
