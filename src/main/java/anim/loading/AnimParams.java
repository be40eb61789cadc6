package anim.loading;

import android.content.res.TypedArray;

final class AnimParams {
    final float sweepFraction;
    final int minDuration;
    final int maxDuration;

    AnimParams(int minDuration, int maxDuration, float sweepFraction) {
        this.minDuration = minDuration;
        this.maxDuration = maxDuration;
        this.sweepFraction = sweepFraction;
    }

    /**
     * Parse arc animation params in {@link TypedArray}, the default value will be used if cannot be parsed.
     *
     * @param array array to check arc animation params
     * @return the parsed params
     */
    static AnimParams fromArray(TypedArray array) {
        // A negative minimum falls back to 20, while zero is kept. The maximum must be positive,
        // else it is 60.
        int minDuration = array.getInteger(5, 20);
        minDuration = minDuration >= 0 ? minDuration : 20;
        int maxDuration = array.getInteger(6, 60);
        maxDuration = maxDuration > 0 ? maxDuration : 60;
        // With base and pbase both 1 the fraction is read as is. A negative value falls back to
        // 0.82; values above 1 are kept.
        float maxSweepFraction = array.getFraction(4, 1, 1, 0.82f);
        maxSweepFraction = maxSweepFraction < 0 ? 0.82f : maxSweepFraction;
        return new AnimParams(minDuration, maxDuration, maxSweepFraction);
    }
}
