/*
 * Extends RecyclerView with a spring past the edge after flings, mouse wheel and button handling,
 * and item activation. fling() copies each accepted fling into an unbounded OverScroller that only
 * tracks speed. Once the list stops at an edge, startFlingSpringBack reads that speed and drives a
 * SpringScroller through a ValueAnimator whose updates move the view's translation. Generic motion
 * events go first to the ScrollDetector, then to the MouseButtonDetector, both given the same
 * ScrollEventForwarder. Each wheel event also re-arms a settle message.
 */
package com.huawei.uikit.hwrecyclerview.widget;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.recyclerview.widget.RecyclerView;

import motion.input.MouseButtonDetector;
import motion.input.ScrollDetector;

/**
 * RecyclerView of the UI kit. A fling that ends at an edge of the list springs the list past the
 * edge and back (SpringScroller); the mouse wheel scrolls it (ScrollDetector) and Ctrl / Shift
 * clicks select items (MouseButtonDetector); the bottom padding lets the last item reach the middle.
 */
public class HwRecyclerView extends RecyclerView implements MouseInputHandler, SettleListener {
    /**
     * Running vertical scroll offset; onSettleMessage resets it to 0 whenever wheel scrolling
     * settles with the list at its top.
     */
    int totalScrollY;

    /**
     * The spring animation started by startFlingSpringBack; a frame update cancels it once the
     * spring is at rest.
     */
    ValueAnimator springBackAnimator;

    private final OverScroller overScroller;

    private final ScrollDetector scrollDetector;

    private final MouseButtonDetector mouseButtonDetector = new MouseButtonDetector();

    private final SettleMessageHandler settleHandler = new SettleMessageHandler(this);

    /**
     * Set from SpringScroller.updateFrame() on each evaluated frame; true once the spring has come
     * to rest.
     */
    private boolean springAtRest;

    /**
     * Adapter position of the last item flipped by toggleItemAt, where a range selection starts;
     * NO_POSITION until the first toggle.
     */
    private int lastToggledPosition = NO_POSITION;

    public HwRecyclerView(Context context) {
        this(context, null);
    }

    public HwRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Flung along with the list, so it knows the list's speed when the list stops at an edge.
        overScroller = new OverScroller(context);
        addOnScrollListener(new FlingOnIdleScrollListener(this));
        addOnScrollListener(new BottomPaddingScrollListener(this));
        // One forwarder serves both detectors, so wheel and button input reach the same handler.
        ScrollEventForwarder forwarder = new ScrollEventForwarder(this);
        scrollDetector = new ScrollDetector(context);
        scrollDetector.setScrollHandler(forwarder);
        mouseButtonDetector.setButtonListener(forwarder);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        boolean isFling = super.fling(velocityX, velocityY);
        // Only an accepted fling is copied. Starting at 0,0 with unbounded limits, the scroller is
        // never clamped and only reports the fling's velocity later.
        if (isFling) {
            overScroller.fling(0, 0, velocityX, velocityY,
                    Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        }
        return isFling;
    }

    OverScroller getOverScroller() {
        return overScroller;
    }

    boolean isVerticalLayout() {
        LayoutManager layoutManager = getLayoutManager();
        // With no layout manager yet, the list counts as vertical.
        return layoutManager == null || layoutManager.canScrollVertically();
    }

    /**
     * A vertical fling springs back only once it has reached the top or the bottom.
     */
    boolean canFlingSpringBack() {
        return !canScrollVertically(-1) || !canScrollVertically(1);
    }

    /**
     * Springs the list past the edge it stopped at with the speed it had, and back.
     */
    static void startFlingSpringBack(final HwRecyclerView view, OverScroller scroller, int dx, int dy) {
        // computeScrollOffset advances the copied fling to now, so getCurrVelocity gives the speed
        // at the moment the list stopped. forceFinished then ends it so the same speed is not read
        // again.
        scroller.computeScrollOffset();
        float speed = scroller.getCurrVelocity();
        scroller.forceFinished(true);
        int delta = view.isVerticalLayout() ? dy : dx;
        // Below 1 px/s, or with no movement on the main axis, there is nothing to spring.
        if (speed < 1.0f || delta == 0) {
            return;
        }
        // The content moves against the scroll: flung down to the bottom, it rises past it.
        final SpringScroller spring = new SpringScroller(0, 0, delta > 0 ? -speed : speed);
        // Cleared first so an earlier rest flag cannot cancel the new animator on its first frame.
        // Example: a downward fling that stops with dy 40 at 3000 px/s starts the spring at -3000,
        // so the translation goes negative and returns to 0.
        view.springAtRest = false;
        // The evaluator ignores the fraction and its 0f start and end values. Each evaluation
        // steps the spring one frame and returns its value, so the animator only supplies the
        // frame clock.
        view.springBackAnimator = ValueAnimator.ofObject(new TypeEvaluator<Float>() {
            @Override
            public Float evaluate(float fraction, Float startValue, Float endValue) {
                view.springAtRest = spring.updateFrame();
                return spring.getCurrentValue();
            }
        }, 0f, 0f);
        // 2000 ms is an upper bound; onSpringBackUpdate cancels the animator as soon as the spring
        // rests.
        view.springBackAnimator.setDuration(2000);
        view.springBackAnimator.addUpdateListener(new SpringBackUpdateListener(view));
        view.springBackAnimator.addListener(new SpringBackAnimationListener(view));
        view.springBackAnimator.start();
    }

    /**
     * The translation is zeroed at start and at end, so a cancelled or finished spring leaves the
     * list where layout put it.
     */
    void onSpringBackStart() {
        setTranslation(0);
    }

    void onSpringBackUpdate(Float value) {
        setTranslation(value);
        if (springAtRest && springBackAnimator != null) {
            springBackAnimator.cancel();
        }
    }

    void onSpringBackEnd() {
        setTranslation(0);
    }

    /**
     * Moves the view along the scrolling axis only; the other translation is left as it is.
     */
    private void setTranslation(float value) {
        if (isVerticalLayout()) {
            setTranslationY(value);
        } else {
            setTranslationX(value);
        }
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (scrollDetector.handleScrollEvent(event)) {
            // On every wheel event, message 1 is removed and posted again 200 ms ahead, so it is
            // delivered only after 200 ms with no wheel event.
            settleHandler.removeMessages(1);
            settleHandler.sendEmptyMessageDelayed(1, 200);
            return true;
        }
        // Events that are not wheel events go to the button detector, and reach RecyclerView only
        // if the detector does not consume them.
        return mouseButtonDetector.handleMotionEvent(event) || super.onGenericMotionEvent(event);
    }

    /**
     * Wheel scrolling has stopped: at the top the running offset is exact again.
     */
    @Override
    public void onSettleMessage() {
        if (!canScrollVertically(-1)) {
            totalScrollY = 0;
        }
    }

    @Override
    public boolean toggleItemAt(float x, float y) {
        View child = findChildViewUnder(x, y);
        if (child == null) {
            return false;
        }
        // Flips the activated state and makes this item the anchor for selectRangeTo; the position
        // can be NO_POSITION for a view that is being removed.
        child.setActivated(!child.isActivated());
        lastToggledPosition = getChildAdapterPosition(child);
        return true;
    }

    @Override
    public void selectRangeTo(float x, float y) {
        View child = findChildViewUnder(x, y);
        if (child == null) {
            return;
        }
        int position = getChildAdapterPosition(child);
        // Without an anchor, only the clicked item is activated. Example: anchor 3 and pointer on
        // 7 (or anchor 7 and pointer on 3) activate items 3 to 7 inclusive.
        int from = lastToggledPosition == NO_POSITION ? position : lastToggledPosition;
        // Only attached children are visited, so range items scrolled off screen are left as they
        // are. Nothing is deactivated, and the anchor does not move.
        for (int i = 0; i < getChildCount(); i++) {
            int childPosition = getChildAdapterPosition(getChildAt(i));
            if (childPosition >= Math.min(from, position) && childPosition <= Math.max(from, position)) {
                getChildAt(i).setActivated(true);
            }
        }
    }
}
