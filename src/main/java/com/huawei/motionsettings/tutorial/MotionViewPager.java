/*
 * Adds no behaviour of its own to HwViewPager; the one- and two-argument constructors let it be
 * created in code or inflated from layout XML.
 */
package com.huawei.motionsettings.tutorial;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.uikit.hwviewpager.widget.HwViewPager;

/**
 * The tutorial screen's pager (R.id.tutorial_anim): one page per motion of the group, bound to the
 * page dots. MotionScrollView only takes vertical drags, so side swipes reach the pager.
 */
public class MotionViewPager extends HwViewPager {
    public MotionViewPager(Context context) {
        super(context);
    }

    public MotionViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
