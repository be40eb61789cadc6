/*
 * Click handler that forwards every click on its view to MotionScenesSettings.jumpToTips for the
 * settings instance given at construction.
 */
package com.huawei.motionsettings.tutorial;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
    final MotionScenesSettings settings;

    ButtonClickListener(MotionScenesSettings motionScenesSettings) {
        this.settings = motionScenesSettings;
    }

    @Override
    public final void onClick(View view) {
        MotionScenesSettings.jumpToTips(this.settings);
    }
}
