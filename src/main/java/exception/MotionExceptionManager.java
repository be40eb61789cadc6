/*
 * Two independent jobs share the context that init stores. The file methods serialise a list into
 * the app's private files directory and read it back; they all need init first, since
 * getSerialFile dereferences the context. The monitor polls the running process list on the main
 * looper every 10 seconds. It reports a watched name only after that name was seen running and has
 * then vanished. startMonitor begins the polling and updateMonitorApps changes the watched set.
 * release stops the polling and clears all state except the context.
 */
package exception;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import motion.util.MotionLog;

/**
 * The motion exception manager. It keeps the registrations in a serial file, so a restarted service
 * can read them back, and watches the registered apps' processes, telling its callback which of them
 * have died.
 */
public final class MotionExceptionManager {
    private static final String TAG = "MotionExceptionManager";

    private static final String SERIAL_FILE = "motion_register_info.ser";

    /**
     * Poll period in milliseconds, that is 10 seconds between checks.
     */
    private static final long MONITOR_INTERVAL = 10000;

    private Context context = null;

    private AppsDestroyedListener destroyCallback = null;

    /**
     * Scheduled checks, and so the callback they trigger, run on the main thread; the first check
     * from startMonitor runs on the caller's thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final HashSet<String> watchedProcesses = new HashSet<>();

    /**
     * Watched processes seen running. The process list shows only what this app may see, so a
     * process counts as dead only once it has been seen running and is then gone.
     */
    private final HashSet<String> seenProcesses = new HashSet<>();

    private boolean monitoring = false;

    /**
     * One Runnable instance is kept so removeCallbacks can cancel exactly the check that was
     * posted.
     */
    private final Runnable checkRun = this::checkProcesses;

    public void init(Context context) {
        this.context = context;
    }

    public void registerAppDestroyCallback(Context context, AppsDestroyedListener callback) {
        // Only one callback is held; a new registration replaces the previous one.
        this.destroyCallback = callback;
    }

    public boolean isMonitoring() {
        return monitoring;
    }

    public void startMonitor(ArrayList processNames) {
        // The watched set is filled before monitoring is switched on, so the immediate check
        // already uses it and then schedules the next one.
        updateMonitorApps(processNames);
        monitoring = true;
        checkProcesses();
    }

    public void updateMonitorApps(ArrayList processNames) {
        watchedProcesses.clear();
        // Entries are matched by their String.valueOf form, so a null entry becomes the name
        // "null" and duplicates collapse into one.
        for (Object name : processNames) {
            watchedProcesses.add(String.valueOf(name));
        }
        // Forgets the seen state of names no longer watched, so a name added again must be seen
        // running once more before its loss counts as a death.
        seenProcesses.retainAll(watchedProcesses);
    }

    private void checkProcesses() {
        // Cancelling any pending check first keeps at most one check queued, even when
        // startMonitor runs a check directly.
        handler.removeCallbacks(checkRun);
        // Without init the check returns before rescheduling, so polling stops until startMonitor
        // is called again.
        if (!monitoring || context == null) {
            return;
        }
        HashSet<String> running = new HashSet<>();
        List<ActivityManager.RunningAppProcessInfo> processes =
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        // A null process list leaves the running set empty, so every seen name is reported dead in
        // this pass.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                running.add(info.processName);
            }
        }
        ArrayList<String> deadProcesses = new ArrayList<>();
        for (String name : watchedProcesses) {
            if (running.contains(name)) {
                seenProcesses.add(name);
            } else if (seenProcesses.remove(name)) {
                deadProcesses.add(name);
            }
        }
        // Deaths found while no callback is registered are still removed from the seen set, so
        // they are never reported later.
        if (!deadProcesses.isEmpty() && destroyCallback != null) {
            MotionLog.info(TAG, "apps destroyed: " + deadProcesses);
            destroyCallback.onAppsDestroyed(deadProcesses);
        }
        // Checked again because the callback may call release, which turns monitoring off and must
        // not be followed by a new post.
        if (monitoring) {
            handler.postDelayed(checkRun, MONITOR_INTERVAL);
        }
    }

    private File getSerialFile() {
        return new File(context.getFilesDir(), SERIAL_FILE);
    }

    public void saveMotionInfos(ArrayList motionInfos) {
        // Each save replaces the whole file; a list holding non-serialisable objects fails with an
        // IOException, which is only logged.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getSerialFile()))) {
            out.writeObject(motionInfos);
        } catch (IOException e) {
            MotionLog.error(TAG, "saveMotionInfos " + e.getClass());
        }
    }

    /**
     * Returns null when there is no readable file.
     */
    public ArrayList readMotionInfos() {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(getSerialFile()))) {
            Object infos = in.readObject();
            // Content of any other type returns null, the same as a missing or unreadable file.
            return infos instanceof ArrayList ? (ArrayList) infos : null;
        } catch (IOException | ClassNotFoundException e) {
            MotionLog.error(TAG, "readMotionInfos " + e.getClass());
            return null;
        }
    }

    public boolean isSerialFileExists() {
        return getSerialFile().exists();
    }

    public void deleteSerialFile() {
        // delete also returns false when the file does not exist, so that case is logged as a
        // failure too.
        if (!getSerialFile().delete()) {
            MotionLog.error(TAG, "deleteSerialFile failed");
        }
    }

    public void release() {
        // The context is kept, so monitoring can start again after release, but the callback must
        // be registered again first.
        monitoring = false;
        handler.removeCallbacks(checkRun);
        destroyCallback = null;
        watchedProcesses.clear();
        seenProcesses.clear();
    }
}
