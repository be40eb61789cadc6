/*
 * Replaces the list ListPopupWindow would build with a DropDownListView placed directly in the
 * superclass's PopupWindow. The list is built on first show and dropped on dismiss. The adapter
 * and item-click listener are stored so each new list gets them, and the data observer moves to
 * each new adapter. show() either updates the position and width of a popup that is already
 * showing, or configures the popup and opens it as a drop-down of the anchor.
 */
package com.huawei.uikit.hwspinner.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ListPopupWindow;

import app.ui.util.ViewUtils;

/**
 * Drop-down popup of the UI kit, on the AppCompat ListPopupWindow (its popup window, size, offsets,
 * anchor and modality), showing its own DropDownListView so that a drag from the anchor can be
 * forwarded to the list.
 */
public class HwListPopupWindow extends ListPopupWindow {
    /**
     * Null before the first show and after dismiss; getListView returns it as is.
     */
    DropDownListView dropDownList;

    /**
     * The superclass's own popup window, read from its mPopup field through ViewUtils, so this
     * class's list appears in the window ListPopupWindow manages.
     */
    final PopupWindow popupWindow;

    final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Removed from the handler on dismiss, so it never runs for a dismissed popup.
     */
    final Runnable resizePopupRunnable = new PopupRunnable(this, null, 1);

    int listItemExpandMaximum = Integer.MAX_VALUE;

    private final Runnable clearSelectionRunnable = new PopupRunnable(this, 0);

    /**
     * Registered only with the current adapter.
     */
    private final DataSetObserver dataObserver = new PopupDataObserver(this);

    private final Context context;

    private ListAdapter adapter;

    private AdapterView.OnItemClickListener itemClickListener;

    public HwListPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        popupWindow = (PopupWindow) ViewUtils.getFieldValue(this, "mPopup", ListPopupWindow.class);
    }

    @Override
    public void setAdapter(ListAdapter listAdapter) {
        // The old adapter is unregistered first, so only the current adapter notifies this popup.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = listAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        if (dropDownList != null) {
            dropDownList.setAdapter(adapter);
        }
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
        // Kept so that a list created later in show() gets the same listener.
        itemClickListener = listener;
        if (dropDownList != null) {
            dropDownList.setOnItemClickListener(listener);
        }
    }

    @Override
    public void show() {
        // The list is built once per showing cycle, because dismiss() clears it.
        if (dropDownList == null) {
            dropDownList = new DropDownListView(context);
            dropDownList.setAdapter(adapter);
            dropDownList.setOnItemClickListener(itemClickListener);
            dropDownList.setFocusable(true);
            dropDownList.setFocusableInTouchMode(true);
            dropDownList.setOnItemSelectedListener(new SpinnerItemSelectedListener(this));
            dropDownList.setOnScrollListener(new PopupScrollListener(this));
            popupWindow.setContentView(dropDownList);
            // The touch interceptor sees touches on the popup before the list does.
            popupWindow.setTouchInterceptor(new PopupTouchListener(this));
        }
        int width = getDropDownWidth();
        if (popupWindow.isShowing()) {
            // A height of -1 keeps the popup's own.
            popupWindow.update(getAnchorView(), getHorizontalOffset(), getVerticalOffset(), width, -1);
            return;
        }
        popupWindow.setWidth(width);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Modality decides whether the popup takes focus; touches outside it are always delivered
        // to it.
        popupWindow.setFocusable(isModal());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(getAnchorView(), getHorizontalOffset(), getVerticalOffset(), Gravity.NO_GRAVITY);
        // Each new showing starts with no selected row.
        dropDownList.setSelection(ListView.INVALID_POSITION);
        if (!isModal()) {
            // A non-modal popup posts clearSelectionRunnable to run after it is shown.
            handler.post(clearSelectionRunnable);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Dropping the list makes the next show() build a new one.
        dropDownList = null;
        handler.removeCallbacks(resizePopupRunnable);
    }

    @Override
    public ListView getListView() {
        return dropDownList;
    }

    DropDownListView getDropDownListView() {
        return dropDownList;
    }

    @Override
    public void clearListSelection() {
        if (dropDownList != null) {
            dropDownList.setSelectionHidden(true);
            // requestLayout makes the list redraw with the selector hidden.
            dropDownList.requestLayout();
        }
    }

    @Override
    public void setSelection(int position) {
        // Ignored unless the popup is showing with its list.
        if (isShowing() && dropDownList != null) {
            dropDownList.setSelectionHidden(false);
            dropDownList.setSelection(position);
            // In a choice mode, the row is also checked.
            if (dropDownList.getChoiceMode() != ListView.CHOICE_MODE_NONE) {
                dropDownList.setItemChecked(position, true);
            }
        }
    }

    /**
     * The width of the popup: the content width set, or the anchor's width for MATCH_PARENT.
     */
    int getDropDownWidth() {
        int width = getWidth();
        // Example: MATCH_PARENT (-1) with a 320 px anchor gives 320; WRAP_CONTENT (-2) or a pixel
        // width is returned unchanged.
        if (width == ViewGroup.LayoutParams.MATCH_PARENT && getAnchorView() != null) {
            return getAnchorView().getWidth();
        }
        return width;
    }

    /**
     * A popup that may need the keyboard is resized when its list starts scrolling.
     */
    boolean shouldResizeOnScroll() {
        return popupWindow.getInputMethodMode() != PopupWindow.INPUT_METHOD_NOT_NEEDED;
    }
}
