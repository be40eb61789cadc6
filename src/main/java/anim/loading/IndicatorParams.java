package anim.loading;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.DisplayMetrics;

/**
 * Dot and arc dimensions for the arc layer, in pixels.
 */
final class IndicatorParams {
    final float inset;
    final float diameter;
    final float thickness;

    IndicatorParams(float thickness, float inset, float diameter) {
        this.thickness = thickness;
        this.inset = inset;
        this.diameter = diameter;
    }

    /**
     * Parse indicator params in {@link TypedArray}. The default value will be used if cannot be parsed.
     *
     * @param context context providing the display metrics
     * @param array   contains current style
     * @return the parsed params
     */
    static IndicatorParams fromArray(Context context, TypedArray array) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Reading the field makes sure RingProgressDrawable is initialized.
        int style = RingProgressDrawable.defaultStyle;
        float differForStyle = 3 * metrics.density;
        // Defaults are 3dp for the dot, 17dp for the arc and 40dp for the size.
        float dotRadius = array.getDimension(3, differForStyle);
        float arcRadius = array.getDimension(10, 17 * metrics.density);
        float suggestedSize = 40 * metrics.density;
        float sizeDisplayed = array.getDimension(7, suggestedSize);
        // dotRadius becomes thickness and arcRadius becomes inset. A zero or negative size falls
        // back to 40dp, which is 80px at density 2.
        return new IndicatorParams(dotRadius, arcRadius, sizeDisplayed <= 0 ? suggestedSize : sizeDisplayed);
    }
}
