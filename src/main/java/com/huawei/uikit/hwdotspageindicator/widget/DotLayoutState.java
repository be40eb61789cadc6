package com.huawei.uikit.hwdotspageindicator.widget;

import android.graphics.RectF;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Describes the layout state of the entire dot Indicator.
 *
 */
final class DotLayoutState {
    /**
     * The number of dots.
     */
    private int dotCount;

    /**
     * The current index, -1 when unset.
     */
    private int currentIndex = -1;

    /**
     * The selection index.
     */
    private int selectionIndex;

    /**
     * The colour of the selected dot.
     */
    private int selectedColor;

    /**
     * The array of dot radius.
     */
    private float[] dotRadii;

    /**
     * The scale value.
     */
    private float scale;

    /**
     * The spacing value.
     */
    private float spacing;

    /**
     * Half of the gap added between two dots in the horizontal layout.
     */
    private float dotGap;

    /**
     * Offsets keyed by dot index.
     */
    private ConcurrentHashMap offsets;

    /**
     * Bounds of the selected dot.
     */
    private RectF selectedBounds = new RectF();
    /**
     * Bounds of the indicator content.
     */
    private RectF contentBounds = new RectF();

    /**
     * Dot diameter in the horizontal layout.
     */
    private float dotDiameter;

    /**
     * Dot height in the vertical layout.
     */
    private float dotHeight;

    /**
     * Dot size in the vertical layout.
     */
    private float dotSize;

    /**
     * Spacing between dots in the horizontal layout.
     */
    private int horizontalStep;

    /**
     * Spacing between dots in the vertical layout.
     */
    private int verticalStep;

    /**
     * Animation flag.
     */
    private boolean animated;

    /**
     * Target x coordinates of the dots in the horizontal layout.
     */
    private float[][] horizontalTargets;

    /**
     * Target y coordinates of the dots in the vertical layout.
     */
    private float[][] verticalTargets;

    /**
     * Horizontal start, end and center coordinates of the dots.
     */
    private float[][] horizontalCoords;

    /**
     * Vertical start, end and center coordinates of the dots.
     */
    private float[][] verticalCoords;

    /**
     * Whether the layout is right-to-left.
     */
    private boolean reversed;

    /**
     * Get the center coordinate of the dot at the position.
     *
     * @param horizontal is current layout horizontal
     * @param position is position
     * @return the center coordinates of the nth dots
     */
    public final float getCenter(boolean horizontal, int position) {
        // The result is 0 when the coordinates are not laid out yet or the position falls outside
        // the dots. Column 2 holds the center in both layout directions.
        float result = 0;
        if (horizontal) {
            // In RTL the position is mirrored. With 5 dots, position 0 reads row 4.
            int nIndex = resolveIndex(position);
            if (!isOutOfRange(horizontalCoords, nIndex)) {
                result = horizontalCoords[nIndex][2];
            }
        } else {
            int nIndex = resolveIndex(position);
            if (!isOutOfRange(verticalCoords, nIndex)) {
                result = verticalCoords[nIndex][2];
            }
        }
        return result;
    }

    /**
     * Get a copy of the current instance.
     *
     * @return a copy of the current instance.
     */
    public final DotLayoutState copy() {
        // This is a shallow copy. The radii, target and coordinate arrays are shared with this
        // instance, so setDotRadius on either one shows in both. Only the two RectF bounds get
        // their values copied into new objects. Offsets and the animated flag are not carried
        // over, so the copy starts with none and not animated.
        DotLayoutState layoutState = new DotLayoutState();
        layoutState.selectionIndex = this.selectionIndex;
        layoutState.selectedColor = this.selectedColor;
        layoutState.dotRadii = this.dotRadii;
        layoutState.spacing = this.spacing;
        layoutState.dotGap = this.dotGap;
        layoutState.scale = this.scale;
        layoutState.currentIndex = this.currentIndex;
        layoutState.reversed = this.reversed;
        // This mirrors setDotCount, which keeps only positive counts.
        if (this.dotCount > 0) {
            layoutState.dotCount = this.dotCount;
        }
        layoutState.dotDiameter = this.dotDiameter;
        layoutState.dotSize = this.dotSize;
        layoutState.verticalStep = this.verticalStep;
        layoutState.horizontalStep = this.horizontalStep;
        layoutState.horizontalTargets = this.horizontalTargets;
        layoutState.verticalTargets = this.verticalTargets;
        layoutState.horizontalCoords = this.horizontalCoords;
        layoutState.verticalCoords = this.verticalCoords;
        layoutState.dotHeight = this.dotHeight;

        if (this.contentBounds != null && layoutState.contentBounds != null) {
            layoutState.contentBounds.left = this.contentBounds.left;
            layoutState.contentBounds.top = this.contentBounds.top;
            layoutState.contentBounds.right = this.contentBounds.right;
            layoutState.contentBounds.bottom = this.contentBounds.bottom;
        }

        if (this.selectedBounds != null && layoutState.selectedBounds != null) {
            layoutState.selectedBounds.left = this.selectedBounds.left;
            layoutState.selectedBounds.top = this.selectedBounds.top;
            layoutState.selectedBounds.right = this.selectedBounds.right;
            layoutState.selectedBounds.bottom = this.selectedBounds.bottom;
        }
        return layoutState;
    }

    private void ensureSelectedBounds() {
        if (selectedBounds == null) {
            selectedBounds = new RectF();
        }
    }

    /**
     * Example: with dotCount 5, position 1 maps to 3 when reversed. A position outside 0 to
     * dotCount - 1 maps outside the table, and callers catch that with isOutOfRange.
     */
    private int resolveIndex(int position) {
        return reversed ? dotCount - 1 - position : position;
    }

    /**
     * The array is null until initHorizontal or initVertical has run.
     */
    private boolean isOutOfRange(float[][] coords, int index) {
        return coords == null || index < 0 || index >= coords.length;
    }

    /**
     * Set whether it is RTL Flag.
     *
     * @param reversed rtl reversed
     */
    public final void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    /**
     * Get the coordinate value of the dot at the position.
     *
     * @param horizontal is current layout horizontal
     * @param position is position
     * @return the coordinates of the nth dot
     */
    public final float getCoord(boolean horizontal, int position) {
        return horizontal ? getHorizontalCoord(position) : getVerticalCoord(position);
    }

    public final void setDotGap(float value) {
        dotGap = value;
    }

    public final float[] getDotRadii() {
        return dotRadii;
    }

    /**
     * Obtain the start x value of the current coordinate.
     *
     * @param position the position of the coordinate in the page indicator
     * @return the start x value of the current coordinate.
     */
    public final float getHorizontalStart(int position) {
        int nIndex = resolveIndex(position);
        if (isOutOfRange(horizontalCoords, nIndex)) {
            return 0;
        }
        // Column 0 is the left edge and column 1 the right edge. The start is the right edge in
        // LTR and the left edge in RTL, which is the opposite column from getHorizontalCoord.
        return horizontalCoords[nIndex][!reversed ? 1 : 0];
    }

    /**
     * Set the dot size used by the vertical layout.
     *
     * @param size dot size
     */
    public final void setDotSize(float size) {
        dotSize = size;
    }

    /**
     * The result has one entry per dot. horizontal selects the horizontal table when true and the
     * vertical one when false.
     */
    public final float[] getTargetPositions(boolean horizontal, int position) {
        float[] coords = new float[dotCount];
        for (int i = 0; i < dotCount; i++) {
            coords[i] = horizontal ? getHorizontalTarget(i, position) : getVerticalTarget(i, position);
        }

        return coords;
    }

    public final float getDotGap() {
        return dotGap;
    }

    /**
     * In LTR this writes the right edge and in RTL the left edge. That is the same edge
     * getSelectedStart reads, and setSelectedRight writes the other one.
     */
    public final void setSelectedLeft(float left) {
        ensureSelectedBounds();
        if (reversed) {
            selectedBounds.left = left;
        } else {
            selectedBounds.right = left;
        }
    }

    /**
     * Obtains the horizontal coordinates of the corresponding dots.
     *
     * @param index indicates the dot position
     * @return coordinate corresponding to the horizontal dot
     */
    public final float getHorizontalCoord(int index) {
        int nIndex = resolveIndex(index);
        if (isOutOfRange(horizontalCoords, nIndex)) {
            return 0;
        }
        return horizontalCoords[nIndex][reversed ? 1 : 0];
    }

    public final void setSelectedRight(float right) {
        ensureSelectedBounds();
        if (reversed) {
            selectedBounds.right = right;
        } else {
            selectedBounds.left = right;
        }
    }

    /**
     * Obtain the start y value of the current coordinate.
     *
     * @param position the position of the coordinate in the page indicator
     * @return the start y value of the current coordinate.
     */
    public final float getVerticalStart(int position) {
        int nIndex = resolveIndex(position);
        if (isOutOfRange(verticalCoords, nIndex)) {
            return 0;
        }
        return verticalCoords[nIndex][!reversed ? 1 : 0];
    }

    public final void setSelectedTop(float top) {
        ensureSelectedBounds();
        selectedBounds.top = top;
    }

    /**
     * Obtains the vertical coordinates of the corresponding dots.
     *
     * @param index indicates the dot position
     * @return coordinate corresponding to the vertical direction dot
     */
    public final float getVerticalCoord(int index) {
        int nIndex = resolveIndex(index);
        if (isOutOfRange(verticalCoords, nIndex)) {
            return 0;
        }
        return verticalCoords[nIndex][reversed ? 1 : 0];
    }

    /**
     * Set the dot diameter used by the horizontal layout.
     *
     * @param diameter dot diameter
     */
    public final void setDotDiameter(float diameter) {
        dotDiameter = diameter;
    }

    public final float getSelectedBottom() {
        return selectedBounds != null ? selectedBounds.bottom : 0;
    }

    /**
     * Set the dot height used by the vertical layout.
     *
     * @param height dot height
     */
    public final void setDotHeight(float height) {
        dotHeight = height;
    }

    /**
     * This gives the same values as getTargetPositions with the horizontal flag set.
     */
    public final float[] getHorizontalPositions(int position) {
        float[] coords = new float[dotCount];
        for (int i = 0; i < dotCount; i++) {
            coords[i] = getHorizontalTarget(i, position);
        }

        return coords;
    }

    public final float getSelectedStart() {
        return selectedBounds != null ? (reversed ? selectedBounds.left : selectedBounds.right) : 0;
    }

    public final void setSelectedBottom(float bottom) {
        ensureSelectedBounds();
        selectedBounds.bottom = bottom;
    }

    public final RectF getSelectedBounds() {
        return selectedBounds;
    }

    /**
     * Set scale attr.
     *
     * @param scaleValue the float type value
     */
    public final void setScale(float scaleValue) {
        scale = scaleValue;
    }

    /**
     * The int is boxed to an Integer and matches keys stored by putOffset. Nothing happens if no
     * offset was ever put.
     */
    public final void removeOffset(int index) {
        if (offsets != null) {
            offsets.remove(index);
        }
    }

    public final float getSelectedEnd() {
        return selectedBounds != null ? (reversed ? selectedBounds.right : selectedBounds.left) : 0;
    }

    public final void setHorizontalStep(int step) {
        horizontalStep = step;
    }

    public final float getSelectedTop() {
        return selectedBounds != null ? selectedBounds.top : 0;
    }

    /**
     * Get  currentIndex attr.
     *
     * @return the int type value
     */
    public final int getCurrentIndex() {
        return currentIndex;
    }

    public final void setSelectedColor(int color) {
        selectedColor = color;
    }

    public final ConcurrentHashMap getOffsets() {
        return offsets;
    }

    public final void setSelectionIndex(int index) {
        selectionIndex = index;
    }

    public final boolean isAnimated() {
        return animated;
    }

    /**
     * Set the dot count; values that are not positive are ignored.
     *
     * @param count dot count
     */
    public final void setDotCount(int count) {
        if (count > 0) {
            this.dotCount = count;
        }
    }

    /**
     * This is true when no offset was ever stored, since the map is created lazily.
     */
    public final boolean isEmpty() {
        return offsets == null || offsets.size() == 0;
    }

    public final RectF getContentBounds() {
        return contentBounds;
    }

    public final void setVerticalStep(int step) {
        verticalStep = step;
    }

    /**
     * Get  horizontal the target position of the dot.
     *
     * @param index the position of the dot in the page indicator
     * @param position position
     * @return the target x value of the current dot.
     */
    public final float getHorizontalTarget(int index, int position) {
        // The row is mirrored, but the side test compares the unmirrored index with the selected
        // position. The selected dot uses column 0. In LTR, dots after it use column 2 and dots
        // before it column 1, and RTL swaps the two.
        int nIndex = resolveIndex(index);
        if (isOutOfRange(horizontalTargets, nIndex)) {
            return 0;
        }
        if (index > position) {
            return horizontalTargets[nIndex][!reversed ? 2 : 1];
        } else if (index < position) {
            return horizontalTargets[nIndex][reversed ? 2 : 1];
        } else {
            return horizontalTargets[nIndex][0];
        }
    }

    /**
     * Reset current index.
     */
    public final void resetIndex() {
        currentIndex = -1;
    }

    /**
     * Get the offset used to center the dots.
     *
     * @param horizontal whether the orientation is horizontal
     * @return the offset value
     */
    public final float getCenteringOffset(boolean horizontal) {
        if (horizontal) {
            // Example: a diameter of 8 and a gap of 2 give an offset of 2.
            return dotDiameter / 2 - dotGap;
        } else {
            // Example: a height of 12 and a size of 6 give an offset of 3.
            return (dotHeight - dotSize) / 2;
        }
    }

    public final void clearOffsets() {
        if (offsets != null) {
            offsets.clear();
        }
    }

    /**
     * Get the colour of the selected dot.
     *
     * @return selectedColor
     */
    public final int getSelectedColor() {
        return selectedColor;
    }

    /**
     * Set horizontal layout for the indicator.
     *
     * @param startCoord the start x value
     */
    public final void initHorizontal(float startCoord) {
        // dotCount must be set to at least 1 before this runs. With the initial count of 0 the
        // row-0 writes throw ArrayIndexOutOfBoundsException. Diameter, gap and step are read once
        // here, so set them first.
        horizontalTargets = new float[dotCount][3];
        horizontalCoords = new float[dotCount][3];
        horizontalCoords[0][0] = startCoord;
        horizontalCoords[0][1] = startCoord + dotDiameter;
        horizontalCoords[0][2] = (horizontalCoords[0][0] + horizontalCoords[0][1]) / 2;

        horizontalTargets[0][1] = dotGap + startCoord;
        horizontalTargets[0][0] = dotDiameter / 2 + startCoord;
        horizontalTargets[0][2] = horizontalTargets[0][0];

        // Each dot sits horizontalStep + 2 * dotGap after the previous one. Example: start 0,
        // diameter 8, step 10 and gap 2 give row 0 coords 0, 8, 4. Row 1 coords are 14, 22, 18,
        // and its targets are 16, 18, 20 in column order 1, 0, 2.
        for (int i = 1; i < dotCount; i++) {
            horizontalCoords[i][0] = horizontalCoords[i - 1][0] + horizontalStep + (2 * dotGap);
            horizontalCoords[i][1] = horizontalCoords[i - 1][1] + horizontalStep + (2 * dotGap);
            horizontalCoords[i][2] = horizontalCoords[i - 1][2] + horizontalStep + (2 * dotGap);

            horizontalTargets[i][1] = horizontalTargets[i - 1][1] + horizontalStep + (2 * dotGap);
            horizontalTargets[i][0] = dotDiameter / 2 + ((startCoord + horizontalStep * i) + i * (2 * dotGap));
            horizontalTargets[i][2] = (i - 1) * (2 * dotGap)
                    + ((startCoord + horizontalStep * i) + dotDiameter + dotGap);

            // The last dot's column 1 is pinned to its column 0. With two dots in the example, row
            // 1 column 1 becomes 18.
            if (i == dotCount - 1) {
                horizontalTargets[i][1] = horizontalTargets[i][0];
            }
        }
    }

    /**
     * Obtain SelectionIndex attr.
     *
     * @return SelectionIndex
     */
    public final int getSelectionIndex() {
        return selectionIndex;
    }

    /**
     * Set the offset of the index.
     *
     * @param index index value
     * @param offset offset value
     */
    public final void putOffset(int index, float offset) {
        // The map is created on first use. Keys are boxed int indexes and values boxed floats, so
        // a null is never inserted.
        if (this.offsets == null) {
            this.offsets = new ConcurrentHashMap();
        }
        offsets.put(index, offset);
    }

    /**
     * Obtains scale attr.
     *
     * @return the attr value
     */
    public final float getScale() {
        return this.scale;
    }

    /**
     * Set bounds to selectedBounds.
     *
     * @param bounds RectF value
     */
    public final void setBounds(RectF bounds) {
        // The reference is stored, so later edits through the setters change the caller's RectF. A
        // null is allowed, and the getters then return 0 until a setter recreates it.
        selectedBounds = bounds;
    }

    public final void setDotRadii(float[] val) {
        dotRadii = val;
    }

    /**
     * Check if the target points match the positions within one pixel.
     *
     * @param horizontal is current layout horizontal
     * @param index is index
     * @param positions positions
     * @return false if any position other than the index differs from its target, else true
     */
    public final boolean matchesTargets(boolean horizontal, int index, float[] positions) {
        // Missing input is reported as a match. Both target tables must exist even though only one
        // orientation is checked, and positions must hold exactly one value per dot.
        if (horizontalTargets == null || verticalTargets == null || positions == null
                || positions.length != dotCount) {
            return true;
        }

        for (int i = 0; i < dotCount; i++) {
            // The selected dot is skipped. Every other dot must lie within 1 pixel of its target.
            if (index != i) {
                float targetX = horizontal ? getHorizontalTarget(i, index) : getVerticalTarget(i, index);
                if (Math.abs(targetX - positions[i]) > 1) {
                    return false;
                }
            }
        }
        return true;
    }

    public final float[] getPositions(boolean horizontal, int position) {
        float[] coords = horizontal ? getHorizontalPositions(position) : new float[dotCount];
        if (!horizontal) {
            for (int i = 0; i < dotCount; i++) {
                coords[i] = getVerticalTarget(i, position);
            }
        }
        return coords;
    }

    /**
     * Get  vertical the target position of the dot.
     *
     * @param index the position of the dot in the page indicator
     * @param position position
     * @return the target y value of the current dot.
     */
    public final float getVerticalTarget(int index, int position) {
        int nIndex = resolveIndex(index);
        if (isOutOfRange(verticalTargets, nIndex)) {
            return 0;
        }
        if (index > position) {
            return verticalTargets[nIndex][!reversed ? 2 : 1];
        } else if (index < position) {
            return verticalTargets[nIndex][reversed ? 2 : 1];
        } else {
            return verticalTargets[nIndex][0];
        }
    }

    /**
     * Set vertical layout for the indicator.
     *
     * @param startCoord the start y value
     */
    public final void initVertical(float startCoord) {
        // As with initHorizontal, dotCount must be at least 1, and dotHeight, dotSize and
        // verticalStep must be set before this call.
        verticalTargets = new float[dotCount][3];
        verticalCoords = new float[dotCount][3];
        verticalCoords[0][0] = startCoord;
        verticalCoords[0][1] = startCoord + dotHeight;
        verticalCoords[0][2] = verticalCoords[0][0] + dotHeight / 2;
        verticalTargets[0][1] = startCoord + dotSize / 2;
        verticalTargets[0][0] = startCoord + dotHeight / 2;
        verticalTargets[0][2] = verticalTargets[0][0];

        // Each dot sits verticalStep + dotSize after the previous one. Example: start 0, height
        // 12, size 6 and step 4 give row 0 coords 0, 12, 6 and targets 3, 6, 6. Row 1 coords are
        // 10, 22, 16, and its targets are 13, 16, 19 in column order 1, 0, 2.
        for (int i = 1; i < dotCount; i++) {
            verticalCoords[i][0] = verticalCoords[i - 1][0] + verticalStep + dotSize;
            verticalCoords[i][1] = verticalCoords[i - 1][1] + verticalStep + dotSize;
            verticalCoords[i][2] = verticalCoords[i - 1][2] + verticalStep + dotSize;
            verticalTargets[i][1] = verticalTargets[i - 1][1] + verticalStep + dotSize;
            verticalTargets[i][0] = dotHeight / 2 + ((startCoord + verticalStep * i) + dotSize * i);
            verticalTargets[i][2] = (i - 1) * dotSize
                    + (dotSize / 2 + ((startCoord + verticalStep * i) + dotHeight));
            if (i == dotCount - 1) {
                verticalTargets[i][1] = verticalTargets[i][0];
            }
        }
    }

    /**
     * Set the coordinates of content bounds.
     *
     * @param left left
     * @param top top
     * @param right right
     * @param bottom bottom
     */
    public final void setContentBoundsCoords(float left, float top, float right, float bottom) {
        if (contentBounds == null) {
            contentBounds = new RectF();
        }
        contentBounds.left = left;
        contentBounds.top = top;
        contentBounds.right = right;
        contentBounds.bottom = bottom;
    }

    /**
     * Used to update the radius of individual dot.
     *
     * @param position the position
     * @param radius the radius to update
     */
    public final void setDotRadius(int position, float radius) {
        // Out-of-range positions and unset radii are ignored. The array may be shared with a copy
        // or with the animation listener's latest frame.
        if (dotRadii != null && position >= 0 && position < dotRadii.length) {
            dotRadii[position] = radius;
        }
    }

    /**
     * Set the coordinates of content bounds.
     *
     * @param bounds contentBounds
     */
    public final void setContentBounds(RectF bounds) {
        // A null input leaves the current bounds unchanged. Values are copied, so the caller's
        // RectF is not retained.
        if (bounds == null) {
            return;
        }
        if (contentBounds == null) {
            contentBounds = new RectF();
        }
        contentBounds.left = bounds.left;
        contentBounds.top = bounds.top;
        contentBounds.right = bounds.right;
        contentBounds.bottom = bounds.bottom;
    }

    public final void setAnimated(boolean val) {
        animated = val;
    }

    /**
     * Obtains spacing attr.
     *
     * @return spacing
     */
    public final float getSpacing() {
        return spacing;
    }

    /**
     * Get the start coordinate value of the current dot.
     *
     * @param horizontal whether the layout is horizontal
     * @param position the position of the coordinate in the page indicator
     * @return the coordinate value of the dot.
     */
    public final float getStartCoord(boolean horizontal, int position) {
        return horizontal ? getHorizontalStart(position) : getVerticalStart(position);
    }

    /**
     * Set the spacing value.
     *
     * @param value spacing value
     */
    public final void setSpacing(float value) {
        spacing = value;
    }
}
