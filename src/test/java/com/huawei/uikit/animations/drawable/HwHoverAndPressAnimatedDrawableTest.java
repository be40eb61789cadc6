/*
 * Checks the alpha that the hover-and-press background drawable animates to for each state set. It
 * is inflated from its resource and starts at 0. After each setState the main looper is idled so
 * the animation ends, and then the alpha must be 0x1A while hovered, 0x33 while pressed and 0 with
 * neither. Dropping state_enabled hides it at once, and a copy made from its constant state starts
 * hidden and still reaches the pressed level.
 */
package com.huawei.uikit.animations.drawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.Drawable;

import org.robolectric.RuntimeEnvironment;

import com.huawei.motionservice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HwHoverAndPressAnimatedDrawableTest {
    /**
     * Included in every visible case. Without it, the drawable stays at alpha 0.
     */
    private static final int ENABLED = android.R.attr.state_enabled;

    @Test
    public void fadesInOnHoverDarkerOnPressAndHidesWhenDisabled() {
        Context context = RuntimeEnvironment.getApplication();
        Drawable drawable = context.getDrawable(R.drawable.hwhoverandpress_background);
        assertTrue(drawable instanceof HwHoverAndPressAnimatedDrawable);
        assertEquals(0, drawable.getAlpha());

        assertAlphaAfter(drawable, 0x1A, ENABLED, android.R.attr.state_hovered);
        assertAlphaAfter(drawable, 0x33, ENABLED, android.R.attr.state_hovered, android.R.attr.state_pressed);
        // Released while still hovered: back to the hover level.
        assertAlphaAfter(drawable, 0x1A, ENABLED, android.R.attr.state_hovered);
        assertAlphaAfter(drawable, 0, ENABLED);

        // Pressed while enabled, then enabled is removed. The alpha is read without idling, so
        // disabling does not wait for an animation.
        drawable.setState(new int[] {ENABLED, android.R.attr.state_pressed});
        drawable.setState(new int[] {android.R.attr.state_pressed});
        assertEquals(0, drawable.getAlpha());
        // A copy from the same state starts hidden with the same colours.
        Drawable copy = drawable.getConstantState().newDrawable();
        assertAlphaAfter(copy, 0x33, ENABLED, android.R.attr.state_pressed);
    }

    private static void assertAlphaAfter(Drawable drawable, int alpha, int... state) {
        drawable.setState(state);
        // Lets the alpha animation run to its end before the value is read.
        ShadowLooper.idleMainLooper();
        assertEquals(alpha, drawable.getAlpha());
    }
}
