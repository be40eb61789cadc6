/*
 * ListView that can take another view's gesture one event at a time. forwardTouchEvent maps the
 * pointer to an item, keeps only that item and the list pressed, and clicks the item when the
 * finger lifts. A flag makes the list report touch mode so that the selection highlight can be
 * hidden.
 */
package com.huawei.uikit.hwspinner.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * The list of a drop-down popup. A drag that started on the spinner is forwarded to it: the item
 * under the finger shows pressed and is picked when the finger lifts.
 */
class DropDownListView extends ListView {
    /**
     * While true, isInTouchMode reports true, which keeps the ListView selector from showing.
     */
    private boolean selectionHidden;

    DropDownListView(Context context) {
        super(context, null, android.R.attr.dropDownListViewStyle);
        // A cache color hint of 0 (transparent) keeps scrolling from drawing an opaque background
        // behind the items.
        setCacheColorHint(0);
    }

    /**
     * Hides the list selection (while the list is touched) or shows it again.
     */
    void setSelectionHidden(boolean hidden) {
        selectionHidden = hidden;
    }

    @Override
    public boolean isInTouchMode() {
        return selectionHidden || super.isInTouchMode();
    }

    /**
     * Takes one event of a gesture forwarded from another view, in this list's coordinates.
     *
     * @return true while the gesture goes on over the list
     */
    boolean forwardTouchEvent(MotionEvent event, int activePointerId) {
        int action = event.getActionMasked();
        int pointerIndex = event.findPointerIndex(activePointerId);
        // A lost pointer or a cancel ends the forwarding and clears every pressed state.
        if (pointerIndex < 0 || action == MotionEvent.ACTION_CANCEL) {
            clearPressed();
            return false;
        }
        int position = pointToPosition((int) event.getX(pointerIndex), (int) event.getY(pointerIndex));
        if (position == INVALID_POSITION) {
            clearPressed();
            // Off the items the gesture goes on, but a lift there ends it with no click.
            return action != MotionEvent.ACTION_UP;
        }
        // The child index is relative to the first visible item: position 12 with item 10 first
        // visible is child 2.
        View child = getChildAt(position - getFirstVisiblePosition());
        if (action == MotionEvent.ACTION_UP) {
            clearPressed();
            performItemClick(child, position, getItemIdAtPosition(position));
            return false;
        }
        setSelectionHidden(false);
        // Pressed states are cleared before the new item is pressed, so only the item under the
        // finger shows pressed.
        clearPressed();
        child.setPressed(true);
        setPressed(true);
        return true;
    }

    private void clearPressed() {
        setPressed(false);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setPressed(false);
        }
    }
}
