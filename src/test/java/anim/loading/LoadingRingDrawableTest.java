/*
 * Robolectric test that draws the loading ring into a bitmap, checks it is visibly blue at rest,
 * and then starts it. It steps the main looper in 16 ms frames and checks that the drawing keeps
 * changing. Finally it checks that stop ends the running state.
 */
package anim.loading;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoadingRingDrawableTest {
    @Test
    public void drawsTheRingAndMovesWhileRunning() {
        Context context = RuntimeEnvironment.getApplication();
        LoadingRingDrawable ring = LoadingRingDrawable.create(Color.BLUE,
                BackgroundRingParams.fromAttributes(context, null, 0), context.getResources().getDisplayMetrics(), 0);
        ring.setBounds(0, 0, 160, 160);
        Bitmap still = draw(ring);
        // More than 100 of the 25600 pixels must be bluish, showing that the ring is drawn before
        // it starts.
        assertTrue(bluePixels(still) > 100);

        // With the choreographer paused, frame callbacks run only as frames() advances the looper
        // clock, so the animation time is set by the test.
        ShadowChoreographer.setPaused(true);
        ring.start();
        // 25 frames of 16 ms move the animation 400 ms ahead before the first snapshot.
        frames(25);
        assertTrue(ring.isRunning());
        Bitmap first = draw(ring);
        assertFalse(first.sameAs(still));
        frames(10);
        // Ten more frames (160 ms) must give a different picture, proving the ring keeps moving
        // rather than changing only once.
        assertFalse(first.sameAs(draw(ring)));

        ring.stop();
        assertFalse(ring.isRunning());
    }

    private static void frames(int count) {
        for (int i = 0; i < count; i++) {
            // Advances the main looper clock by 16 ms and runs what is due, approximating one
            // display frame.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    private static Bitmap draw(LoadingRingDrawable ring) {
        Bitmap bitmap = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        ring.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int bluePixels(Bitmap bitmap) {
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                // A pixel counts when its alpha exceeds 40 and its blue channel exceeds its red;
                // Color.BLUE, with blue 255 and red 0, passes.
                if (Color.alpha(pixel) > 40 && Color.blue(pixel) > Color.red(pixel)) {
                    count++;
                }
            }
        }
        return count;
    }
}
