package com.huawei.uikit.hwrecyclerview.widget;

import android.view.MotionEvent;

import motion.input.MouseButtonListener;
import motion.ScrollDeltaListener;

/**
 * One object serves several callbacks. The target must be an HwRecyclerView for scrolling and a
 * MouseInputHandler for buttons, or the casts throw.
 */
final class ScrollEventForwarder implements ScrollDeltaListener, DividerHolder, MouseButtonListener {
    final Object target;

    public ScrollEventForwarder(Object target) {
        this.target = target;
    }

    @Override
    public final void scrollByDelta(float deltaX, float deltaY) {
        HwRecyclerView recyclerView = (HwRecyclerView) this.target;
        if (recyclerView.isVerticalLayout()) {
            recyclerView.scrollBy(0, (int) deltaY);
        } else {
            // A horizontal list uses deltaX when it is nonzero and otherwise falls back to deltaY,
            // so vertical wheel motion still scrolls sideways. The int cast truncates toward zero.
            int compare = Float.compare(deltaX, 0.0f);
            if (compare != 0) {
                deltaY = deltaX;
            }
            recyclerView.scrollBy((int) deltaY, 0);
        }
    }

    @Override
    public final boolean onButtonPress(MotionEvent event) {
        return MouseInputHandler.handleButtonPress((MouseInputHandler) this.target, event);
    }

    @Override
    public final void onButtonRelease(MotionEvent event) {
        MouseInputHandler.handleButtonRelease((MouseInputHandler) this.target, event);
    }
}
