package com.huawei.uikit.hwsubheader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the vendor UI kit's list with sub-headers com.huawei.uikit.hwsubheader.widget.HwSubHeader:
 * a frame holding one RecyclerView, which j() gives; p() sets its layout manager and o() its adapter.
 */
public class HwSubHeader extends FrameLayout {
    private RecyclerView list;

    public HwSubHeader(Context context) {
        this(context, null);
    }

    public HwSubHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new RecyclerView(context);
        list.setNestedScrollingEnabled(isNestedScrollingEnabled());
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Inside a scroll view (no height limit) the list lays out all its rows; the height the scroll
     * view passes along is only its own, and the list would stop at it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean isUnlimited = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED;
        super.onMeasure(widthMeasureSpec, isUnlimited ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) : heightMeasureSpec);
    }

    /** The list. */
    public RecyclerView j() {
        return list;
    }

    /** Sets the list's layout manager. */
    public void p(RecyclerView.LayoutManager layoutManager) {
        list.setLayoutManager(layoutManager);
    }

    /** Sets the list's adapter. */
    public void o(RecyclerView.Adapter adapter) {
        list.setAdapter(adapter);
    }

    @Override
    public void setNestedScrollingEnabled(boolean isEnabled) {
        super.setNestedScrollingEnabled(isEnabled);
        if (list != null) {
            list.setNestedScrollingEnabled(isEnabled);
        }
    }
}
