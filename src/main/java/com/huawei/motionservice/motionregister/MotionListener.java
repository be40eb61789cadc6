/*
 * Callback told when a motion type gets its first receiver (true) or loses its last one (false).
 */
package com.huawei.motionservice.motionregister;

public abstract interface MotionListener
{
	public abstract void onMotionOperate(int motionType, boolean isRegister);
}
