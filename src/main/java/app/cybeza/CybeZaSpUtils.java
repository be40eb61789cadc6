/*
 * Backs up and restores the on/off states of motion and gesture switches, grouped into five key
 * arrays. backupMotionSwitchStates reads each supported switch through MotionUtils or
 * MotionConfigUtils and writes its state as an int into the private "motion_backup" preferences
 * file. restoreMotionSwitchStates takes a ContentValues keyed by the same names and writes each
 * usable value back through MotionUtils. Both pass every key through isMotionSupported and a
 * per-group device check before touching it. The preferences handle is cached in a static field on
 * first use, and getPrefInt and clearBackup read and empty the same file.
 */
package app.cybeza;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.activity.StringHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import motion.MotionUtils;
import motion.util.MotionLog;
import motion.util.MotionsManager;
import welrotia.MotionConfigUtils;

public final class CybeZaSpUtils {
    /**
     * Cached handle to the "motion_backup" file; null until getPrefs first runs, then reused by
     * getPrefInt, putPrefInt and clearBackup.
     */
    private static SharedPreferences prefs;
    /**
     * Restored through resetPreferenceStateDb; item_quick_call_switch stands for three proximity
     * switches that are read and written together.
     */
    static final String[] normalMotionKeys = {"motion_flip_mute_call", "motion_pickup_reduce_call", "motion_pickup_wakeup_device", "motion_triple_finger_shot", "item_quick_call_switch"};
    /**
     * Restored only when easy wakeup is enabled, and saved back as a boolean, so only the value 1
     * turns a switch on.
     */
    static final String[] wakeupMotionKeys = {"item_wakeup_double_switch", "item_wakeup_single_switch"};
    /**
     * Backed up and restored only when finger joint gestures are supported; restore also treats
     * only 1 as on.
     */
    static final String[] fingerMotionKeys = {"item_split_screen_switch", "item_smart_shotcut_switch", "item_screen_recording_switch"};
    /**
     * Restored with the raw stored integer through setGestureSwitch, gated on swing support.
     */
    static final String[] swingMotionKeys = {"item_space_sliding_switch", "item_grab_screen_capture_switch", "item_space_hover_switch", "item_space_pressure_switch", "item_watch_screen_reduce_volume", "item_wakeup_gaze_switch"};
    /**
     * Gated on a curved side display; the position key holds a slide position rather than an
     * on/off state, and restore maps it into 0 to 3.
     */
    static final String[] ringMotionKeys = {"item_edge_ring_volume_position", "item_edge_volume_control_switch"};

    /**
     * Returns -1 both for a null context or empty key and for a key never backed up, so callers
     * cannot tell those apart; -1 is also the value restore treats as no data.
     */
    public static int getPrefInt(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            MotionLog.warn("CybeZaSPUtils", "context or key is null");
            return -1;
        }
        MotionLog.info("CybeZaSPUtils", "getSharedPreferencesInt : key = " + key);
        return getPrefs(context).getInt(key, -1);
    }

    /**
     * Walks all keys in getAllMotionKeys order and, for each one that passes isMotionSupported,
     * applies the stored value through the branch of the group array that holds it; since no key
     * appears in two arrays, at most one group block acts per key. A missing entry or -1 is
     * skipped, so a partial ContentValues restores only what it contains.
     */
    public static void restoreMotionSwitchStates(Context context, ContentValues contentValues) {
        StringBuilder message;
        int position;
        MotionLog.info("CybeZaSPUtils", "setMotionSwitchStateToSp");
        if (contentValues == null || context == null) {
            MotionLog.warn("CybeZaSPUtils", "setMotionSwitchStateToSp contentValues == null || context == null");
            return;
        }
        for (String key : getAllMotionKeys()) {
            // A key that fails isMotionSupported is skipped before any group check, even if the
            // ContentValues holds a value for it.
            if (!isMotionSupported(key, context)) {
                MotionLog.info("CybeZaSPUtils", "don`t support restore key = " + key);
            } else {
                if (Arrays.asList(normalMotionKeys).contains(key)) {
                    // getAsInteger gives null when the key is absent or its value cannot be read
                    // as an integer, which is treated as nothing to restore.
                    Integer stored = contentValues.getAsInteger(key);
                    if (stored == null) {
                        message = StringHelpers.builder("has no data to restore, key = ");
                        MotionLog.info("CybeZaSPUtils", message.append(key).toString());
                    } else {
                        int value = stored;
                        MotionLog.info("CybeZaSPUtils", "restoreNormalMotion : normalType = " + key + " contentValues = " + value);
                        // -1 marks a switch with no backed-up state, the same default getPrefInt
                        // returns, so it is logged and left alone.
                        if (value == -1) {
                            message = StringHelpers.builder("restoreNormalMotion : normalType = ");
                            MotionLog.info("CybeZaSPUtils", message.append(key).toString());
                        } else {
                            // Backup stores 1 for this key only when all three proximity switches
                            // are 1, so here one value sets all three: restoring the 0 saved from
                            // answer on, speaker off, bluetooth on turns all three off.
                            if ("item_quick_call_switch".equals(key)) {
                                MotionUtils.resetPreferenceStateDb(context, "motion_proximity_answer", value);
                                MotionUtils.resetPreferenceStateDb(context, "motion_proximity_speaker", value);
                                MotionUtils.resetPreferenceStateDb(context, "motion_proximity_bluetoothset", value);
                            }
                            MotionUtils.resetPreferenceStateDb(context, key, value);
                        }
                    }
                }
                if (Arrays.asList(wakeupMotionKeys).contains(key)) {
                    // Easy wakeup is checked before the value is read, so with it disabled even a
                    // stored 1 is ignored.
                    if (!MotionUtils.isEasyWakeupEnabled()) {
                        MotionLog.warn("CybeZaSPUtils", "don`t support easy wake. so don`t restore wake up motion");
                    } else {
                        Integer stored = contentValues.getAsInteger(key);
                        if (stored == null || stored.intValue() == -1) {
                            MotionLog.info("CybeZaSPUtils", "has no data to restore, key = " + key);
                        } else {
                            int value = stored;
                            MotionLog.info("CybeZaSPUtils", "restoreOtherWakeupMotion : wakeupType = " + key + "contentValues = " + value);
                            if ("motion_pickup_wakeup_device".equals(key)) {
                                MotionLog.info("CybeZaSPUtils", "onItemClick KEY_MOTION_PICKUP_WAKEUP_DEVICE" + value);
                                MotionUtils.resetPreferenceStateDb(context, key, value);
                            } else {
                                // Where isOceDevice is true the double wakeup switch is always
                                // restored as off, whatever was backed up.
                                if ("item_wakeup_double_switch".equals(key) && MotionUtils.isOceDevice()) {
                                    MotionLog.info("CybeZaSPUtils", "double wakeup switch set false after backup");
                                    value = 0;
                                }
                                // Only 1 counts as on; a stored 0 or any other number, such as 2,
                                // saves false.
                                MotionUtils.saveWakeupCheckValue(context, key, value == 1);
                            }
                        }
                    }
                }
                if (Arrays.asList(fingerMotionKeys).contains(key)) {
                    if (!MotionUtils.isFingerJointSupported()) {
                        MotionLog.warn("CybeZaSPUtils", "don`t support finger joint. so don`t restore finger motion");
                    } else {
                        Integer stored = contentValues.getAsInteger(key);
                        if (stored == null || stored.intValue() == -1) {
                            MotionLog.info("CybeZaSPUtils", "has no data to restore, key = " + key);
                        } else {
                            int value = stored;
                            if ("motion_triple_finger_shot".equals(key)) {
                                MotionLog.info("restoreOtherFingerMotion", "KEY_MOTION_TRIPLE_FINGER_SHOT" + value);
                                MotionUtils.resetPreferenceStateDb(context, key, value);
                            }
                            // As with wakeup keys, only a stored 1 turns the motion on.
                            MotionUtils.setMotionState(context, key, value == 1);
                        }
                    }
                }
                if (Arrays.asList(swingMotionKeys).contains(key)) {
                    if (!MotionUtils.isSwingSupported()) {
                        MotionLog.info("CybeZaSPUtils", "restoreSwingMotion. is not`t swing phone.don`t restore");
                    } else {
                        Integer stored = contentValues.getAsInteger(key);
                        if (stored == null || stored.intValue() == -1) {
                            MotionLog.info("CybeZaSPUtils", StringHelpers.concat("has no data to restore, key = ", key));
                        } else {
                            // The Integer goes through unconverted, so swing switches get whatever
                            // number was backed up, not just 0 or 1.
                            MotionUtils.setGestureSwitch(context, key, stored);
                        }
                    }
                }
                if (Arrays.asList(ringMotionKeys).contains(key)) {
                    if (!MotionUtils.hasCurvedSideDisplay()) {
                        MotionLog.info("CybeZaSPUtils", "restoreRingMotion. is not`t ring phone.don`t restore");
                    } else {
                        Integer stored = contentValues.getAsInteger(key);
                        if (stored == null || stored.intValue() == -1) {
                            message = new StringBuilder();
                            MotionLog.info("CybeZaSPUtils", StringHelpers.appendToString(message, "has no data to restore, key = ", key));
                        } else {
                            // The volume control switch is restored only where ring mode is
                            // supported, matching backup, which skips it otherwise.
                            if (MotionUtils.isRingModeSupported(context) && "item_edge_volume_control_switch".equals(key)) {
                                MotionUtils.setGestureSwitch(context, key, stored);
                            }
                            if ("item_edge_ring_volume_position".equals(key)) {
                                Integer storedPosition = contentValues.getAsInteger(key);
                                if (storedPosition != null) {
                                    // Positions 0, 1 and 2 are kept and anything else becomes 3;
                                    // for example a stored 7 or -5 restores as 3, while -1 never
                                    // gets here because it was filtered above.
                                    switch (storedPosition) {
                                        case 0:
                                            position = 0;
                                            break;
                                        case 1:
                                            position = 1;
                                            break;
                                        case 2:
                                            position = 2;
                                            break;
                                        default:
                                            position = 3;
                                            break;
                                    }
                                    MotionUtils.setVolumeSideSlidePosition(context, position);
                                } else {
                                    message = new StringBuilder();
                                    MotionLog.info("CybeZaSPUtils", StringHelpers.appendToString(message, "has no data to restore, key = ", key));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes the current state of each supported key to the preferences file, one synchronous
     * commit per key, in group order. Keys that fail their checks are not written, so a value left
     * by an earlier backup for such a key stays in the file unless clearBackup runs first.
     */
    public static void backupMotionSwitchStates(Context context) {
        MotionLog.info("CybeZaSPUtils", "setMotionSwitchStateToSp");
        if (context == null) {
            MotionLog.warn("CybeZaSPUtils", "context is null. so return");
            return;
        }
        for (String key : normalMotionKeys) {
            MotionLog.info("CybeZaSPUtils", "setNormalMotion");
            int motionEnableState = MotionConfigUtils.getMotionEnableState(context, key);
            // Quick call has no single state of its own here: it is backed up as 1 only when
            // answer, speaker and bluetooth are all 1, else 0; for example states 1, 1, 0 give 0.
            if ("item_quick_call_switch".equals(key)) {
                int answerState = MotionConfigUtils.getMotionEnableState(context, "motion_proximity_answer");
                int speakerState = MotionConfigUtils.getMotionEnableState(context, "motion_proximity_speaker");
                int bluetoothState = MotionConfigUtils.getMotionEnableState(context, "motion_proximity_bluetoothset");
                motionEnableState = (answerState == 1 && speakerState == 1 && bluetoothState == 1) ? 1 : 0;
            }
            if (!isMotionSupported(key, context)) {
                MotionLog.info("CybeZaSPUtils", "don`t support backup key = " + key);
            } else {
                putPrefInt(context, key, motionEnableState);
            }
        }
        for (String key : wakeupMotionKeys) {
            MotionLog.info("CybeZaSPUtils", "setWakeupMotion");
            if (!isMotionSupported(key, context)) {
                MotionLog.info("CybeZaSPUtils", "don`t support backup key = " + key);
            } else if (!MotionUtils.isEasyWakeupEnabled()) {
                MotionLog.warn("CybeZaSPUtils", "don`t support easy wake. so don`t backup wake up motion");
            } else {
                // The on/off result is stored as 1 or 0, matching restore, which treats only 1 as
                // on.
                putPrefInt(context, key, MotionUtils.isWakeupMotionEnabled(context, key) ? 1 : 0);
            }
        }
        for (String key : fingerMotionKeys) {
            MotionLog.info("CybeZaSPUtils", "setFingerMotion");
            if (!MotionUtils.isFingerJointSupported()) {
                MotionLog.warn("CybeZaSPUtils", "don`t support finger joint. so don`t backup finger motion");
            } else if (!isMotionSupported(key, context)) {
                MotionLog.info("CybeZaSPUtils", "don`t support backup key = " + key);
            } else {
                // The motion state is stored as returned; restore turns it back on only if it is
                // 1.
                putPrefInt(context, key, MotionUtils.getMotionState(context, key));
            }
        }
        for (String key : swingMotionKeys) {
            MotionLog.info("CybeZaSPUtils", "setSwingMotion");
            // Swing keys are gated only by isMotionSupported here, while restore also requires
            // isSwingSupported; for item_space_pressure_switch the support check does not test
            // swing support itself.
            if (!isMotionSupported(key, context)) {
                MotionLog.info("CybeZaSPUtils", "is not`t swing phone.don`t backup");
            } else {
                putPrefInt(context, key, MotionUtils.getMotionStateOrDefault(context, key, 1));
            }
        }
        for (String key : ringMotionKeys) {
            MotionLog.info("CybeZaSPUtils", "setRingMotion");
            if (!MotionUtils.hasCurvedSideDisplay()) {
                MotionLog.info("CybeZaSPUtils", "setRingMotion. is not`t ring phone.don`t backup");
            } else if ("item_edge_volume_control_switch".equals(key) && !MotionUtils.isRingModeSupported(context)) {
                MotionLog.info("CybeZaSPUtils", "setRingMotion. is not`t ring mode.don`t backup " + key);
            } else {
                // The volume control switch state is stored only in ring mode; the position key
                // stores the side slide position.
                int volumeSideSlidePosition = "item_edge_volume_control_switch".equals(key) ? MotionUtils.getMotionStateOrDefault(context, key, 1) : MotionUtils.getVolumeSideSlidePosition(context);
                putPrefInt(context, key, volumeSideSlidePosition);
            }
        }
    }

    /**
     * Removes every entry in the backup file with a synchronous commit; a null context returns
     * without logging.
     */
    public static void clearBackup(Context context) {
        if (context == null) {
            return;
        }
        MotionLog.info("CybeZaSPUtils", "clean motion backup sp");
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.clear();
        edit.commit();
    }

    /**
     * Order is normal, wakeup, finger, swing, ring: 18 keys, and this sets the restore order. 10
     * is only the starting capacity.
     */
    public static String[] getAllMotionKeys() {
        ArrayList arrayList = new ArrayList(10);
        arrayList.addAll(Arrays.asList(normalMotionKeys));
        arrayList.addAll(Arrays.asList(wakeupMotionKeys));
        arrayList.addAll(Arrays.asList(fingerMotionKeys));
        arrayList.addAll(Arrays.asList(swingMotionKeys));
        arrayList.addAll(Arrays.asList(ringMotionKeys));
        // toArray with an empty String array builds a new, exactly sized String array, so the cast
        // holds.
        return (String[]) arrayList.toArray(new String[0]);
    }

    /**
     * The first result is kept for all later calls.
     */
    private static SharedPreferences getPrefs(Context context) {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences != null) {
            return sharedPreferences;
        }
        // MODE_PRIVATE limits the file to the calling app.
        prefs = context.getSharedPreferences("motion_backup", Context.MODE_PRIVATE);
        return prefs;
    }

    /**
     * Maps a key to a device capability check in two steps: the first switch turns the key name
     * into a case number, the second evaluates the check for that number. Keys listed in neither
     * switch, including the smart shortcut, screen recording and both edge keys, keep -1 and are
     * reported as supported.
     */
    private static boolean isMotionSupported(String key, Context context) {
        // A null key throws NullPointerException here rather than in the string switch.
        Objects.requireNonNull(key);
        boolean isSupported = true;
        int i = -1;
        switch (key) {
            case "item_grab_screen_capture_switch":
                i = 0;
                break;
            case "motion_pickup_wakeup_device":
                i = 1;
                break;
            case "motion_flip_mute_call":
                i = 2;
                break;
            case "item_wakeup_gaze_switch":
                i = 3;
                break;
            case "motion_proximity_speaker":
                i = 4;
                break;
            case "item_wakeup_single_switch":
                i = 5;
                break;
            case "item_quick_call_switch":
                i = 6;
                break;
            case "motion_pickup_reduce_call":
                i = 7;
                break;
            case "item_space_hover_switch":
                i = 8;
                break;
            case "item_split_screen_switch":
                i = 9;
                break;
            case "item_space_sliding_switch":
                i = 10;
                break;
            case "motion_proximity_bluetoothset":
                i = 11;
                break;
            case "item_watch_screen_reduce_volume":
                i = 12;
                break;
            case "motion_triple_finger_shot":
                i = 13;
                break;
            case "item_wakeup_double_switch":
                i = 14;
                break;
            case "item_space_pressure_switch":
                i = 15;
                break;
        }
        switch (i) {
            case 0:
                isSupported = MotionUtils.isSwingSupported() && MotionUtils.isSwingGestureEnabled(31);
                break;
            case 1:
                isSupported = MotionUtils.isPickupWakeupSupported(context);
                break;
            case 2:
                isSupported = !MotionUtils.isNetworkNotSupported(context) && !MotionUtils.isNotVoiceCapable(context);
                break;
            case 3:
            // Gaze wakeup and space sliding share the plain swing support check.
            case 10:
                isSupported = MotionUtils.isSwingSupported();
                break;
            case 4:
            // Both proximity sub-switches count as supported only when isMtPlatform is false.
            case 11:
                isSupported = !MotionUtils.isMtPlatform();
                break;
            case 5:
                isSupported = MotionUtils.isSingleTapWakeupSupported(context);
                break;
            case 6:
                isSupported = new MotionsManager(context).isMotionSupported(1502);
                break;
            case 7:
                isSupported = !MotionUtils.isNetworkNotSupported(context) && MotionUtils.isPickupReduceSupported(context);
                break;
            case 8:
                isSupported = MotionUtils.isSwingSupported() && MotionUtils.isSwingGestureEnabled(38);
                break;
            case 9:
                isSupported = !MotionUtils.isMultiWindowOptimized();
                break;
            case 12:
                isSupported = MotionUtils.isGazeReduceVolumeEnabled() && MotionUtils.isSwingSupported();
                break;
            case 13:
                isSupported = MotionUtils.isTripleFingerShotEnabled(context);
                break;
            case 14:
                // Double wakeup requires single-tap wakeup to be unsupported while case 5 requires
                // it to be supported, so for any one result of isSingleTapWakeupSupported at most
                // one of the two wakeup keys passes.
                isSupported = !MotionUtils.isSingleTapWakeupSupported(context) && MotionUtils.isEasyWakeupSupported(context);
                break;
            case 15:
                isSupported = MotionUtils.isSwingGestureEnabled(37);
                break;
        }
        MotionLog.info("CybeZaSPUtils", "is motion support key = " + key + " isSupport = " + isSupported);
        return isSupported;
    }

    /**
     * Logs before validating, so a rejected call still shows its key and value; each accepted call
     * commits synchronously on its own.
     */
    private static void putPrefInt(Context context, String key, int value) {
        MotionLog.info("CybeZaSPUtils", "setSharedPreferencesInt : key = " + key + " value = " + value);
        if (context == null || TextUtils.isEmpty(key)) {
            MotionLog.warn("CybeZaSPUtils", "context = null or key = null");
            return;
        }
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putInt(key, value);
        edit.commit();
    }
}
