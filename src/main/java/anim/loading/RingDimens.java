package anim.loading;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.DisplayMetrics;

/**
 * Ring layer settings in pixels. alpha is an int read from index 11.
 */
final class RingDimens {
    final float ringRadius;
    final float strokeWidth;
    final int alpha;
    final float blurRadius;
    final float baseSize;

    RingDimens(float ringRadius, float strokeWidth, int alpha, float blurRadius, float baseSize) {
        this.ringRadius = ringRadius;
        this.strokeWidth = strokeWidth;
        this.alpha = alpha;
        this.blurRadius = blurRadius;
        this.baseSize = baseSize;
    }

    /**
     * Parse ring dimensions. The default value will be used if cannot be parsed.
     *
     * @param context context providing the display metrics
     * @param array   AttributeSet array
     * @return the parsed attributes
     */
    static RingDimens fromArray(Context context, TypedArray array) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Reading the field makes sure RingProgressDrawable is initialized.
        int style = RingProgressDrawable.defaultStyle;
        // The default is 10.5dp, for example 31.5px at density 3.
        float defaultRadius = 10.5f * metrics.density;
        float radius = array.getDimension(13, defaultRadius);
        float stroke = array.getDimension(14, 1.9f * metrics.density);
        // In day mode create passes this value as the ring's alpha, default 200.
        int ringAlpha = array.getInteger(11, 200);
        float blur = array.getDimension(12, 0.2f * metrics.density);
        float defaultBaseSize = 40 * metrics.density;
        float size = array.getDimension(7, defaultBaseSize);
        // A non-positive size falls back to 40dp.
        return new RingDimens(radius, stroke, ringAlpha, blur, size <= 0 ? defaultBaseSize : size);
    }
}
