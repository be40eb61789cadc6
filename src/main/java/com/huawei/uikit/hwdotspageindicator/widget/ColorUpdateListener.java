/*
 * Animator update listener that blends one DotLayoutState into another on each frame. It eases the
 * raw 0..1 progress through the config's interpolator, mixes the selected color with ArgbEvaluator
 * and each bound, gap and dot radius linearly, and writes the result into a working state. It then
 * copies that state onto the target indicator's pageState and invalidates the indicator, so the
 * next draw shows the frame.
 */
package com.huawei.uikit.hwdotspageindicator.widget;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

final class ColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ArgbEvaluator colorEvaluator;
    final DotLayoutState startState;
    final DotLayoutState endState;
    final DotLayoutState state;
    final AnimationConfig config;
    final IndicatorAnimator animator;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (animation == null) {
            return;
        }
        float percent = (float) animation.getAnimatedValue();
        // The animator itself runs linearly, so all easing comes from the config interpolator;
        // e.g. a raw 0.5 that an ease curve maps to 0.8 turns a gap going from 10 to 20 into 18.
        float factor = config.getInterpolator().getInterpolation(percent);
        int color = (int) (colorEvaluator
                .evaluate(factor, startState.getSelectedColor(), endState.getSelectedColor()));
        state.setSelectedColor(color);
        float dotGap = animator.interpolate(animator, startState.getDotGap(),
                endState.getDotGap(), factor);
        float selectedEnd = animator.interpolate(animator, startState.getSelectedEnd(),
                endState.getSelectedEnd(), factor);
        float selectedStart = animator.interpolate(animator, startState.getSelectedStart(),
                endState.getSelectedStart(), factor);
        float selectedTop = animator.interpolate(animator, startState.getSelectedTop(),
                endState.getSelectedTop(), factor);
        float selectedBottom = animator.interpolate(animator, startState.getSelectedBottom(),
                endState.getSelectedBottom(), factor);
        float left = animator.interpolate(animator, startState.getContentBounds().left,
                endState.getContentBounds().left, factor);
        float top = animator.interpolate(animator, startState.getContentBounds().top,
                endState.getContentBounds().top, factor);

        float right = animator.interpolate(animator, startState.getContentBounds().right,
                endState.getContentBounds().right, factor);
        float bottom = animator.interpolate(animator, startState.getContentBounds().bottom,
                endState.getContentBounds().bottom, factor);
        state.setContentBoundsCoords(left, top, right, bottom);

        state.setDotGap(dotGap);
        state.setSelectedRight(selectedEnd);
        state.setSelectedTop(selectedTop);
        state.setSelectedLeft(selectedStart);
        state.setSelectedBottom(selectedBottom);
        // Sized from the end state; IndicatorAnimator only attaches this listener when both radius
        // arrays have the same length, so indexing startState stays in range.
        float[] radii = new float[endState.getDotRadii().length];
        for (int i = 0; i < endState.getDotRadii().length; i++) {
            radii[i] = animator.interpolate(animator, startState.getDotRadii()[i],
                    endState.getDotRadii()[i], factor);
        }
        state.setDotRadii(radii);
        // Spacing is not interpolated; it jumps to the end value on the first frame.
        state.setSpacing(endState.getSpacing());
        // Only the target receives the frame; without a target the working state is updated but
        // nothing is redrawn.
        if (config.getTarget() != null) {
            HwDotsPageIndicator indicator = (HwDotsPageIndicator) config.getTarget();
            if (state != null) {
                indicator.pageState.setContentBounds(state.getContentBounds());
                indicator.pageState.setSelectedColor(state.getSelectedColor());
                indicator.pageState.setDotRadii(state.getDotRadii());
                indicator.pageState.setDotGap(state.getDotGap());
                indicator.pageState.setBounds(state.getSelectedBounds());
                indicator.invalidate();
            }
        }
    }

    /**
     * The working state comes from startState.copy() in IndicatorAnimator, so frames are written
     * there and never into startState or endState.
     */
    ColorUpdateListener(IndicatorAnimator animator, AnimationConfig config,
            ArgbEvaluator colorEvaluator, DotLayoutState startState, DotLayoutState endState,
            DotLayoutState state) {
        this.animator = animator;
        this.config = config;
        this.colorEvaluator = colorEvaluator;
        this.startState = startState;
        this.endState = endState;
        this.state = state;
    }
}
