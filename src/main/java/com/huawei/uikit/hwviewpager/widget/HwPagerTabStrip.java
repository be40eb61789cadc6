/*
 * Attaches TabStripClickListeners that hold this strip to the previous and next titles. Keeps a
 * reference to its HwViewPager parent only while attached.
 */
package com.huawei.uikit.hwviewpager.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerTabStrip;

/**
 * Tab strip for an HwViewPager (a decor child of the pager): tapping the previous or next title turns
 * the pager one page back or forward.
 */
public class HwPagerTabStrip extends PagerTabStrip {
    /**
     * Null unless the strip is attached with an HwViewPager as its direct parent.
     */
    HwViewPager viewPager;

    public HwPagerTabStrip(Context context) {
        this(context, null);
    }

    public HwPagerTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The strip's children are the previous, current and next titles.
        getChildAt(0).setOnClickListener(new TabStripClickListener(this, 0));
        getChildAt(2).setOnClickListener(new TabStripClickListener(this, 1));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getParent() instanceof HwViewPager) {
            viewPager = (HwViewPager) getParent();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared on detach so the strip keeps no reference to the pager.
        viewPager = null;
    }
}
