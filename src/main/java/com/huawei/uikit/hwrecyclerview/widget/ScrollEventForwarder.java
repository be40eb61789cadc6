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
    public final void scrollByDelta(float f, float f2) {
        HwRecyclerView recyclerView = (HwRecyclerView) this.target;
        if (recyclerView.isVerticalLayout()) {
            recyclerView.scrollBy(0, (int) f2);
        } else {
            // A horizontal list uses f when it is nonzero and otherwise falls back to f2, so
            // vertical wheel motion still scrolls sideways. The int cast truncates toward zero.
            int compare = Float.compare(f, 0.0f);
            if (compare != 0) {
                f2 = f;
            }
            recyclerView.scrollBy((int) f2, 0);
        }
    }

    @Override
    public final boolean onButtonPress(MotionEvent motionevent) {
        return MouseInputHandler.handleButtonPress((MouseInputHandler) this.target, motionevent);
    }

    @Override
    public final void onButtonRelease(MotionEvent motionevent) {
        MouseInputHandler.handleButtonRelease((MouseInputHandler) this.target, motionevent);
    }
}
