/*
 * When run, sets the pager's scroll state to idle and then repopulates its pages, in that order.
 */
package com.huawei.uikit.hwviewpager.widget;

final class ScrollEndRunnable implements Runnable {
    final HwViewPager pager;

    ScrollEndRunnable(HwViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        pager.setScrollState(HwViewPager.SCROLL_STATE_IDLE);
        pager.populate();
    }
}
