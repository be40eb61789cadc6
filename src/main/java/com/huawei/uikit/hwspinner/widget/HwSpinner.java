/*
 * Builds a Spinner in dialog mode whose taps and drags go to its own SpinnerPopupWindow instead.
 * The constructor reads the divider, offset, width and width-adjust settings from the style,
 * creates the popup, and installs a SpinnerForwardingListener so a drag from the spinner reaches
 * the popup's list. setAdapter gives the popup a wrapper that serves drop-down views.
 * measureContentWidth and adjustDropDownWidth compute a width the popup can use.
 */
package com.huawei.uikit.hwspinner.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.huawei.motionservice.R;

import app.ui.util.ViewUtils;

/**
 * Spinner of the UI kit: a tap opens its drop-down list (SpinnerPopupWindow) under it and a picked
 * item becomes the selection; a drag from the spinner can pick an item in one gesture.
 */
public class HwSpinner extends Spinner {
    /**
     * Upper bound on the items measured in one width pass while limitMeasureItems is set.
     */
    private static final int MAX_ITEMS_MEASURED = 15;

    final SpinnerPopupWindow dropDownPopup;

    /**
     * Reused for the background padding so measuring allocates no Rect.
     */
    final Rect tempRect = new Rect();

    final boolean widthAdjustEnabled;

    /**
     * WRAP_CONTENT (-2) unless the style sets a size; adjustDropDownWidth uses it as a minimum
     * only when it is positive.
     */
    final int dropDownWidth;

    final Drawable dropDownDivider;

    final Context context;

    boolean limitMeasureItems = true;

    public HwSpinner(Context context) {
        this(context, null);
    }

    public HwSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hwSpinnerStyle);
    }

    public HwSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        // The framework's own popup is not used; SpinnerPopupWindow replaces it.
        super(context, attrs, defStyleAttr, R.style.Widget_Emui_HwSpinner, MODE_DIALOG);
        this.context = context;
        // The indices below are positions in ViewUtils.DropDownAttrs, so they must follow that
        // array's order.
        TypedArray array = context.obtainStyledAttributes(attrs, ViewUtils.DropDownAttrs, defStyleAttr,
                R.style.Widget_Emui_HwSpinner);
        dropDownDivider = array.getDrawable(3);
        int verticalOffset = array.getDimensionPixelOffset(6, 0);
        dropDownWidth = array.getDimensionPixelSize(7, ViewGroup.LayoutParams.WRAP_CONTENT);
        widthAdjustEnabled = array.getBoolean(8, false);
        // Every value is read before recycle(), because the array cannot be used after it.
        array.recycle();
        dropDownPopup = new SpinnerPopupWindow(this, context, attrs, defStyleAttr);
        dropDownPopup.setVerticalOffset(verticalOffset);
        // The touch listener passes a drag that starts on the spinner to the popup.
        setOnTouchListener(new SpinnerForwardingListener(this, this, dropDownPopup));
    }

    @Override
    public void setAdapter(final SpinnerAdapter adapter) {
        super.setAdapter(adapter);
        // The list shows each item's drop-down view.
        dropDownPopup.setAdapter(adapter == null ? null : new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // getView serves the drop-down view, so the list shows drop-down layouts rather
                // than the closed spinner's view.
                return adapter.getDropDownView(position, convertView, parent);
            }

            @Override
            public void registerDataSetObserver(DataSetObserver observer) {
                adapter.registerDataSetObserver(observer);
            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {
                adapter.unregisterDataSetObserver(observer);
            }
        });
    }

    @Override
    public boolean performClick() {
        // A tap while the popup is showing does nothing; the click is always reported as handled.
        if (!dropDownPopup.isShowing()) {
            dropDownPopup.showAligned(getTextDirection(), getTextAlignment());
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The popup is dismissed along with the spinner's window so it does not outlive it.
        if (dropDownPopup.isShowing()) {
            dropDownPopup.dismiss();
        }
    }

    /**
     * With dynamic width the drop-down is as wide as its widest item, but not narrower than a set
     * drop-down width.
     */
    int adjustDropDownWidth(int width) {
        // Example: a widest item of 180 with dropDownWidth 240 gives 240; with the default -2 it
        // stays 180.
        return dropDownWidth > 0 ? Math.max(width, dropDownWidth) : width;
    }

    /**
     * The width of the widest item (of the 15 around the selection while limitMeasureItems is set),
     * plus the background's padding.
     */
    int measureContentWidth(SpinnerAdapter adapter, Drawable background) {
        if (adapter == null) {
            return 0;
        }
        int start = 0;
        int end = adapter.getCount();
        if (limitMeasureItems) {
            // Example: with 40 items and item 30 selected, start is 30 and end is min(40, 45) =
            // 40, then start becomes max(0, 30 - 5) = 25, so items 25 to 39 are measured, still
            // 15. With no selection (-1), the window starts at 0.
            start = Math.max(0, getSelectedItemPosition());
            end = Math.min(end, start + MAX_ITEMS_MEASURED);
            start = Math.max(0, start - (MAX_ITEMS_MEASURED - (end - start)));
        }
        int width = 0;
        View itemView = null;
        int itemType = 0;
        // An UNSPECIFIED spec lets each item take its natural width.
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = start; i < end; i++) {
            int type = adapter.getItemViewType(i);
            // A view is reused as convertView only for the next item of the same view type; a
            // change of type starts again from null.
            if (type != itemType) {
                itemType = type;
                itemView = null;
            }
            itemView = adapter.getView(i, itemView, this);
            if (itemView.getLayoutParams() == null) {
                itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            itemView.measure(spec, spec);
            width = Math.max(width, itemView.getMeasuredWidth());
        }
        if (background != null) {
            background.getPadding(tempRect);
            // Example: a widest item of 200 with 16 px padding on each side gives 232.
            width += tempRect.left + tempRect.right;
        }
        return width;
    }
}
