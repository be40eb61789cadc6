/*
 * Runnable with two modes acting on a list popup. Mode 0 clears the list selection. Any other mode
 * shows the popup again, without a keyboard, when its attached list has more items than child
 * views and no more children than listItemExpandMaximum.
 */
package com.huawei.uikit.hwspinner.widget;

import android.widget.PopupWindow;

final class PopupRunnable implements Runnable {
    public int mode;
    final HwListPopupWindow popup;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.popup.clearListSelection();
                return;
            default:
                boolean isAttachedToWindow = (this.popup.dropDownList == null || !this.popup.dropDownList.isAttachedToWindow()) ? false : true;
                boolean ok = isAttachedToWindow && (this.popup.dropDownList.getCount() > this.popup.dropDownList.getChildCount());
                ok = ok && (this.popup.dropDownList.getChildCount() > this.popup.listItemExpandMaximum ? false : true);
                if (ok) {
                    this.popup.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
                    this.popup.show();
                }
                return;
        }
    }

    public PopupRunnable(HwListPopupWindow popup, int mode) {
        this.mode = mode;
        this.popup = popup;
    }

    public PopupRunnable(HwListPopupWindow popup, StubForwardingListener stub, int mode) {
        // The stub argument is ignored; any mode other than 1 becomes 0.
        this(popup, mode != 1 ? 0 : 1);
    }
}
