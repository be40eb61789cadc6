package com.huawei.uikit.hwviewpager.widget;

import androidx.viewpager.widget.ViewPager;

/**
 * Listener of page changes of an HwViewPager (register it with addOnPageChangeListener). When the
 * pager loops, positions are those of the real pages.
 */
public interface PageChangeListener extends ViewPager.OnPageChangeListener {
}
