/*
 * Checks that ScrollbarAttacher ties an HwScrollbarView to a ScrollView: the thumb is drawn at the
 * top before scrolling and moves down after it. The thumb's position is found from pixels, by
 * drawing the bar into a bitmap.
 */
package scrollbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.huawei.uikit.phone.hwscrollbarview.widget.HwScrollbarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScrollbarAttacherTest {
    @Test
    public void thumbFollowsTheScrollView() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LinearLayout root = new LinearLayout(activity);
        ScrollView scrollView = new ScrollView(activity);
        View content = new View(activity);
        // 3000 pixels of content in a 1000-pixel viewport gives a scroll range of 2000.
        content.setMinimumHeight(3000);
        scrollView.addView(content);
        HwScrollbarView scrollbar = new HwScrollbarView(activity);
        root.addView(scrollView, new LinearLayout.LayoutParams(300, 1000));
        root.addView(scrollbar, new LinearLayout.LayoutParams(10, 1000));
        activity.setContentView(root);
        new ScrollbarAttacher().attachScrollbar(scrollView, scrollbar);
        // Runs the layout and any work the attacher posted before the bar is drawn.
        ShadowLooper.idleMainLooper();
        assertEquals(0, thumbTop(scrollbar));

        // 2000 is the end of the scroll range, so the thumb should sit in the lower part of the
        // 1000-pixel bar.
        scrollView.scrollTo(0, 2000);
        ShadowLooper.idleMainLooper();
        assertTrue(scrollbar.isDirty());
        assertTrue(thumbTop(scrollbar) > 600);
    }

    /**
     * Draws the bar into a bitmap of its size and scans the middle column from the top; the first
     * row that is not transparent is the thumb's top. It returns -1 when nothing is drawn, and it
     * needs the bar laid out, since a zero width or height makes createBitmap throw.
     */
    private static int thumbTop(View scrollbar) {
        Bitmap bitmap = Bitmap.createBitmap(scrollbar.getWidth(), scrollbar.getHeight(), Bitmap.Config.ARGB_8888);
        scrollbar.draw(new Canvas(bitmap));
        for (int y = 0; y < bitmap.getHeight(); y++) {
            if (bitmap.getPixel(scrollbar.getWidth() / 2, y) != 0) {
                return y;
            }
        }
        return -1;
    }
}
