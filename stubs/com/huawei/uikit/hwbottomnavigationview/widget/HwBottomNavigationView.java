package com.huawei.uikit.hwbottomnavigationview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the vendor UI kit's bottom navigation bar
 * com.huawei.uikit.hwbottomnavigationview.widget.HwBottomNavigationView: a horizontal row of item
 * views (its children); p() selects the item at an index.
 */
public class HwBottomNavigationView extends LinearLayout {
    public HwBottomNavigationView(Context context) {
        super(context);
    }

    public HwBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Selects the item at index; the others are deselected. */
    public void p(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }
}
