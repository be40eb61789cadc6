/*
 * Relays a motion register or unregister broadcast to MotionService. onReceive checks the action,
 * copies the motion type, operation type, process name, package name and class name extras into an
 * explicit service intent, and starts the service. If the start fails, it logs the failure instead
 * of throwing.
 */
package com.huawei.motionservice.relayadapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.motionservice.MotionService;
import com.huawei.secure.android.common.intent.SafeIntent;

import motion.util.MotionLog;

public class MotionServiceReceiver extends BroadcastReceiver {
	private static final String ACTION = "com.huawei.action_MOTIONOPERATE";
	private static final String TAG = "MotionServiceReceiver";

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (context == null || intent == null) {
			MotionLog.error(TAG,
					"MotionServiceReceiver onReceiver | but context or intent is null !");
			return;
		}
		SafeIntent safeIntent = new SafeIntent(intent);
		if (ACTION.equals(safeIntent.getAction())) {
			// If these ints are missing, the motion type defaults to -1 and the operation type to
			// 1, which the log below labels as register.
			int motionType = safeIntent.getIntExtra("app_motion_type", -1);
			int opType = safeIntent.getIntExtra("app_operation_type", 1);
			String className = safeIntent.getStringExtra("app_class_name");
			String processName = safeIntent.getStringExtra("app_process_name");
			String registerPkg = safeIntent.getStringExtra("app_pkg_name");
			// A request that lacks any of the three names is dropped without logging.
			if (processName == null || registerPkg == null || className == null) {
				return;
			}
			MotionLog.info(TAG, "MotionServiceReceiver onReceiver | intent.action: "
					+ safeIntent.getAction() + " , registerPkg: " + registerPkg + " , motionType: " + motionType
					+ " , opType(register:1 | unregister:0): " + opType);
			String errMsg = "start service  RuntimeException";
			Intent service = new Intent(context, MotionService.class);
			service.putExtra("motion_service_start_type", 1);
			service.putExtra("is_start_service_register", true);
			service.putExtra("app_motion_type", motionType);
			service.putExtra("app_operation_type", opType);
			service.putExtra("app_process_name", processName);
			service.putExtra("app_pkg_name", registerPkg);
			service.putExtra("app_class_name", className);
			// A successful start returns at once, so the log below runs only after a failure.
			// IllegalStateException gets its own message; any other RuntimeException keeps the
			// default one.
			try {
				context.startService(service);
				return;
			} catch (IllegalStateException e) {
				errMsg = "start service IllegalStateException";
			} catch (RuntimeException runtimeException) {
			}
			MotionLog.info("MotionService", errMsg);
		}
	}
}
