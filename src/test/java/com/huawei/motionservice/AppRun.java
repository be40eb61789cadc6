/*
 * Test harness used by the service tests to play the part of the system. Callers send a broadcast,
 * and settle() then drains the main and background loopers and the serial AsyncTask executor. It
 * starts whatever service the app asked for and repeats until no new start is pending. One
 * controller per service class lives in services, so later starts reach the same instance with
 * rising start ids. sent() and recognitions() read back the broadcasts the app has sent.
 */
package com.huawei.motionservice;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.huawei.hwextdevice.HWExtDeviceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** Does what Android does after the app acts: runs the services it starts (one instance each) and its background work. */
final class AppRun {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * One controller per service class. start() reuses an entry, and a test may swap an entry to
     * simulate a restart.
     */
    final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Counts up across all starts; the first startCommand gets id 1.
     */
    private int startId;

    HWExtDeviceManager hub() {
        return HWExtDeviceManager.getInstance(app);
    }

    /**
     * The same value fills package, process and class name, so one string names the receiver. For
     * example, "com.a" gives class "com.a.Receiver".
     */
    static Intent operate(int type, int op, String app) {
        return new Intent("com.huawei.action_MOTIONOPERATE").putExtra("app_motion_type", type)
                .putExtra("app_operation_type", op).putExtra("app_pkg_name", app)
                .putExtra("app_process_name", app).putExtra("app_class_name", app + ".Receiver");
    }

    void broadcast(Intent intent) throws Exception {
        app.sendBroadcast(intent);
        settle();
    }

    void start(Intent intent) throws Exception {
        // The service class comes from the intent's component, so an intent without a component
        // fails here with a NullPointerException.
        Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        ServiceController<? extends Service> controller = services.get(cls);
        if (controller == null) {
            controller = Robolectric.buildService(cls, intent).create();
            services.put(cls, controller);
        }
        // The intent is set on the controller before onStartCommand, so the service reads this
        // start's extras.
        controller.withIntent(intent).startCommand(0, ++startId);
    }

    void settle() throws Exception {
        // At most ten rounds, so a chain of services each starting another ends after ten starts
        // even if more are queued.
        for (int round = 0; round < 10; round++) {
            ShadowLooper.idleMainLooper();
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                // Only live background loopers are idled; the main looper was idled just above.
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                    shadowOf(looper).idle();
                }
            }
            // SERIAL_EXECUTOR runs tasks one at a time in order. Waiting for this countDown
            // therefore means every task queued earlier has finished. The wait is capped at 30 s,
            // and a timeout goes unreported.
            CountDownLatch done = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            done.await(30, TimeUnit.SECONDS);
            // Idled again so that results posted back to the main thread by those tasks are
            // delivered before pending starts are checked.
            ShadowLooper.idleMainLooper();
            // getNextStartedService removes one pending start per call, so each round starts at
            // most one service.
            Intent next = shadowOf(app).getNextStartedService();
            if (next == null) {
                return;
            }
            start(next);
        }
    }

    boolean stoppedBySelf(Class<? extends Service> cls) {
        // Fails with a NullPointerException if this service class was never started through
        // start().
        return shadowOf(services.get(cls).get()).isStoppedBySelf();
    }

    /**
     * Every broadcast ever sent with that action, in send order.
     */
    List<Intent> sent(String action) {
        List<Intent> intents = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                intents.add(intent);
            }
        }
        return intents;
    }

    /** The motion type, result and direction of each recognition broadcast. */
    List<String> recognitions() {
        List<String> result = new ArrayList<>();
        for (Intent intent : sent("com.huawei.action_MOTIONRECOGNITION")) {
            // A missing extra shows as -1. An event delivered as {1, 0} for type 101 reads
            // "101/1/0".
            result.add(intent.getIntExtra("motion_type_recognition", -1) + "/"
                    + intent.getIntExtra("motion_recognition_result", -1) + "/"
                    + intent.getIntExtra("motion_recognition_direction", -1));
        }
        return result;
    }
}
