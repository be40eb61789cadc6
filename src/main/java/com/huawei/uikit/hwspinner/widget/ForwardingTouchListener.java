/*
 * Turns a drag that starts on a source view into touch input for a drop-down list. While not
 * forwarding, a down event records the pointer and posts two delayed press callbacks. A move of
 * that pointer outside the view by more than the touch slop, as judged by pointInView, cancels
 * those callbacks and stops the parent from intercepting. It then calls onForwardingStart and
 * sends the view a synthetic cancel. While forwarding, each event is copied, mapped into the
 * list's coordinates and passed to the list until the list refuses it or the gesture ends, and
 * then a showing popup is dismissed. The forwarding flag carries this mode from one event to the
 * next and is cleared when the view detaches.
 */
package com.huawei.uikit.hwspinner.widget;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.ui.util.ViewUtils;

public abstract class ForwardingTouchListener implements View.OnTouchListener, View.OnAttachStateChangeListener {
    /**
     * Created on the first down and reused afterwards; posted after longPressTimeout and removed
     * by cancelPendingCallbacks.
     */
    private Runnable pendingLongPress;
    /**
     * Pointer id captured on ACTION_DOWN. Moves are tested only at this pointer's position, and
     * the id is handed to the list while forwarding. Detaching resets it to -1.
     */
    private int activePointerId;
    private Runnable pendingPress;
    /**
     * Source view whose touches are watched; it also receives the posted callbacks and the
     * synthetic cancel events.
     */
    final View view;
    /**
     * True while events go to the drop-down list; onTouch rewrites it from its result on every
     * event.
     */
    protected boolean forwarding;
    private final float touchSlop;
    private final int tapTimeout;
    private final int longPressTimeout;

    /**
     * Returns true when forwarding consumed the event. This includes the last event of a
     * forwarding run, because wasForwarding is still true for it, so the source view does not see
     * that event either.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean wasForwarding = this.forwarding;
        boolean handledForwardingEvent;
        if (wasForwarding) {
            View src = this.view;
            // The popup comes from the spinner subclass's field. If it is null, not showing, or
            // its list is not a DropDownListView, keepForwarding stays false and the run ends.
            HwListPopupWindow popup = ((SpinnerForwardingListener) this).popup;
            boolean keepForwarding = false;
            if (popup != null && popup.isShowing() && popup.getListView() instanceof DropDownListView) {
                DropDownListView dropDownListView = (DropDownListView) popup.getListView();
                if (dropDownListView != null && dropDownListView.isShown()) {
                    boolean listHandledEvent;
                    // Translate the event into the drop-down list's coordinates before forwarding it.
                    MotionEvent dropDownEvent = MotionEvent.obtainNoHistory(event);
                    // Both conversions call a View method by name through the helper: the copy is
                    // first mapped out of the source view's space, then into the list's local
                    // space.
                    ViewUtils.invokeDeclaredMethod(src, "toGlobalMotionEvent",
                            new Class[]{MotionEvent.class}, new Object[]{dropDownEvent}, View.class);
                    ViewUtils.invokeDeclaredMethod(dropDownListView, "toLocalMotionEvent",
                            new Class[]{MotionEvent.class}, new Object[]{dropDownEvent}, View.class);
                    listHandledEvent = dropDownListView.forwardTouchEvent(dropDownEvent,
                            activePointerId);
                    // The copy is recycled right after use; only the original event is read
                    // afterwards.
                    dropDownEvent.recycle();
                    int action = event.getActionMasked();
                    // Forwarding continues only while the list accepts events. ACTION_UP and
                    // ACTION_CANCEL end the gesture.
                    keepForwarding = listHandledEvent && action != MotionEvent.ACTION_UP
                            && action != MotionEvent.ACTION_CANCEL;
                }
            }
            // Whatever ends the run, whether the list rejects the event, the finger lifts or the
            // gesture is cancelled, a popup that is still showing is dismissed.
            if (!keepForwarding) {
                popup = ((SpinnerForwardingListener) this).popup;
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                }
                handledForwardingEvent = false;
            } else {
                handledForwardingEvent = true;
            }
        } else {
            View src = this.view;
            boolean startForwarding = false;
            // A disabled view never starts forwarding, so its events fall through with false.
            if (src.isEnabled()) {
                int actionMasked = event.getActionMasked();
                switch (actionMasked) {
                    case MotionEvent.ACTION_DOWN:
                        // On a new gesture the first pointer is at index 0.
                        this.activePointerId = event.getPointerId(0);
                        if (this.pendingPress == null) {
                            this.pendingPress = new PressRunnable(this, null, 0);
                        }
                        src.postDelayed(this.pendingPress, (long) this.tapTimeout);
                        if (this.pendingLongPress == null) {
                            this.pendingLongPress = new PressRunnable(this, null, 1);
                        }
                        src.postDelayed(this.pendingLongPress, (long) this.longPressTimeout);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Lifting or cancelling before the finger leaves the view drops both
                        // pending callbacks, and the gesture ends without forwarding.
                        cancelPendingCallbacks();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A negative index means the tracked pointer is not in this event, so the
                        // move is ignored.
                        int pointerIndex = event.findPointerIndex(this.activePointerId);
                        if (pointerIndex >= 0) {
                            float x = event.getX(pointerIndex);
                            float y = event.getY(pointerIndex);
                            Class cls = Float.TYPE;
                            Object pointInView = ViewUtils.invokeDeclaredMethod(src, "pointInView",
                                    new Class[]{cls, cls, cls},
                                    new Object[]{x, y, this.touchSlop}, View.class);
                            // A failed lookup counts as leaving the view.
                            boolean isInView = pointInView instanceof Boolean && ((Boolean) pointInView).booleanValue();
                            if (!isInView) {
                                cancelPendingCallbacks();
                                // Keeps ancestors such as scrolling containers from taking over
                                // the rest of the gesture.
                                src.getParent().requestDisallowInterceptTouchEvent(true);
                                startForwarding = true;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
            if (startForwarding) {
                onForwardingStart();
                handledForwardingEvent = true;
            } else {
                handledForwardingEvent = false;
            }
            if (handledForwardingEvent) {
                // Cancel the source view's own touch handling once forwarding takes over.
                long now = SystemClock.uptimeMillis();
                MotionEvent cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                this.view.onTouchEvent(cancelEvent);
                cancelEvent.recycle();
            }
        }
        // Saved so the next event takes the forwarding branch.
        this.forwarding = handledForwardingEvent;
        return handledForwardingEvent || wasForwarding;
    }

    /**
     * Makes the view long-clickable and registers for attach-state changes, so that detaching
     * resets the forwarding state.
     */
    public ForwardingTouchListener(View view) {
        this.view = view;
        view.setLongClickable(true);
        view.addOnAttachStateChangeListener(this);
        ViewConfiguration vc = ViewConfiguration.get(view.getContext());
        this.touchSlop = (float) vc.getScaledTouchSlop();
        this.tapTimeout = ViewConfiguration.getTapTimeout();
        // The long-press delay is the midpoint of the system long-press and tap timeouts. For
        // example, with 500 and 100 ms it is (500 + 100) / 2 = 300 ms, sooner than a normal long
        // press.
        this.longPressTimeout = (ViewConfiguration.getLongPressTimeout() + this.tapTimeout) / 2;
    }

    /**
     * Called when a drag leaves the view, before the synthetic cancel is sent; the spinner
     * subclass shows its drop-down here.
     */
    protected abstract void onForwardingStart();

    @Override
    public final void onViewAttachedToWindow(View view) {
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        // Detaching ends any forwarding run and forgets the pointer, so the next gesture starts
        // fresh.
        this.forwarding = false;
        this.activePointerId = -1;
        if (this.pendingPress != null) {
            this.view.removeCallbacks(this.pendingPress);
        }
    }

    /**
     * Either runnable may still be null before the first down, hence the checks.
     */
    private void cancelPendingCallbacks() {
        if (this.pendingLongPress != null) {
            this.view.removeCallbacks(this.pendingLongPress);
        }
        if (this.pendingPress != null) {
            this.view.removeCallbacks(this.pendingPress);
        }
    }

    /**
     * Starts forwarding without a drag. It drops pending callbacks and, if the view is enabled and
     * not long-clickable, opens the popup through onForwardingStart, blocks parent interception
     * and cancels the view's own touch handling. It then sets forwarding so that following events
     * go to the list.
     */
    static void forceCancel(ForwardingTouchListener listener) {
        listener.cancelPendingCallbacks();
        View src = listener.view;
        if (src.isEnabled() && !src.isLongClickable()) {
            listener.onForwardingStart();
            // The parent is checked here because the view may have none when this is called.
            if (src.getParent() != null) {
                src.getParent().requestDisallowInterceptTouchEvent(true);
            }
            long now = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
            src.onTouchEvent(event);
            event.recycle();
            listener.forwarding = true;
        }
    }
}
