/*
 * Tests SwingMotionGestureHub against a local awareness service: Robolectric hands that service's
 * binder to the hub when it binds, so fence registrations and gesture reports go through real
 * binder transactions. One test checks which fences are registered and removed for each guide
 * type; the other checks which results reach the SwingGuideView, depending on the hub's animation
 * and first-learning flags. The view records each callback as a string in heard.
 */
package swing.guide;

import static org.junit.Assert.assertEquals;

import com.huawei.hiai.awareness.AwarenessServiceStandIn;
import com.huawei.hiai.awareness.client.AwarenessFence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import awareness.AwarenessClient;

@RunWith(RobolectricTestRunner.class)
public class SwingMotionGestureHubTest {
    /**
     * A new service for each test, so no fence is left over from an earlier test.
     */
    private final AwarenessServiceStandIn service = new AwarenessServiceStandIn();
    private final List<String> heard = new ArrayList<>();

    private SwingMotionGestureHub connectedHub(int guideType) {
        // Makes a bindService call for AwarenessClient.SERVICE connect to the service object
        // above.
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .setComponentNameAndServiceForBindService(AwarenessClient.SERVICE, service);
        SwingMotionGestureHub hub = new SwingMotionGestureHub(RuntimeEnvironment.getApplication(), guideType,
                new SwingGuideView() {
                    public void onStartFenceOk(String motionType) { heard.add("start " + motionType); }
                    public void onSuccessMotion(String motionType) { heard.add("success " + motionType); }
                    public void postTipType(int tipType) { heard.add("error " + tipType); }
                });
        hub.connectAwareness();
        // Runs the bind callback and the registrations it starts before the test looks at the
        // fences.
        ShadowLooper.idleMainLooper();
        return hub;
    }

    /**
     * Gives the number of fences kept and the gesture conditions of those in test mode, e.g. "10
     * [slide_up]" for guide type 1.
     */
    private String testModeFences() {
        List<String> studied = new ArrayList<>();
        for (AwarenessFence fence : service.getFences()) {
            if (fence.isTestMode()) {
                studied.add(fence.getCondition("gesture"));
            }
        }
        return service.getFences().size() + " " + studied;
    }

    @Test
    public void registersAllTenFencesWithTheStudiedGestureInTestModeAndRemovesThemOnDisconnect() {
        // Guide types 1 to 6 study these gestures in this order.
        List<String> studied = Arrays.asList("slide_up", "slide_down", "slide_left", "slide_right", "fetch", "push");
        for (int guideType = 1; guideType <= 6; guideType++) {
            SwingMotionGestureHub hub = connectedHub(guideType);
            assertEquals("10 [" + studied.get(guideType - 1) + "]", testModeFences());
            hub.disconnectAwareness();
            ShadowLooper.idleMainLooper();
            assertEquals("0 []", testModeFences());
            // onPause then onResume: the hub binds again and registers every fence again
            hub.connectAwareness();
            ShadowLooper.idleMainLooper();
            assertEquals("10 [" + studied.get(guideType - 1) + "]", testModeFences());
            hub.disconnectAwareness();
            // A second disconnect must not throw.
            hub.disconnectAwareness();
        }
    }

    @Test
    public void routesStartAndGestureResultsOnceShownAndErrorsOnlyAfterFirstLearning() throws Exception {
        SwingMotionGestureHub hub = connectedHub(1);
        service.report("start_down", 0);
        // The start result is dropped while the animation is not showing.
        assertEquals("[]", heard.toString());
        hub.setAnimShowing(true);
        service.report("start_down", 0);
        // slide_left counts as a success under guide type 1 too, because all ten fences are
        // registered.
        service.report("slide_left", 0);
        // An error is dropped until first learning is set.
        service.report(null, 10004);
        hub.setFirstLearning(true);
        service.report(null, 10004);
        assertEquals("[start start_down, success slide_left, error 10004]", heard.toString());
    }
}
