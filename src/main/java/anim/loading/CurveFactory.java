/*
 * Each public factory passes one y table to buildCurve, which pairs its first three entries with
 * the sizes and multiplies both coordinates by density. At density 2, strokeCurve gets the points
 * (32, 5.6), (80, 3.8) and (152, 2.4).
 */
package anim.loading;

import android.graphics.PointF;

/**
 * Builds three-point curves with x from sizes and y from the chosen table, both scaled by density.
 */
final class CurveFactory {
    private static final float[] sizes = {16F, 40F, 76F};
    private static final float[] strokeWidths = {2.8F, 1.9F, 1.2F};
    private static final float[] blurRadii = {0.5F, 0.2F, 0.1F};
    private static final float[] outerStrokeWidths = {3F, 3F, 2F};
    private static final float[] cometRadii = {3F, 3F, 2.2F};

    /**
     * Used by ArcLayer as a fixed canvas rotation, in degrees.
     */
    final static float CAM_ROTATE_ANGLE = -23.3F;

    private static PointF pointAt(int index, float[] y) {
        // An out-of-range index yields (0, 0); in a built curve that breaks the increasing x order
        // and makes the PiecewiseCurve constructor throw.
        if (index < 0 || index >= sizes.length || index >= y.length) {
            return new PointF();
        }
        return new PointF(sizes[index], y[index]);
    }

    /**
     * Scales in place and returns the same object.
     */
    private static PointF scalePoint(PointF point, float density) {
        point.x *= density;
        point.y *= density;
        return point;
    }

    static PiecewiseCurve buildCurve(float[] y, float density) {
        PointF first = pointAt(0, y);
        scalePoint(first, density);
        PointF middle = pointAt(1, y);
        scalePoint(middle, density);
        PointF last = pointAt(2, y);
        scalePoint(last, density);
        return new PiecewiseCurve(first, middle, last);
    }

    static PiecewiseCurve strokeCurve(float density) {
        return buildCurve(strokeWidths, density);
    }

    static PiecewiseCurve blurCurve(float density) {
        return buildCurve(blurRadii, density);
    }

    static PiecewiseCurve outerStrokeCurve(float density) {
        return buildCurve(outerStrokeWidths, density);
    }

    static PiecewiseCurve cometRadiusCurve(float density) {
        return buildCurve(cometRadii, density);
    }
}
