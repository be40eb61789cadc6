/*
 * Pager listener that acts only when a page is selected. It maps the page index to a motion type
 * through the settings' motion type list. It then sets the tutorial adapter's animation state and
 * video playback to that type and updates the title and summary text. The scroll and scroll-state
 * callbacks do nothing.
 */
package com.huawei.motionsettings.tutorial;

import motion.MotionUtils;
import motion.util.MotionLog;

final class PageChangeListener implements com.huawei.uikit.hwviewpager.widget.PageChangeListener {
    final MotionScenesSettings settings;

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    PageChangeListener(MotionScenesSettings motionScenesSettings) {
        this.settings = motionScenesSettings;
    }

    @Override
    public final void onPageSelected(int position) {
        // Indexes outside the motion type list are logged and ignored, so the adapter and the text
        // keep the previous page's state.
        if (position < 0 || position >= MotionScenesSettings.getMotionTypes(this.settings).size()) {
            MotionLog.error("MotionScenesSettings", "index is out of bunds");
            return;
        }
        int motionType = MotionScenesSettings.getMotionTypes(this.settings).get(position).intValue();
        MotionScenesSettings.getTutorialAdapter(this.settings).setAnimationState(motionType);
        MotionScenesSettings.getTutorialAdapter(this.settings).setVideoPlayback(motionType);
        MotionUtils.setTutorialText(this.settings, MotionScenesSettings.getSummaryView(this.settings), MotionScenesSettings.getTitleView(this.settings), motionType);
    }
}
