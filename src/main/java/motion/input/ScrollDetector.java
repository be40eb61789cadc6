/*
 * Turns pointer scroll events into pixel deltas for a ScrollDeltaListener, after first offering
 * one signed amount to an optional ScrollListener that can consume it. handleScrollEvent does the
 * conversion and records where the first delivered scroll happened as an anchor. handleTouchEvent
 * passes events on only while the pointer stays at that anchor and clears the anchor once the
 * pointer moves.
 */
package motion.input;

import android.content.Context;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import motion.ScrollDeltaListener;

public final class ScrollDetector {
    private ScrollListener scrollListener = null;
    private ScrollDeltaListener scrollHandler = null;
    /**
     * -1 in both coordinates means no anchor.
     */
    private float anchorX = -1.0f;
    private float anchorY = -1.0f;
    private float horizontalScrollFactor = 0.0f;
    private float verticalScrollFactor = 0.0f;
    private float scaleFactor = 1.0f;

    public final boolean handleTouchEvent(MotionEvent motionEvent) {
        boolean hasLeftAnchor = false;
        if (this.scrollHandler == null) {
            return false;
        }
        if (Float.compare(this.anchorX, -1.0f) == 0 && Float.compare(this.anchorY, -1.0f) == 0) {
            return false;
        }
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // The zero margins make this an exact match: with the anchor at (100, 200), an event at
        // (100, 201) clears it.
        if (this.anchorX - 0.0f > x || x > this.anchorX + 0.0f || this.anchorY - 0.0f > y || y > this.anchorY + 0.0f) {
            hasLeftAnchor = true;
        }
        // The anchor is dropped once the pointer has left the position of the last scroll.
        if (hasLeftAnchor) {
            this.anchorX = -1.0f;
            this.anchorY = -1.0f;
            return false;
        }
        return handleScrollEvent(motionEvent);
    }

    public final boolean handleScrollEvent(MotionEvent motionEvent) {
        if (!motionEvent.isFromSource(InputDevice.SOURCE_CLASS_POINTER) || motionEvent.getAction() != MotionEvent.ACTION_SCROLL) {
            return false;
        }
        float horizontalAxis = motionEvent.getAxisValue(MotionEvent.AXIS_HSCROLL);
        float verticalAxis = motionEvent.getAxisValue(MotionEvent.AXIS_VSCROLL);
        if (Float.compare(horizontalAxis, 0.0f) == 0 && Float.compare(verticalAxis, 0.0f) == 0) {
            return false;
        }
        // Horizontal movement wins; with no horizontal part the vertical value is negated, so a
        // vertical 1.0 becomes -1.0.
        float scrollValue = Float.compare(horizontalAxis, 0.0f) == 0 ? -verticalAxis : horizontalAxis;
        if (this.scrollListener != null && this.scrollListener.onScroll(scrollValue)) {
            return true;
        }
        if (this.scrollHandler == null) {
            return false;
        }
        // Each axis is scaled by its ViewConfiguration factor and by scaleFactor, then rounded;
        // with a vertical factor of 64, scale 1.5 and vertical axis 1.0 the vertical delta is
        // round(-96.0) = -96.
        this.scrollHandler.scrollByDelta(Math.round(this.horizontalScrollFactor * this.scaleFactor * horizontalAxis), Math.round(this.verticalScrollFactor * this.scaleFactor * -verticalAxis));
        // The anchor is set only when none exists, and not at all when the ScrollListener consumed
        // the event.
        if (this.anchorX < 0.0f || this.anchorY < 0.0f) {
            this.anchorX = motionEvent.getX();
            this.anchorY = motionEvent.getY();
            return true;
        }
        return true;
    }

    public ScrollDetector(Context context) {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        this.horizontalScrollFactor = viewConfiguration.getScaledHorizontalScrollFactor();
        this.verticalScrollFactor = viewConfiguration.getScaledVerticalScrollFactor();
        viewConfiguration.getScaledTouchSlop();
    }

    public final void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public final void setScrollHandler(ScrollDeltaListener scrollHandler) {
        this.scrollHandler = scrollHandler;
    }

    public final void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }
}
