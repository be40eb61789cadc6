/*
 * Callbacks from guide fragments to the screen hosting them: advance, or close.
 */
package swing.guide;

/**
 * The screen that plays the guide fragments: told when a fragment's step succeeded (play the next one,
 * or end) and when the guide is closed.
 */
public interface MotionGuideHost {
    void playGuideAnimation();

    void finish();
}
