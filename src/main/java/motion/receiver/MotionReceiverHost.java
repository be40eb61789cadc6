/*
 * Owns one adapter built from the given context and forwards broadcast and release calls to it
 * unchanged, so the adapter's rules after release apply here too.
 */
package motion.receiver;

import android.content.Context;

import com.huawei.motionservice.common.HuaweiMotionEvent;

public final class MotionReceiverHost {

    private MotionReceiverAdapter adapter;

    public MotionReceiverHost(Context context) {
        this.adapter = new MotionReceiverAdapter(context);
    }

    public final void release() {
        this.adapter.release();
    }

    public final void broadcastMotionResult(HuaweiMotionEvent huaweiMotionEvent) {
        this.adapter.broadcastMotionResult(huaweiMotionEvent);
    }
}
