/*
 * Toolbar that, after each measure, moves an anchor view down by setting its top margin to the
 * toolbar's height, so that the anchor starts just below the bar in a LinearLayout. Nothing in
 * this class assigns anchorView. While it is null, measuring does only the superclass work. The
 * anchor's left, right and bottom margins are kept as they were.
 */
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

    public MotionToolBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public final Menu getMenu() {
        return super.getMenu();
    }

    // Places the anchor view's top margin at the toolbar's height.
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.anchorView != null) {
            ViewGroup.LayoutParams layoutParams = this.anchorView.getLayoutParams();
            LinearLayout.LayoutParams linearParams = null;
            // Only LinearLayout params are changed; an anchor with any other kind of layout params
            // is left as it is.
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                linearParams = (LinearLayout.LayoutParams) layoutParams;
            }
            if (linearParams != null) {
                // getHeight gives the height from the last layout pass, not the value just
                // measured, so on the first measure the margin may still be 0.
                linearParams.setMargins(linearParams.leftMargin, getHeight(), linearParams.rightMargin, linearParams.bottomMargin);
                this.anchorView.setLayoutParams(linearParams);
            }
        }
    }
}
