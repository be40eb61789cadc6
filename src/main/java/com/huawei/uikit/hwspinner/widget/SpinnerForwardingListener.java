/*
 * Connects drag forwarding to a spinner. When a drag leaves the spinner view, it shows the
 * spinner's drop-down with the spinner's text direction and alignment, unless the drop-down is
 * already showing. The popup field is what the base class forwards events into.
 */
package com.huawei.uikit.hwspinner.widget;

import android.view.View;

final class SpinnerForwardingListener extends ForwardingTouchListener {
    final HwSpinner spinner;
    SpinnerPopupWindow popup;

    @Override
    public final void onForwardingStart() {
        if (!this.spinner.dropDownPopup.isShowing()) {
            this.spinner.dropDownPopup.showAligned(this.spinner.getTextDirection(), this.spinner.getTextAlignment());
        }
    }

    SpinnerForwardingListener(HwSpinner spinner, View view, SpinnerPopupWindow popup) {
        super(view);
        this.spinner = spinner;
        this.popup = popup;
    }
}
