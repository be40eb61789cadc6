/*
 * Identifies one app component that asked for motion events, by process name, package name and
 * class name. MotionRegisterManager builds one per register or unregister intent, matches them
 * with isInfoEqual and matches destroyed processes by process name. Instances are Serializable
 * because they sit inside MotionRegisterInfo receiver lists.
 */
package com.huawei.motionservice.motionregister;

import java.io.Serializable;

import motion.util.MotionLog;
import welrotia.MotionConfigUtils;

public class MotionReceiverInfo implements Serializable
{
    /**
     * Keep this value fixed; with Java serialization, changing it makes previously serialized
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = 8240929197311840416L;

    protected String mReceiverAppProcessName;

    protected String mReceiverAppPkgName;

    protected String mReceiverClassName;

    public MotionReceiverInfo(String name, String pkgName, String className)
    {
        this.mReceiverAppProcessName = name;
        this.mReceiverAppPkgName = pkgName;
        this.mReceiverClassName = className;
    }

    /**
     * Matching concatenates the three fields after MotionConfigUtils.normalizeKey and compares the
     * two resulting strings, so it depends on how normalizeKey treats each part. This does not
     * override equals, so ArrayList.contains or remove(Object) will not use it. The argument is
     * dereferenced and must not be null.
     */
    public final boolean isInfoEqual(MotionReceiverInfo motionReceiverInfo) {
        String infoStr = (MotionConfigUtils.normalizeKey(this.mReceiverAppProcessName)
                + MotionConfigUtils.normalizeKey(this.mReceiverAppPkgName))
                + MotionConfigUtils.normalizeKey(this.mReceiverClassName);
        String otherInfoStr = (MotionConfigUtils.normalizeKey(motionReceiverInfo.mReceiverAppProcessName)
                + MotionConfigUtils.normalizeKey(motionReceiverInfo.mReceiverAppPkgName))
                + MotionConfigUtils.normalizeKey(motionReceiverInfo.mReceiverClassName);
        MotionLog.verbose("MotionReceiverInfo", "isInfoEqual infoStr: " + infoStr +
                " receiverInfoStr1: " + otherInfoStr);
        if (infoStr.equals(otherInfoStr))
        {
            return true;
        }
        return false;
    }
}
