package com.huawei.uikit.hwtextview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the vendor UI kit's text view com.huawei.uikit.hwtextview.widget.HwTextView: the
 * framework TextView.
 */
public class HwTextView extends TextView {
    public HwTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
