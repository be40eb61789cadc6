package com.huawei.motionsettings.tutorial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class MotionTextureView extends TextureView {
    private float aspectRatio = 0.0f;

    public MotionTextureView(Context context) {
        super(context);
    }

    public MotionTextureView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MotionTextureView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public final void setAspectRatio(int i, int i2) {
        // Width over height as a float, e.g. 16, 9 gives about 1.78.
        this.aspectRatio = (float) i / i2;
    }

    // Shrinks the measured size so that it keeps the aspect ratio.
    @Override
    protected final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        float f = this.aspectRatio;
        // Zero means no ratio set, so the superclass measurement stands.
        if (f != 0.0f) {
            int measuredWidth = getMeasuredWidth();
            int measuredHeight = getMeasuredHeight();
            // E.g. ratio 1.5 and 1200x600 measured: 2.0 > 1.5, so width becomes 900.
            if (((float) measuredWidth) / ((float) measuredHeight) > f) {
                measuredWidth = (int) (((float) measuredHeight) * f);
            } else {
                measuredHeight = (int) (((float) measuredWidth) / f);
            }
            setMeasuredDimension(measuredWidth, measuredHeight);
        }
    }
}
