/*
 * A mutable set of settings handed to IndicatorAnimator. It holds scalar start and end values, a
 * second from/to pair, per-dot arrays, a pair of layout states, timing for eased runs, and
 * stiffness plus damping for springs. Each field starts at zero or null, and the setters for
 * paired values set both ends together.
 */
package com.huawei.uikit.hwdotspageindicator.widget;

import android.animation.TimeInterpolator;

/**
 * What one indicator animation runs: the values or layout states it goes between, its timing or
 * spring, the view it moves and the callback told of it.
 */
final class AnimationConfig {
    /**
     * Package-visible; HwDotsPageIndicator sets it directly, to twice the move duration, on the
     * trailing-edge animation.
     */
    long radiusDuration;

    /**
     * Reached both directly and through getCallback and setCallback; both routes use the same
     * field.
     */
    AnimationCallback callback;

    private TimeInterpolator interpolator;
    private long duration;
    private float startValue;
    private float endValue;
    /**
     * valueConfig sets this pair to the same values as startValue and endValue.
     */
    private float fromValue;
    private float toValue;
    /**
     * Per-dot arrays, as the growth animation uses them: radii that start at zero for new dots,
     * and the final radii.
     */
    private float[] startValues;
    private float[] endValues;
    private DotLayoutState startState;
    private DotLayoutState endState;
    private IndicatorTarget target;
    /**
     * Spring settings; startSpringAnimation sets them together with startValue and endValue, with
     * no duration.
     */
    private float dampingRatio;
    private float stiffness;

    AnimationConfig() {
    }

    /**
     * Shallow copy: arrays, layout states, target and callback are shared with the source rather
     * than cloned, so changing one config's arrays shows in the other.
     */
    AnimationConfig(AnimationConfig other) {
        radiusDuration = other.radiusDuration;
        callback = other.callback;
        interpolator = other.interpolator;
        duration = other.duration;
        startValue = other.startValue;
        endValue = other.endValue;
        fromValue = other.fromValue;
        toValue = other.toValue;
        startValues = other.startValues;
        endValues = other.endValues;
        startState = other.startState;
        endState = other.endState;
        target = other.target;
        dampingRatio = other.dampingRatio;
        stiffness = other.stiffness;
    }

    TimeInterpolator getInterpolator() {
        return interpolator;
    }

    void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    long getDuration() {
        return duration;
    }

    void setDuration(long duration) {
        this.duration = duration;
    }

    AnimationCallback getCallback() {
        return callback;
    }

    void setCallback(AnimationCallback callback) {
        this.callback = callback;
    }

    float getStartValue() {
        return startValue;
    }

    void setStartValue(float value) {
        startValue = value;
    }

    float getEndValue() {
        return endValue;
    }

    void setEndValue(float value) {
        endValue = value;
    }

    float getFromValue() {
        return fromValue;
    }

    float getToValue() {
        return toValue;
    }

    void setFromTo(float from, float to) {
        fromValue = from;
        toValue = to;
    }

    float[] getStartValues() {
        return startValues;
    }

    float[] getEndValues() {
        return endValues;
    }

    void setValues(float[] start, float[] end) {
        startValues = start;
        endValues = end;
    }

    DotLayoutState getStartState() {
        return startState;
    }

    DotLayoutState getEndState() {
        return endState;
    }

    void setStates(DotLayoutState start, DotLayoutState end) {
        startState = start;
        endState = end;
    }

    IndicatorTarget getTarget() {
        return target;
    }

    void setTarget(IndicatorTarget target) {
        this.target = target;
    }

    float getDampingRatio() {
        return dampingRatio;
    }

    void setDampingRatio(float ratio) {
        dampingRatio = ratio;
    }

    float getStiffness() {
        return stiffness;
    }

    void setStiffness(float stiffness) {
        this.stiffness = stiffness;
    }
}
