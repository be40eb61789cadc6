/*
 * Base view for the dots indicator that holds the shared layout state, the animator, spring tuning
 * values and three cubic-Bezier interpolators built on first request. getMaxDiffFraction samples
 * the ease-out and ease-in curves to find the progress fraction where they differ most, and caches
 * that fraction.
 */
package com.huawei.uikit.hwdotspageindicator.widget;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.motionservice.R;
import com.huawei.uikit.hwcommon.anim.HwCubicBezierInterpolator;
import app.ui.util.ViewUtils;

class BaseDotsIndicatorView extends View {
    /**
     * The PageState.
     */
    protected DotLayoutState pageState = new DotLayoutState();

    protected IndicatorAnimator animator;

    /**
     * Base damping ratio for spring moves; ThresholdMoveAction adds 0.05 per dot index and caps
     * any result at or above 1.0 to 0.95.
     */
    protected float scaleFactor = 0.47f;

    /**
     * ThresholdMoveAction passes this as the spring stiffness.
     */
    protected float animationDuration = 700f;

    /**
     * Zero is read as not yet computed.
     */
    private float cachedPeak;

    private HwCubicBezierInterpolator easeInInterpolator;
    private HwCubicBezierInterpolator easeInOutInterpolator;
    private HwCubicBezierInterpolator easeOutInterpolator;

    BaseDotsIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Wraps the context with the indicator's default theme style through ViewUtils before the
        // view is built.
        super(ViewUtils.getThemedContext(context, defStyleAttr, R.style.Theme_Emui_HwDotsPageIndicator),
                attrs,
                defStyleAttr);
    }

    public TimeInterpolator getEaseOutInterpolator() {
        if (easeOutInterpolator == null) {
            easeOutInterpolator = new HwCubicBezierInterpolator(0.2f, 0f, 1f, 1f);
        }
        return easeOutInterpolator;
    }

    public TimeInterpolator getEaseInOutInterpolator() {
        if (easeInOutInterpolator == null) {
            easeInOutInterpolator = new HwCubicBezierInterpolator(0.33f, 0f, 0.67f, 1f);
        }
        return easeInOutInterpolator;
    }


    public TimeInterpolator getEaseInInterpolator() {
        if (easeInInterpolator == null) {
            easeInInterpolator = new HwCubicBezierInterpolator(1f, 0f, 1f, 1f);
        }
        return easeInInterpolator;
    }

    public float getMaxDiffFraction() {
        if (cachedPeak == 0) {
            TimeInterpolator easeOutInterpolator = getEaseOutInterpolator();
            TimeInterpolator easeInInterpolator = getEaseInInterpolator();

            float maxDiff = 0f;
            float peak = 0f;
            if (easeOutInterpolator != null && easeInInterpolator != null) {
                // Samples 20 points, 0.00 to 0.95 in steps of 0.05; the first fraction with the
                // largest gap wins, because a tie does not replace it.
                for (int i = 0; i < 100; i += 5) {
                    float f = i / 100f;

                    float diff = Math.abs(easeOutInterpolator.getInterpolation(f)
                            - easeInInterpolator.getInterpolation(f));
                    if (diff > maxDiff) {
                        peak = f;
                        maxDiff = diff;
                    }
                }
            }
            cachedPeak = peak;
        }
        return cachedPeak;
    }
}
