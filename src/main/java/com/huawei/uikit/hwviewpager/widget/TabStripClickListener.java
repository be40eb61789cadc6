/*
 * Click handler that moves the tab strip's pager one page back when direction is 0, and one page
 * forward for any other direction.
 */
package com.huawei.uikit.hwviewpager.widget;

import android.view.View;

final class TabStripClickListener implements View.OnClickListener {
    public TabStripClickListener(HwPagerTabStrip tabStrip, int direction) {
        this.direction = direction;
        this.tabStrip = tabStrip;
    }

    public final int direction;
    final HwPagerTabStrip tabStrip;

    @Override
    public final void onClick(View view) {
        switch (direction) {
            case 0:
                // Current minus one is passed straight to setCurrentItem with no bound check here,
                // so page 0 asks for index -1.
                tabStrip.viewPager.setCurrentItem(tabStrip.viewPager.getCurrentItem() - 1);
                break;
            default:
                tabStrip.viewPager.setCurrentItem(tabStrip.viewPager.getCurrentItem() + 1);
                break;
        }
    }
}
