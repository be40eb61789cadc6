package com.huawei.uikit.phone.hwswitch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * Stand-in for the vendor UI kit's switch com.huawei.uikit.phone.hwswitch.widget.HwSwitch: the
 * framework Switch.
 */
public class HwSwitch extends Switch {
    public HwSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
