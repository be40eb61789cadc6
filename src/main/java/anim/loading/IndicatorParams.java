package anim.loading;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.DisplayMetrics;

/**
 * Dot and arc dimensions for the arc layer, in pixels.
 */
final class IndicatorParams {
    final float orbitRadius;
    final float baseSize;
    final float cometRadius;

    IndicatorParams(float cometRadius, float orbitRadius, float baseSize) {
        this.cometRadius = cometRadius;
        this.orbitRadius = orbitRadius;
        this.baseSize = baseSize;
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
        float defaultCometRadius = 3 * metrics.density;
        // Defaults are 3dp for the comet, 17dp for its orbit and 40dp for the size.
        float comet = array.getDimension(3, defaultCometRadius);
        float orbit = array.getDimension(10, 17 * metrics.density);
        float defaultBaseSize = 40 * metrics.density;
        float size = array.getDimension(7, defaultBaseSize);
        // A zero or negative size falls back to 40dp, which is 80px at density 2.
        return new IndicatorParams(comet, orbit, size <= 0 ? defaultBaseSize : size);
    }
}
