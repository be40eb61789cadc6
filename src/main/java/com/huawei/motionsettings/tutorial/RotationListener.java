package com.huawei.motionsettings.tutorial;

import android.content.Context;
import android.view.OrientationEventListener;

import motion.MotionUtils;

final class RotationListener extends OrientationEventListener {
    final MotionScenesSettings settings;

    RotationListener(MotionScenesSettings motionScenesSettings, Context context) {
        // 3 is SensorManager.SENSOR_DELAY_NORMAL.
        super(context, 3);
        this.settings = motionScenesSettings;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        if (MotionScenesSettings.getDisplay(this.settings) == null) {
            return;
        }
        int rotation = MotionScenesSettings.getDisplay(this.settings).getRotation();
        // Padding is reapplied only when the display rotation changes, not on every sensor update.
        if (MotionScenesSettings.getRotation(this.settings) != rotation) {
            MotionScenesSettings.setRotation(this.settings, rotation);
            MotionUtils.setSwitchPadding(MotionScenesSettings.getTextLayout(this.settings), MotionScenesSettings.getRotation(this.settings));
        }
    }
}
