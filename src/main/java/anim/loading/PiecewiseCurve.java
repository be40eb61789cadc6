/*
 * Maps x to y by linear interpolation along two segments through three points, returning the first
 * or last y outside the x range.
 */
package anim.loading;

import android.graphics.PointF;

final class PiecewiseCurve {
    private final PointF start;
    private final PointF middle;
    private final PointF end;

    PiecewiseCurve(PointF start, PointF middle, PointF end) {
        // Negative y values and a negative start x are rejected; end.x needs no check, since the
        // ordering checks below force it above start.x.
        if (start.x < 0) {
            throw new IllegalArgumentException("start.x is negative");
        }
        if (start.y < 0) {
            throw new IllegalArgumentException("start.y is negative");
        }
        if (middle.y < 0) {
            throw new IllegalArgumentException("middle.y is negative");
        }
        if (end.y < 0) {
            throw new IllegalArgumentException("end.y is negative");
        }
        // Strict ordering of the x values keeps the divisor in the final interpolation non-zero.
        if (Float.compare(start.x, middle.x) >= 0) {
            throw new IllegalArgumentException("start.x >= middle.x");
        }
        if (Float.compare(middle.x, end.x) >= 0) {
            throw new IllegalArgumentException("middle.x >= end.x");
        }
        this.start = start;
        this.middle = middle;
        this.end = end;
    }

    /**
     * Get the linearly interpolated y value for x on the piecewise curve
     *
     * @param x x value
     * @return y value
     */
    final float yAt(float x) {
        if (Float.compare(x, start.x) <= 0) {
            return start.y;
        }
        if (Float.compare(x, end.x) >= 0) {
            return end.y;
        }
        float startF;
        float endF;
        PointF startPt;
        PointF endPt;
        // Points up to and including middle.x use the first segment; the rest use the second.
        if (Float.compare(x, start.x) > 0 && Float.compare(x, middle.x) <= 0) {
            startPt = this.start;
            endPt = this.middle;
        } else { // > middle.x && < end.x
            startPt = this.middle;
            endPt = this.end;
        }
        startF = startPt.x;
        endF = endPt.x;
        // Example with points (32, 5.6) and (80, 3.8): x = 56 is halfway, giving 5.6 + 0.5 × (3.8
        // − 5.6) = 4.7.
        return startPt.y + ((x - startF) / (endF - startF)) * (endPt.y - startPt.y);
    }
}
