/*
 * Implementations are called once for every motion event a detector reports.
 */
package welrotia;

import com.huawei.motionservice.common.HuaweiMotionEvent;

/**
 * Receives each motion a detector recognises.
 */
public interface MotionDetectListener {
    void onMotionEvent(HuaweiMotionEvent event);
}
