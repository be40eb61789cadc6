/*
 * Modal drop-down popup anchored to a spinner, whose item taps set the selection. showAligned
 * works out the content width, horizontal offset, list look and initial selection from the
 * spinner's state, using measureContentWidth to size the items against the screen and the spinner.
 * setAdapter keeps its own reference to the adapter because the measuring reads it. The spinner's
 * tempRect serves as shared scratch space, holding the background padding between these steps.
 */
package com.huawei.uikit.hwspinner.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SpinnerAdapter;

import com.huawei.motionservice.R;

final class SpinnerPopupWindow extends HwListPopupWindow {
    private CharSequence hintText;
    /**
     * Same adapter handed to setAdapter; measureContentWidth checks it for SpinnerAdapter.
     */
    private ListAdapter adapter;
    final HwSpinner spinner;

    /**
     * Shows the drop-down under the spinner's content. The horizontal offset accounts for
     * background padding so the visible edge lines up with the spinner's padding, mirrored for
     * right-to-left layout.
     */
    public final void showAligned(int textDirection, int textAlignment) {
        Drawable background = getBackground();
        int hOffset = 0;
        if (background != null) {
            background.getPadding(this.spinner.tempRect);
            if (this.spinner.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                // For example, with background padding of 12, an RTL popup shifts 12 px right, and
                // in LTR it shifts 12 px left, so the drawn edge rather than the padding lines up.
                hOffset = this.spinner.tempRect.right;
            } else {
                hOffset = -this.spinner.tempRect.left;
            }
        } else {
            // Without a background, the padding slots are zeroed so measureContentWidth subtracts
            // nothing from the screen width.
            this.spinner.tempRect.left = 0;
            this.spinner.tempRect.right = 0;
        }
        int spinnerPaddingLeft = this.spinner.getPaddingLeft();
        int spinnerPaddingRight = this.spinner.getPaddingRight();
        int spinnerWidth = this.spinner.getWidth();
        int widthSize;
        // A dropDownWidth of WRAP_CONTENT measures the items, and MATCH_PARENT uses the spinner's
        // inner width.
        if (this.spinner.widthAdjustEnabled) {
            // With width adjusting on, the spinner receives the measured width and returns the one
            // to use, and dropDownWidth is not consulted.
            widthSize = this.spinner.adjustDropDownWidth(measureContentWidth(spinnerWidth, spinnerPaddingLeft, spinnerPaddingRight));
        } else if (this.spinner.dropDownWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
            widthSize =  measureContentWidth(spinnerWidth, spinnerPaddingLeft, spinnerPaddingRight);
        } else if (this.spinner.dropDownWidth == ViewGroup.LayoutParams.MATCH_PARENT) {
            // For example, a spinner 400 wide with padding 16 and 24 gives 360.
            widthSize = (spinnerWidth - spinnerPaddingLeft) - spinnerPaddingRight;
        } else {
            // Any other value is taken as a fixed pixel width.
            widthSize = this.spinner.dropDownWidth;
        }
        setContentWidth(widthSize);
        if (this.spinner.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            // In RTL the popup's right edge meets the spinner's inner right edge. For example,
            // width 400, right padding 24 and a drop-down width of 300 give 76, and hOffset is
            // added below.
            widthSize = (spinnerWidth - spinnerPaddingRight) - getDropDownWidth();
        } else {
            widthSize = spinnerPaddingLeft;
        }
        setHorizontalOffset(widthSize + hOffset);
        // The popup does not need a keyboard.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        show();
        DropDownListView dropDownListView = getDropDownListView();
        // Single choice mode lets the current item be shown as checked.
        dropDownListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        dropDownListView.setTextDirection(textDirection);
        dropDownListView.setTextAlignment(textAlignment);
        if (this.spinner.dropDownDivider != null) {
            dropDownListView.setDivider(this.spinner.dropDownDivider);
            dropDownListView.setDividerHeight(
                    this.spinner.context.getResources().getDimensionPixelSize(R.dimen.hwspinner_divider_horizontal_height));
        }
        // The list opens on the spinner's current item.
        setSelection(this.spinner.getSelectedItemPosition());
    }

    /**
     * Returns the widest item width, capped at the screen width less the background padding in
     * tempRect but never below the spinner's inner width. For example, with items 500, screen
     * 1080, padding 12 and 12, and a spinner of 400 with padding 16 and 24, min(500, 1056) = 500
     * and max(500, 360) = 500; items 200 give 360. An adapter that is not a SpinnerAdapter
     * measures as 0, giving the inner width.
     */
    final int measureContentWidth(int adapterParentWidth, int paddingBegin, int paddingEnd) {
        int maxWidth;
        int width = 0;
        if (this.adapter instanceof SpinnerAdapter) {
            // limitMeasureItems is turned off for this call only and then restored to its old
            // value, so the spinner's own measuring keeps its setting.
            boolean pre = this.spinner.limitMeasureItems;
            this.spinner.limitMeasureItems = false;
            width = this.spinner.measureContentWidth((SpinnerAdapter) this.adapter, getBackground());
            this.spinner.limitMeasureItems = pre;
        }
        int conflictWidth = this.spinner.context.getResources().getDisplayMetrics().widthPixels;
        conflictWidth -= this.spinner.tempRect.left;
        conflictWidth -= this.spinner.tempRect.right;
        if (width > conflictWidth) {
            maxWidth = conflictWidth;
        } else {
            maxWidth = width;
        }
        conflictWidth = (adapterParentWidth - paddingBegin) - paddingEnd;
        if (maxWidth < conflictWidth) {
            maxWidth = conflictWidth;
        }
        return maxWidth;
    }

    public final CharSequence getHintText() {
        return this.hintText;
    }

    public final void setHintText(CharSequence hintText) {
        this.hintText = hintText;
    }

    SpinnerPopupWindow(HwSpinner spinner, Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, R.style.Widget_Emui_HwSpinner);
        this.spinner = spinner;
        setAnchorView(spinner);
        setModal(true);
        setOnItemClickListener(new SpinnerItemClickListener(this));
    }

    /**
     * The superclass receives the adapter first; the local copy is what measureContentWidth reads.
     */
    @Override
    public final void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
    }
}
