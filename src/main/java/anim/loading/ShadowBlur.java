/*
 * Holds a blur radius and style, and installs a new BlurMaskFilter built from them on a given
 * paint each time apply runs; ofRadius fixes the NORMAL style.
 */
package anim.loading;

import android.graphics.BlurMaskFilter;
import android.graphics.Paint;

final class ShadowBlur {
    private final float radius;
    private final BlurMaskFilter.Blur blur;

    ShadowBlur(float radius, BlurMaskFilter.Blur blur) {
        this.radius = radius;
        this.blur = blur;
    }

    public final void apply(Paint paint) {
        // Clear the previous mask filter before setting the new one.
        paint.setMaskFilter(null);
        paint.setMaskFilter(new BlurMaskFilter(radius, blur));
    }

    static ShadowBlur ofRadius(float radius) {
        return new ShadowBlur(radius, BlurMaskFilter.Blur.NORMAL);
    }
}
