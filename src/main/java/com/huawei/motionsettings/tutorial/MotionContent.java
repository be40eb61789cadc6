/*
 * Layout container that ignores the size its parent offers and measures itself from the real
 * display size. In portrait layout the base width is a split-width fraction of one display side,
 * capped at half of the other side. In landscape it is four tenths of the display width left after
 * both side margins. The base width is then scaled by 0.8, and that one size is used for both
 * dimensions.
 */
package com.huawei.motionsettings.tutorial;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.huawei.motionservice.R;

import motion.MotionUtils;

public class MotionContent extends RelativeLayout {
    private Context context;

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int gridHeight;
        int viewHeightSpec;
        double width;
        WindowManager wm = context.getSystemService(WindowManager.class);
        Point point = new Point();
        if (wm != null && wm.getDefaultDisplay() != null) {
            // If no window manager or display is available, the point stays at 0,0, which in
            // portrait layout gives a side of 0.
            wm.getDefaultDisplay().getRealSize(point);
        }
        if (MotionUtils.isPortraitLayout(context)) {
            // In multi-window mode on a landscape-shaped display, the shorter side (point.y) is
            // scaled instead, and the result is capped at half the longer side.
            if (context != null && (context instanceof Activity)
                && ((Activity) context).isInMultiWindowMode() && point.x > point.y) {
                width = (int) (point.y * MotionUtils.getSplitWidthRatio(context));
                if (width > point.x / 2) {
                    width = point.x / 2;
                }
            } else {
                width = (int) (point.x * MotionUtils.getSplitWidthRatio(context));
                if (width > point.y / 2) {
                    width = point.y / 2;
                }
            }
        } else {
            int gridMargin = (int) context.getResources()
                .getDimension(R.dimen.motion_scenes_land_margin);
            // For example, a 2400-pixel-wide display with a 48-pixel margin gives (2400 - 96) *
            // 0.4 = 921.6.
            width = ((double) (point.x - (gridMargin * 2))) * 0.4;
        }
        // Continuing that example, the side becomes (int) 737.28 = 737 pixels.
        gridHeight = (int) (((double) width) * 0.8);
        // The same spec is passed for both width and height, which keeps the view square.
        viewHeightSpec = MeasureSpec.makeMeasureSpec(gridHeight, MeasureSpec.EXACTLY);
        super.onMeasure(viewHeightSpec, viewHeightSpec);
    }

    public MotionContent(Context context) {
        super(context);
        this.context = context;
    }

    public MotionContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MotionContent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }
}
