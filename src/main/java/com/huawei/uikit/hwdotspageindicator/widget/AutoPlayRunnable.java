/*
 * Advances the indicator's view pager by one page each time it runs, and reposts itself after
 * autoPlayInterval while auto play stays on. When the pager or adapter is missing, or the adapter
 * has fewer than two pages, it only logs a warning and does not reschedule, so auto play stops
 * there.
 */
package com.huawei.uikit.hwdotspageindicator.widget;

import android.util.Log;

import com.huawei.uikit.hwviewpager.widget.HwPagerAdapter;

final class AutoPlayRunnable implements Runnable {
    final HwDotsPageIndicator indicator;

    AutoPlayRunnable(HwDotsPageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void run() {
        String result = "";
        if (indicator.viewPager != null && indicator.viewPager.getAdapter() != null) {
            HwPagerAdapter adp = indicator.viewPager.getAdapter();
            if(adp.getCount() < 2) {
                result = "Auto play but pager count is less than two.";
            } else {
                int current = indicator.viewPager.getCurrentItem();
                // Without looping, the last page wraps to page 0; e.g. with 3 pages, current 2
                // becomes 0. With looping, the index simply increments.
                if(!indicator.viewPager.isSupportLoop() && current >= adp.getCount() - 1) {
                    current = 0;
                } else {
                    current++;
                }
                indicator.viewPager.setCurrentPage(current, true);
                if(indicator.isAutoPlay) {
                    indicator.autoPlayHandler.postDelayed(indicator.autoPlayRunnable, indicator.autoPlayInterval);
                }
                return;
            }
        } else {
            result = "HwViewPager or adapter is illegal.";
        }
        Log.w("HwDotsPageIndicator", result);
    }
}
