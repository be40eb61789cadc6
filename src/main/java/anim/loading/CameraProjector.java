/*
 * Projects 2D points through an android.graphics.Camera rotated about the Y axis. The constructor
 * turns the camera by -90 degrees and saves that state as the baseline. Each projection adds its
 * own rotation, maps the point through the camera's matrix, then restores and saves again, so the
 * next call starts from the -90 baseline.
 */
package anim.loading;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.PointF;

final class CameraProjector
{
    final Camera camera = new Camera();
    private final Matrix matrix = new Matrix();

    private void mapPointWithMatrix(PointF source, PointF destination)
    {
        float[] points = { source.x, source.y };
        this.camera.getMatrix(this.matrix);
        this.matrix.mapPoints(points);
        destination.x = points[0];
        destination.y = points[1];
    }

    final PointF projectPoint(PointF point)
    {
        PointF projected = new PointF();
        rotateCamera(0.0F);
        mapPointWithMatrix(point, projected);
        this.camera.restore();
        this.camera.save();
        return projected;
    }

    final void projectPointInto(PointF source, PointF destination, float degrees)
    {
        rotateCamera(degrees);
        mapPointWithMatrix(source, destination);
        this.camera.restore();
        this.camera.save();
    }

    protected final void rotateCamera(float degrees)
    {
        this.camera.rotateY(degrees);
    }

    CameraProjector()
    {
        rotateCamera(-90.0F);
        this.camera.save();
    }
}
