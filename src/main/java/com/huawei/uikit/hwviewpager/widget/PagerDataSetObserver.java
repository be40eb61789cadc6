package com.huawei.uikit.hwviewpager.widget;

import android.database.DataSetObserver;

/**
 * The observer class used to receive the ViewPager using an event when data is changed.
 */
final class PagerDataSetObserver extends DataSetObserver {
    final HwViewPager pager;

    /**
     * The constructor method used to receive the ViewPager using an event when data is changed.
     *
     * @param pager ViewPager
     */
    PagerDataSetObserver(HwViewPager pager) {
        super();
        this.pager = pager;
    }

    /**
     * The method used when the data observed is updated.
     */
    @Override
    public void onChanged() {
        // A data change and an invalidation both lead to the same dataSetChanged call on the
        // pager.
        pager.dataSetChanged();
    }

    /**
     * It is called when the data monitoring method is invalid.
     * This event usually occurs when data is canceled.
     */
    @Override
    public void onInvalidated() {
        pager.dataSetChanged();
    }

}
