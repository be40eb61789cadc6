/*
 * Wraps one of two motion detector backends and allows one registration per motion group. init
 * reads a system property to pick MotionDevice or MotionRecoPlugin and must run first; until then
 * registerMotion and unregisterMotion return false. Both methods check and update registeredTypes
 * under that list's own lock before calling the backend. When the last group is removed,
 * allUnregistered is set for isAllUnregistered to report.
 */
package motiondetect;

import android.content.Context;

import com.huawei.android.os.SystemPropertiesEx;
import com.huawei.motionservice.MotionDevice;
import com.huawei.motionservice.MotionRecoPlugin;
import com.huawei.motionservice.common.HuaweiMotionRequest;

import java.util.ArrayList;

import welrotia.MotionDetectListener;
import motion.util.MotionLog;

public final class MotionDetectPlugin {
    private Context context = null;
    private MotionDetector detector = null;
    private boolean allUnregistered = false;
    private MotionDetectListener listener = null;
    /**
     * Motion groups currently registered, each stored once; the list is also the lock for every
     * check-and-update on it.
     */
    private final ArrayList<Integer> registeredTypes = new ArrayList(10);

    /**
     * Returns false without touching the detector if init has not run or the type's group is
     * already registered.
     */
    public final boolean registerMotion(HuaweiMotionRequest motionRequest) {
        int motionType = motionRequest.getMotionType();
        MotionLog.info("MotionDetectPlugin", "MotionDetectPlugin registerMotion | motionType: " + motionType);
        boolean result = false;
        // 判断是否初始化成功
        if (this.detector != null) {
            // 去掉motionType末两位：例如 70053 -> 70000
            int groupType = motionType - (motionType % 100);
            // The group is claimed inside the lock before the detector call, so two concurrent
            // requests for one group cannot both reach the detector; for example, 70001 and 70099
            // share group 70000.
            synchronized (registeredTypes) {
                if (registeredTypes.contains(groupType)) {
                    return false;
                } else {
                    registeredTypes.add(groupType);
                }
            }
            // 注册监听
            result = this.detector.registerMotion(motionRequest);
        }
        MotionLog.info("MotionDetectPlugin", "MotionDetectPlugin registerMotion | result: " + result);
        return result;
    }

    /**
     * Returns false if init has not run or the type's group is not registered.
     */
    public final boolean unregisterMotion(HuaweiMotionRequest motionRequest) {
        int motionType = motionRequest.getMotionType();
        MotionLog.info("MotionDetectPlugin", "MotionDetectPlugin unregisterMotion | motionType: " + motionType);
        boolean result = false;
        if (this.detector != null) {
            int groupType = motionType - (motionType % 100);
            synchronized (registeredTypes) {
                if (!registeredTypes.contains(groupType)) {
                    return false;
                } else {
                    // Boxed so that remove(Object) drops the value, rather than remove(int)
                    // treating the group number as a list index.
                    registeredTypes.remove(Integer.valueOf(groupType));
                    if (registeredTypes.size() == 0) {
                        this.allUnregistered = true;
                    }
                }
            }
            result = this.detector.unregisterMotion(motionRequest);
        }
        MotionLog.info("MotionDetectPlugin", "MotionDetectPlugin unregisterMotion | result: " + result);
        return result;
    }

    public final void destroy() {
        MotionLog.info("MotionDetectPlugin", "MotionDetectPlugin destroy() ... ");
        this.listener = null;
        if (this.detector != null) {
            this.detector.destroy();
        }
    }

    public final void init(Context context, MotionDetectListener motionDetectListener) {
        this.context = context;
        this.listener = motionDetectListener;
        String sensorHubSwitch = SystemPropertiesEx.get("hw_mc.motionservice.motionhub", "false");
        MotionLog.info("MotionDetectPlugin", "init() sensorHubSwitch: " + sensorHubSwitch);
        // An unset property reads as "false", which selects MotionDevice; any other value selects
        // MotionRecoPlugin.
        if ("false".equals(sensorHubSwitch)) {
            this.detector = new MotionDevice();
        } else {
            MotionLog.info("MotionDetectPlugin", "init new MotionReco ... ");
            this.detector = new MotionRecoPlugin();
        }
        // The backend gets the same context and listener that this plugin stores.
        this.detector.init(this.context, this.listener);
    }

    public final boolean isAllUnregistered() {
        return this.allUnregistered;
    }
}
