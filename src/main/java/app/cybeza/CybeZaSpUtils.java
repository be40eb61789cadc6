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

/**
 * Backs up motion switch states into the "motion_backup" preferences and restores them from
 * ContentValues. Keys are grouped by the device feature that gates them.
 */
public final class CybeZaSpUtils {
    /**
     * Cached from the context of the first call; later contexts are not used once this is set.
     */
    private static SharedPreferences prefs;
    /**
     * The five groups share no key, so each key reaches exactly one group branch in both backup
     * and restore.
     */
    static final String[] normalMotionKeys = {"motion_flip_mute_call", "motion_pickup_reduce_call", "motion_pickup_wakeup_device", "motion_triple_finger_shot", "item_quick_call_switch"};
    static final String[] wakeupMotionKeys = {"item_wakeup_double_switch", "item_wakeup_single_switch"};
    static final String[] fingerMotionKeys = {"item_split_screen_switch", "item_smart_shotcut_switch", "item_screen_recording_switch"};
    static final String[] swingMotionKeys = {"item_space_sliding_switch", "item_grab_screen_capture_switch", "item_space_hover_switch", "item_space_pressure_switch", "item_watch_screen_reduce_volume", "item_wakeup_gaze_switch"};
    static final String[] ringMotionKeys = {"item_edge_ring_volume_position", "item_edge_volume_control_switch"};

    /**
     * Returns -1 both for bad arguments and for a key never written; restore also treats -1 as "no
     * data".
     */
    public static int getPrefInt(Context context, String str) {
        if (context == null || TextUtils.isEmpty(str)) {
            MotionLog.warn("CybeZaSPUtils", "context or key is null");
            return -1;
        }
        MotionLog.info("CybeZaSPUtils", "getSharedPreferencesInt : key = " + str);
        return getPrefs(context).getInt(str, -1);
    }

    /**
     * Reads each value from the given ContentValues, not from the preferences file. A key is
     * skipped when unsupported on this device, absent, or -1. Wakeup, finger, swing and ring keys
     * also need their group's feature.
     */
    public static void restoreMotionSwitchStates(Context context, ContentValues contentValues) {
        StringBuilder i;
        int position;
        MotionLog.info("CybeZaSPUtils", "setMotionSwitchStateToSp");
        if (contentValues == null || context == null) {
            MotionLog.warn("CybeZaSPUtils", "setMotionSwitchStateToSp contentValues == null || context == null");
            return;
        }
        for (String str : getAllMotionKeys()) {
            // Support is checked on this device at restore time, whatever held at backup.
            if (!isMotionSupported(str, context)) {
                MotionLog.info("CybeZaSPUtils", "don`t support restore key = " + str);
            } else {
                if (Arrays.asList(normalMotionKeys).contains(str)) {
                    Integer asInteger = contentValues.getAsInteger(str);
                    if (asInteger == null) {
                        i = StringHelpers.builder("has no data to restore, key = ");
                        MotionLog.info("CybeZaSPUtils", i.append(str).toString());
                    } else {
                        int intValue = asInteger;
                        MotionLog.info("CybeZaSPUtils", "restoreNormalMotion : normalType = " + str + " contentValues = " + intValue);
                        // -1 is skipped like a missing value.
                        if (intValue == -1) {
                            i = StringHelpers.builder("restoreNormalMotion : normalType = ");
                            MotionLog.info("CybeZaSPUtils", i.append(str).toString());
                        } else {
                            // Quick call is spread back onto the three proximity preferences with
                            // the same value, before the key itself is written.
                            if ("item_quick_call_switch".equals(str)) {
                                MotionUtils.resetPreferenceStateDb(context, "motion_proximity_answer", intValue);
                                MotionUtils.resetPreferenceStateDb(context, "motion_proximity_speaker", intValue);
                                MotionUtils.resetPreferenceStateDb(context, "motion_proximity_bluetoothset", intValue);
                            }
                            MotionUtils.resetPreferenceStateDb(context, str, intValue);
                        }
                    }
                }
                if (Arrays.asList(wakeupMotionKeys).contains(str)) {
                    if (!MotionUtils.isEasyWakeupEnabled()) {
                        MotionLog.warn("CybeZaSPUtils", "don`t support easy wake. so don`t restore wake up motion");
                    } else {
                        Integer asInteger2 = contentValues.getAsInteger(str);
                        if (asInteger2 == null || asInteger2.intValue() == -1) {
                            MotionLog.info("CybeZaSPUtils", "has no data to restore, key = " + str);
                        } else {
                            int intValue2 = asInteger2;
                            MotionLog.info("CybeZaSPUtils", "restoreOtherWakeupMotion : wakeupType = " + str + "contentValues = " + intValue2);
                            if ("motion_pickup_wakeup_device".equals(str)) {
                                MotionLog.info("CybeZaSPUtils", "onItemClick KEY_MOTION_PICKUP_WAKEUP_DEVICE" + intValue2);
                                MotionUtils.resetPreferenceStateDb(context, str, intValue2);
                            } else {
                                // On these devices double wakeup is always restored as off,
                                // whatever was saved.
                                if ("item_wakeup_double_switch".equals(str) && MotionUtils.isOceDevice()) {
                                    MotionLog.info("CybeZaSPUtils", "double wakeup switch set false after backup");
                                    intValue2 = 0;
                                }
                                // Any value other than 1 restores as off.
                                MotionUtils.saveWakeupCheckValue(context, str, intValue2 == 1);
                            }
                        }
                    }
                }
                if (Arrays.asList(fingerMotionKeys).contains(str)) {
                    if (!MotionUtils.isFingerJointSupported()) {
                        MotionLog.warn("CybeZaSPUtils", "don`t support finger joint. so don`t restore finger motion");
                    } else {
                        Integer asInteger3 = contentValues.getAsInteger(str);
                        if (asInteger3 == null || asInteger3.intValue() == -1) {
                            MotionLog.info("CybeZaSPUtils", "has no data to restore, key = " + str);
                        } else {
                            int intValue3 = asInteger3;
                            if ("motion_triple_finger_shot".equals(str)) {
                                MotionLog.info("restoreOtherFingerMotion", "KEY_MOTION_TRIPLE_FINGER_SHOT" + intValue3);
                                MotionUtils.resetPreferenceStateDb(context, str, intValue3);
                            }
                            // Any value other than 1 restores as off.
                            MotionUtils.setMotionState(context, str, intValue3 == 1);
                        }
                    }
                }
                if (Arrays.asList(swingMotionKeys).contains(str)) {
                    if (!MotionUtils.isSwingSupported()) {
                        MotionLog.info("CybeZaSPUtils", "restoreSwingMotion. is not`t swing phone.don`t restore");
                    } else {
                        Integer asInteger4 = contentValues.getAsInteger(str);
                        if (asInteger4 == null || asInteger4.intValue() == -1) {
                            MotionLog.info("CybeZaSPUtils", StringHelpers.concat("has no data to restore, key = ", str));
                        } else {
                            // The stored integer is passed through unchanged.
                            MotionUtils.setGestureSwitch(context, str, asInteger4);
                        }
                    }
                }
                if (Arrays.asList(ringMotionKeys).contains(str)) {
                    if (!MotionUtils.hasCurvedSideDisplay()) {
                        MotionLog.info("CybeZaSPUtils", "restoreRingMotion. is not`t ring phone.don`t restore");
                    } else {
                        Integer asInteger5 = contentValues.getAsInteger(str);
                        if (asInteger5 == null || asInteger5.intValue() == -1) {
                            i = new StringBuilder();
                            MotionLog.info("CybeZaSPUtils", StringHelpers.appendToString(i, "has no data to restore, key = ", str));
                        } else {
                            // The volume control switch is restored only in side-touch ring mode.
                            if (MotionUtils.isRingModeSupported(context) && "item_edge_volume_control_switch".equals(str)) {
                                MotionUtils.setGestureSwitch(context, str, asInteger5);
                            }
                            if ("item_edge_ring_volume_position".equals(str)) {
                                Integer asInteger6 = contentValues.getAsInteger(str);
                                if (asInteger6 != null) {
                                    // Positions 0 to 2 pass through; any other value, such as 7,
                                    // becomes 3.
                                    switch (asInteger6) {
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
                                    i = new StringBuilder();
                                    MotionLog.info("CybeZaSPUtils", StringHelpers.appendToString(i, "has no data to restore, key = ", str));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes one int per supported key and commits after each one. Unsupported keys write nothing,
     * so a value from an earlier backup stays until clearBackup.
     */
    public static void backupMotionSwitchStates(Context context) {
        MotionLog.info("CybeZaSPUtils", "setMotionSwitchStateToSp");
        if (context == null) {
            MotionLog.warn("CybeZaSPUtils", "context is null. so return");
            return;
        }
        for (String str : normalMotionKeys) {
            MotionLog.info("CybeZaSPUtils", "setNormalMotion");
            int motionEnableState = MotionConfigUtils.getMotionEnableState(context, str);
            if ("item_quick_call_switch".equals(str)) {
                int motionEnableState2 = MotionConfigUtils.getMotionEnableState(context, "motion_proximity_answer");
                int motionEnableState3 = MotionConfigUtils.getMotionEnableState(context, "motion_proximity_speaker");
                int motionEnableState4 = MotionConfigUtils.getMotionEnableState(context, "motion_proximity_bluetoothset");
                // Quick call is saved as 1 only if all three proximity motions are 1. For example,
                // answer 1, speaker 1 and bluetooth 0 gives 0.
                motionEnableState = (motionEnableState2 == 1 && motionEnableState3 == 1 && motionEnableState4 == 1) ? 1 : 0;
            }
            if (!isMotionSupported(str, context)) {
                MotionLog.info("CybeZaSPUtils", "don`t support backup key = " + str);
            } else {
                putPrefInt(context, str, motionEnableState);
            }
        }
        for (String str2 : wakeupMotionKeys) {
            MotionLog.info("CybeZaSPUtils", "setWakeupMotion");
            if (!isMotionSupported(str2, context)) {
                MotionLog.info("CybeZaSPUtils", "don`t support backup key = " + str2);
            } else if (!MotionUtils.isEasyWakeupEnabled()) {
                MotionLog.warn("CybeZaSPUtils", "don`t support easy wake. so don`t backup wake up motion");
            } else {
                putPrefInt(context, str2, MotionUtils.isWakeupMotionEnabled(context, str2) ? 1 : 0);
            }
        }
        for (String str3 : fingerMotionKeys) {
            MotionLog.info("CybeZaSPUtils", "setFingerMotion");
            if (!MotionUtils.isFingerJointSupported()) {
                MotionLog.warn("CybeZaSPUtils", "don`t support finger joint. so don`t backup finger motion");
            } else if (!isMotionSupported(str3, context)) {
                MotionLog.info("CybeZaSPUtils", "don`t support backup key = " + str3);
            } else {
                // The raw state is stored, while restore turns only 1 into on.
                putPrefInt(context, str3, MotionUtils.getMotionState(context, str3));
            }
        }
        for (String str4 : swingMotionKeys) {
            MotionLog.info("CybeZaSPUtils", "setSwingMotion");
            // Only the per-key check gates swing backup; restore also requires isSwingSupported.
            if (!isMotionSupported(str4, context)) {
                MotionLog.info("CybeZaSPUtils", "is not`t swing phone.don`t backup");
            } else {
                putPrefInt(context, str4, MotionUtils.getMotionStateOrDefault(context, str4, 1));
            }
        }
        for (String str5 : ringMotionKeys) {
            MotionLog.info("CybeZaSPUtils", "setRingMotion");
            if (!MotionUtils.hasCurvedSideDisplay()) {
                MotionLog.info("CybeZaSPUtils", "setRingMotion. is not`t ring phone.don`t backup");
            } else if ("item_edge_volume_control_switch".equals(str5) && !MotionUtils.isRingModeSupported(context)) {
                MotionLog.info("CybeZaSPUtils", "setRingMotion. is not`t ring mode.don`t backup " + str5);
            } else {
                // The volume control switch state is stored only in ring mode; the position key
                // stores the side slide position.
                int volumeSideSlidePosition = "item_edge_volume_control_switch".equals(str5) ? MotionUtils.getMotionStateOrDefault(context, str5, 1) : MotionUtils.getVolumeSideSlidePosition(context);
                putPrefInt(context, str5, volumeSideSlidePosition);
            }
        }
    }

    /**
     * Removes every key in the backup file and writes synchronously.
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
        return (String[]) arrayList.toArray(new String[0]);
    }

    /**
     * Mode 0 is MODE_PRIVATE. The first result is kept for all later calls.
     */
    private static SharedPreferences getPrefs(Context context) {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences != null) {
            return sharedPreferences;
        }
        SharedPreferences sharedPreferences2 = context.getSharedPreferences("motion_backup", 0);
        prefs = sharedPreferences2;
        return sharedPreferences2;
    }

    /**
     * A null key throws. Keys not listed below, such as the ring keys, count as supported and
     * leave the decision to the group checks.
     */
    private static boolean isMotionSupported(String str, Context context) {
        boolean z;
        Objects.requireNonNull(str);
        boolean z2 = true;
        int i = -1;
        // The first switch maps the key to an index; the second picks that index's check, with -1
        // keeping the default of supported.
        switch (str) {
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
                z2 = MotionUtils.isSwingSupported() && MotionUtils.isSwingGestureEnabled(31);
                break;
            case 1:
                z2 = MotionUtils.isPickupWakeupSupported(context);
                break;
            case 2:
                z2 = !MotionUtils.isNetworkNotSupported(context) && !MotionUtils.isNotVoiceCapable(context);
                break;
            case 3:
            case 10:
                z2 = MotionUtils.isSwingSupported();
                break;
            case 4:
            case 11:
                z2 = !MotionUtils.isMtPlatform();
                break;
            case 5:
                z2 = MotionUtils.isSingleTapWakeupSupported(context);
                break;
            case 6:
                z2 = new MotionsManager(context).isMotionSupported(1502);
                break;
            case 7:
                z2 = !MotionUtils.isNetworkNotSupported(context) && MotionUtils.isPickupReduceSupported(context);
                break;
            case 8:
                z2 = MotionUtils.isSwingSupported() && MotionUtils.isSwingGestureEnabled(38);
                break;
            case 9:
                z2 = !MotionUtils.isMultiWindowOptimized();
                break;
            case 12:
                z2 = MotionUtils.isGazeReduceVolumeEnabled() && MotionUtils.isSwingSupported();
                break;
            case 13:
                z2 = MotionUtils.isTripleFingerShotEnabled(context);
                break;
            case 14:
                // Double wakeup requires single-click wakeup to be reported off, the inverse of
                // the single-click key's check.
                z2 = !MotionUtils.isSingleTapWakeupSupported(context) && MotionUtils.isEasyWakeupSupported(context);
                break;
            case 15:
                z2 = MotionUtils.isSwingGestureEnabled(37);
                break;
        }
        z = z2;
        MotionLog.info("CybeZaSPUtils", "is motion support key = " + str + " isSupport = " + z);
        return z;
    }

    /**
     * Logs before validating. commit blocks until the write finishes, and its result is ignored.
     */
    private static void putPrefInt(Context context, String str, int i) {
        MotionLog.info("CybeZaSPUtils", "setSharedPreferencesInt : key = " + str + " value = " + i);
        if (context == null || TextUtils.isEmpty(str)) {
            MotionLog.warn("CybeZaSPUtils", "context = null or key = null");
            return;
        }
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putInt(str, i);
        edit.commit();
    }
}
