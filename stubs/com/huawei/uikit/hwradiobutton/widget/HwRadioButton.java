package com.huawei.uikit.hwradiobutton.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * Stand-in for the vendor UI kit's radio button com.huawei.uikit.hwradiobutton.widget.HwRadioButton:
 * the framework RadioButton.
 */
public class HwRadioButton extends RadioButton {
    public HwRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
