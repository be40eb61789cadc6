/*
 * Logs the outcome of a fence registration. A null result is logged as an error, and any other
 * result is written at warning level in its string form.
 */
package swing.guide;

import com.huawei.hiai.awareness.client.AwarenessResult;

import awareness.AwarenessResultCallback;
import motion.util.MotionLog;

final class FenceResultCallback extends AwarenessResultCallback {
    @Override
    public final void onResult(AwarenessResult awarenessResult) {
        if (awarenessResult == null) {
            MotionLog.error("SwingMotionGestureHub", "onResult awarenessResult is null");
            return;
        } 
        MotionLog.warn("SwingMotionGestureHub", "register fence result:" + awarenessResult);
    }
}
