/*
 * Contract shared by the detector backends the plugin chooses between: init with a context and
 * listener, then register or unregister requests, then destroy.
 */
package motiondetect;

import android.content.Context;

import com.huawei.motionservice.common.HuaweiMotionRequest;

import welrotia.MotionDetectListener;

public interface MotionDetector {
    void destroy();

    void init(Context ctx, MotionDetectListener listener);

    boolean registerMotion(HuaweiMotionRequest request);

    boolean unregisterMotion(HuaweiMotionRequest request);
}
