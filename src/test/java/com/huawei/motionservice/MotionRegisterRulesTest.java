/*
 * Checks the rules MotionService applies to registrations, driven by operate broadcasts through a
 * fresh AppRun for each test. The tests cover how motion types map onto hub types, when detection
 * stops, how saved registrations return after a restart, how receivers of vanished processes are
 * dropped, and how step events are merged. Results are read from the hub's registered types, from
 * the recognition broadcasts, and from whether the service stopped itself.
 */
package com.huawei.motionservice;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MotionRegisterRulesTest {
    private final AppRun run = new AppRun();

    @Test
    public void typesOfOneGroupShareTheHubAndOnlyRegisteredTypesAreSent() throws Exception {
        run.broadcast(AppRun.operate(101, 1, "com.a"));
        run.broadcast(AppRun.operate(102, 1, "com.b"));
        // Two apps register types 101 and 102, but the hub holds only type 100, registered once
        // for both.
        assertEquals(Collections.singletonList(100), run.hub().getRegisteredTypes());
        run.hub().deliverEvent(101, new float[] {1, 0});
        // Type 103 was never registered, so its event is not passed on. The type 102 event starts
        // with 0 and also yields no broadcast.
        run.hub().deliverEvent(103, new float[] {1, 0});
        run.hub().deliverEvent(102, new float[] {0, 0});
        assertEquals(Collections.singletonList("101/1/0"), run.recognitions());
    }

    @Test
    public void detectionStopsWithTheLastDistinctReceiver() throws Exception {
        run.broadcast(AppRun.operate(200, 1, "com.a"));
        // A second register from the same app counts once, so one unregister from com.a is enough
        // to remove it.
        run.broadcast(AppRun.operate(200, 1, "com.a"));
        run.broadcast(AppRun.operate(200, 1, "com.b"));
        run.broadcast(AppRun.operate(200, 0, "com.a"));
        assertEquals(Collections.singletonList(200), run.hub().getRegisteredTypes());
        // com.b still listens, so type 200 stays registered and the service keeps running.
        assertFalse(run.stoppedBySelf(MotionService.class));
        run.broadcast(AppRun.operate(200, 0, "com.b"));
        assertTrue(run.hub().getRegisteredTypes().isEmpty());
        assertTrue(run.stoppedBySelf(MotionService.class));
    }

    @Test
    public void savedRegistrationsComeBackOnRestartUntilTheLastUnregister() throws Exception {
        run.broadcast(AppRun.operate(300, 1, "com.a"));
        // The registration made before the restart is restored by the new instance, which gets no
        // intent.
        restartService();
        assertEquals(Collections.singletonList(300), run.hub().getRegisteredTypes());
        run.hub().deliverEvent(300, new float[] {1, 0});
        assertEquals(Collections.singletonList("300/1/0"), run.recognitions());

        run.broadcast(AppRun.operate(300, 0, "com.a"));
        restartService();
        assertTrue(run.hub().getRegisteredTypes().isEmpty());
    }

    /** The system restarts a sticky service that was killed: a new instance, started with no intent. */
    private void restartService() {
        // The old instance is destroyed before the new one is created, so both never run together.
        run.services.remove(MotionService.class).destroy();
        run.services.put(MotionService.class, Robolectric.buildService(MotionService.class, null).create());
        // onStartCommand is called directly with a null intent, as the system does for a restarted
        // sticky service.
        run.services.get(MotionService.class).get().onStartCommand(null, 0, 1);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void receiversOfAProcessSeenToDieAreDroppedOthersKept() throws Exception {
        // com.a is listed as running when it registers, and com.b never is.
        ActivityManager.RunningAppProcessInfo running = new ActivityManager.RunningAppProcessInfo();
        running.processName = "com.a";
        ActivityManager am = run.app.getSystemService(ActivityManager.class);
        shadowOf(am).setProcesses(Collections.singletonList(running));
        run.broadcast(AppRun.operate(100, 1, "com.a"));
        run.broadcast(AppRun.operate(200, 1, "com.b"));
        // Emptying the process list and running ten seconds of delayed main-looper work drops
        // com.a's type 100. It keeps type 200 of com.b, which was never seen running, so only a
        // process that was seen and then vanished is dropped.
        shadowOf(am).setProcesses(Collections.emptyList());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(Collections.singletonList(200), run.hub().getRegisteredTypes());
    }

    @Test
    public void stepEventsWithinHalfASecondMergeByMinute() throws Exception {
        run.broadcast(AppRun.operate(1100, 1, "com.a"));
        // values: result, has-records flag, start time (x 1e8 + x 1000 ms), one record at 15: steps, kind, level
        run.hub().deliverEvent(1100, steps(12345, 10, 2));
        run.hub().deliverEvent(1100, steps(12350, 7, 3));
        run.hub().deliverEvent(1100, steps(12465, 4, 1));
        // Before this wait no recognition is expected; the merged result is sent only after the
        // half second passes.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(Collections.singletonList("1100/1/1"), run.recognitions());
        Bundle extras = run.sent("com.huawei.action_MOTIONRECOGNITION").get(0).getBundleExtra("motion_recognition_extras");
        // The start time comes from the first event: 17 × 1e8 + 12345 × 1000 = 1700000000 +
        // 12345000.
        assertEquals(1700000000L + 12345000L, extras.getLong("StartTime"));
        // 12345 s and 12350 s fall in the same minute, so their records merge into 10 + 7 = 17
        // steps. 12465 s is two minutes later and keeps its own 4.
        assertArrayEquals(new int[] {17, 4}, extras.getIntArray("MotionNum"));
        // Levels of merged records are added as well: 2 + 3 = 5, while the last record keeps 1.
        assertArrayEquals(new int[] {5, 1}, extras.getIntArray("motionLevel"));
    }

    private static float[] steps(int seconds, int steps, int level) {
        // With 18 values the array holds exactly one record, at indexes 15 to 17.
        float[] values = new float[18];
        values[0] = 1;
        values[1] = 1;
        values[2] = 17;
        values[3] = seconds;
        values[15] = steps;
        values[16] = 1;
        values[17] = level;
        return values;
    }
}
