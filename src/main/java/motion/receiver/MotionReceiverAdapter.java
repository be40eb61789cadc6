/*
 * Turns a recognized motion event into a permission-protected system broadcast. Events whose
 * source value is zero are dropped. Any other event becomes an intent that carries its type,
 * source and flags, plus an extras bundle for two motion types; the intent is logged and then
 * sent. The context is held until release, and after that the adapter must not broadcast again.
 */
package motion.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.StringHelpers;

import com.huawei.motionservice.common.HuaweiMotionEvent;

import java.util.Objects;

import motion.util.MotionLog;

public final class MotionReceiverAdapter {

    private Context context;

    public MotionReceiverAdapter(Context context) {
        this.context = context;
    }

    public final void broadcastMotionResult(HuaweiMotionEvent huaweiMotionEvent) {
        Bundle bundle;
        // A zero source means nothing is sent, not even the log line; for example, an event of
        // type 800 with source 0 returns silently.
        if (huaweiMotionEvent.getSource() != 0) {
            Intent intent = new Intent("com.huawei.action_MOTIONRECOGNITION");
            intent.putExtra("motion_type_recognition", huaweiMotionEvent.getType());
            intent.putExtra("motion_recognition_result", huaweiMotionEvent.getSource());
            intent.putExtra("motion_recognition_direction", huaweiMotionEvent.getFlags());
            if (huaweiMotionEvent.getType() == 900) {
                // Activity motion always reports zeroed state and step counts
                bundle = new Bundle();
                Objects.requireNonNull(huaweiMotionEvent);
                bundle.putInt("activity_state", 0);
                Objects.requireNonNull(huaweiMotionEvent);
                bundle.putInt("activity_steps_total", 0);
                Objects.requireNonNull(huaweiMotionEvent);
                bundle.putInt("activity_steps_walk", 0);
                Objects.requireNonNull(huaweiMotionEvent);
                bundle.putInt("activity_steps_run", 0);
            } else if (huaweiMotionEvent.getType() == 1100) {
                // Type 1100 forwards the event's own extras, so if the event carries none, the
                // extras key is left out below.
                bundle = huaweiMotionEvent.getExtras();
            } else {
                bundle = null;
            }
            // The extras key is written only when a bundle exists, so receivers get it for type
            // 900 always, for 1100 only when the event had extras, and never for other types.
            if (bundle != null) {
                intent.putExtra("motion_recognition_extras", bundle);
            }
            if (huaweiMotionEvent.getType() == 800) {
                MotionLog.info("MotionReceiverAdapter", "broadcastMotionRecoResult motionType is Pocket");
            }
            StringBuilder message = StringHelpers.builder("broadcastMotionRecoResult motionType: ");
            message.append(huaweiMotionEvent.getType());
            message.append(" motionRecoResult: ");
            message.append(huaweiMotionEvent.getSource());
            message.append(" motionDirection: ");
            message.append(huaweiMotionEvent.getFlags());
            message.append(" motionExtra: ");
            message.append(bundle);
            MotionLog.info("MotionReceiverAdapter", message.toString());
            // Only receivers granted the named permission get this intent.
            this.context.sendBroadcast(intent, "com.huawei.motion.permission.MOTION_ACTION_RECOGNITION");
        }
    }

    /**
     * Drops the context; calling broadcastMotionResult afterwards with a nonzero source throws
     * NullPointerException at sendBroadcast.
     */
    public final void release() {
        this.context = null;
    }
}
