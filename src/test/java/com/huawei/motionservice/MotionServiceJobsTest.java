/*
 * End-to-end tests of the jobs MotionService performs when broadcasts arrive, each driven through
 * a fresh AppRun. They cover hub registration and delivery, the MotionDevice lifecycle, flip
 * recognition from raw accelerometer samples, and knuckle bindings cleared when a package is
 * removed. They also cover the enable-state store being filled at boot, for a new user and on a
 * restore request. Each test sets system properties or store rows before its broadcast, then reads
 * the hub, the store or the sent broadcasts.
 */
package com.huawei.motionservice;

import host.Start;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.SystemProperties;

import com.huawei.motionservice.common.HuaweiMotionRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.Arrays;
import java.util.Collections;

import motion.MotionUtils;
import welrotia.MotionConfigUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MotionServiceJobsTest {
    /**
     * Store key of one knuckle letter binding, whose value has the form "package;activity".
     */
    private static final String KNUCKLE_C = "item_finger_joint_fling_letter_c_checkbox";
    private final AppRun run = new AppRun();

    @Test
    public void registeredAppGetsHubMotionAndLastUnregisterStopsDetection() throws Exception {
        run.broadcast(AppRun.operate(100, 1, "com.a"));
        assertEquals(Collections.singletonList(100), run.hub().getRegisteredTypes());
        // The event's first value becomes the result and the second the direction, so {1, 2} reads
        // "100/1/2".
        run.hub().deliverEvent(100, new float[] {1, 2});
        assertEquals(Collections.singletonList("100/1/2"), run.recognitions());

        run.broadcast(AppRun.operate(100, 0, "com.a"));
        assertTrue(run.hub().getRegisteredTypes().isEmpty());
        // The last unregister also stops the service through stopSelf.
        assertTrue(run.stoppedBySelf(MotionService.class));
    }

    @Test
    public void hubDetectorRegistersAgainAfterDestroyAndIsDestroyedAgain() {
        MotionDevice device = new MotionDevice();
        // The hub types list is expected to be empty at the end, so the second destroy must undo
        // the registration made after the first destroy.
        device.init(run.app, null);
        device.destroy();
        assertTrue(device.registerMotion(new HuaweiMotionRequest(100)));
        device.destroy();
        assertTrue(run.hub().getRegisteredTypes().isEmpty());
    }

    @Test
    public void rawSensorPathRecognisesFlipThroughNativeRecogniser() throws Exception {
        // The property is set before registering, and the flip is then recognised from
        // accelerometer samples alone, with no deliverEvent call.
        SystemProperties.set("hw_mc.motionservice.motionhub", "true");
        SensorManager sensors = (SensorManager) run.app.getSystemService(SensorManager.class);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Sensor accel = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        run.broadcast(AppRun.operate(200, 1, "com.a"));
        // The first ten samples only settle the sensor; face up, then face down.
        for (int i = 0; i < 12; i++) {
            // Samples 0 to 10 lie face up and sample 11 face down, so exactly one face-up to
            // face-down turn follows the ten settling samples.
            float z = i < 11 ? 9.8f : -9.8f;
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel)
                    .setValues(new float[] {0, 0, z}).setTimestamp(i).build(), accel);
        }
        // The recogniser's result is broadcast by background work, so the loopers and executor are
        // drained before reading recognitions.
        run.settle();
        assertEquals(Collections.singletonList("200/1/4"), run.recognitions());
    }

    @Test
    public void removedAppLosesKnuckleBindingEvenWhenNoWakeupGestureUsedIt() throws Exception {
        SystemProperties.set("ro.config.finger_joint", "true");
        SystemProperties.set("ro.config.hw_easywakeup", "true");
        MotionUtils.saveFingerJointValue(run.app, KNUCKLE_C, "com.x;com.x.Main");
        // The registration starts the service first. The package removal is then broadcast while
        // it runs.
        run.broadcast(AppRun.operate(100, 1, "com.a"));
        run.broadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.x")));
        // The removed package's binding is reset to the text "null;null" rather than deleted.
        assertEquals("null;null", MotionUtils.getFingerJointValue(run.app, KNUCKLE_C));
    }

    @Test
    public void bootFillsMotionStoreAndKnuckleDefaults() throws Exception {
        SystemProperties.set("ro.config.finger_joint", "true");
        // A browser package is installed so that the boot defaults have an app to bind to the
        // letter e.
        Start.install("com.android.browser", "com.UCMobile.main.UCMobile", "com.android.browser", null);
        run.broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(1, MotionConfigUtils.getMotionEnableState(run.app, "motion_flip"));
        // Boot seeds each motion from the shipped defaults: 1 for motion_flip and 0 for
        // motion_flip_mute_call.
        assertEquals(0, MotionConfigUtils.getMotionEnableState(run.app, "motion_flip_mute_call"));
        assertEquals("com.android.browser;com.UCMobile.main.UCMobile",
                MotionUtils.getFingerJointValue(run.app, "item_finger_joint_fling_letter_e_checkbox"));
    }

    @Test
    public void newUserFillsOnlyMissingStates() throws Exception {
        MotionConfigUtils.initMotionsEnableState(run.app);
        MotionConfigUtils.setMotionEnableState(run.app, "motion_flip", 0);
        run.app.getContentResolver().delete(MotionUtils.sMotionsUri, "name=?", new String[] {"motion_shake"});
        run.broadcast(new Intent("android.intent.action.USER_INITIALIZE"));
        // The user's 0 survives, and only the deleted motion_shake row is filled again, with its
        // default 1.
        assertEquals(0, MotionConfigUtils.getMotionEnableState(run.app, "motion_flip"));
        assertEquals(1, MotionConfigUtils.getMotionEnableState(run.app, "motion_shake"));
    }

    @Test
    public void restoreResetsDefaultsAndAnswersOk() throws Exception {
        MotionConfigUtils.initMotionsEnableState(run.app);
        MotionConfigUtils.setMotionEnableState(run.app, "motion_flip", 0);
        run.broadcast(new Intent("com.android.huawei.RESTORE_DEFAULT_SETTINGS").putExtra("serial_number", 7));
        assertEquals(1, MotionConfigUtils.getMotionEnableState(run.app, "motion_flip"));
        Intent answer = run.sent("com.android.huawei.RESTORE_SETTINGS_RESULT").get(0);
        // The answer goes to the settings package with "ok" and returns the request's serial
        // number, 7.
        assertEquals(Arrays.asList("com.android.settings", "ok", 7),
                Arrays.asList(answer.getPackage(), answer.getStringExtra("restore_result"),
                        answer.getIntExtra("serial_number", 0)));
    }
}
