/*
 * Turns a scroll delta from an input listener into one page step on the pager. A positive delta
 * pages forward and a negative one pages backward, and the delta is consumed only when the pager
 * is idle.
 */
package com.huawei.uikit.hwviewpager.widget;

import motion.input.ScrollListener;

final class EdgeFlingCallback implements ScrollListener {
    final HwViewPager pager;

    EdgeFlingCallback(HwViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final boolean onScroll(float dx) {
        // A delta within 1e-6 of zero counts as no movement and is reported as not consumed.
        boolean isZero = Math.abs(dx - 0.0F) < 1e-06F;
        if (isZero) {
            return false;
        }

        // Only page while the pager is idle.
        if (pager.scrollState == HwViewPager.SCROLL_STATE_IDLE) {
            if (dx > 0) {
                pager.pageForward();
            } else {
                pager.pageBackward();
            }
            return true;
        }
        return false;
    }
}
