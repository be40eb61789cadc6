/*
 * Moves a value from a start to an end along a spring model. The model works in offsets from
 * startValue: the target is set as endValue minus startValue, and updateFrame adds startValue back
 * to the model's position at the elapsed time. Callers call updateFrame each frame and read
 * getCurrentValue until it returns true.
 */
package com.huawei.uikit.hwrecyclerview.widget;

import android.view.animation.AnimationUtils;

final class SpringScroller extends physics.SpringModel {
    private float startValue;
    private float currentValue;
    private float currentVelocity;
    private long startTimeMillis;

    SpringScroller(float startValue, float endValue, float velocity) {
        super(228.0F, 30.0F, 0.001F);
        this.startValue = startValue;
        this.currentValue = startValue;
        this.currentVelocity = velocity;
        setValueScale(1.0F);
        resetState();
        // Example: start 100 and end 40 give a target offset of -60, so the model runs from 0
        // toward -60 while currentValue moves from 100 toward 40.
        setEndPosition((endValue - this.startValue), velocity);
        // updateFrame measures elapsed time from this moment, on the animation clock.
        startTimeMillis = AnimationUtils.currentAnimationTimeMillis();
    }

    final float getCurrentValue() {
        return currentValue;
    }

    public final void resetStartTime() {
        startTimeMillis -= 0L;
    }

    /**
     * Advances the spring to the current animation time.
     *
     * @return true once the spring has come to rest
     */
    public final boolean updateFrame() {
        // Milliseconds are turned into seconds for the model's time-based position and velocity.
        float currentTimeSeconds = (AnimationUtils.currentAnimationTimeMillis() - startTimeMillis) / 1000.0F;
        currentVelocity = getVelocityAt(currentTimeSeconds);
        currentValue = this.startValue + getPositionAt(currentTimeSeconds);
        // At rest the value is snapped to the exact end and the velocity set to zero, so the last
        // frame lands on the target.
        if (isAtEquilibrium(currentValue - this.startValue, currentVelocity)) {
            currentValue = this.startValue + getEndPosition();
            currentVelocity = 0.0F;
            return true;
        }
        return false;
    }
}
