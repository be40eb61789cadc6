/*
 * Watches touches on the popup. A down inside a showing popup's bounds schedules its resize
 * runnable for 250 ms later, and an up cancels it, so a quick tap does not resize. Returning false
 * leaves the event to the view.
 */
package com.huawei.uikit.hwspinner.widget;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

final class PopupTouchListener implements View.OnTouchListener {
    final HwListPopupWindow popup;

    PopupTouchListener(HwListPopupWindow popupWindow) {
        this.popup = popupWindow;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action;
        if (view == null || event == null) {
            Log.w("HwListPopupWindow", "setOnTouchListener: onTouch: view or event is null");
        } else {
            action = event.getAction();
            int x = (int) event.getX();
            int y = (int) event.getY();
            boolean down = action == MotionEvent.ACTION_DOWN && this.popup.popupWindow != null && this.popup.popupWindow.isShowing();
            // Coordinates are relative to the touched view and truncated to int, and the upper
            // bounds are exclusive; for example, in a 300-pixel-wide popup only x from 0 to 299
            // counts as inside.
            boolean inside = x >= 0 && x < this.popup.popupWindow.getWidth()
                    && y >= 0 && y < this.popup.popupWindow.getHeight();
            if (down && inside) {
                this.popup.handler.postDelayed(this.popup.resizePopupRunnable, 250);
            }
            if (action == MotionEvent.ACTION_UP) {
                this.popup.handler.removeCallbacks(this.popup.resizePopupRunnable);
            }
        }
        return false;
    }
}
