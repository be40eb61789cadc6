/*
 * Maps each motion app id to its default enable state and to its enable-state key, which
 * MotionTypeApps looks up.
 */
package welrotia;

import com.huawei.motiondetection.MotionTypeApps;

/**
 * Default enable state of each motion, used to seed the motion states when no config file drives
 * them. Rows are {motion app id, default enable state}; the same defaults as hw_motion_config.xml.
 */
public final class WakeupDefaults {
    /**
     * Each row is a pair: the motion app id first, then its default enable state.
     */
    private static final int[][] DEFAULT_STATES = {
            {100, 1}, {101, 0}, {102, 0}, {200, 1}, {201, 0}, {202, 0}, {300, 1}, {301, 0}, {302, 0},
            {400, 1}, {403, 0}, {600, 1}, {601, 0}, {1500, 1}
    };

    public static int[][] getDefaultStates() {
        // Returns the shared array itself, so any change a caller makes alters the defaults for
        // every later caller.
        return DEFAULT_STATES;
    }

    /** The enable-state key of a motion app id, e.g. 200 gives "motion_flip". */
    public static String getMotionKey(int motionApp) {
        return MotionTypeApps.getMotionKeyByMotionApps(motionApp);
    }
}
