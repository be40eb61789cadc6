package com.huawei.uikit.hwdotspageindicator.widget;

/**
 * Gestures detect the status of the indicator.
 *
 */
final class DotTouchState {

    /**
     * Pending flag, set again on reset.
     */
    private boolean pending = true;

    /**
     * The offset of the current indicator on the x-axis.
     */
    private float offsetX;

    /**
     * The offset of the current indicator on the y-axis.
     */
    private float offsetY;

    /**
     * The speed of the current indicator on the x-axis.
     */
    private float velocityX;

    /**
     * The speed of the current indicator on the y-axis.
     */
    private float velocityY;

    /**
     * Reset touch stateInfo value.
     */
    public final void reset() {
        // Only the pending flag is restored. Offsets and velocities keep their last values.
        this.pending = true;
    }

    public final void setOffsetX(float value) {
        this.offsetX = value;
    }

    public final void setVelocityY(float value) {
        this.velocityY = value;
    }

    public final void setVelocityX(float value) {
        this.velocityX = value;
    }

    public final void setOffsetY(float value) {
        this.offsetY = value;
    }
}
