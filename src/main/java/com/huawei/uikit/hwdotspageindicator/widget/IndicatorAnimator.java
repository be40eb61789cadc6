/*
 * Owns the indicator's animations: radius and width progress runs, a whole-state color blend, an
 * array run, per-dot scale and move animators, and a spring. Most start methods build a linear
 * ValueAnimator, register this object as its lifecycle listener, attach a per-frame listener that
 * eases and applies the value, and store the config's callback in listenerMap keyed by that
 * animator. Frames forward progress to callbacks through notifyUpdate; end or cancel removes the
 * entry and notifies each callback once. Starting a kind again replaces the stored reference
 * without cancelling the previous run.
 */
package com.huawei.uikit.hwdotspageindicator.widget;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import androidx.dynamicanimation.animation.FloatValueHolder;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class IndicatorAnimator implements Animator.AnimatorListener {
    /**
     * The listener map.
     */
    private final ConcurrentHashMap listenerMap = new ConcurrentHashMap<>();
    /**
     * The Offset animator.
     */
    private ValueAnimator offsetAnimator;
    /**
     * The Color animator.
     */
    private ValueAnimator colorAnimator;
    /**
     * The Scroll animator.
     */
    private ValueAnimator scrollAnimator;
    /**
     * The Alpha animator.
     */
    private ValueAnimator alphaAnimator;
    /**
     * The Width animator.
     */
    private ValueAnimator widthAnimator;
    /**
     * The Radius animator.
     */
    private ValueAnimator radiusAnimator;
    /**
     * The Spring animator.
     */
    private SpringAnimation springAnimator;
    /**
     * The Scale animators.
     */
    private ConcurrentHashMap scaleAnimators;
    /**
     * The Move animators.
     */
    private ConcurrentHashMap moveAnimators;

    /**
     * Runs a linear 0..1 animator for config.radiusDuration; ProgressUpdateListener in mode 1
     * eases each fraction and moves the selected edge through updateSelectedEdge(false, ...). A
     * null interpolator starts nothing and registers no callback.
     */
    public final void startRadiusAnimation(AnimationConfig config) {
        if (config.getInterpolator() == null) {
            return;
        }
        radiusAnimator = ValueAnimator.ofFloat(0, 1);
        radiusAnimator.setInterpolator(new LinearInterpolator());
        radiusAnimator.setDuration(config.radiusDuration);
        radiusAnimator.addListener(this);
        if (config.callback != null) {
            addCallback(radiusAnimator, config.callback);
        }
        float startValue = config.getStartValue();
        float endValue = config.getEndValue();
        radiusAnimator.addUpdateListener(
                new ProgressUpdateListener(this, config, startValue, endValue, 1));
        radiusAnimator.start();
    }

    public final boolean isRadiusAnimatorRunning() {
        return radiusAnimator != null && radiusAnimator.isRunning();
    }

    public final void cancelRadiusAnimation() {
        if (isRadiusAnimatorRunning()) {
            radiusAnimator.cancel();
        }
    }

    /**
     * Like startRadiusAnimation, but timed by getDuration and driving updateSelectedEdge(true,
     * ...) through mode 0.
     */
    public final void startWidthAnimation(AnimationConfig config) {
        if (config.getInterpolator() == null) {
            return;
        }
        widthAnimator = ValueAnimator.ofFloat(0, 1);
        widthAnimator.setInterpolator(new LinearInterpolator());
        widthAnimator.setDuration(config.getDuration());
        widthAnimator.addListener(this);
        if (config.getCallback() != null) {
            addCallback(widthAnimator, config.getCallback());
        }
        float startValue = config.getStartValue();
        float endValue = config.getEndValue();
        widthAnimator.addUpdateListener(
                new ProgressUpdateListener(this, config, startValue, endValue, 0));
        widthAnimator.start();
    }

    public final boolean isWidthAnimatorRunning() {
        return widthAnimator != null && widthAnimator.isRunning();
    }

    public final void cancelWidthAnimation() {
        if (isWidthAnimatorRunning()) {
            widthAnimator.cancel();
        }
    }

    public final boolean isScrollAnimatorRunning() {
        return scrollAnimator != null && scrollAnimator.isRunning();
    }

    public final void cancelScrollAnimation() {
        if (isScrollAnimatorRunning()) {
            scrollAnimator.cancel();
        }
    }

    /**
     * Springs a FloatValueHolder from the start value toward the end value using the config's
     * damping ratio and stiffness, and SpringUpdateListener hands each value to updateSpringEdge.
     * The callback goes to SpringEndListener rather than listenerMap, so it receives onEnd,
     * including after a cancel, but never onUpdate or onCancel.
     */
    public final void startSpringAnimation(boolean forward, AnimationConfig config) {
        float startValue = config.getStartValue();
        FloatValueHolder holder = new FloatValueHolder(startValue);
        springAnimator = new SpringAnimation(holder);
        float endValue = config.getEndValue();
        springAnimator.addUpdateListener(new SpringUpdateListener(config, forward));

        if (config.getCallback() != null) {
            springAnimator.addEndListener(new SpringEndListener(config));
        }
        SpringForce springForce = new SpringForce();
        // SpringForce rejects a negative damping ratio or a stiffness of zero or below by
        // throwing.
        springForce.setDampingRatio(config.getDampingRatio())
                .setStiffness(config.getStiffness())
                .setFinalPosition(endValue);
        springAnimator.setSpring(springForce);
        springAnimator.start();
    }

    public final boolean isSpringAnimatorRunning() {
        return springAnimator != null && springAnimator.isRunning();
    }

    public final void cancelSpringAnimation() {
        if (springAnimator != null && springAnimator.isRunning()) {
            springAnimator.cancel();
        }
    }

    /**
     * The animator is created before validation; if applyColorAnimation rejects the config,
     * colorAnimator holds a never-started animator and isColorAnimatorRunning reports false.
     */
    public final void startColorAnimation(AnimationConfig config) {
        colorAnimator = ValueAnimator.ofFloat(0, 1);
        applyColorAnimation(colorAnimator, config);
    }

    public final boolean isColorAnimatorRunning() {
        return colorAnimator != null && colorAnimator.isRunning();
    }

    public final boolean isSizeAnimatorRunning() {
        return alphaAnimator != null && alphaAnimator.isRunning();
    }

    public final void cancelSizeAnimation() {
        if (isSizeAnimatorRunning()) {
            alphaAnimator.cancel();
        }
    }

    /**
     * Animates one dot from getFromValue to getToValue with the config's own interpolator rather
     * than a linear 0..1 run, and stores the animator by index. isScale becomes
     * PositionUpdateListener's forward flag, so scale runs also set the state's scale, while both
     * kinds store an offset for the index.
     */
    public final void startIndexedAnimation(int index, boolean isScale, AnimationConfig config) {
        if (config.getInterpolator() == null) {
            return;
        }
        ValueAnimator animator =
                ValueAnimator.ofFloat(config.getFromValue(), config.getToValue());
        if (isScale) {
            if (scaleAnimators == null) {
                // Created on first use; a later start for the same index replaces the entry
                // without cancelling the old animator.
                scaleAnimators = new ConcurrentHashMap();
            }
            scaleAnimators.put(index, animator);
        } else {
            if (moveAnimators == null) {
                moveAnimators = new ConcurrentHashMap();
            }
            moveAnimators.put(index, animator);
        }
        animator.setDuration(config.getDuration());
        animator.setInterpolator(config.getInterpolator());
        animator.addListener(this);
        if (config.getCallback() != null) {
            addCallback(animator, config.getCallback());
        }
        animator.addUpdateListener(new PositionUpdateListener(config, isScale, index));
        animator.start();
    }

    public final boolean isScaleAnimatorRunning(int index) {
        ValueAnimator animator = null;
        if (scaleAnimators != null) {
            animator = (ValueAnimator) scaleAnimators.get(index);
        }
        return animator != null && animator.isRunning();
    }

    public final boolean isMoveAnimatorRunning(int index) {
        ValueAnimator animator = null;
        if (moveAnimators != null) {
            animator = (ValueAnimator) moveAnimators.get(index);
        }
        return animator != null && animator.isRunning();
    }

    /**
     * Cancelling fires onAnimationCancel, which notifies the callbacks and drops the listenerMap
     * entry, but the animator stays in scaleAnimators.
     */
    public final void cancelScaleAnimation(int index) {
        if (isScaleAnimatorRunning(index)) {
            ((ValueAnimator) scaleAnimators.get(index)).cancel();
        }
    }

    /**
     * Only forgets the move animator for this index; it does not cancel it and leaves
     * scaleAnimators alone. RemoveItemAnimationListener calls it when a removal ends.
     */
    public final void removeAnimator(int index) {
        if (moveAnimators != null) {
            moveAnimators.remove(index);
        }
    }

    /**
     * Needs non-null start and end arrays of equal length, or it returns before creating anything;
     * DotAnimationListener receives both arrays and runs over a linear 0..1 progress.
     */
    public final void startArrayAnimation(AnimationConfig config) {
        if (config.getInterpolator() == null) {
            return;
        }
        float[] startRadii = config.getStartValues();
        float[] endRadii = config.getEndValues();
        if (startRadii == null || endRadii == null || startRadii.length != endRadii.length) {
            return;
        }
        offsetAnimator = ValueAnimator.ofFloat(0, 1);
        offsetAnimator.setInterpolator(new LinearInterpolator());
        offsetAnimator.setDuration(config.getDuration());
        offsetAnimator.addListener(this);
        if (config.callback != null) {
            addCallback(offsetAnimator, config.callback);
        }
        offsetAnimator.addUpdateListener(new DotAnimationListener(config, startRadii, endRadii));
        offsetAnimator.start();
    }

    /**
     * Add animation callback
     *
     * @param animator The animator
     * @param callback The callback
     */
    public final void addCallback(Animator animator, AnimationCallback callback) {
        // Appends rather than replaces, so two callbacks on one animator both fire, in insertion
        // order; putting the list back makes a newly created list visible.
        List<AnimationCallback> callbackList = (List<AnimationCallback>) listenerMap.get(animator);
        if (callbackList == null) {
            callbackList = new ArrayList<>();
        }
        callbackList.add(callback);
        listenerMap.put(animator, callbackList);
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        Set<Animator> keySet = listenerMap.keySet();
        if (keySet == null || keySet.size() == 0) {
            return;
        }
        for (Animator key : keySet) {
            if (key != animation) {
                continue;
            }
            List<AnimationCallback> callbackList = (List<AnimationCallback>) listenerMap.get(key);
            if (callbackList == null || callbackList.size() == 0) {
                continue;
            }
            for (AnimationCallback callback : callbackList) {
            }
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The entry is removed before onEnd is called, so callbacks that start new animations and
        // register new callbacks do not have those fired by this end.
        Set<Animator> keySet = listenerMap.keySet();
        if (keySet == null || keySet.size() == 0) {
            return;
        }
        for (Animator key : keySet) {
            if (key != animation) {
                continue;
            }
            List<AnimationCallback> callbackList =
                    (List<AnimationCallback>) listenerMap.remove(key);
            if (callbackList == null || callbackList.size() == 0) {
                continue;
            }
            for (AnimationCallback callback : callbackList) {
                callback.onEnd();
            }
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // Mirrors onAnimationEnd with onCancel; because the entry is already gone, the end event
        // Android sends right after a cancel finds nothing, so a cancelled run gets onCancel but
        // not onEnd.
        Set<Animator> keySet = listenerMap.keySet();
        if (keySet == null || keySet.size() == 0) {
            return;
        }
        for (Animator key : keySet) {
            if (key != animation) {
                continue;
            }
            List<AnimationCallback> callbackList =
                    (List<AnimationCallback>) listenerMap.remove(key);
            if (callbackList == null || callbackList.size() == 0) {
                continue;
            }
            for (AnimationCallback callback : callbackList) {
                callback.onCancel();
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }

    /**
     * A missing state, bounds, interpolator or radius array, or radius arrays of different
     * lengths, makes it return before adding listeners, setting a duration or starting, so the
     * callback never runs. Otherwise ColorUpdateListener blends a working copy on each frame.
     */
    private void applyColorAnimation(ValueAnimator colorAnimator, AnimationConfig config) {
        DotLayoutState startState = config.getStartState();
        DotLayoutState endState = config.getEndState();
        TimeInterpolator interpolator = config.getInterpolator();
        if (startState == null
                || endState == null
                || interpolator == null
                || startState.getContentBounds() == null
                || endState.getContentBounds() == null
                || endState.getDotRadii() == null
                || startState.getDotRadii() == null
                || endState.getDotRadii().length != startState.getDotRadii().length) {
            return;
        }
        DotLayoutState state = startState.copy();
        colorAnimator.setInterpolator(new LinearInterpolator());
        ArgbEvaluator colorEvaluator = new ArgbEvaluator();
        colorAnimator.addUpdateListener(
                new ColorUpdateListener(
                        this, config, colorEvaluator, startState, endState, state));
        colorAnimator.addListener(this);
        if (config.getCallback() != null) {
            addCallback(colorAnimator, config.getCallback());
        }
        colorAnimator.setDuration(config.getDuration());
        colorAnimator.start();
    }

    /**
     * Linear blend that ignores its animator argument; e.g. from 4, to 10, percent 0.5 gives 4 + 6
     * * 0.5 = 7. A percent outside 0..1 extrapolates.
     */
    static float interpolate(IndicatorAnimator animator, float from, float to, float percent) {
        return from + (to - from) * percent;
    }

    /**
     * Sends progress to each callback registered for this animation and keeps the entry;
     * ProgressUpdateListener calls it on every frame with the un-eased fraction.
     */
    static void notifyUpdate(IndicatorAnimator animator, Animator animation, float percent) {
        Set<Animator> keySet = animator.listenerMap.keySet();
        if (keySet == null || keySet.size() == 0) {
            return;
        }
        for (Animator key : keySet) {
            if (key != animation) {
                continue;
            }
            List<AnimationCallback> callbackList = (List<AnimationCallback>)
                    animator.listenerMap.get(key);
            if (callbackList == null || callbackList.size() == 0) {
                continue;
            }
            for (AnimationCallback callback : callbackList) {
                callback.onUpdate(percent);
            }
        }
    }
}
