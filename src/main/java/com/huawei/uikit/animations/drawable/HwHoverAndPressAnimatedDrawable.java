/*
 * Draws a GradientDrawable that stays invisible at alpha 0 and fades in on hover or press, then
 * fades out on release or exit. inflate reads a normal color and an optional pressed color from
 * attributes and stores an opaque base color plus the two alphas in a HoverAndPressDrawableState.
 * It then lets GradientDrawable parse the rest and copies shape, radii and size back through
 * saveState. onStateChange compares the state set with the remembered hovered and pressed flags
 * and starts alpha animators. Losing the enabled and focused states, or being hidden, ends the
 * animators and drops alpha to 0.
 */
package com.huawei.uikit.animations.drawable;

import android.animation.ObjectAnimator;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

import app.ui.util.ViewUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * hover and press motion
 */
public class HwHoverAndPressAnimatedDrawable extends GradientDrawable {
    /**
     * Settings shared with other drawables built from getConstantState until mutate swaps in a
     * private copy; written by inflate and saveState.
     */
    private HoverAndPressDrawableState drawableState;

    /**
     * Curve for the 250 ms hover fades; pressInterpolator drives the 100 ms press fades.
     */
    private Interpolator hoverInterpolator = PathInterpolatorCompat.create(0.2f, 0.0f, 0.2f, 1.0f);

    private Interpolator pressInterpolator = PathInterpolatorCompat.create(0.33f, 0.0f, 0.67f, 1.0f);

    /**
     * Most recently started fades toward a target alpha; resetState ends and clears both.
     */
    private ObjectAnimator enterAnimator;

    private ObjectAnimator exitAnimator;

    /**
     * Hover and press flags from the previous onStateChange, used to start animations only when a
     * flag changes; pressed is only updated when a pressed color exists.
     */
    private boolean hovered = false;

    private boolean pressed = false;

    /**
     * default constructor
     */
    public HwHoverAndPressAnimatedDrawable() {
        this(new HoverAndPressDrawableState());
    }

    /**
     * Applies the state's shape, size, color and radii, with per-corner radii taking precedence
     * over the single radius when present. It then sets alpha 0 so nothing shows until a hover or
     * press animates it in.
     */
    HwHoverAndPressAnimatedDrawable(HoverAndPressDrawableState state) {
        drawableState = state;
        setShape(state.shape);
        setSize(state.width, state.height);
        setBounds(new Rect(0, 0, state.width, state.height));
        setColor(state.color);
        float[] r = state.cornerRadii;
        if (drawableState.cornerRadii == null) {
            setCornerRadius(state.cornerRadius);
        } else {
            setCornerRadii(r);
        }
        setAlpha(0);
    }

    private void resetState() {
        // Running animators are ended first because end() jumps them to their final alpha, so the
        // setAlpha(0) below is the value that remains.
        if (enterAnimator != null && enterAnimator.isRunning()) {
            enterAnimator.end();
        }
        if (exitAnimator != null && exitAnimator.isRunning()) {
            exitAnimator.end();
        }
        exitAnimator = null;
        enterAnimator = null;
        hovered = false;
        pressed = false;
        setAlpha(0);
        invalidateSelf();
    }

    private void animateAlphaEnter(int alpha, int duration, Interpolator interpolator) {
        // Animates the "alpha" property through setAlpha(int). With auto-cancel on, starting it
        // stops any running animator on the same target and property, so an enter fade cancels a
        // pending exit fade and vice versa.
        enterAnimator = ObjectAnimator.ofInt(this, "alpha", alpha);
        enterAnimator.setAutoCancel(true);
        enterAnimator.setDuration(duration);
        enterAnimator.setInterpolator(interpolator);
        enterAnimator.start();
    }

    private void animateAlphaExit(int alpha, int duration, Interpolator interpolator) {
        exitAnimator = ObjectAnimator.ofInt(this, "alpha", alpha);
        exitAnimator.setAutoCancel(true);
        exitAnimator.setDuration(duration);
        exitAnimator.setInterpolator(interpolator);
        exitAnimator.start();
    }

    private void saveState() {
        // Copies the values GradientDrawable now holds back into the state, so drawables created
        // from that state match this one.
        drawableState.cornerRadius = getCornerRadius();
        drawableState.shape = getShape();
        drawableState.width = getIntrinsicWidth();
        drawableState.height = getIntrinsicHeight();
        try {
            drawableState.cornerRadii = getCornerRadii();
        } catch (NullPointerException e) {
            drawableState.cornerRadii = null;
        }
    }

    /**
     * To custom inflate.
     *
     * @param r The resource.
     * @param parser The parser of xml.
     * @param attrs The attributes of set.
     * @param theme The theme.
     * @throws IOException When load resource file has exception.
     * @throws XmlPullParserException When parse resource file has exception.
     */
    @Override
    public final void inflate(Resources r, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme)
            throws IOException, XmlPullParserException {
        TypedArray typedArray;
        // Without a theme only plain attribute values are read; with a theme, theme references are
        // resolved too.
        if (theme == null) {
            typedArray = r.obtainAttributes(attrs, ViewUtils.HoverPressAttrs);
        } else {
            typedArray = theme.obtainStyledAttributes(attrs, ViewUtils.HoverPressAttrs, 0, 0);
        }

        // Index 0 gives the normal color and index 1 the pressed color; both default to
        // transparent.
        int colorNormal = typedArray.getColor(0, Color.TRANSPARENT);
        int colorPressed = typedArray.getColor(1, Color.TRANSPARENT);

        // A pressed color of exactly 0 counts as no pressed color, and press states are then
        // ignored in onStateChange.
        if (colorPressed != Color.TRANSPARENT) {
            drawableState.hasPressedColor = true;
        }
        int colorNormalParamsAlpha = Color.alpha(colorNormal);
        int colorPressParamsAlpha = Color.alpha(colorPressed);
        // Only the RGB part is kept, made opaque by Color.rgb; the alphas are stored separately
        // and applied through setAlpha. Example: normal 0x33FF0000 with no pressed color gives
        // color 0xFFFF0000, normalAlpha 51 and pressedAlpha 0.
        int colorParams = drawableState.hasPressedColor ? (Color.rgb(Color.red(colorPressed),
                Color.green(colorPressed), Color.blue(colorPressed))) : (Color.rgb(Color.red(colorNormal),
                Color.green(colorNormal), Color.blue(colorNormal)));

        drawableState.color = ColorStateList.valueOf(colorParams);
        drawableState.normalAlpha = colorNormalParamsAlpha;
        drawableState.pressedAlpha = colorPressParamsAlpha;
        typedArray.recycle();
        // After the parent parses the rest of the XML, setColor makes the stored opaque color the
        // one in use, whatever the parsing set. saveState then records the parsed shape, radii and
        // size.
        super.inflate(r, parser, attrs, theme);
        setColor(drawableState.color);
        saveState();
    }

    /**
     * change ui on state change
     *
     * @param stateSet an array of desired states.
     * @return always true
     */
    @Override
    protected final boolean onStateChange(int[] stateSet) {
        final int targetAlpha;
        boolean enabled = false;
        boolean pressed = false;
        boolean hovered = false;

        // A focused state also counts as enabled. The local pressed and hovered flags hide the
        // fields of the same names, which still hold the previous values.
        for (int state : stateSet) {
            if (state == android.R.attr.state_enabled || state == android.R.attr.state_focused) {
                enabled = true;
            } else if (state == android.R.attr.state_pressed) {
                pressed = true;
            } else if (state == android.R.attr.state_hovered) {
                hovered = true;
            }
        }

        // With neither the enabled nor the focused state, all animation stops and alpha drops to 0
        // at once.
        if (!enabled) {
            resetState();
            return true;
        }

        // Hover enter fades to normalAlpha over 250 ms unless a press is showing; hover exit fades
        // to 0 even while pressed.
        if (this.hovered != hovered) {
            this.hovered = hovered;
            if (!hovered) {
                animateAlphaExit (0, 250, hoverInterpolator);
            } else {
                if (!this.pressed) {
                    animateAlphaEnter(drawableState.normalAlpha, 250, hoverInterpolator);
                }
            }
        }

        // Press is tracked only when a pressed color was inflated. Pressing fades to pressedAlpha
        // in 100 ms; releasing fades back to normalAlpha if still hovered, otherwise to 0.
        // Example: with normalAlpha 51, pressedAlpha 102 and hovered, a press goes from 51 to 102
        // and a release returns to 51.
        if (drawableState.hasPressedColor && this.pressed != pressed) {
            this.pressed = pressed;
            if (pressed) {
                animateAlphaEnter(drawableState.pressedAlpha, 100, pressInterpolator);
            } else {
                targetAlpha = (this.hovered ? drawableState.normalAlpha : 0);
                animateAlphaExit(targetAlpha, 100, pressInterpolator);
            }
        }
        return true;
    }

    /**
     * return custom states
     *
     * @return constant state
     */
    @Override
    public final ConstantState getConstantState() {
        // Returns the live state object rather than a copy, so drawables made from it share it
        // until one of them calls mutate.
        return drawableState;
    }

    /**
     * is View Stateful
     *
     * @return true
     */
    @Override
    public final boolean isStateful() {
        return true;
    }

    /**
     * Function mutate.
     *
     * @return The drawable.
     */
    @Override
    public final Drawable mutate() {
        // A copy of the state replaces the shared one, taking the current color and the gradient's
        // present shape, radii and size. Later saveState writes then reach only this drawable's
        // state.
        if (super.mutate() == this) {
            drawableState = new HoverAndPressDrawableState(drawableState);
            drawableState.color = getColor();
            saveState();
        }
        return this;
    }

    /**
     * Function draw to apply color.
     *
     * @param canvas canvas
     */
    @Override
    public final void draw(Canvas canvas) {
        // If the gradient's color was set to one whose default color differs from the stored one,
        // the stored color is put back before drawing.
        if (getColor() != null && drawableState.color != null
                && getColor().getDefaultColor() != drawableState.color.getDefaultColor()) {
            setColor(drawableState.color);
        }
        super.draw(canvas);
    }

    /**
     * Reset the state of visible.
     *
     * @param visible true or false.
     * @param restart The restart flag.
     * @return The boolean.
     */
    @Override
    public final boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        // Hiding ends the animations and resets alpha to 0, so the drawable starts invisible when
        // shown again; the returned flag still comes from the parent.
        if (!visible) {
            resetState();
        }
        return changed;
    }
}
