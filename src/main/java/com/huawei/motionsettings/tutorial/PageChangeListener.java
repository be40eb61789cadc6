package com.huawei.motionsettings.tutorial;

import motion.MotionUtils;
import motion.util.MotionLog;

final class PageChangeListener implements com.huawei.uikit.hwviewpager.widget.PageChangeListener {
    final MotionScenesSettings settings;

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    PageChangeListener(MotionScenesSettings motionScenesSettings) {
        this.settings = motionScenesSettings;
    }

    @Override
    public final void onPageSelected(int i) {
        // Out-of-range positions are logged and leave the adapter and texts unchanged.
        if (i < 0 || i >= MotionScenesSettings.getMotionTypes(this.settings).size()) {
            MotionLog.error("MotionScenesSettings", "index is out of bunds");
            return;
        }
        // Page position maps to a motion type by its index in the motion types list.
        int intValue = MotionScenesSettings.getMotionTypes(this.settings).get(i).intValue();
        MotionScenesSettings.getTutorialAdapter(this.settings).setAnimationState(intValue);
        MotionScenesSettings.getTutorialAdapter(this.settings).setVideoPlayback(intValue);
        MotionUtils.setTutorialText(this.settings, MotionScenesSettings.getSummaryView(this.settings), MotionScenesSettings.getTitleView(this.settings), intValue);
    }
}
