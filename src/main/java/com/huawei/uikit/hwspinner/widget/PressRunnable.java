/*
 * A delayed task of ForwardingTouchListener; the mode fixed at construction picks which action
 * run() performs.
 */
package com.huawei.uikit.hwspinner.widget;

/**
 * Run after a touch on the source view has lasted a while: mode 0 (the tap timeout) keeps the
 * parent from taking the gesture, mode 1 (a long press) opens the drop-down at once.
 */
final class PressRunnable implements Runnable {
    private final ForwardingTouchListener listener;
    private final int mode;

    PressRunnable(ForwardingTouchListener listener, Object unused, int mode) {
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            // The null check covers a source view that has no parent.
            if (listener.view.getParent() != null) {
                listener.view.getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else {
            ForwardingTouchListener.forceCancel(listener);
        }
    }
}
