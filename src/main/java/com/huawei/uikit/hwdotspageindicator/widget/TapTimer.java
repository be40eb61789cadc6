package com.huawei.uikit.hwdotspageindicator.widget;

import android.os.SystemClock;

/**
 * The type Tap timer.
 *
 */
final class TapTimer {
    /**
     * The last tap time of default.
     */
    private static long lastTapTime = 0;
    /**
     * The flag whether it's quick tap.
     */
    private static boolean quickTap = false;

    /**
     * The flag whether it's fast tap.
     */
    private static boolean fastTap = false;

    /**
     * Record the current tapTime.
     *
     * @param isBtnClick the flag that indicates the tap is a click.
     */
    public static void recordTap(boolean isBtnClick) {
        // uptimeMillis does not advance during deep sleep, so a gap spanning sleep measures
        // shorter than wall time.
        long now = SystemClock.uptimeMillis();
        // The very first call only records the time and leaves both flags false.
        if (lastTapTime == 0) {
            lastTapTime = now;
            return;
        }

        // A non-click clears both flags without moving lastTapTime, so the next click is timed
        // from the last click.
        if (!isBtnClick) {
            fastTap = false;
            quickTap = false;
            return;
        }

        // A quick tap follows the last one within 200 ms, a fast tap within 100 ms.
        if (now - lastTapTime < 200L) {
            quickTap = true;
        } else {
            quickTap = false;
        }

        // Any fast tap is also a quick tap.
        if (now - lastTapTime < 100L) {
            fastTap = true;
        } else {
            fastTap = false;
        }
        lastTapTime = now;
    }

    /**
     * The method is to judge whether is fast tap.
     *
     * @return the fast tap
     */
    public static boolean isFastTap() {
        return fastTap;
    }

    /**
     * The method is to judge whether is quick tap.
     *
     * @return the quick tap
     */
    public static boolean isQuickTap() {
        return quickTap;
    }
}
