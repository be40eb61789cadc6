/*
 * ScrollView that records where each touch goes down and, on later moves, takes the gesture from
 * its children once the drag is mainly vertical. The down point is kept in mDownX and mDownY
 * between calls, so each move is measured against the last down seen. It also reports that it can
 * scroll vertically in every direction.
 */
package com.huawei.motionsettings.tutorial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.activity.StringHelpers;

import huawei.android.widget.ScrollView;
import motion.util.MotionLog;

public class MotionScrollView extends ScrollView {
    private float mDownX;
    private float mDownY;

    public MotionScrollView(Context context) {
        super(context);
    }

    public MotionScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MotionScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public MotionScrollView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    /**
     * Always returns true, even at the top or bottom of the content, so callers asking whether
     * this view can scroll are always told yes.
     */
    @Override
    public final boolean canScrollVertically(int direction) {
        return true;
    }

    // Takes over the gesture once the drag is mostly vertical.
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // A null event is logged and not intercepted.
        if (motionEvent == null) {
            MotionLog.info("MotionScrollView", "onInterceptTouchEvent event is null");
            return false;
        }
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        int action = motionEvent.getAction();
        // Actions other than down and move are only logged and passed to the superclass.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_MOVE) {
                MotionLog.info("MotionScrollView", StringHelpers.builder("onInterceptTouchEvent").append(motionEvent.toString()).toString());
            } else {
                float dx = Math.abs(x - this.mDownX);
                float dy = Math.abs(y - this.mDownY);
                // Example: a move 10 px down and 4 px sideways gives dy 10 > dx 4 and dy >= 6, so
                // the gesture is taken; a 5 px vertical move stays with the children until it
                // reaches 6 px.
                if (dy > dx && dy >= 6.0f) {
                    return true;
                }
            }
        } else {
            // Stored so later moves measure from this point; without it, moves would be compared
            // against the previous gesture's start.
            this.mDownX = x;
            this.mDownY = y;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }
}
