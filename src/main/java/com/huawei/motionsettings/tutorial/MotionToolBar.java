package com.huawei.motionsettings.tutorial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import huawei.android.widget.HwToolbar;

public class MotionToolBar extends HwToolbar {
    View anchorView;

    public MotionToolBar(Context context) {
        super(context);
    }

    public MotionToolBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MotionToolBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public final Menu getMenu() {
        return super.getMenu();
    }

    // Places the anchor view's top margin at the toolbar's height.
    @Override
    protected final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        if (this.anchorView != null) {
            ViewGroup.LayoutParams layoutParams = this.anchorView.getLayoutParams();
            LinearLayout.LayoutParams layoutParams2 = null;
            // Only LinearLayout params are adjusted; with any other parent type the anchor is left
            // unchanged.
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                layoutParams2 = (LinearLayout.LayoutParams) layoutParams;
            }
            if (layoutParams2 != null) {
                // getHeight() comes from the last layout pass, not this measure, so it can be 0
                // before the first layout.
                layoutParams2.setMargins(layoutParams2.leftMargin, getHeight(), layoutParams2.rightMargin, layoutParams2.bottomMargin);
                this.anchorView.setLayoutParams(layoutParams2);
            }
        }
    }
}
