/*
 * Callbacks for selecting items with the mouse, plus static helpers that pass an event's pointer
 * coordinates to them.
 */
package com.huawei.uikit.hwrecyclerview.widget;

import android.view.MotionEvent;

/**
 * Handles primary mouse clicks on a list's items: a Ctrl click toggles the item under the pointer
 * between selected and not, a Shift click selects the items from the last toggled one to it.
 */
interface MouseInputHandler {
    boolean toggleItemAt(float x, float y);

    void selectRangeTo(float x, float y);

    /**
     * A press toggles the item under the pointer and reports whether there was one; a release
     * extends the selection up to it.
     */
    static boolean handleButtonPress(MouseInputHandler handler, MotionEvent event) {
        return handler.toggleItemAt(event.getX(), event.getY());
    }

    static void handleButtonRelease(MouseInputHandler handler, MotionEvent event) {
        handler.selectRangeTo(event.getX(), event.getY());
    }
}
