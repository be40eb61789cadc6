/*
 * Android service that hosts the motion engine and the registration manager and connects the two.
 * onCreate registers the package receiver, builds MotionRegisterManager with a listener adapter,
 * and then starts MotionDetectPlugin with a dispatcher listener. Start commands pass registration
 * intents and a start type to the manager. Engine events come back through dispatchEvent to the
 * manager, and the static requestMotionStart and requestMotionStop turn motion types into engine
 * requests. Binding is refused, and destroying the service ends its process.
 */
package com.huawei.motionservice;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Process;

import com.huawei.motionservice.common.HuaweiMotionEvent;
import com.huawei.motionservice.common.HuaweiMotionRequest;
import com.huawei.motionservice.motionregister.MotionListener;
import com.huawei.motionservice.motionregister.MotionRegisterManager;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.File;

import motion.util.MotionLog;
import welrotia.MotionDetectListener;
import motiondetect.MotionDetectPlugin;

public class MotionService extends Service {
    private static final String TAG = "MotionService";
    /**
     * Built with this service and added to the manager in onCreate.
     */
    private MotionListener registerListener = new MotionRegisterAdapter(this);
    private MotionRegisterManager registerManager = null;
    private MotionDetectPlugin motionEngine;
    private MotionPackageReceiver packageReceiver;
    /**
     * Handed to the engine in initEngine.
     */
    private MotionDetectListener engineListener = new MotionEventDispatcher(this);

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so all work arrives through start intents.
        return null;
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        MotionLog.verbose(TAG, "onCreate ...... ");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        intentFilter.addAction("android.intent.action.PACKAGE_CHANGED");
        // Package broadcasts carry a "package:" data URI, so without this scheme the filter would
        // match none of them.
        intentFilter.addDataScheme("package");
        this.packageReceiver = new MotionPackageReceiver();
        registerReceiver(this.packageReceiver, intentFilter);
        initLogConfig();
        MotionLog.info(TAG, "init() new MotionRegisterManager ... ");
        // The manager must exist before any start command, because onStartCommand calls it without
        // a null check.
        this.registerManager = new MotionRegisterManager(getApplicationContext());
        this.registerManager.addListener(this.registerListener);
        MotionLog.info(TAG, "init() initEngine ... ");
        initEngine();
    }

    private void initEngine() {
        this.motionEngine = new MotionDetectPlugin();
        this.motionEngine.init(getApplicationContext(), this.engineListener);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MotionLog.info(TAG, "onDestroy ...... ");
        // Teardown runs in this order and then kills the whole process. requestMotionStop stops
        // the service once no motion stays registered, which brings it here.
        unregisterReceiver(this.packageReceiver);
        this.motionEngine.destroy();
        this.motionEngine = null;
        this.registerManager.release();
        this.registerManager = null;
        MotionLog.verbose(TAG, "onDestroy kill process ... ");
        Process.killProcess(Process.myPid());
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // The type stays 0 when the intent is null or lacks the extra, and processSerialFile still
        // runs with that 0.
        int serviceStartType = 0;
        try {
            MotionLog.info(TAG, "onStartCommand intent: " + intent);
            if (intent != null) {
                SafeIntent safeIntent = new SafeIntent(intent);
                serviceStartType = safeIntent.getIntExtra("motion_service_start_type", 0);
                boolean isStartServiceRegister = safeIntent.getBooleanExtra("is_start_service_register", false);
                // Only start type 1 with is_start_service_register true posts the intent. The
                // package, motion type and operation extras are read here only for logging, and
                // the whole intent goes to postIntent.
                if (serviceStartType == 1 && isStartServiceRegister) {
                    String registerPkg = safeIntent.getStringExtra("app_pkg_name");
                    int motionType = safeIntent.getIntExtra("app_motion_type", -1);
                    int opType = safeIntent.getIntExtra("app_operation_type", -1);
                    MotionLog.info(TAG, "MotionService onStartCommand Register |  registerPkg: " + registerPkg + " , register motionType: " + motionType + " , register opType(register:1 | unregister:0): " + opType);
                    this.registerManager.postIntent(intent);
                }
            }
            MotionLog.verbose(TAG, "onStartCommand serviceStartType: " + serviceStartType);
            // Runs on every start command, whether or not an intent was posted.
            this.registerManager.processSerialFile(serviceStartType);
            // Any exception returns START_REDELIVER_INTENT, so the intent is delivered again if
            // the process goes.
            return intent == null ? START_NOT_STICKY : super.onStartCommand(intent, flags, startId);
        } catch (Exception e) {
            MotionLog.error(TAG, "onStartCommand error: " + e.getClass());
            return START_REDELIVER_INTENT;
        }
    }

    /**
     * Does nothing while the engine is null, that is, before initEngine or after onDestroy.
     * Otherwise it wraps the type in a HuaweiMotionRequest.
     */
    static void requestMotionStart(MotionService motionService, int motionType) {
        if (motionService.motionEngine != null) {
            motionService.motionEngine.registerMotion(new HuaweiMotionRequest(motionType));
        }
    }

    static void requestMotionStop(MotionService motionService, int motionType) {
        if (motionService.motionEngine != null) {
            motionService.motionEngine.unregisterMotion(new HuaweiMotionRequest(motionType));
            // When the last motion is unregistered, the service stops itself. Android then calls
            // onDestroy, after the manager has saved the emptied table.
            if (motionService.motionEngine.isAllUnregistered()) {
                motionService.stopSelf();
            }
        }
    }

    /**
     * Only checks whether "hw_motion.debug" exists in the files directory and logs the result. No
     * setting changes.
     */
    private void initLogConfig() {
        File filesDir = getFilesDir();
        if (filesDir == null || !filesDir.exists()) {
            MotionLog.info(TAG, "initLogConfig debug_file file != null || !file.exists() ");
            return;
        }
        String debugFilePath = filesDir.getPath() + File.separator + "hw_motion.debug";
        MotionLog.verbose(TAG, "initLogConfig debug_file: " + debugFilePath);
        if (new File(debugFilePath).exists()) {
            MotionLog.verbose(TAG, "initLogConfig debug_file exists! ");
        }
    }

    /**
     * Events arriving while the manager is null, before onCreate or after onDestroy, are dropped.
     */
    protected final void dispatchEvent(HuaweiMotionEvent huaweiMotionEvent) {
        if (this.registerManager != null) {
            this.registerManager.processMotionEvent(huaweiMotionEvent);
        }
    }

    @Override
    public final void onRebind(Intent intent) {
        super.onRebind(intent);
    }
}
