/*
 * Handler that MotionRegisterManager.postIntent feeds with what == 1 messages carrying an Intent;
 * it switches the manager into its ready state and then runs processMessage on the handler's
 * thread. Messages with any other what value are ignored.
 */
package com.huawei.motionservice.motionregister;

import android.os.Handler;
import android.os.Message;

import motion.util.MotionLog;

final class MessageHandler extends Handler
{
    final MotionRegisterManager manager;

    MessageHandler(MotionRegisterManager motionRegisterManager)
    {
        manager = motionRegisterManager;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        if (msg.what == 1)
        {
            MotionLog.verbose("MotionRegisterManager", "handleMessage ...... ");
            // State must be 1 before processMessage runs. That way a queued intent is handled as a
            // register or unregister request even if processSerialFile left the state at 3 or
            // nothing has set it yet (0).
            MotionRegisterManager.setReady(manager);
            manager.processMessage(msg);
        }
    }
}
