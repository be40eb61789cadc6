package com.huawei.uikit.phone.hwscrollbarview.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the vendor UI kit's phone scrollbar com.huawei.uikit.phone.hwscrollbarview.widget.HwScrollbarView:
 * the UI kit scrollbar as used in phone layouts.
 */
public class HwScrollbarView extends com.huawei.uikit.hwscrollbarview.widget.HwScrollbarView {
    public HwScrollbarView(Context context) {
        super(context);
    }

    public HwScrollbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
