/*
 * Decides which motions the device supports and builds entry lists for them. The constructor can
 * load wake-up gesture indices from secure settings into the value arrays, and it records every
 * sensor type the device reports. isMotionSupported checks a motion id either against those sensor
 * types or through MotionUtils. getSupportedMotions and getMotionItems call it to fill lists kept
 * in fields. getMotionStateByPrefix reads an enable state through MotionConfigUtils.
 */
package motion.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.Settings;

import com.huawei.motiondetection.MRUtils;
import com.huawei.motiondetection.MotionTypeApps;
import com.huawei.motionservice.R;

import motion.MotionUtils;
import welrotia.MotionConfigUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Manger of Motions.
 *
 */
public final class MotionsManager {
    /**
     * Holds the Integer type of each sensor the SensorManager listed at construction. It stays
     * empty if the service was unavailable.
     */
    private ArrayList sensorTypes = null;

    /**
     * Callers that keep the returned list will see it cleared and refilled on the next
     * getMotionItems call.
     */
    private ArrayList motionItems = null;

    private ArrayList supportedMotions = null;

    private Context context;

    /**
     * Motion-app ids checked by getSupportedMotions, in this order, which is also the order of the
     * returned entries.
     */
    private int[] supportedMotionApps = {200, 100, 300};

    private int[] prefixMotionApps = {101, 201, 301, 302, 801, 102, 202, 403, 601, 1101};

    /**
     * Parallel to motionKeys, titleResIds and summaryResIds: entry i of each describes the same
     * item, so all four arrays must keep the same length (14) and order. An id with no case in
     * isMotionSupported, such as 1600, is always treated as supported.
     */
    private int[] appMotionIds = {
            1401, 1402, 1403, 1302, 1301, 1303, 1201, 1404, 1405, 1407, 1408, 1501, 1502, 1600
    };

    private String[] motionKeys = {
            "motion_smart_shotcut",
            "motion_finger_joint_draw",
            "motion_split_screen",
            "motion_weakup_flinger",
            "motion_weakup_double",
            "motion_weakup_draw",
            "motion_palm_off_screen",
            "motion_finger_screen_shot",
            "motion_finger_screen_recording",
            "motion_finger_split_screen_new",
            "motion_on_screen",
            "motion_muting_reduce_call",
            "motion_quick_call",
            "motion_swing_spaced"
    };

    private int[] titleResIds = {
            R.string.motion_smart_shotcut_title_old,
            R.string.motion_wakeup_draw_title_new,
            R.string.motion_split_screen_title,
            R.string.motion_wakeup_fling_title,
            R.string.motion_wakeup_double_title,
            R.string.motion_wakeup_draw_title,
            R.string.motion_palm_off_screen_title,
            R.string.motion_screen_shot_title,
            R.string.motion_screen_recording_title,
            R.string.motion_split_screen_title_new,
            R.string.motion_on_screen_title,
            R.string.motion_muting_reduce_call_title,
            R.string.motion_quick_call_title,
            R.string.swing_motion_title
    };

    /**
     * Slot 0 is overwritten by getMotionItems according to which packages are installed, so the
     * value listed here is replaced before use.
     */
    private int[] summaryResIds = {
            R.string.motion_smart_shotcut_summary,
            R.string.motion_wakeup_draw_summary,
            R.string.motion_split_screen_summary,
            R.string.motion_wakeup_fling_summary,
            R.string.motion_wakeup_double_summary1,
            R.string.motion_wakeup_draw_summary,
            R.string.motion_palm_off_screen_summary,
            R.string.motion_screen_shot_summary,
            R.string.motion_screen_recording_summary,
            R.string.motion_split_screen_summary_new,
            R.string.motion_on_screen_summary,
            R.string.motion_muting_reduce_call_summary,
            R.string.motion_quick_call_summary,
            R.string.swing_motion_summary
    };

    // M200, M1501
    private int[] motion200Values = {1};

    // M300, M1502
    private int[] motion300Values = {1, 4, 8};
    
    // M400
    private int[] motion400Values = {1};

    // M600
    private int[] motion600Values = {1, 4};

    // M1201
    private int[] coverScreenValues = {10};

    // M1301, M1408
    private int[] doubleTouchValues = {0};

    // M1302
    private int[] motion1302Values = {1, 1, 3, 4};

    // M1303
    private int[] easyWakeUpValues = {5, 6, 7, 8, 9};

    // M1300
    private int motion1300Values[] = {0, 1, 1, 3, 4, 5, 6, 7, 8, 9};

    // M1304
    private int[] singleTouchValues = {15};

    // M100, M1408
    private int[] wakeUpIndexDefaults = {1, 4, 8};

    /**
     * Used instead of wakeUpIndexDefaults when pickup wakeup is supported. Like the other sensor
     * arrays, every entry must appear in sensorTypes; the arrays for 1201 and 1300 to 1304 go to
     * MotionUtils.isAnyMotionEnabled instead.
     */
    private int[] supportedWakeUpValues = {1};

    public MotionsManager(Context context) {
        int doubleTouchIndex = -1;
        int singleTouchIndex = -1;
        int coverScreenIndex = -1;
        int easyWakeUpLetterCIndex = -1;
        int easyWakeUpLetterEIndex = -1;
        int easyWakeUpLetterMIndex = -1;
        int easyWakeUpLetterWIndex = -1;
        this.context = context;

        // The touch and letter arrays are replaced by stored indices only when easy wake-up is
        // enabled. Otherwise they keep their field initializers.
        if (MotionUtils.isEasyWakeupEnabled()) {
            // Reading stops at the first missing secure setting, because getInt without a default
            // throws. Settings read before it keep their values and the rest stay -1. For example,
            // if Single_Touch_index is absent, coverScreenIndex and doubleTouchIndex hold their
            // stored values, while singleTouchIndex and the four letter indices stay -1 and still
            // go into the arrays below.
            try {
                coverScreenIndex = Settings.Secure.getInt(context.getContentResolver(),
                        "Cover_Screen_index");
                doubleTouchIndex = Settings.Secure.getInt(context.getContentResolver(),
                        "Double_Touch_index");
                singleTouchIndex = Settings.Secure.getInt(context.getContentResolver(),
                        "Single_Touch_index");
                easyWakeUpLetterCIndex = Settings.Secure.getInt(context.getContentResolver(),
                        "EasyWakeUp_Letter_C_index");
                easyWakeUpLetterEIndex = Settings.Secure.getInt(context.getContentResolver(),
                        "EasyWakeUp_Letter_E_index");
                easyWakeUpLetterMIndex = Settings.Secure.getInt(context.getContentResolver(),
                        "EasyWakeUp_Letter_M_index");
                easyWakeUpLetterWIndex = Settings.Secure.getInt(context.getContentResolver(),
                        "EasyWakeUp_Letter_W_index");
            } catch (Exception ex) {
                MotionLog.error("MotionsManager",
                        "initWakeUpSwitchValueIndex" + ex.getClass());
            }

            MotionLog.debug("MotionsManager", "doubleTouchIndex: " + doubleTouchIndex);
            MotionLog.debug("MotionsManager", "coverScreenIndex: " + coverScreenIndex);
            MotionLog.debug("MotionsManager", "singleTouchIndex: " + singleTouchIndex);
            MotionLog.debug("MotionsManager", "easyWakeUpLetterCIndex: " + easyWakeUpLetterCIndex);
            MotionLog.debug("MotionsManager", "easyWakeUpLetterEIndex: " + easyWakeUpLetterEIndex);
            MotionLog.debug("MotionsManager", "easyWakeUpLetterMIndex: " + easyWakeUpLetterMIndex);
            MotionLog.debug("MotionsManager", "easyWakeUpLetterWIndex: " + easyWakeUpLetterWIndex);
            // These arrays are what isMotionSupported passes to MotionUtils.isAnyMotionEnabled for
            // 1201, 1301, 1303, 1304 and 1300; 1408 also uses doubleTouchValues. motion1302Values
            // is not replaced.
            doubleTouchValues = new int[] {doubleTouchIndex};
            coverScreenValues = new int[] {coverScreenIndex};
            singleTouchValues = new int[] {singleTouchIndex};
            easyWakeUpValues = new int[] {5, easyWakeUpLetterCIndex, easyWakeUpLetterEIndex,
                    easyWakeUpLetterMIndex, easyWakeUpLetterWIndex};
            // Entries 0 to 5 are fixed and the last four are the letter indices, ten in all, the
            // same length as the initializer.
            motion1300Values = new int[] {0, 1, 2, 3, 4, 5, easyWakeUpLetterCIndex,
                    easyWakeUpLetterEIndex, easyWakeUpLetterMIndex, easyWakeUpLetterWIndex};
        }

        sensorTypes = new ArrayList(10);
        motionItems = new ArrayList(10);
        supportedMotions = new ArrayList(10);
        // Without the sensor service sensorTypes stays empty, so any motion that resolves to a
        // sensor array in isMotionSupported returns false, since every such array is non-empty.
        SensorManager sm = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        if (sm != null) {
            List<Sensor> sl = sm.getSensorList(Sensor.TYPE_ALL);
            final int count = sl.size();
            for (int i = 0; i < count; i++) {
                // getType returns an int that is boxed to Integer in this raw list. contains in
                // isMotionSupported boxes its int argument the same way, so the two compare by
                // value.
                sensorTypes.add(sl.get(i).getType());
            }
        }
    }

    /**
     * Gets Supported Motions.
     *
     * @return The supportMotions of supported.
     */
    public ArrayList getSupportedMotions() {
        // The config check below runs only when MRUtils declares a no-argument
        // getMotionDetectionVersionCode. Without that method, every id goes straight to
        // isMotionSupported.
        boolean hasRegisted = false;
        try {
            MRUtils.class.getDeclaredMethod("getMotionDetectionVersionCode");
            hasRegisted = true;
            MotionLog.debug("MotionsManager", "getMotionDetectionVersionCode existed");
        } catch (NoSuchMethodException e) {
            hasRegisted = false;
            MotionLog.error("MotionsManager", "getMotionDetectionVersionCode not existed ");
        }
        supportedMotions.clear();
        for (int i = 0; i < supportedMotionApps.length; ++i) {
            // An id that the config reports as unsupported is skipped before any sensor check.
            if (hasRegisted
                    && !MotionConfigUtils.isMotionConfigSupported(context,
                            MotionTypeApps.getMotionKeyByMotionApps(supportedMotionApps[i]))) {
                MotionLog.info("MotionsManager", "motion: " + supportedMotionApps[i]
                        + " is not Supported by Config. ");
                continue;
            }

            if (isMotionSupported(supportedMotionApps[i])) {
                // Only the key is set, so title and summary stay empty in these entries.
                MotionEntry motionEntry = new MotionEntry();
                motionEntry.setKey(
                        MotionTypeApps.getMotionKeyByMotionApps(supportedMotionApps[i]));
                // The field list is refilled on each call, and the same list is returned each time.
                supportedMotions.add(motionEntry);
            }
        }
        return supportedMotions;
    }

    /**
     * Motion items.
     *
     * @return ArrayList ArrayList of MotionItems
     */
    public ArrayList getMotionItems(PackageManager packageManager) {
        // The two package checks choose the summary for the first item, which is the
        // motion_smart_shotcut entry at index 0 of all four arrays.
        boolean screenShotInstalled = MotionUtils.isPackageInstalled(packageManager,
                "com.huawei.HwMultiScreenShot");
        boolean screenRecorderInstalled = MotionUtils.isPackageInstalled(packageManager,
                "com.huawei.screenrecorder");

        // There are four cases: both packages installed, only the screenshot package, only the
        // recorder, or neither. Each writes a different string id to summaryResIds[0], and the
        // value stays in the field until the next call.
        if (screenShotInstalled && screenRecorderInstalled) {
            summaryResIds[0] = R.string.motion_smart_shotcut_summary_new;
        } else if (screenShotInstalled && !screenRecorderInstalled) {
            summaryResIds[0] = R.string.motion_smart_shotcut_summary_new_1;
        } else if (!screenShotInstalled && screenRecorderInstalled) {
            summaryResIds[0] = R.string.motion_smart_shotcut_summary;
        } else {
            summaryResIds[0] = R.string.motion_smart_shotcut_summary_old;
        }

        motionItems.clear();
        // The same index i selects the id, key, title and summary. An item appears only when its
        // id passes isMotionSupported, and its strings come from this instance's Context
        // resources.
        for (int i = 0; i < appMotionIds.length; ++i) {
            if (isMotionSupported(appMotionIds[i])) {
                MotionEntry entry = new MotionEntry();

                entry.setKey(motionKeys[i]);
                entry.setTitle(context.getResources().getString(titleResIds[i]));
                entry.setSummary(context.getResources().getString(summaryResIds[i]));
                // Like supportedMotions, motionItems is refilled on each call.
                motionItems.add(entry);
            }
        }

        return motionItems;
    }

    /**
     * query motion state by prefix.
     *
     * @param prefix prefixString
     * @return the state of prefix method
     */
    public int getMotionStateByPrefix(String prefix) {
        ArrayList keysList = new ArrayList(10);
        int state = -1;

        for (int i = 0; i < prefixMotionApps.length; ++i) {
            String motionKey = MotionTypeApps.getMotionKeyByMotionApps(prefixMotionApps[i]);
            if (motionKey.startsWith(prefix)) {
                keysList.add(motionKey);
            }
        }

        // A state is read only when exactly one key matched. No match or several matches leave the
        // result at -1; for example, if two keys begin with the prefix, the method returns -1
        // without reading either.
        if (keysList.size() == 1) {
            for (int i = 0, count = keysList.size(); i < count; ++i) {
                state = MotionConfigUtils.getMotionEnableState(context, (String) keysList.get(i));
            }
        }
        return state;
    }

    /**
     * Maps the id either to a required sensor array or to a direct answer from MotionUtils. Ids
     * with no case fall through with params null and count as supported.
     */
    public boolean isMotionSupported(final int motionApp) {
        int[] params = null;
        switch (motionApp) {
            case 100:
                MotionLog.info("MotionsManager",
                        "isSupportWakeupDevice() = " + motion.MotionUtils.isWakeupDeviceSupported());
                // When the device reports wake-up support, only sensor type 1 must be present,
                // instead of types 1, 4 and 8.
                params = motion.MotionUtils.isWakeupDeviceSupported() ?
                        supportedWakeUpValues : wakeUpIndexDefaults;
                break;
            case 200:
            case 1501:
                params = motion200Values;
                break;
            case 300:
            case 1502:
                params = motion300Values;
                break;
            case 400:
                params = motion400Values;
                break;
            case 600:
                params = motion600Values;
                break;
            case 1201:
                return MotionUtils.isAnyMotionEnabled(context, coverScreenValues);
            case 1300:
                return MotionUtils.isAnyMotionEnabled(context, motion1300Values);
            case 1301:
                return MotionUtils.isAnyMotionEnabled(context, doubleTouchValues);
            case 1302:
                return MotionUtils.isAnyMotionEnabled(context, motion1302Values);
            case 1303:
                return MotionUtils.isAnyMotionEnabled(context, easyWakeUpValues);
            case 1304:
                return MotionUtils.isAnyMotionEnabled(context, singleTouchValues);
            case 1401:
            case 1402:
            case 1403:
            case 1405:
            case 1407:
                return motion.MotionUtils.isFingerJointSupported();
            // Unlike the other finger-joint ids, 1404 also accepts triple-finger support.
            case 1404:
                return (motion.MotionUtils.isFingerJointSupported()
                        || motion.MotionUtils.isTripleFingerSupported());
            case 1408:
                // 1408 succeeds at once if the double-touch indices report enabled. Otherwise it
                // falls back to the same wake-up sensor check as 100.
                if (MotionUtils.isAnyMotionEnabled(context, doubleTouchValues)) {
                    return true;
                }
                params = motion.MotionUtils.isWakeupDeviceSupported() ?
                        supportedWakeUpValues : wakeUpIndexDefaults;
                break;
            case 1500:
                return motion.MotionUtils.isTripleFingerSupported();
            default:
                break;
        }

        // Every required sensor type has to be present on the device.
        if (params != null) {
            // The check fails at the first required type missing from sensorTypes. For example,
            // 300 needs types 1, 4 and 8, so a device that lacks 8 returns false.
            for (int i = 0; i < params.length; i++) {
                if (!sensorTypes.contains(params[i])) {
                    return false;
                }
            }
        }

        // Reached when all required types exist, or when params is null, as for 1600 or an unknown
        // id.
        return true;
    }
}
