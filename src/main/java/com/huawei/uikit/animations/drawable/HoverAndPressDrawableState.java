/*
 * Holds the shareable settings of a HwHoverAndPressAnimatedDrawable and builds new drawables from
 * them. These settings are the shape, corner radii, base color, size, the two target alphas and
 * whether a pressed color exists. Drawables read these fields in their constructor.
 * newDrawable(Resources) makes a density-adjusted copy only when the resources report a different
 * density; otherwise new drawables share this one object.
 */
package com.huawei.uikit.animations.drawable;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;

final class HoverAndPressDrawableState extends Drawable.ConstantState {
    /**
     * Screen density this state was made for; the copy constructor and newDrawable(Resources)
     * replace a computed value of 0 with the default density.
     */
    int densityDpi;
    int shape;
    float cornerRadius;
    float[] cornerRadii;
    ColorStateList color;
    int width;
    int height;
    /**
     * Alpha values from 0 to 255, taken from the normal and pressed colors at inflate time; the
     * drawable animates its own alpha toward these.
     */
    int normalAlpha;
    int pressedAlpha;
    boolean hasPressedColor;

    HoverAndPressDrawableState() {
        hasPressedColor = false;
        densityDpi = DisplayMetrics.DENSITY_DEFAULT;
        shape = GradientDrawable.RECTANGLE;
        cornerRadius = 0;
        cornerRadii = null;
        // A width and height of -1 mean no intrinsic size has been set.
        width = -1;
        height = -1;
    }

    HoverAndPressDrawableState(HoverAndPressDrawableState copy) {
        this(copy, null);
    }

    /**
     * Copies every field from copy; the density comes from res when res is given, otherwise from
     * copy.
     */
    private HoverAndPressDrawableState(HoverAndPressDrawableState copy, Resources res) {
        hasPressedColor = false;
        densityDpi = DisplayMetrics.DENSITY_DEFAULT;
        shape = GradientDrawable.RECTANGLE;
        cornerRadius = 0;
        cornerRadii = null;
        width = -1;
        height = -1;

        shape = copy.shape;
        cornerRadius = copy.cornerRadius;
        if (copy.cornerRadii != null) {
            // The radii array is cloned so the two states do not share it, while the color list is
            // shared by reference.
            cornerRadii = copy.cornerRadii.clone();
        }
        color = copy.color;
        width = copy.width;
        height = copy.height;
        normalAlpha = copy.normalAlpha;
        pressedAlpha = copy.pressedAlpha;
        hasPressedColor = copy.hasPressedColor;

        final int densityDpi = copy.densityDpi;
        // Example: copy at 160 dpi with res reporting 480 gives 480; with res null it stays 160; a
        // result of 0 becomes the default density.
        this.densityDpi = (res == null) ? densityDpi : res.getDisplayMetrics().densityDpi;
        this.densityDpi = (this.densityDpi == 0) ? DisplayMetrics.DENSITY_DEFAULT : this.densityDpi;
    }

    /**
     * Get the changing configurations.
     *
     * @return The integer.
     */
    @Override
    public final int getChangingConfigurations() {
        // Reports 0, so no configuration change is declared as affecting this state.
        return 0;
    }

    /**
     * Get the drawable.
     *
     * @return The drawable.
     */
    @Override
    public final Drawable newDrawable() {
        return new HwHoverAndPressAnimatedDrawable(this);
    }

    /**
     * Get a drawable for the density of the given resources.
     *
     * @param res The resources.
     * @return The drawable.
     */
    @Override
    public final Drawable newDrawable(Resources res) {
        int densityDpi = this.densityDpi;
        if (res != null) {
            densityDpi = res.getDisplayMetrics().densityDpi;
        }
        densityDpi = (densityDpi == 0) ? DisplayMetrics.DENSITY_DEFAULT : densityDpi;
        // A new state is built only when the density differs, e.g. this at 160 and res at 320.
        // With equal density the drawable shares this object, so later writes to its fields reach
        // every drawable holding it.
        final HoverAndPressDrawableState state = densityDpi != this.densityDpi
                ? new HoverAndPressDrawableState(this, res) : this;
        return new HwHoverAndPressAnimatedDrawable(state);
    }
}
