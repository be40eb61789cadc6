/*
 * Base hooks for indicator animations, with empty defaults so a subclass overrides only the events
 * it needs.
 */
package com.huawei.uikit.hwdotspageindicator.widget;

/**
 * Told of the progress (0 to 1), the end and the cancel of an indicator animation; each does nothing
 * unless overridden.
 */
abstract class AnimationCallback {
    void onUpdate(float percent) {
    }

    void onEnd() {
    }

    void onCancel() {
    }
}
