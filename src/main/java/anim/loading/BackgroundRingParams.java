/*
 * Collects ring, indicator and animation settings read from one styled-attribute array. Both
 * factories obtain the array with the same attribute set and default style, hand it to RingDimens,
 * IndicatorParams and AnimParams, then recycle it before building the result. The night variant
 * also reads a stroke width, shadow radius and alpha into NightRingParams and uses the
 * four-argument constructor, which sets nightMode. The three-argument constructor leaves nightMode
 * false and nightParams null, and LoadingRingDrawable.create rejects night mode without night
 * params.
 */
package anim.loading;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import app.ui.util.ViewUtils;
import com.huawei.motionservice.R;

public final class BackgroundRingParams {
    final RingDimens dimens;
    final IndicatorParams indicator;
    final AnimParams anim;
    final boolean nightMode;
    final NightRingParams nightParams;

    public static BackgroundRingParams fromAttributesWithNight(Context context, AttributeSet attr, int defStyle) {
        TypedArray array = context.obtainStyledAttributes(attr,
                ViewUtils.ProgressBarRingAttrs, defStyle, R.style.Widget_Emui_HwProgressBar);
        RingDimens dimens = RingDimens.fromArray(context, array);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Reading the field makes sure RingProgressDrawable is initialized.
        int style = RingProgressDrawable.defaultStyle;
        // Defaults scale with density, so at density 2 the stroke is 6px and the shadow radius
        // 4px; the alpha default of 135 is not scaled.
        float defaultStroke = 3 * metrics.density;
        defaultStroke = array.getDimension(2, defaultStroke);
        float defaultShadowRadius = 2 * metrics.density;
        defaultShadowRadius = array.getDimension(1, defaultShadowRadius);
        int defaultAlpha = 135;
        defaultAlpha = array.getInt(0, defaultAlpha);
        NightRingParams nightRingParams = new NightRingParams(defaultStroke, defaultShadowRadius, defaultAlpha);

        IndicatorParams indicator = IndicatorParams.fromArray(context, array);
        AnimParams anim = AnimParams.fromArray(array);
        // Recycled only after every parser has read from it, since a recycled array must not be
        // used again.
        array.recycle();
        return new BackgroundRingParams(dimens, indicator, anim, nightRingParams);
    }

    BackgroundRingParams(RingDimens dimens, IndicatorParams indicator, AnimParams anim) {
        this.dimens = dimens;
        this.indicator = indicator;
        this.anim = anim;
        this.nightMode = false;
        this.nightParams = null;
    }

    public static BackgroundRingParams fromAttributes(Context context, AttributeSet attr, int defStyle) {
        TypedArray array = context.obtainStyledAttributes(attr,
                ViewUtils.ProgressBarRingAttrs, defStyle, R.style.Widget_Emui_HwProgressBar);
        RingDimens dimens = RingDimens.fromArray(context, array);
        IndicatorParams indicator = IndicatorParams.fromArray(context, array);
        AnimParams anim = AnimParams.fromArray(array);
        array.recycle();
        return new BackgroundRingParams(dimens, indicator, anim);
    }

    BackgroundRingParams(RingDimens dimens, IndicatorParams indicator, AnimParams anim, NightRingParams nightRingParams) {
        this.dimens = dimens;
        this.indicator = indicator;
        this.anim = anim;
        this.nightMode = true;
        this.nightParams = nightRingParams;
    }
}
