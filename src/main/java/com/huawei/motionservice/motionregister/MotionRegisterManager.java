/*
 * Keeps the registry of which app components want which motion types, and keeps the process
 * monitor and the saved copy of that registry in step with it. Register and unregister intents go
 * through postIntent onto MessageHandler, which sets state 1 and calls processMessage.
 * processSerialFile sets state 3 to reload the saved registry. MotionExceptionManager reports dead
 * processes through AppDestroyCallback into processDestroyApp. Each change that matters ends in
 * checkRunningApps, and usually syncMotionInfos, and listeners hear when a type gains its first
 * receiver or loses its last. Writes to motionInfoArray are guarded by lock.
 */
package com.huawei.motionservice.motionregister;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.SparseArray;

import com.huawei.motionservice.common.HuaweiMotionEvent;
import motion.receiver.MotionReceiverHost;
import motion.util.MotionLog;
import welrotia.MotionConfigUtils;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.Iterator;

import exception.MotionExceptionManager;
import exception.AppsDestroyedListener;

public final class MotionRegisterManager
{
    /**
     * Created in the constructor on the constructing thread, so it is bound to that thread's
     * Looper, and processMessage runs there for posted intents.
     */
    private MessageHandler handler = null;

    private Context context = null;

    /**
     * Maps motion type to its MotionRegisterInfo. An entry exists only while it has at least one
     * receiver or after it was loaded from the saved file.
     */
    private SparseArray motionInfoArray = null;

    private ArrayList listeners = null;

    private MotionReceiverHost motionEventManager = null;

    private MotionExceptionManager exceptionManager = null;

    /**
     * Guards structural changes to motionInfoArray and its receiver lists across the handler
     * thread and the app-destroy callback. Not every read is taken under it.
     */
    private final Object lock = new Object();

    /**
     * 0 before any message and after release, 1 while handling posted intents, 3 during a serial
     * restore. processMessage does nothing in any other state.
     */
    private int state = 0;

    private AppsDestroyedListener destroyCallback = new AppDestroyCallback(this);

    /**
     * For each dead process name, the method walks every motion type except 1100 under lock and
     * removes the first receiver whose normalized process name matches. If that receiver was the
     * only one, the whole type is dropped and listeners get (type, false). Example: type 5 with
     * receivers from "a" and "b" loses only "a"'s entry, while type 5 with just "a" is deleted. An
     * empty registry or an empty list changes nothing.
     */
    static void processDestroyApp(MotionRegisterManager motionRegisterManager, ArrayList appDestroyList) {
        boolean unregisterSuccess;
        boolean tag;
        int mriCount;
        MotionLog.verbose("MotionRegisterManager", "processDestroyApp appDestroyList.size(): " + appDestroyList.size());
        MotionLog.verbose("MotionRegisterManager", "processDestroyApp mMRInfoArray.size(): " + motionRegisterManager.motionInfoArray.size());
        if (motionRegisterManager.motionInfoArray.size() != 0) {
            unregisterSuccess = false;
            for (int i = 0; i < appDestroyList.size(); i++) {
                if (i >= 0 && i <= appDestroyList.size()) {
                    String desProc = (String) appDestroyList.get(i);
                    tag = false;
                    MotionLog.info("MotionRegisterManager", "processDestroyApp desProc: " + desProc);
                    // Read once per process name, under the same lock as the walk, so an
                    // unregister on another thread cannot shift the indices meanwhile. The loop
                    // exits right after any removal of its own.
                    synchronized (motionRegisterManager.lock) {
                        mriCount = motionRegisterManager.motionInfoArray.size();
                        int j = 0;
                        while (j < mriCount) {
                            int motionDestroy = motionRegisterManager.motionInfoArray.keyAt(j);
                            MotionRegisterInfo tmpMrInfo = (MotionRegisterInfo) motionRegisterManager.motionInfoArray.valueAt(j);
                            // Entries of type 1100 are kept even when their process dies; the log
                            // message names it the step counter.
                            if (tmpMrInfo.getMotionType() != 1100) {
                                int rCount = tmpMrInfo.getReceiverCount();
                                int k = 0;
                                while (k < rCount) {
                                    ArrayList tmpArList = tmpMrInfo.getReceiverList();
                                    MotionLog.verbose("MotionRegisterManager", "processDestroyApp tmpMriList: " + tmpArList.size());
                                    MotionLog.verbose("MotionRegisterManager", "processDestroyApp tmpMriList.get(j).mReceiverAppProcessName: " + ((MotionReceiverInfo) tmpArList.get(k)).mReceiverAppProcessName);
                                    if (!MotionConfigUtils.normalizeKey(((MotionReceiverInfo) tmpArList.get(k)).mReceiverAppProcessName).equals(MotionConfigUtils.normalizeKey(desProc))) {
                                        k++;
                                        continue;
                                    } else if (tmpArList.size() > 1) {
                                        tmpArList.remove(k);
                                        MotionLog.verbose("MotionRegisterManager", "processDestroyApp tmpMriList: " + tmpArList.size());
                                        MotionLog.verbose("MotionRegisterManager", "processDestroyApp tmpMrInfo.getReceiverInfoList.size: " + tmpMrInfo.getReceiverList().size());
                                    } else {
                                        tmpMrInfo.clear();
                                        motionRegisterManager.motionInfoArray.removeAt(j);
                                        MotionLog.info("MotionRegisterManager", "processDestroyApp notifyOperateMotion motionDestroy: " + motionDestroy);
                                        motionRegisterManager.notifyMotionListeners(motionDestroy, false);
                                    }
                                    unregisterSuccess = true;
                                    tag = true;
                                    break;
                                }
                                // The search for this process name ends after its first removal,
                                // so one name removes at most one receiver in a single call.
                                if (tag) {
                                    break;
                                }
                            } else {
                                MotionLog.info("MotionRegisterManager", "desProc motion type: " + tmpMrInfo.getMotionType() + " is step conuter, do not destory");
                            }
                            j++;
                        }
                    }
                } else {
                    unregisterSuccess = false;
                }
            }
            // Monitoring and the saved copy are refreshed only when something was actually
            // removed.
            if (unregisterSuccess) {
                motionRegisterManager.checkRunningApps();
                motionRegisterManager.syncMotionInfos();
            }
        }
    }

    /**
     * The destroy callback is registered only after exceptionManager.init. The field is
     * initialised at construction, so this already points to a live callback.
     */
    public MotionRegisterManager(Context context) {
        this.context = context;
        handler = new MessageHandler(this);
        exceptionManager = new MotionExceptionManager();
        motionInfoArray = new SparseArray();
        listeners = new ArrayList(10);
        motionEventManager = new MotionReceiverHost(this.context);
        exceptionManager.init(this.context);
        exceptionManager.registerAppDestroyCallback(this.context, this.destroyCallback);
    }

    /**
     * Missing extras become empty strings, so a receiver built from an intent never holds null
     * fields and normalizeKey receives a string for each.
     */
    private String getAppClassName(Intent intent) {
        String className = new SafeIntent(intent).getStringExtra("app_class_name");
        return className == null ? "" : className;
    }

    private String getAppPkgName(Intent intent) {
        String pkgName = new SafeIntent(intent).getStringExtra("app_pkg_name");
        return pkgName == null ? "" : pkgName;
    }

    private String getAppProcessName(Intent intent) {
        String processName = new SafeIntent(intent).getStringExtra("app_process_name");
        return processName == null ? "" : processName;
    }

    /**
     * Snapshots the values under lock and calls saveMotionInfos outside it, so the lock is not
     * held during the save.
     */
    private void syncMotionInfos() {
        ArrayList motionInfoList = new ArrayList(10);
        synchronized (lock) {
            int count = motionInfoArray.size();
            for (int i = 0; i < count; i++) {
                motionInfoList.add(motionInfoArray.valueAt(i));
            }
        }
        exceptionManager.saveMotionInfos(motionInfoList);
    }

    /**
     * Gathers the process name of every receiver of every type; a process registered for several
     * types appears once per registration. The list goes either to a fresh startMonitor or to
     * updateMonitorApps.
     */
    private void checkRunningApps() {
        ArrayList processNameList = new ArrayList(10);
        for (int i = 0; i < motionInfoArray.size(); i++) {
            synchronized (lock) {
                MotionRegisterInfo tmpMrInfo = (MotionRegisterInfo) motionInfoArray.valueAt(i);
                int rCount = tmpMrInfo.getReceiverCount();
                int j = 0;
                while (j < rCount) {
                    try {
                        processNameList.add(((MotionReceiverInfo) tmpMrInfo.getReceiverList().get(j)).mReceiverAppProcessName);
                    } catch (Exception e) {
                        MotionLog.error("MotionRegisterManager", e.getLocalizedMessage());
                    }
                    j++;
                }
            }
        }
        // The first call starts monitoring and returns. If startMonitor throws, the error is
        // logged and the same list is passed to updateMonitorApps instead.
        if (!exceptionManager.isMonitoring()) {
            try {
                exceptionManager.startMonitor(processNameList);
                return;
            } catch (Exception e2) {
                MotionLog.error("MotionRegisterManager", "checkRunningApps" + e2.getClass());
            }
        }
        exceptionManager.updateMonitorApps(processNameList);
    }

    /**
     * Only acts when the serial file exists. A flag of 2 deletes it, 0 reloads the saved registry
     * through processMessage in state 3, and any other value only logs.
     */
    public final void processSerialFile(int resetSerialFlag) {
        if (exceptionManager == null) {
            MotionLog.error("MotionRegisterManager", "mMExceptionManager is null");
            return;
        }
        StringBuilder stringBuilder = new StringBuilder("mMExceptionManager.isSerialFileExists(): ");
        boolean isSerialFileExists = exceptionManager.isSerialFileExists();
        stringBuilder.append(isSerialFileExists);
        MotionLog.verbose("MotionRegisterManager", stringBuilder.toString());
        if (exceptionManager.isSerialFileExists()) {
            MotionLog.info("MotionRegisterManager", "processSerialFile mMExceptionManager.isSerialFileExists() true");
            if (resetSerialFlag == 2) {
                exceptionManager.deleteSerialFile();
                return;
            } else if (resetSerialFlag == 0) {
                MotionLog.info("MotionRegisterManager", "processSerialFile | register motion by serial");
                // State stays 3 after this until MessageHandler handles the next posted intent and
                // sets it back to 1.
                state = 3;
                processMessage(null);
                return;
            } else {
                MotionLog.info("MotionRegisterManager", "this is a unused branch");
            }
        } else {
            MotionLog.info("MotionRegisterManager", "processSerialFile mMExceptionManager.isSerialFileExists() false");
        }
    }

    /**
     * State 1 expects a Message whose obj is an Intent and treats it as a register (operation 1,
     * the default when the extra is missing) or unregister (operation 0) request. State 3 ignores
     * msg and merges the saved registry. Any change then triggers a monitor refresh, plus a save
     * outside state 3.
     */
    public final void processMessage(Object msg) {
        boolean needCheckApps = false;
        Intent msgInt;
        Object object;
        MotionRegisterInfo tmpMrInfo = null;
        switch (state) {
            case 1:
                if (msg != null) {
                    if (msg instanceof Message) {
                        object = ((Message)msg).obj;
                        if (object instanceof Intent) {
                            msgInt = (Intent)object;
                        } else {
                            msgInt = null;
                        }
                        MotionLog.verbose("MotionRegisterManager", "processReceiverMsg ...... ");
                        if (msgInt == null) {
                            MotionLog.verbose("MotionRegisterManager", "processReceiverMsg intent == null ...... ");
                            break;
                        }
                        // Any operation value other than 0 or 1 falls through both branches and
                        // changes nothing.
                        int operation = new SafeIntent(msgInt).getIntExtra("app_operation_type", 1);
                        MotionLog.info("MotionRegisterManager", "processReceiverMsg getAppMotionOperate: " + operation);
                        if (operation == 1) {
                            // The variable is reused to hold the motion type; a missing extra
                            // means type 0.
                            operation = new SafeIntent(msgInt).getIntExtra("app_motion_type", 0);
                            MotionLog.info("MotionRegisterManager", "registerMotion motionType: " + operation);
                            String processName;
                            String pkgName;
                            String className;
                            MotionReceiverInfo receiverInfo;
                            if (state == 1) {
                                processName = getAppProcessName(msgInt);
                                pkgName = getAppPkgName(msgInt);
                                className = getAppClassName(msgInt);
                                receiverInfo = new MotionReceiverInfo(processName, pkgName, className);
                                MotionLog.verbose("MotionRegisterManager", "registerMotion processName: " + processName);
                                MotionLog.verbose("MotionRegisterManager", "registerMotion pkgName: " + pkgName);
                                MotionLog.verbose("MotionRegisterManager", "registerMotion clsName: " + className);
                                if (motionInfoArray != null) {
                                    // First receiver for this type: the entry is created and
                                    // listeners get (type, true). Example: the first request for
                                    // type 5 notifies (5, true); a later one from another class is
                                    // only appended.
                                    if (motionInfoArray.get(operation) == null) {
                                        synchronized (lock) {
                                            motionInfoArray.put(operation, new MotionRegisterInfo(operation, receiverInfo));
                                        }
                                        MotionLog.verbose("MotionRegisterManager", "registerMotion notifyOperateMotion motionType: " + operation);
                                        notifyMotionListeners(operation, true);
                                        needCheckApps = true;
                                        break;
                                    } else {
                                        ArrayList tmpArList = ((MotionRegisterInfo) motionInfoArray.get(operation)).getReceiverList();
                                        if (tmpArList != null) {
                                            int rCount = tmpArList.size();
                                            // The variable is reused once more as a found flag,
                                            // set to 1 when an equal receiver is already listed.
                                            operation = 0;

                                            for (int i = 0; i < rCount; i++) {
                                                MotionReceiverInfo tmpMri = (MotionReceiverInfo) tmpArList.get(i);
                                                if (tmpMri != null && tmpMri.isInfoEqual(receiverInfo)) {
                                                    MotionLog.verbose("MotionRegisterManager", "isAppReceiverExist return true ");
                                                    operation = 1;
                                                    break;
                                                }
                                            }
                                        } else {
                                            operation = 0;
                                        }

                                        // A receiver equal to an existing one is not added again,
                                        // and a duplicate request leaves needCheckApps false.
                                        if (operation == 0 && tmpArList != null) {
                                            tmpArList.add(receiverInfo);
                                            needCheckApps = true;
                                            break;
                                        }
                                        break;
                                    }
                                }
                            }
                            break;
                        } else if (operation == 0) {
                            // The motion type comes from the same extra used for registering; a
                            // missing extra means type 0.
                            int regType = new SafeIntent(msgInt).getIntExtra("app_motion_type", 0);
                            MotionLog.info("MotionRegisterManager", "unregisterMotion motionType: " + regType);
                            ArrayList tmpArList;
                            // Unregistering a type that has no entry does nothing.
                            if (state == 1 && motionInfoArray != null && motionInfoArray.get(regType) != null) {

                                tmpArList = ((MotionRegisterInfo) motionInfoArray.get(regType)).getReceiverList();
                                if (tmpArList.size() > 0) {
                                    String processName = getAppProcessName(msgInt);
                                    String pkgName = getAppPkgName(msgInt);
                                    String className = getAppClassName(msgInt);
                                    MotionReceiverInfo receiverInfo = new MotionReceiverInfo(processName, pkgName, className);
                                    MotionLog.verbose("MotionRegisterManager", "unregisterMotion processName: " + processName);
                                    MotionLog.verbose("MotionRegisterManager", "unregisterMotion pkgName: " + pkgName);
                                    MotionLog.verbose("MotionRegisterManager", "unregisterMotion clsName: " + className);

                                    // Only the first receiver that matches by isInfoEqual is
                                    // removed. If none matches, the list is unchanged and nothing
                                    // is refreshed.
                                    synchronized (lock) {
                                        MotionLog.verbose("MotionRegisterManager", "removeAppReceiverInfo riInfo: " + receiverInfo.toString());
                                        int rCount = tmpArList.size();
                                        for (int i = 0; i < rCount; i++) {
                                            if (receiverInfo.isInfoEqual((MotionReceiverInfo) tmpArList.get(i))) {
                                                tmpArList.remove(i);
                                                needCheckApps = true;
                                                break;
                                            }
                                        }
                                    }
                                    MotionLog.verbose("MotionRegisterManager", "unregisterMotion after removeAppReceiverInfo ");
                                    // Example: type 5 with two receivers drops to one and stays
                                    // registered silently; removing that last one deletes type 5
                                    // and notifies (5, false).
                                    if (tmpArList.size() != 0) {
                                        MotionLog.verbose("MotionRegisterManager", "unregisterMotion tmpArList.size: " + tmpArList.size());
                                    } else {
                                        synchronized (lock) {
                                            ((MotionRegisterInfo) motionInfoArray.get(regType)).clear();
                                            motionInfoArray.delete(regType);
                                        }
                                        notifyMotionListeners(regType, false);
                                        needCheckApps = true;
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
                break;
            case 3:
                boolean isNewMotion = false;
                MotionLog.verbose("MotionRegisterManager", "processSerialMotion ... ");
                // Saved entries are merged without replacing live ones. A type already present
                // keeps its current entry, and only new types are inserted and announced with
                // (type, true).
                ArrayList mrInfoList = exceptionManager.readMotionInfos();
                if (mrInfoList != null) {
                    for (int i = 0; i < mrInfoList.size(); i++) {
                        if (mrInfoList.get(i) instanceof MotionRegisterInfo) {
                            tmpMrInfo = (MotionRegisterInfo) mrInfoList.get(i);
                        }
                        // If the first element is not a MotionRegisterInfo, the method returns
                        // here. In that case no monitor refresh happens for this restore.
                        if (tmpMrInfo == null) {
                            return;
                        }
                        int motionType = tmpMrInfo.getMotionType();
                        synchronized (lock) {
                            if (motionInfoArray.get(motionType) == null) {
                                motionInfoArray.put(motionType, tmpMrInfo);
                                isNewMotion = true;
                            } else {
                                isNewMotion = false;
                            }
                        }
                        if (isNewMotion) {
                            notifyMotionListeners(motionType, true);
                        }
                    }

                    // Monitoring is refreshed only if the registry is non-empty after the merge.
                    if (motionInfoArray.size() > 0) {
                        needCheckApps = true;
                        break;
                    }
                }
                break;
            default:
        }
        if (needCheckApps) {
            // In state 3 the registry was just read from the saved store, so only monitoring is
            // refreshed and nothing is written back.
            if (state != 3) {
                syncMotionInfos();
            }
            checkRunningApps();
        }
    }

    /**
     * Only queues the intent; the work happens later on the handler's thread. After release the
     * handler is null and the call is ignored.
     */
    public final void postIntent(Intent intent) {
        if (handler == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = intent;
        handler.sendMessage(msg);
    }

    /**
     * Forwards the event to registered apps only when its type currently has an entry in the
     * registry.
     */
    public final void processMotionEvent(HuaweiMotionEvent motionEvent) {
        if (motionEvent == null) {
            return;
        }
        if (motionInfoArray.get(motionEvent.getType()) != null) {
            motionEventManager.broadcastMotionResult(motionEvent);
        }
    }

    /**
     * Listeners are called synchronously on the caller's thread. From processDestroyApp that
     * happens while lock is held.
     */
    private void notifyMotionListeners(int motionType, boolean register) {
        if (listeners == null) {
            return;
        }
        Iterator tmpLsIterator = listeners.iterator();
        while (tmpLsIterator.hasNext()) {
            ((MotionListener) tmpLsIterator.next()).onMotionOperate(motionType, register);
        }
    }

    /**
     * An already-added listener, matched by equals, is not added twice. After release the list is
     * null and the call is ignored.
     */
    public final void addListener(MotionListener motionListener)  {
        if (listeners == null)  {
            return;
        }
        if (!listeners.contains(motionListener)) {
            listeners.add(motionListener);
        }
    }

    /**
     * Tears everything down: listeners are dropped, every registry entry is cleared, and the
     * exception manager is released. Afterwards postIntent and addListener are ignored and state
     * is back to 0.
     */
    public final void release() {
        if (motionEventManager != null) {
            motionEventManager.release();
        }

        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }

        if (motionInfoArray != null) {
            if (motionInfoArray.size() > 0) {
                int count = motionInfoArray.size();

                for (int i = 0; i < count; i++) {
                    ((MotionRegisterInfo) motionInfoArray.valueAt(i)).clear();
                }

                motionInfoArray.clear();
            }
            motionInfoArray = null;
        }

        if (exceptionManager != null) {
            exceptionManager.release();
            exceptionManager = null;
        }

        context = null;
        handler = null;
        state = 0;
    }

    /**
     * Called by MessageHandler before each processMessage, so posted intents are always handled in
     * state 1.
     */
    static void setReady(MotionRegisterManager motionRegisterManager) {
        motionRegisterManager.state = 1;
    }
}
