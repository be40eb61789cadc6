/*
 * TextureView whose measured size is cut down to the width-to-height ratio given to
 * setAspectRatio. Until a ratio is set, it measures like a plain TextureView. The ratio is read
 * only while measuring, so a new ratio takes effect on the next measure pass.
 */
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

    public MotionTextureView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public final void setAspectRatio(int width, int height) {
        // Width is cast to float before dividing, so 16 and 9 give about 1.78 rather than the
        // integer result 1.
        this.aspectRatio = (float) width / height;
    }

    // Shrinks the measured size so that it keeps the aspect ratio.
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float ratio = this.aspectRatio;
        if (ratio != 0.0f) {
            int measuredWidth = getMeasuredWidth();
            int measuredHeight = getMeasuredHeight();
            // Example: with ratio 1.5, a 1200x600 measure gives 2.0 > 1.5, so width becomes 900; a
            // 600x1200 measure keeps width 600 and sets height to 400.
            if (((float) measuredWidth) / ((float) measuredHeight) > ratio) {
                measuredWidth = (int) (((float) measuredHeight) * ratio);
            } else {
                measuredHeight = (int) (((float) measuredWidth) / ratio);
            }
            setMeasuredDimension(measuredWidth, measuredHeight);
        }
    }
}
