/*
 * Subclasses HwMotionProvider without adding or overriding anything, so it behaves exactly like
 * its parent.
 */
package com.huawei.motionsettings;

import com.huawei.motionservice.common.HwMotionProvider;

public class HwMotionSettingsProvider extends HwMotionProvider {
}
