/*
 * Draws one circle per adapter page and a rounded pill over the selected page, all kept in
 * pageState; layoutDots fills it from the view size and page count, and onDraw reads it. A page
 * selection calls moveSelection, which starts two eased animations, one per pill edge, whose
 * callbacks write the edges back through updateSelectedEdge, updateSpringEdge and setEdge; a
 * spring may then carry the trailing edge. notifyPageCountChanged handles adapter changes by
 * clamping the selection, laying out again and sliding or growing dots. Auto-play posts a runnable
 * on the main looper, and restartAutoPlay reschedules it after binding, count changes, taps and
 * attaching.
 */
package com.huawei.uikit.hwdotspageindicator.widget;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.huawei.motionservice.R;
import com.huawei.uikit.hwviewpager.widget.HwPagerAdapter;
import com.huawei.uikit.hwviewpager.widget.HwViewPager;
import com.huawei.uikit.hwviewpager.widget.PageChangeListener;

import java.util.Arrays;
import java.util.Map;

import app.ui.util.ViewUtils;

/**
 * Page dots of an HwViewPager (bound by setViewPager): one dot per page, the selected page drawn as a longer
 * pill that runs to the next selected dot. It follows the pager's adapter as pages come and go;
 * optionally it turns the pages itself (hwIsAutoPlay) or on a tap (hwIsOperable), and grows while
 * focused (hwBgFocusEnable).
 */
public class HwDotsPageIndicator extends BaseDotsIndicatorView implements IndicatorTarget {
    /**
     * Length in milliseconds of every eased edge, slide and growth animation here; the trailing
     * edge's radius duration is twice this.
     */
    private static final long MOVE_DURATION = 250L;

    /**
     * Null until setViewPager is called; without it, touches fall through and auto-play is never
     * posted.
     */
    HwViewPager viewPager;

    boolean isAutoPlay;

    /**
     * Uses the main looper, so the auto-play runnable runs on the UI thread whichever thread calls
     * restartAutoPlay.
     */
    final Handler autoPlayHandler = new Handler(Looper.getMainLooper());

    final Runnable autoPlayRunnable = new AutoPlayRunnable(this);

    long autoPlayInterval = 5000L;

    /**
     * The page last reported by the pager, recorded even when a move is skipped; layoutDots clamps
     * it to the dot count to choose the pill's dot.
     */
    int selectedPage;

    /**
     * Direction of the move in progress, set in moveSelection and read by updateSelectedEdge to
     * tell which pill edge leads.
     */
    boolean movingForward;

    final PageChangeListener pageListener = new PageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            selectedPage = position;
            // While the edge animation or the spring is running, the new page is only recorded and
            // the pill does not move.
            if (!animator.isWidthAnimatorRunning() && !isAnimationBlocked()) {
                moveSelection(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private final AdapterDataObserver dataObserver = new AdapterDataObserver(this);

    private final DotTouchState touchState = new DotTouchState();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF pill = new RectF();

    /**
     * The adapter that dataObserver is registered with, kept so a rebind can unregister it even
     * after the pager has switched adapters.
     */
    private HwPagerAdapter observedAdapter;

    /**
     * Sizes in pixels from the style; the scaled ones apply while focused.
     */
    private final float diameter;
    private final float scaledDiameter;
    private final float gap;
    private final float selectedLength;
    private final float scaledSelectedLength;
    private final float totalHeight;
    private final float sideMargin;
    private final int selectedColor;
    private final int unselectedColor;
    private final int focusSelectedColor;
    private final boolean hasAnimation;
    private final boolean isOperable;
    private final boolean focusEnabled;

    private int dotCount;
    /**
     * The count, size, direction and centres from the last full layout; layoutDots compares
     * against them to skip repeat work and to slide dots from their old centres.
     */
    private int laidOutCount;
    private float[] laidOutCenters = new float[0];
    private int laidOutWidth;
    private int laidOutHeight;
    private boolean laidOutRtl;

    public HwDotsPageIndicator(Context context) {
        this(context, null);
    }

    public HwDotsPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hwDotsPageIndicatorStyle);
    }

    public HwDotsPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index into ViewUtils.DotIndicatorAttrs, and the array must be
        // recycled once all reads are done.
        TypedArray array = getContext().obtainStyledAttributes(attrs, ViewUtils.DotIndicatorAttrs, defStyleAttr,
                R.style.Widget_Emui_HwDotsPageIndicator);
        focusEnabled = array.getBoolean(1, false);
        focusSelectedColor = array.getColor(2, 0);
        gap = array.getDimension(5, 0);
        hasAnimation = array.getBoolean(9, true);
        isAutoPlay = array.getBoolean(13, false);
        isOperable = array.getBoolean(14, false);
        sideMargin = array.getDimension(16, 0);
        selectedColor = array.getColor(19, 0);
        selectedLength = array.getDimension(20, 0);
        // The scaled sizes default to the plain ones, so without them focus changes only the pill
        // colour.
        scaledSelectedLength = array.getDimension(21, selectedLength);
        totalHeight = array.getDimension(24, 0);
        diameter = array.getDimension(25, 0);
        scaledDiameter = array.getDimension(26, diameter);
        unselectedColor = array.getColor(28, 0);
        array.recycle();
        animator = new IndicatorAnimator();
        // Focusable when taps turn pages or focus zoom is on.
        setFocusable(isOperable || focusEnabled);
        pageState.setSelectedColor(selectedColor);
    }

    /**
     * Binds the dots to the pager: one dot per page of its adapter, following the selected page.
     */
    public void setViewPager(HwViewPager pager) {
        // Stops watching the previous adapter so its changes no longer reach this indicator.
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewPager = pager;
        observedAdapter = pager.getAdapter();
        pager.addOnPageChangeListener(pageListener);
        // A looping pager starts on its first real page; listeners get real positions from then on.
        selectedPage = pager.isSupportLoop() ? 0 : pager.getCurrentItem();
        int count = 0;
        if (observedAdapter != null) {
            observedAdapter.registerDataSetObserver(dataObserver);
            count = observedAdapter.getCount();
        }
        notifyPageCountChanged(this, count);
        restartAutoPlay();
    }

    static void notifyPageCountChanged(HwDotsPageIndicator indicator, int count) {
        // Clamps the selection into the new count: selected page 4 with the count dropping to 3
        // becomes 2, and a count of 0 gives 0.
        indicator.dotCount = Math.max(count, 0);
        if (indicator.selectedPage >= indicator.dotCount) {
            indicator.selectedPage = Math.max(indicator.dotCount - 1, 0);
        }
        // requestLayout remeasures for the new width. layoutDots runs now with the current size,
        // and again from onLayout if the size changes.
        indicator.requestLayout();
        indicator.layoutDots();
        indicator.invalidate();
        indicator.restartAutoPlay();
    }

    void restartAutoPlay() {
        // Removing the pending post first keeps repeated calls from stacking up page turns.
        autoPlayHandler.removeCallbacks(autoPlayRunnable);
        // Auto-play runs only when enabled, bound and attached; onDetachedFromWindow cancels it
        // and onAttachedToWindow posts it again.
        if (isAutoPlay && viewPager != null && isAttachedToWindow()) {
            autoPlayHandler.postDelayed(autoPlayRunnable, autoPlayInterval);
        }
    }

    /**
     * While the pill's trailing edge springs, no new move starts.
     */
    boolean isAnimationBlocked() {
        return animator.isSpringAnimatorRunning();
    }

    /**
     * Moves the edge of the pill that leads (first) or trails (not first) the current move.
     */
    void updateSelectedEdge(boolean first, float value) {
        // Moving forward, the leading edge is the start edge; moving backward, it is the end edge,
        // so first == movingForward picks the start edge.
        setEdge(first == movingForward, value);
    }

    /**
     * Moves the trailing edge of a move forward or backward.
     */
    void updateSpringEdge(boolean forward, float value) {
        // The trailing edge is the end edge when moving forward and the start edge when moving
        // backward.
        setEdge(!forward, value);
    }

    /**
     * Springs an edge from start to end; the end callback is an IndicatorEndAction given the
     * auto-play flag as it stands at this moment.
     */
    void startSpringAnimation(boolean forward, float start, float end, float stiffness, float dampingRatio) {
        AnimationConfig config = new AnimationConfig();
        config.setStartValue(start);
        config.setEndValue(end);
        config.setStiffness(stiffness);
        config.setDampingRatio(dampingRatio);
        config.setTarget(this);
        config.setCallback(new IndicatorEndAction(this, isAutoPlay, 0));
        animator.startSpringAnimation(forward, config);
    }

    /**
     * The start (forward) edge is kept in the selected bounds' left field and the end edge in
     * right; onDraw orders them, so left may exceed right.
     */
    private void setEdge(boolean startEdge, float value) {
        if (startEdge) {
            pageState.setSelectedLeft(value);
        } else {
            pageState.setSelectedRight(value);
        }
        invalidate();
    }

    private boolean isZoomed() {
        return focusEnabled && isFocused();
    }

    private float pillHalf(boolean zoomed) {
        float half = (zoomed ? scaledSelectedLength : selectedLength) / 2;
        // Negated in right-to-left layouts: with centre 40 and length 16, start is 48 and end is
        // 32 left to right, and 32 and 48 right to left.
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL ? -half : half;
    }

    /**
     * The edge of the pill on page position's dot that points forward (right, or left when right to
     * left); the end edge points backward.
     */
    private float startEdge(int position, boolean zoomed) {
        return pageState.getCenter(true, position) + pillHalf(zoomed);
    }

    private float endEdge(int position, boolean zoomed) {
        return pageState.getCenter(true, position) - pillHalf(zoomed);
    }

    private void moveSelection(int target) {
        // Read before the range check; an out-of-range target leaves the selection and the pill
        // untouched.
        int from = pageState.getSelectionIndex();
        if (target < 0 || target >= dotCount) {
            return;
        }
        // The index changes at once, so the next call measures from this target even while the
        // pill is still moving.
        pageState.setSelectionIndex(target);
        boolean zoomed = isZoomed();
        // No animation for a same-page move, when animation is disabled, or before the view has a
        // width; the pill jumps straight into place.
        if (target == from || !hasAnimation || getWidth() == 0) {
            placeSelection(target, zoomed, pageState);
            invalidate();
            return;
        }
        movingForward = target > from;
        // Moving forward, the leading edge is the start edge and the trailing edge the end edge;
        // moving backward they swap. Each animates to the matching edge of the target dot.
        float leadFrom = movingForward ? pageState.getSelectedStart() : pageState.getSelectedEnd();
        float trailFrom = movingForward ? pageState.getSelectedEnd() : pageState.getSelectedStart();
        float leadTo = movingForward ? startEdge(target, zoomed) : endEdge(target, zoomed);
        float trailTo = movingForward ? endEdge(target, zoomed) : startEdge(target, zoomed);
        // The leading edge eases out and the trailing one eases in; once they differ most, the
        // trailing edge springs after the leading one.
        float threshold = getMaxDiffFraction();
        AnimationConfig lead = valueConfig(leadFrom, leadTo, getEaseOutInterpolator());
        int distance = Math.abs(target - from);
        // A one-dot move gives the lead's callback the target's end and start edges; longer moves
        // pass the distance, the trailing edge's target and an end action.
        if (distance == 1) {
            lead.setCallback(new ThresholdProgressAction(this, threshold, movingForward,
                    endEdge(target, zoomed), startEdge(target, zoomed)));
        } else {
            lead.setCallback(new ThresholdMoveAction(this, threshold, movingForward, distance, trailTo,
                    new IndicatorEndAction(this, isAutoPlay, 0)));
        }
        AnimationConfig trail = valueConfig(trailFrom, trailTo, getEaseInInterpolator());
        // The trailing edge's radius runs for twice the move duration, 500 ms.
        trail.radiusDuration = 2 * MOVE_DURATION;
        trail.setCallback(new IndicatorProgressAction(this));
        animator.startWidthAnimation(lead);
        animator.startRadiusAnimation(trail);
    }

    private AnimationConfig valueConfig(float start, float end, TimeInterpolator interpolator) {
        AnimationConfig config = new AnimationConfig();
        config.setStartValue(start);
        config.setEndValue(end);
        config.setFromTo(start, end);
        config.setInterpolator(interpolator);
        config.setDuration(MOVE_DURATION);
        config.setTarget(this);
        return config;
    }

    /**
     * Sets the pill's top and bottom around the vertical centre using the dot diameter, and its
     * edges from the position's centre. It writes into the given state, which may be pageState or
     * a copy.
     */
    private void placeSelection(int position, boolean zoomed, DotLayoutState state) {
        float half = (zoomed ? scaledDiameter : diameter) / 2;
        float centerY = getHeight() / 2f;
        state.setSelectedTop(centerY - half);
        state.setSelectedBottom(centerY + half);
        state.setSelectedLeft(startEdge(position, zoomed));
        state.setSelectedRight(endEdge(position, zoomed));
    }

    private float[] radii(boolean zoomed) {
        float[] radii = new float[dotCount];
        Arrays.fill(radii, (zoomed ? scaledDiameter : diameter) / 2);
        return radii;
    }

    /**
     * Places the dots in the middle of the view for the current page count and size. When the count
     * changed, the dots slide from where they were and new dots grow.
     */
    private void layoutDots() {
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        // Returns early when count, size and direction match the last layout, which lets onLayout
        // call this on every pass.
        if (dotCount == laidOutCount && laidOutWidth == getWidth() && laidOutHeight == getHeight()
                && laidOutRtl == rtl) {
            return;
        }
        int oldCount = laidOutCount;
        float[] oldCenters = laidOutCenters;
        laidOutCount = dotCount;
        laidOutWidth = getWidth();
        laidOutHeight = getHeight();
        laidOutRtl = rtl;
        // With no dots the radii are cleared, and onDraw then draws nothing.
        if (dotCount == 0) {
            laidOutCenters = new float[0];
            pageState.setDotRadii(null);
            return;
        }
        boolean zoomed = isZoomed();
        // The dots are centred as a block: 3 dots of 8 with gaps of 4 span 32, so in a view 100
        // wide the block starts at 34.
        float content = dotCount * diameter + (dotCount - 1) * gap;
        float start = (getWidth() - content) / 2;
        float centerY = getHeight() / 2f;
        int step = Math.round(diameter);
        pageState.setReversed(rtl);
        pageState.setDotCount(dotCount);
        pageState.setDotDiameter(diameter);
        pageState.setHorizontalStep(step);
        // The step is the diameter rounded, and the gap plus the rounding remainder is halved:
        // diameter 8 and gap 4 give step 8 and 2.
        pageState.setDotGap((diameter + gap - step) / 2);
        pageState.initHorizontal(start);
        pageState.setContentBoundsCoords(start, centerY - diameter / 2, start + content, centerY + diameter / 2);
        pageState.setSelectedColor(zoomed ? focusSelectedColor : selectedColor);
        // The page recorded by the listener is clamped to the last dot, so a stale selectedPage
        // cannot index past the dots.
        pageState.setSelectionIndex(Math.min(selectedPage, dotCount - 1));
        pageState.clearOffsets();
        placeSelection(pageState.getSelectionIndex(), zoomed, pageState);
        float[] radii = radii(zoomed);
        pageState.setDotRadii(radii);
        // Centres are saved so the next layout with a different count can slide each remaining dot
        // from here.
        laidOutCenters = new float[dotCount];
        for (int i = 0; i < dotCount; i++) {
            laidOutCenters[i] = pageState.getCenter(true, i);
        }
        // With animation on, dots move only when the count changed after an earlier layout with
        // dots; a new size or direction just snaps.
        if (!hasAnimation || oldCount == 0 || oldCount == dotCount) {
            return;
        }
        for (int i = 0; i < Math.min(oldCount, dotCount); i++) {
            // Each surviving dot starts shifted by its old centre minus its new one (38 and 32
            // give 6) and eases back to 0. Shrinking uses RemoveItemAnimationListener and growing
            // uses InvalidateOnEndListener.
            float offset = oldCenters[i] - laidOutCenters[i];
            if (offset != 0) {
                AnimationConfig move = valueConfig(offset, 0, getEaseInOutInterpolator());
                move.setCallback(dotCount < oldCount
                        ? new RemoveItemAnimationListener(this, i, this) : new InvalidateOnEndListener(this, this));
                pageState.putOffset(i, offset);
                animator.startIndexedAnimation(i, false, move);
            }
        }
        // New dots grow from radius 0: going from 2 to 4 dots of radius 4 animates [4, 4, 0, 0] to
        // [4, 4, 4, 4].
        if (dotCount > oldCount) {
            float[] grown = radii.clone();
            Arrays.fill(grown, oldCount, dotCount, 0);
            AnimationConfig grow = valueConfig(0, 1, getEaseOutInterpolator());
            grow.setValues(grown, radii);
            grow.setCallback(new IndicatorEndAction(this, isAutoPlay, 1));
            pageState.setDotRadii(grown);
            animator.startArrayAnimation(grow);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room is measured for at least one dot, using the larger of the plain and scaled sizes so
        // that focus zoom fits. For example, 3 dots of 8, gap 4, pill 16 and side margin 2 give 24
        // + 8 + 16 - 8 + 4 = 44.
        int count = Math.max(dotCount, 1);
        float dot = Math.max(diameter, scaledDiameter);
        float width = count * dot + (count - 1) * gap + Math.max(selectedLength, scaledSelectedLength) - dot
                + 2 * sideMargin + getPaddingLeft() + getPaddingRight();
        float height = Math.max(totalHeight, dot + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(resolveSize((int) Math.ceil(width), widthMeasureSpec),
                resolveSize((int) Math.ceil(height), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        layoutDots();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float[] radii = pageState.getDotRadii();
        // No radii means no layout with dots yet, or zero dots.
        if (radii == null) {
            return;
        }
        Map offsets = pageState.getOffsets();
        float centerY = getHeight() / 2f;
        paint.setColor(unselectedColor);
        for (int i = 0; i < radii.length && i < dotCount; i++) {
            // Offsets are keyed by dot index; a dot without a Float offset sits at its laid-out
            // centre.
            Object offset = offsets == null ? null : offsets.get(i);
            float x = pageState.getCenter(true, i) + (offset instanceof Float ? (Float) offset : 0f);
            canvas.drawCircle(x, centerY, radii[i], paint);
        }
        RectF bounds = pageState.getSelectedBounds();
        pill.set(Math.min(bounds.left, bounds.right), bounds.top, Math.max(bounds.left, bounds.right), bounds.bottom);
        paint.setColor(pageState.getSelectedColor());
        // A corner radius of half the height rounds the pill's ends fully.
        canvas.drawRoundRect(pill, pill.height() / 2, pill.height() / 2, paint);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Does nothing unless focus zoom is enabled and the dots are laid out.
        if (!focusEnabled || dotCount == 0 || getWidth() == 0) {
            return;
        }
        // The dots grow (or shrink back) and the pill takes the focus colour.
        DotLayoutState end = pageState.copy();
        end.setDotRadii(radii(gainFocus));
        end.setSelectedColor(gainFocus ? focusSelectedColor : selectedColor);
        // A fresh bounds rect for placeSelection to fill in the end state.
        end.setBounds(new RectF());
        placeSelection(pageState.getSelectionIndex(), gainFocus, end);
        AnimationConfig config = valueConfig(0, 1, getEaseInOutInterpolator());
        config.setStates(pageState.copy(), end);
        if (hasAnimation) {
            animator.startColorAnimation(config);
        } else {
            // Without animation, the end radii, colour and bounds are applied at once.
            pageState.setDotRadii(end.getDotRadii());
            pageState.setSelectedColor(end.getSelectedColor());
            pageState.setBounds(end.getSelectedBounds());
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches fall through to the default handling unless taps are enabled, a pager is bound
        // and there are dots.
        if (!isOperable || viewPager == null || dotCount == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchState.setOffsetX(event.getX());
            touchState.setOffsetY(event.getY());
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            touchState.reset();
            TapTimer.recordTap(true);
            // A tap beyond the selected dot turns forward, one before it backward; rapid taps turn
            // without animation.
            float selected = pageState.getCenter(true, pageState.getSelectionIndex());
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            // For example, left to right with the selected dot at 50, a tap at 70 turns forward to
            // the next item and a tap at 30 turns to the previous one.
            boolean forward = rtl ? event.getX() < selected : event.getX() > selected;
            viewPager.setCurrentPage(viewPager.getCurrentItem() + (forward ? 1 : -1), !TapTimer.isFastTap());
            performClick();
            // A tap resets the auto-play delay, so an automatic turn does not follow right after
            // it.
            restartAutoPlay();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled before detaching so no turn runs against a detached view; onAttachedToWindow
        // schedules it again.
        autoPlayHandler.removeCallbacks(autoPlayRunnable);
        super.onDetachedFromWindow();
    }
}
