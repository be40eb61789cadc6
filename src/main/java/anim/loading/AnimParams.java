package anim.loading;

import android.content.res.TypedArray;

final class AnimParams {
    final float tailAlphaFactor;
    final int tailCount;
    final int tailRangeDegrees;

    AnimParams(int tailCount, int tailRangeDegrees, float tailAlphaFactor) {
        this.tailCount = tailCount;
        this.tailRangeDegrees = tailRangeDegrees;
        this.tailAlphaFactor = tailAlphaFactor;
    }

    /**
     * Parse arc animation params in {@link TypedArray}, the default value will be used if cannot be parsed.
     *
     * @param array array to check arc animation params
     * @return the parsed params
     */
    static AnimParams fromArray(TypedArray array) {
        // A negative tail count falls back to 20, while zero is kept. The range must be positive,
        // else it is 60.
        int tailCount = array.getInteger(5, 20);
        tailCount = tailCount >= 0 ? tailCount : 20;
        int tailRangeDegrees = array.getInteger(6, 60);
        tailRangeDegrees = tailRangeDegrees > 0 ? tailRangeDegrees : 60;
        // With base and pbase both 1 the fraction is read as is. A negative value falls back to
        // 0.82; values above 1 are kept.
        float alphaFactor = array.getFraction(4, 1, 1, 0.82f);
        alphaFactor = alphaFactor < 0 ? 0.82f : alphaFactor;
        return new AnimParams(tailCount, tailRangeDegrees, alphaFactor);
    }
}
