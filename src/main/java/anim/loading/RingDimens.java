package anim.loading;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.DisplayMetrics;

/**
 * Ring layer settings in pixels. duration is an int read from index 11.
 */
final class RingDimens {
    final float ringSize;
    final float strokeWidth;
    final int duration;
    final float shadowOffset;
    final float diameter;

    RingDimens(float ringSize, float strokeWidth, int duration, float shadowOffset, float diameter) {
        this.ringSize = ringSize;
        this.strokeWidth = strokeWidth;
        this.duration = duration;
        this.shadowOffset = shadowOffset;
        this.diameter = diameter;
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
        float differForStyle = 10.5f * metrics.density;
        float d = array.getDimension(13, differForStyle);
        float arcTimeRatio = array.getDimension(14, 1.9f * metrics.density);
        // In day mode create passes this value as the ring's alpha, default 200.
        int animTime = array.getInteger(11, 200);
        float shadowRadius = array.getDimension(12, 0.2f * metrics.density);
        float suggestedDiameter = 40 * metrics.density;
        float sizeDisplayed = array.getDimension(7, suggestedDiameter);
        // d becomes ringSize, arcTimeRatio strokeWidth and shadowRadius shadowOffset. A
        // non-positive size falls back to 40dp.
        return new RingDimens(d, arcTimeRatio, animTime, shadowRadius, sizeDisplayed <= 0 ? suggestedDiameter : sizeDisplayed);
    }
}
