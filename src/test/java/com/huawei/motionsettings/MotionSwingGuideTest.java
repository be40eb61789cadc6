/*
 * Drives the MotionSwingGuide activity under Robolectric, feeding gesture and error reports
 * through a bound service and reading back which prompt the guide shows. Each test builds the
 * activity with start(), which stores it in guide for shown() and text() to read. run() moves the
 * main looper clock forward, so timed steps such as animations, the first-learning delay and the
 * success pause happen when a test asks for them. report() passes an event to the service and then
 * idles the looper at zero, so the work the report posted runs before the next assertion.
 */
package com.huawei.motionsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemProperties;
import android.view.View;
import android.widget.TextView;

import com.huawei.hiai.awareness.AwarenessServiceStandIn;
import com.huawei.motionservice.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import awareness.AwarenessClient;
import motion.MotionUtils;

@RunWith(RobolectricTestRunner.class)
public class MotionSwingGuideTest {
    /**
     * One instance per test. bindAwareness registers it as the binder for AwarenessClient.SERVICE,
     * and report() drives it.
     */
    private final AwarenessServiceStandIn service = new AwarenessServiceStandIn();
    private MotionSwingGuide guide;

    /**
     * This runs before any test builds the activity, so the binding made during setup finds this
     * service.
     */
    @Before
    public void bindAwareness() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .setComponentNameAndServiceForBindService(AwarenessClient.SERVICE, service);
    }

    /**
     * A null studyType leaves the swing_study_type extra out entirely. setup() runs create through
     * resume, and the controller is returned so a test can later pause, stop and destroy the
     * activity.
     */
    private ActivityController<MotionSwingGuide> start(Integer studyType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MotionSwingGuide.class);
        if (studyType != null) {
            intent.putExtra("swing_study_type", studyType);
        }
        ActivityController<MotionSwingGuide> controller = Robolectric.buildActivity(MotionSwingGuide.class, intent).setup();
        guide = controller.get();
        return controller;
    }

    private void run(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * report(null, code) sends only an error code. The zero-millisecond run executes posted work
     * without moving the clock, so no timed step is triggered by reporting.
     */
    private void report(String gesture, int errorCode) throws Exception {
        service.report(gesture, errorCode);
        run(0);
    }

    /** The single prompt when it shows, else the title. */
    private String shown() {
        TextView single = guide.findViewById(R.id.swing_guide_single_title);
        TextView title = guide.findViewById(R.id.swing_guide_title);
        // Visibility decides which view is read, so a test compares against the prompt the user
        // actually sees. A single title that is GONE or INVISIBLE falls back to the main title.
        return (single.getVisibility() == View.VISIBLE ? single : title).getText().toString();
    }

    private String text(int id) {
        return guide.getString(id);
    }

    @Test
    public void slideGuidesPlayInTurnAndTheLastSuccessFinishes() throws Exception {
        start(1);
        assertEquals(text(R.string.swing_guide_slide_down_title), shown());
        // A start_up report followed by slide_down makes one successful slide-down, sent after the
        // same 1600 ms wait the other tests use.
        run(1600);
        report("start_up", 0);
        report("slide_down", 0);
        // Timings add up from the success report: the spaced slip prompt shows at once, the
        // success text after 1000 ms, and the next guide 2000 ms after that.
        assertEquals(text(R.string.swing_guide_spaced_slip_down_title), shown());
        run(1000);
        assertEquals(text(R.string.swing_guide_step_success), shown());
        // the success animation hides the close button while it plays
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.ges_close_btn).getVisibility());
        run(2000);
        assertEquals(text(R.string.swing_guide_slide_up_title), shown());
        run(1600);
        report("start_down", 0);
        report("slide_up", 0);
        assertEquals(text(R.string.swing_guide_spaced_slip_up_title), shown());
        // After the last success the activity is not finished at once; it finishes within the
        // following 2000 ms.
        assertFalse(guide.isFinishing());
        run(2000);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void studyTypeQueuesOnlyEnabledGuides() {
        // The ability property is set before start so the guide reads it when it builds its steps.
        // With this value, type 1 opens on slide right instead of slide down.
        SystemProperties.set("hw_mc.hiai.swing_gesture_ability", "v:2.0;u:1;d:1;l:1;r:1;p:0;f:1;h:0");
        start(1);
        assertEquals(text(R.string.swing_guide_slide_right_title), shown());
        start(2);
        assertEquals(text(R.string.swing_grab_screen_capture_title), shown());
        // Study type 3 and a missing type both leave the guide finishing right after setup.
        start(3);
        assertTrue(guide.isFinishing());
        start(null);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void errorsAndWrongStartsShowTheirPromptsAndCloseFinishes() throws Exception {
        start(2);
        run(1600);
        report(null, 10001);
        // before first learning (5.6 s) an error is not shown
        assertEquals(MotionUtils.getSwingDistanceText(guide, R.string.swing_guide_step_one_title, true), shown());
        // Together with the earlier 1600 ms this reaches 5.6 s, past the point after which error
        // codes replace the prompt.
        run(4000);
        int[][] prompts = {{10001, R.string.swing_guide_error_with_hand_move_back},
            {10002, R.string.swing_guide_error_with_hand_move_forward}, {10004, R.string.swing_guide_error_hand_move_right},
            {10005, R.string.swing_guide_error_hand_move_left}, {10006, R.string.swing_guide_error_hand_move_down},
            {10007, R.string.swing_guide_error_hand_move_up}};
        for (int[] prompt : prompts) {
            report(null, prompt[0]);
            assertEquals(text(prompt[1]), shown());
        }
        // An unlisted code, 12345, leaves the last prompt (hand move up, from 10007) on screen.
        report(null, 12345);
        assertEquals(text(R.string.swing_guide_error_hand_move_up), shown());
        run(1000);
        // A start_down report on this guide counts as a wrong start and shows the hand-up error.
        report("start_down", 0);
        assertEquals(text(R.string.swing_guide_error_with_hand_up), shown());
        guide.findViewById(R.id.ges_close_btn).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGuideOpenedAgainDrawsItsAnimation() {
        // The first guide runs its animation and is fully destroyed before the second opens, so
        // anything it left behind must not break the second one's drawing.
        ActivityController<MotionSwingGuide> first = start(1);
        run(1600);
        first.pause().stop().destroy();
        start(1);
        run(1600);
        View window = guide.getWindow().getDecorView();
        // In native graphics mode this draws into a real bitmap the size of the decor view. The
        // test passes if drawing throws nothing.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void onAnUnfoldedScreenTheTipsKeepTheGridMargin() {
        // 320 px wide: four 60 px columns and three 16 px gutters leave 16 px each side
        SystemProperties.set("ro.config.hw_fold_disp", "1,2,3,4,5,6,7,8,9");
        // The fold property is set before start, so the layout is computed for an unfolded screen.
        start(1);
        View tips = guide.findViewById(R.id.swing_guide_tips_bg);
        assertEquals(16, tips.getPaddingLeft());
        assertEquals(16, tips.getPaddingRight());
    }
}
