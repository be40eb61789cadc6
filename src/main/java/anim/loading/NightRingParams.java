/*
 * Immutable holder for three values of the night ring's outer stroke, set once in the constructor.
 */
package anim.loading;

/**
 * The outer ring of the night look: its stroke width and blur radius in pixels and its alpha (0 to
 * 255).
 */
final class NightRingParams {
    final float strokeWidth;
    final float shadowRadius;
    final int alpha;

    NightRingParams(float strokeWidth, float shadowRadius, int alpha) {
        this.strokeWidth = strokeWidth;
        this.shadowRadius = shadowRadius;
        this.alpha = alpha;
    }
}
