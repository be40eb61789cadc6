/*
 * Keeps a single pager observer, replaced by each setViewPagerObserver call. notifyDataSetChanged
 * informs the regular PagerAdapter observers first and that observer after them.
 */
package com.huawei.uikit.hwviewpager.widget;

import android.database.DataSetObserver;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Adapter of an HwViewPager. Besides the observers of PagerAdapter, it tells the pager that holds
 * it of each data change.
 */
public abstract class HwPagerAdapter extends PagerAdapter {
    private DataSetObserver viewPagerObserver;

    void setViewPagerObserver(DataSetObserver observer) {
        viewPagerObserver = observer;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (viewPagerObserver != null) {
            viewPagerObserver.onChanged();
        }
    }
}
