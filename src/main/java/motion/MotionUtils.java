package motion;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import com.huawei.android.app.ActivityManagerEx;
import com.huawei.android.net.ConnectivityManagerEx;
import com.huawei.android.os.SystemPropertiesEx;
import com.huawei.android.os.UserHandleEx;
import com.huawei.motiondetection.MRUtils;
import com.huawei.motionservice.R;

import feature.MotionUtilsEx;
import swing.guide.GuideState;
import welrotia.MotionConfigUtils;
import welrotia.WakeupDefaults;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StreamCorruptedException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class MotionUtils {

    private static final String MOTIONS_URI_STR = "content://com.huawei.providers.motions/hwmotions";

    public static final Uri sMotionsUri = Uri.parse(MOTIONS_URI_STR);

    public static final List sMotionflagCodes;
    public static final boolean sSupportVoiceKey = SystemPropertiesEx.getBoolean("ro.config.hw_power_voice_key", true);
    public static final boolean sSupportAlphaKey = SystemPropertiesEx.getBoolean("hw_sc.support_x_key", false);

    private static final String sBoardPlatform = SystemPropertiesEx.get("ro.board.platform", "UNDEFINED");
    /**
     * Locale.ENGLISH keeps the lowercase mapping the same on every device locale, so prefix tests
     * such as "oce" and "tah" behave consistently.
     */
    private static final String sProductName = SystemPropertiesEx.get("ro.product.name", "").toLowerCase(Locale.ENGLISH);
    /**
     * This is read once, when the class loads.
     */
    private static final boolean sIsCNRegion = "CN".equalsIgnoreCase(SystemPropertiesEx.get("ro.product.locale.region", ""));
    private static final String TAG = "MotionUtils";

    static {
        Integer[] flagCodesArray = new Integer[12];
        flagCodesArray[0] = 41;
        flagCodesArray[1] = 42;
        flagCodesArray[2] = 33;
        flagCodesArray[3] = 34;
        flagCodesArray[4] = 31;
        flagCodesArray[5] = 51;
        flagCodesArray[6] = 53;
        flagCodesArray[7] = 52;
        flagCodesArray[8] = 36;
        flagCodesArray[9] = 35;
        flagCodesArray[10] = 37;
        flagCodesArray[11] = 31;
        // The list is fixed. Any attempt to change it throws UnsupportedOperationException, and it
        // keeps its order and the repeated 31.
        sMotionflagCodes = Collections.unmodifiableList(Arrays.asList(flagCodesArray));
    }

    public static boolean isSupportedDevice() {
        MotionLog.info(TAG, "phone device = " + sProductName);
        return MotionUtilsEx.isPadDevice() && !sProductName.startsWith("kob2") && !sProductName.startsWith("verdi");
    }

    public static boolean isOwnerUser() {
        MotionLog.info(TAG, "getCurrentUser = " + ActivityManagerEx.getCurrentUser());
        // User 0 is the device owner, or system, user.
        return ActivityManagerEx.getCurrentUser() == 0;
    }

    public static boolean isOceAn10Device() {
        MotionLog.info(TAG, "phone device = " + sProductName);
        return sProductName.contains("oce-an10");
    }

    public static boolean isOceDevice() {
        MotionLog.info(TAG, "phone device = " + sProductName);
        return sProductName.startsWith("oce");
    }

    public static boolean isTahDevice() {
        MotionLog.info(TAG, "phone device = " + sProductName);
        return sProductName.startsWith("tah");
    }

    public static boolean restoreFingerJointMotionDefaults(Context context, boolean onlyFillMissing) {
        boolean success = true;
        // An unsupported feature counts as a successful restore.
        if (!MotionUtilsEx.isFingerJointSupported()) {
            return true;
        }
        List fingerJointConfig = null;
        try {
            fingerJointConfig = MotionConfigHelper.loadFingerJointConfig(context);
        } catch (Exception e) {
            MotionLog.error(TAG, "parseFingerJointDefaultValue error: " + e.getClass());
        }
        // A load error and an empty config both fail this part without writing anything.
        if (fingerJointConfig == null || fingerJointConfig.size() == 0) {
            MotionLog.error("MotionRestore", "saveFingerJointMotionDefaultValue | but this motionList read from xml is empty !");
            success = false;
        } else {
            for (String fingerJointMotionNames : getFingerJointMotionNames()) {
                String fingerJointValue;
                // Outside CN a browser default on letter E is replaced even when existing values are kept
                if (!onlyFillMissing
                        || TextUtils.isEmpty(fingerJointValue = getFingerJointValue(context, fingerJointMotionNames))
                        || !sIsCNRegion
                        && ("com.android.browser;com.UCMobile.main.UCMobile".equals(fingerJointValue)
                        || "com.huawei.browser;com.huawei.browser.Main".equals(fingerJointValue))
                        && "item_finger_joint_fling_letter_e_checkbox".equals(fingerJointMotionNames)) {
                    String fingerJointDefaultComponent = getFingerJointDefaultComponent(context, fingerJointMotionNames);
                    // A default whose activity cannot be resolved, or any default under a tailored
                    // config, is stored as "null;null", which means unassigned.
                    if (TextUtils.isEmpty(getMotionLabelForKey(fingerJointDefaultComponent, context))) {
                        fingerJointDefaultComponent = "null;null";
                    }
                    saveFingerJointValue(context, fingerJointMotionNames, fingerJointDefaultComponent);
                }
            }
            int size = fingerJointConfig.size();
            for (int i = 0; i < size; i++) {
                // The per-entry savers run even when the letter loop above wrote nothing, and they
                // receive the same onlyFillMissing flag.
                MotionDefaultsSaver motionDefaultsSaver = (MotionDefaultsSaver) fingerJointConfig.get(i);
                if (motionDefaultsSaver != null) {
                    motionDefaultsSaver.saveDefaultValue(context, onlyFillMissing);
                }
            }
        }
        return success;
    }

    public static boolean restoreMotionSettings(Context context, boolean onlyFillMissing) {
        boolean restoreWakeUpMotionSuccess = true;
        if (context == null) {
            return false;
        }
        // The slide position is always forced to 3 here, which is also the value reported when it
        // is unset.
        if (getVolumeSideSlidePosition(context) != 3) {
            setVolumeSideSlidePosition(context, 3);
        }
        if (MotionUtilsEx.isSideTouchRingMode(context) && hasCurvedSideDisplay()) {
            setGestureSwitch(context, "item_edge_volume_control_switch", 1);
        }
        boolean isSupportNewCode = false;
        try {
            // This probes for the newer detection API. If the method is absent, the legacy table
            // below is used instead of the config file.
            MRUtils.class.getMethod("getMotionDetectionVersionCode", new Class[0]);
            isSupportNewCode = true;
        } catch (NoSuchMethodException e) {
            MotionLog.error(TAG, "getMotionDetectionVersionCode not existed");
        }
        boolean restoreNormalMotionSuccess = true;
        if (isSupportNewCode) {
            ArrayList hwMotionConfig = MotionConfigHelper.loadHwMotionConfig();
            if (hwMotionConfig.size() == 0) {
                MotionLog.error("MotionRestore", "saveNormalMotionDefaultValue | but this motionList read from xml is empty !");
                restoreNormalMotionSuccess = false;
            } else {
                int size = hwMotionConfig.size();
                boolean hasInsertFail = false;
                for (int i = 0; i < size; i++) {
                    MotionConfig motionConfig = (MotionConfig) hwMotionConfig.get(i);
                    // Null entries are skipped. When only filling missing values, so are motions
                    // whose enable state is anything other than -1, meaning already set. Any
                    // insert that returns null marks the whole normal restore as failed.
                    if (!(motionConfig == null || (onlyFillMissing && MRUtils.getMotionEnableState(context, motionConfig.getKey()) != -1))) {
                        if (MotionConfigHelper.saveMotionConfig(context, motionConfig) == null) {
                            hasInsertFail = true;
                        }
                    }
                }
                if (!hasInsertFail) {
                    restoreNormalMotionSuccess = true;
                } else {
                    MotionLog.error("MotionRestore", "saveNormalMotionDefaultValue | hasInsertFail !");
                    restoreNormalMotionSuccess = false;
                }
            }
        } else {
            // The legacy path fills only states that read -1, whatever onlyFillMissing says.
            for (int[] defaultEntry : WakeupDefaults.getDefaults()) {
                String keyForIndex = WakeupDefaults.getKeyForIndex(defaultEntry[0]);
                if (MotionConfigUtils.getMotionEnableState(context, keyForIndex) == -1) {
                    MotionConfigUtils.setMotionEnableState(context, keyForIndex, defaultEntry[1]);
                }
            }
        }
        if (!MotionUtilsEx.isEasyWakeupSupported()) {
            restoreWakeUpMotionSuccess = true;
        } else if (!onlyFillMissing) {
            List wakeUpConfig = null;
            try {
                wakeUpConfig = MotionConfigHelper.loadEasyWakeUpConfig(context);
            } catch (Exception e) {
                MotionLog.error(TAG, "parseWakeUpDefaultValue error: " + e.getClass());
            }
            if (wakeUpConfig == null || wakeUpConfig.size() == 0) {
                MotionLog.error("MotionRestore", "saveWakeUpMotionDefaultValue | but this motionList read from xml is empty !");
                restoreWakeUpMotionSuccess = false;
            } else {
                // A motion whose default component resolves to a label gets that default written
                // and its bit set. Otherwise it is stored as "null;null" and its bit is cleared.
                for (String normalMotionName : getWakeupMotionNames()) {
                    if (!TextUtils.isEmpty(getMotionLabel(getDefaultMotionComponent(context, normalMotionName), context))) {
                        fetchAndSaveDefault(context, normalMotionName);
                    } else {
                        resetWakeupValue(context, normalMotionName);
                    }
                }
                int allDefaultValueFlag = 0;
                int size = wakeUpConfig.size();
                for (int i = 0; i < size; i++) {
                    IntPair intPair = (IntPair) wakeUpConfig.get(i);
                    if (intPair != null) {
                        // Each pair puts its first value at the bit given by its second value and
                        // ORs the results together. For example, pairs (1,5) and (1,0) give 32 | 1
                        // = 33, and a pair whose first value is 0 adds nothing.
                        allDefaultValueFlag |= intPair.getFirst() << intPair.getSecond();
                    }
                }
                MotionLog.info("MotionRestore", "saveWakeUpMotionDefaultValue | allDefaultValueFlag = " + allDefaultValueFlag);
                boolean isOverMaxValue = false;
                // Only bits 0 to 15 are accepted. Any flag of 1 << 16 or more is rejected, and
                // neither the driver nor the stored flag is written.
                if (allDefaultValueFlag >= 65536) {
                    MotionLog.error(TAG, "isOverMaxFlagValue | cogfig file maybe error :  currentValue - " + allDefaultValueFlag + " >  maxFlagValue - " + 65536);
                    isOverMaxValue = true;
                }
                if (isOverMaxValue) {
                    MotionLog.error("MotionRestore", "saveWakeUpMotionDefaultValue fail : DefaultValueFlagError - allDefaultValueFlag = " + allDefaultValueFlag);
                    restoreWakeUpMotionSuccess = false;
                } else {
                    // This comes after the per-motion saves above, because each of those goes
                    // through saveMotionValue and saveWakeupCheckValue and rewrites single bits.
                    // This combined value overwrites whatever they left behind.
                    setEasyWakeUpFlagValue(context, allDefaultValueFlag);
                    saveFlagValue(context, allDefaultValueFlag);
                    restoreWakeUpMotionSuccess = true;
                }
            }
        } else {
            MotionLog.error("MotionRestore", "restoreWakeUpMotionSettings | init mutil-user wakeUp data ! we must do it in framework !");
        }
        // The finger joint restore always runs, even after an earlier part has failed. The result
        // is true only if all three parts succeed.
        boolean restoreFingerJointMotionSuccess = restoreFingerJointMotionDefaults(context, onlyFillMissing);
        if (restoreNormalMotionSuccess && restoreWakeUpMotionSuccess && restoreFingerJointMotionSuccess) {
            return true;
        }
        MotionLog.debug("MotionRestore", "restore fail !  (restoreNormalMotionSuccess = " + restoreNormalMotionSuccess + ", restoreWakeUpMotionSuccess = " + restoreWakeUpMotionSuccess + ", restoreFingerJointMotionSuccess = " + restoreFingerJointMotionSuccess + ")");
        return false;
    }

    public static void applyGestureFlag(Context context) {
        // A stored value of 0, whether unset or unreadable, counts as "no saved flag". In that
        // case the driver file value is copied into settings instead of being pushed to the
        // driver.
        int value = getFlagValue(context);
        if (value != 0) {
            setEasyWakeUpFlagValue(context, value);
            MotionLog.info(TAG, "set gesture value: " + value);
            return;
        }
        saveFlagValue(context, getGestureValue(context));
        MotionLog.info(TAG, "set user flag value: " + getGestureValue(context));
    }

    public static boolean isMotionSupported(Context context, String supportFeatureKey) {
        int flagValue = 0;
        if (context == null || TextUtils.isEmpty(supportFeatureKey)) {
            MotionLog.error(TAG, "context == null or supportFeatureKey is empty");
            return false;
        }
        try {
            // This reads the supported-motions flag, not the enabled flag in persist.sys.easyflag.
            // A missing setting counts as 0, so nothing is supported.
            flagValue = Settings.Secure.getInt(context.getContentResolver(), "persist.sys.surpport.easyflag");
        } catch (Settings.SettingNotFoundException e) {
            MotionLog.error(TAG, "" + e.getClass());
        }
        return isFlagBitSet(flagValue, getMotionIndex(supportFeatureKey, context));
    }

    private static void saveFlagValue(Context context, int flags) {
        try {
            MotionLog.info(TAG, "set flag value activity current user = " + ActivityManagerEx.getCurrentUser());
            Settings.Secure.putInt(context.getContentResolver(), "persist.sys.easyflag", flags);
        } catch (Exception exception) {
            MotionLog.error(TAG, "setFlagValue" + exception.getClass());
        }
    }

    public static void setEasyWakeUpFlagValue(Context context, int value) {
        if (context == null || !MotionUtilsEx.isEasyWakeupSupported()) {
            return;
        }
        // The driver is written only when the foreground user is the user this process runs as.
        // Calls made for other users are dropped.
        if (ActivityManagerEx.getCurrentUser() != UserHandleEx.myUserId()) {
            MotionLog.error(TAG, "currentUser = " + ActivityManagerEx.getCurrentUser() + " myUserId = " + UserHandleEx.myUserId() + " is not match so return");
            return;
        }
        // driverValue starts as the caller's value and only loses bits below.
        int driverValue = value;
        // When a group switch is off, the single letter/flick bits of that group are cleared for the driver
        int allIndex = getIndexFromDb("EasyWakeUp_Letter_ALL_index", context);
        // A missing index reads as -1. Java keeps only the low five bits of a shift count, so 1 <<
        // -1 is 1 << 31.
        if (allIndex <= -1) {
            MotionLog.debug(TAG, "setCemwValuesForDriver allIndex = " + allIndex);
        } else {
            int letterCIndex = getIndexFromDb("EasyWakeUp_Letter_C_index", context);
            int letterEIndex = getIndexFromDb("EasyWakeUp_Letter_E_index", context);
            int letterMIndex = getIndexFromDb("EasyWakeUp_Letter_M_index", context);
            int letterWIndex = getIndexFromDb("EasyWakeUp_Letter_W_index", context);
            if ((value & (1 << allIndex)) == 0) {
                // A worked case: with letter indexes 6, 7, 8 and 9, the mask is 0x3C0, so a value
                // of 0x3FF reaches the driver as 0x03F. Only driverValue changes; the value the
                // caller saves keeps the letter bits.
                driverValue = ~((1 << letterCIndex) | (1 << letterEIndex) | (1 << letterMIndex) | (1 << letterWIndex)) & value;
            }
        }
        int flickAllIndex = getIndexFromDb("EasyWakeUp_Flick_ALL_index", context);
        if (flickAllIndex <= -1) {
            MotionLog.debug(TAG, "setCemwValuesForDriver flickAllIndex = " + flickAllIndex);
        } else {
            int flickUpIndex = getIndexFromDb("EasyWakeUp_Flick_Up_index", context);
            int flickDownIndex = getIndexFromDb("EasyWakeUp_Flick_Down_index", context);
            int flickLeftIndex = getIndexFromDb("EasyWakeUp_Flick_left_index", context);
            int flickRightIndex = getIndexFromDb("EasyWakeUp_Flick_Right_index", context);
            if ((value & (1 << flickAllIndex)) == 0) {
                // This applies on top of the letter masking above, so both group switches can
                // clear bits in the same call.
                driverValue &= ~((1 << flickUpIndex) | (1 << flickDownIndex) | (1 << flickLeftIndex) | (1 << flickRightIndex));
            }
        }
        String string = Settings.Secure.getString(context.getContentResolver(), "com.huawei.easywakeup.gesture");
        // If no gesture file path is configured, the driver is never told. Reflection failures are
        // only logged, and the caller still goes on to save the flag.
        if (!(string == null || string.isEmpty())) {
            String exceptionName = "InvocationTargetException";
            try {
                Class<?> cls = Class.forName("com.huawei.android.app.HwEasyWakeUpManager");
                cls.getMethod("setEasyWakeUpFlag", new Class[]{Integer.TYPE}).invoke(cls, Integer.valueOf(driverValue));
                return;
            } catch (NoSuchMethodException e) {
                exceptionName = "NoSuchMethodException";
            } catch (IllegalAccessException e) {
                exceptionName = "IllegalAccessException";
            } catch (ClassNotFoundException e) {
                exceptionName = "ClassNotFoundException";
            } catch (InvocationTargetException e) {
                exceptionName = "InvocationTargetException";
            }
            MotionLog.error(TAG, exceptionName);
        }
    }

    private static int getFlagValue(Context context) {
        try {
            MotionLog.info(TAG, "get flag value activity current user = " + ActivityManagerEx.getCurrentUser());
            return Settings.Secure.getInt(context.getContentResolver(), "persist.sys.easyflag");
        } catch (Exception e) {
            MotionLog.error(TAG, "getFlagValue" + e.getClass());
            return 0;
        }
    }

    public static int getGestureValue(Context mContext) {
        if (!MotionUtilsEx.isEasyWakeupSupported() || mContext == null) {
            return 0;
        }
        String value = Settings.Secure.getString(mContext.getContentResolver(), "com.huawei.easywakeup.gesture");
        int length = 32;
        try {
            // A missing setting gives 16. The initial 32 is used only if the read itself throws.
            length = Settings.Secure.getInt(mContext.getContentResolver(), "DriverFileLength", 16);
        } catch (Exception e) {
            MotionLog.error(TAG, "getGestureValue" + e.getClass());
        }
        if (value == null || value.isEmpty()) {
            return 0;
        }
        FileInputStream fileInputStream = null;
        try {
            byte[] buffer = new byte[length];
            fileInputStream = new FileInputStream(new File(value));
            // The whole buffer is decoded below. After a short read the unread bytes are still
            // zero, so the text does not parse, and this returns Integer.MIN_VALUE.
            if (fileInputStream.read(buffer, 0, length) <= 0) {
                return 0;
            }
            // The driver file holds the gesture flags as hex text; the last byte is dropped
            String str = new String(buffer, "utf-8");
            // With the default length of 16, the first 15 characters are parsed as hex.
            length--;
            if (str.length() < length) {
                return 0;
            }
            // A parse failure gives Integer.MIN_VALUE, which is negative. isWakeupMotionEnabled
            // treats a negative stored flag as broken and rewrites it.
            return parseHexSafe(str.substring(0, length));
        } catch (FileNotFoundException e) {
            MotionLog.error(TAG, "" + e.getClass());
        } catch (StreamCorruptedException e) {
            MotionLog.error(TAG, "" + e.getClass());
        } catch (IOException e) {
            MotionLog.error(TAG, "" + e.getClass());
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    MotionLog.error(TAG, "" + e.getClass());
                }
            }
        }
        return 0;
    }

    private static int getIndexFromDb(String key, Context context) {
        int defValue = -1;
        try {
            defValue = Settings.Secure.getInt(context.getContentResolver(), key);
        } catch (Exception e) {
            MotionLog.error(TAG, "getIndexFrmoDB" + e.getClass());
        }
        return defValue;
    }

    public static String getMotionLabel(String text, Context mContext) {
        String label = null;
        if (isTailoredConfig() || mContext == null) {
            return null;
        }
        if (!TextUtils.isEmpty(text)) {
            String[] split = text.split(";");
            String pkg = split[0];
            String activity = split[1];
            // The quick shot component is not a real activity, so its label comes from resources
            // instead of the package manager.
            if (!(pkg == null || activity == null || !pkg.equals("com.huawei.custom") || !activity.equals("camera.quick_shot"))) {
                label = mContext.getString(R.string.motion_wakeup_fling_quick_shot);
            }
        }
        if (label != null) {
            return label;
        }
        return resolveMotionLabel(text, mContext);
    }

    public static boolean isAnyMotionEnabled(Context context, int[] flagBits) {
        if (context == null) {
            return false;
        }
        int flagValue = 0;
        try {
            // This reads the same supported-motions flag as isMotionSupported. An empty flagBits
            // array returns false.
            flagValue = Settings.Secure.getInt(context.getContentResolver(), "persist.sys.surpport.easyflag");
        } catch (Settings.SettingNotFoundException e) {
            MotionLog.error(TAG, "" + e.getClass());
        }
        for (int i : flagBits) {
            if (isFlagBitSet(flagValue, i)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPackageInstalled(PackageManager packageManager, String packageName) {
        if (packageManager == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // 128 is PackageManager.GET_META_DATA. Only the lookup's success matters here.
            packageManager.getPackageInfo(packageName, 128);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            MotionLog.error(TAG, "" + e.getClass());
            return false;
        }
    }

    public static boolean isBalDevice() {
        MotionLog.info(TAG, "phone device = " + sProductName);
        return sProductName.startsWith("bal");
    }

    public static boolean isMtPlatform() {
        return sBoardPlatform.startsWith("mt");
    }

    public static boolean isMultiWindowOptimized() {
        return SystemPropertiesEx.getBoolean("ro.config.hw_multiwindow_optimization", false);
    }

    public static boolean isTailoredConfig() {
        return SystemPropertiesEx.getBoolean("ro.config.need_tailored", false);
    }

    public static boolean isMsmPlatform() {
        return sBoardPlatform.startsWith("msm");
    }

    public static boolean hasCurvedSideDisplay() {
        String ringMode = SystemPropertiesEx.get("ro.config.hw_curved_side_disp", "");
        MotionLog.info(TAG, "is ring mode =" + ringMode);
        return !TextUtils.isEmpty(ringMode);
    }

    public static boolean isBluePenConnected(Context context) {
        if (context == null) {
            return false;
        }
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            return false;
        }
        int bluePenConnectedState = Settings.Global.getInt(contentResolver, "huawei_bt_pencil_connection_state", 0);
        MotionLog.info(TAG, "bluePenConnectedState is =" + bluePenConnectedState);
        // Only a state of 2 counts as connected. A missing setting reads as 0.
        return bluePenConnectedState == 2;
    }

    public static boolean isNetworkNotSupported(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        // A missing ConnectivityManager counts as supported.
        return connectivityManager != null && !ConnectivityManagerEx.isNetworkSupported(0, connectivityManager);
    }

    private static String resolveMotionLabel(String appAndActivity, Context mContext) {
        ComponentInfo componentInfo = new ComponentInfo(appAndActivity);
        // Components that ComponentInfo rejects give null, as callers treat an unresolvable
        // target.
        if (componentInfo.isValid()) {
            Intent intent = new Intent();
            intent.setComponent(componentInfo.toComponentName());
            PackageManager packageManager = mContext.getPackageManager();
            List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
            if (queryIntentActivities.size() > 0) {
                // Only the first matching activity's label is returned.
                for (ResolveInfo resolveInfo : queryIntentActivities) {
                    return resolveInfo.loadLabel(packageManager).toString();
                }
            }
        }
        return null;
    }

    public static int getMotionState(Context context, String key) {
        int value = 0;
        if (context == null || TextUtils.isEmpty(key)) {
            return 0;
        }
        // Keys are matched by substring, so both the motion name and the settings item key work.
        // Unknown keys report 0.
        if (key.contains("motion_smart_shotcut") || key.contains("item_smart_shotcut_switch")) {
            // A missing setting reads as enabled, 1.
            value = Settings.System.getInt(context.getContentResolver(), "fingersense_smartshot_enabled", 1);
        } else if (key.contains("motion_split_screen") || key.contains("item_split_screen_switch")) {
            value = Settings.System.getInt(context.getContentResolver(), "fingersense_multiwindow_enabled", 1);
        } else if (key.contains("motion_finger_joint_draw") || key.contains("item_finger_joint_draw_switch")) {
            value = Settings.System.getInt(context.getContentResolver(), "fingersense_letters_enabled", 1);
        } else if (key.contains("motion_finger_screen_recording") || key.contains("item_screen_recording_switch")) {
            value = Settings.System.getInt(context.getContentResolver(), "fingersense_screen_recording_enabled", 1);
        } else {
            MotionLog.verbose(TAG, "");
        }
        MotionLog.error(TAG, " motion name = " + key + " state = " + value);
        return value;
    }

    public static String getFingerJointValue(Context mContext, String key) {
        String property;
        // Unknown keys and a null context give "null;null". A known key that is unset in settings
        // gives null.
        if (mContext == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(property = getFingerJointProperty(key))) {
            return "null;null";
        }
        // This reads Settings.System even though the property names look like system properties.
        return Settings.System.getString(mContext.getContentResolver(), property);
    }

    public static int getMotionStateOrDefault(Context context, String key, int defValue) {
        if (context == null || TextUtils.isEmpty(key)) {
            return defValue;
        }
        String keyTemp = key;
        // The space pressure and space hover switches are stored under the push and hover gesture
        // keys.
        if (key.equals("item_space_pressure_switch")) {
            keyTemp = "item_push_gesture_switch";
        }
        String key2;
        if (key.equals("item_space_hover_switch")) {
            key2 = "item_hover_gesture_switch";
        } else {
            key2 = keyTemp;
        }
        // The lookup uses the aliased key, while the log shows the caller's key.
        int result = Settings.Secure.getInt(context.getContentResolver(), key2, defValue);
        MotionLog.info(TAG, "motion name = " + key + " state = " + result);
        return result;
    }

    public static boolean isWakeupMotionEnabled(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            MotionLog.error(TAG, "context == null || key is empty");
            return false;
        }
        int mIndex = getMotionIndex(key, context);
        if (mIndex < 0) {
            return false;
        }
        int flagValue = getFlagValue(context);
        if (flagValue < 0) {
            int doubleSwitchState = 0;
            MotionLog.error(TAG, "error wake up flag value, so fix it");
            try {
                doubleSwitchState = Settings.Secure.getInt(context.getContentResolver(), "wakeup_double_switch_state");
            } catch (Settings.SettingNotFoundException e) {
                MotionLog.error(TAG, "get setting db error");
            }
            // 1921 differs from 1920 only in bit 0. The repair picks one of them according to the
            // stored double switch state.
            saveFlagValue(context, doubleSwitchState == 0 ? 1920 : 1921);
            // The result here follows the double switch state, not the bit of the key that was
            // asked about.
            if (doubleSwitchState != 0) {
                return true;
            }
            return false;
        }
        boolean enabled = isFlagBitSet(flagValue, mIndex);
        MotionLog.error(TAG, "motion name = " + key + " state = " + enabled);
        return enabled;
    }

    public static String getWakeupMotionValue(Context mContext, String key) {
        if (mContext == null) {
            return "";
        }
        String result = "";
        if (key != null) {
            // A key with no mapping reads the shared "persist.sys.easywakeup" entry.
            result = Settings.System.getString(mContext.getContentResolver(), getWakeupPropertyKey(key));
        }
        return result;
    }

    public static void resetMotion(Context mContext, String key) {
        // The enable state is read before being turned off. If it was on, the letter gets its
        // default component back; if it was off, it gets "null;null".
        boolean enable = getMotionState(mContext, key) == 1;
        setMotionState(mContext, key, false);
        saveFingerJointValue(mContext, key, enable ? getFingerJointDefaultComponent(mContext, key) : "null;null");
    }

    public static void setMotionState(Context context, String key, boolean isEnabled) {
        if (context != null && !TextUtils.isEmpty(key)) {
            String motionState;
            if (key.contains("motion_smart_shotcut") || key.contains("item_smart_shotcut_switch")) {
                motionState = "fingersense_smartshot_enabled";
            } else if (key.contains("motion_split_screen") || key.contains("item_split_screen_switch")) {
                motionState = "fingersense_multiwindow_enabled";
            } else if (key.contains("motion_finger_joint_draw") || key.contains("item_finger_joint_draw_switch")) {
                motionState = "fingersense_letters_enabled";
            } else if (key.contains("motion_finger_screen_recording") || key.contains("item_screen_recording_switch")) {
                motionState = "fingersense_screen_recording_enabled";
            } else {
                MotionLog.verbose(TAG, "");
                return;
            }
            // Unknown keys write nothing.
            Settings.System.putInt(context.getContentResolver(), motionState, isEnabled ? 1 : 0);
        }
    }

    public static void saveFingerJointValue(Context context, String key, String value) {
        String property;
        // Unknown keys map to an empty property and are silently ignored, as are empty values.
        if (context != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) && !TextUtils.isEmpty(property = getFingerJointProperty(key))) {
            Settings.System.putString(context.getContentResolver(), property, value);
        }
    }

    public static void resetWakeupValue(Context context, String key) {
        if (context != null && !TextUtils.isEmpty(key)) {
            saveMotionValue(context, key, "null;null");
        }
    }

    public static void saveWakeupCheckValue(Context context, String key, boolean checked) {
        if (context == null || TextUtils.isEmpty(key)) {
            MotionLog.error(TAG, "context == null || motionName == null");
            return;
        }
        int iTempFlag = getFlagValue(context);
        // Only the double switch key repairs a negative flag. For other keys the negative value is
        // used as it stands.
        if (iTempFlag < 0 && key.equals("item_wakeup_double_switch")) {
            iTempFlag = 1920;
            MotionLog.error(TAG, "wake up motion flag error. so fix it");
            if (checked) {
                iTempFlag = 1921;
            }
        }
        int index = getMotionIndex(key, context);
        // (1 << index) ^ -1 is ~(1 << index). For example, flag 0b0110 at index 1 becomes 0b0110 |
        // 0b0010 when checked and 0b0100 when unchecked.
        int newFlagValue = checked ? iTempFlag | (1 << index) : iTempFlag & ((1 << index) ^ -1);
        MotionLog.info(TAG, "saveWakeupCheckValue motion name = " + key + " : check = " + checked + " index = " + index + " newValue = " + newFlagValue);
        // The driver is written before settings, and it gets the group-masked value. Settings keep
        // the unmasked one.
        setEasyWakeUpFlagValue(context, newFlagValue);
        saveFlagValue(context, newFlagValue);
        // This is written for every key, not only the double switch.
        Settings.Secure.putInt(context.getContentResolver(), "wakeup_double_switch_state", checked ? 1 : 0);
    }

    public static boolean isFingerJointValueEmpty(Context mContext, String key) {
        String value = getFingerJointValue(mContext, key);
        return TextUtils.isEmpty(value) || TextUtils.isEmpty(getMotionLabelForKey(value, mContext));
    }

    public static void saveMotionValue(Context mContext, String motionValueKey, String packageAndActivity) {
        // Empty input writes nothing and leaves the flag unchanged.
        if (mContext != null && !TextUtils.isEmpty(motionValueKey) && !TextUtils.isEmpty(packageAndActivity)) {
            Settings.System.putString(mContext.getContentResolver(), getWakeupPropertyKey(motionValueKey), packageAndActivity);
        } else {
            return;
        }
        // Storing "null;null" clears the motion's bit. Any other component sets it.
        saveWakeupCheckValue(mContext, motionValueKey, !"null;null".equals(packageAndActivity));
    }

    public static boolean isNormalMotionValueEmpty(Context mContext, String key) {
        String value = getWakeupMotionValue(mContext, key);
        return TextUtils.isEmpty(value) || TextUtils.isEmpty(getMotionLabel(value, mContext));
    }

    public static void sendAccessibilityEventThrottled(Context context, GuideState guideState) {
        // This returns early only when a title and key are both present and equal, and the
        // deadline has not yet passed since the last send. Otherwise an announcement is sent.
        if (!(guideState.getTitle() == null || guideState.getKey() == null || !guideState.getTitle().equals(guideState.getKey()) || System.currentTimeMillis() - guideState.getDuration() >= guideState.getDeadline())) {
            return;
        }
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getApplicationContext().getSystemService("accessibility");
        if (accessibilityManager.isEnabled()) {
            AccessibilityEvent accessibilityEvent = AccessibilityEvent.obtain();
            // 16384 is AccessibilityEvent.TYPE_ANNOUNCEMENT.
            accessibilityEvent.setEventType(16384);
            accessibilityEvent.setClassName(context.getClass().getName());
            accessibilityEvent.setPackageName(context.getApplicationContext().getPackageName());
            StringBuilder sb = new StringBuilder();
            for (String str : guideState.getTexts()) {
                sb.append(str + ",");
            }
            sb.delete(sb.length() - 1, sb.length());
            accessibilityEvent.getText().add(sb.toString());
            accessibilityManager.sendAccessibilityEvent(accessibilityEvent);
            // Recording the time and setting title to key is what suppresses repeats of the same
            // key until the deadline passes.
            guideState.setDuration(System.currentTimeMillis());
            guideState.setTitle(guideState.getKey());
        }
    }

    public static void allowDisplayCutout(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams attrs = window.getAttributes();
            // 1 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, a field that exists only from API
            // 28.
            attrs.layoutInDisplayCutoutMode = 1;
            window.setAttributes(attrs);
        }
    }

    public static String[] getFingerJointMotionNames() {
        return new String[]{"item_finger_joint_fling_letter_c_checkbox", "item_finger_joint_fling_letter_e_checkbox", "item_finger_joint_fling_letter_m_checkbox", "item_finger_joint_fling_letter_w_checkbox"};
    }

    public static void finishActivitySafely(Activity activity) {
        if (activity != null) {
            String exceptionName = "New CodeX catch Exception for backstopping";
            try {
                activity.finish();
                return;
            } catch (ActivityNotFoundException | SecurityException e) {
                exceptionName = "ActivityNotFoundException or SecurityException";
            } catch (Exception e) {
            }
            MotionLog.error(TAG, exceptionName);
        } else {
            MotionLog.error(TAG, "Activity is null. so return");
        }
    }

    public static String fetchAndSaveDefault(Context context, String key) {
        String motionName = getDefaultMotionComponent(context, key);
        // The default is written even when it cannot be resolved, and its flag bit is set whenever
        // the value is not "null;null".
        saveMotionValue(context, key, motionName);
        return motionName;
    }

    public static void setVolumeSideSlidePosition(Context context, int position) {
        if (context == null) {
            return;
        }
        Settings.Secure.putInt(context.getContentResolver(), "volume_side_slide_position", position);
    }

    public static String getMotionLabelForKey(String packageAndActivity, Context mContext) {
        if (packageAndActivity == null || mContext == null) {
            return null;
        }
        if (isTailoredConfig()) {
            return null;
        }
        return resolveMotionLabel(packageAndActivity, mContext);
    }

    public static String[] getWakeupMotionNames() {
        return new String[]{"item_wakeup_fling_up_checkbox", "item_wakeup_fling_down_checkbox", "item_wakeup_fling_left_checkbox", "item_wakeup_fling_right_checkbox", "item_wakeup_fling_letter_o_checkbox", "item_wakeup_fling_letter_c_checkbox", "item_wakeup_fling_letter_e_checkbox", "item_wakeup_fling_letter_m_checkbox", "item_wakeup_fling_letter_w_checkbox"};
    }

    private static boolean isFlagBitSet(int value, int index) {
        // Java keeps only the low five bits of the shift count, so index -1 tests bit 31 and index
        // 32 tests bit 0.
        if ((value & (1 << index)) != 0) {
            return true;
        }
        return false;
    }

    public static void setGestureSwitch(Context context, String swingGestureKey, int switchValue) {
        if (context != null && !TextUtils.isEmpty(swingGestureKey)) {
            String swingKey = swingGestureKey;
            if (swingGestureKey.equals("item_space_pressure_switch")) {
                swingKey = "item_push_gesture_switch";
            }
            if (swingGestureKey.equals("item_space_hover_switch")) {
                swingKey = "item_hover_gesture_switch";
            }
            MotionLog.info(TAG, "swingGestureKey = " + swingKey + "switchValue = " + switchValue);
            Settings.Secure.putInt(context.getContentResolver(), swingKey, switchValue);
        }
    }

    public static String getFingerJointDefaultComponent(Context context, String flag) {
        String defaultValue = "com.huawei.camera;com.huawei.camera";
        if (context == null || flag == null) {
            // A null input, or a key with no mapping, gets the camera component.
            return defaultValue;
        }
        String property;
        if ("item_finger_joint_fling_letter_c_checkbox".equals(flag)) {
            property = "persist.sys.fingerjoint.c";
        } else if ("item_finger_joint_fling_letter_e_checkbox".equals(flag)) {
            String defaultValue2 = MotionConfigHelper.getDefaultPackage(context, "persist.sys.fingerjoint.e", "com.android.browser;com.UCMobile.main.UCMobile");
            // Fall back to Chrome when the default browser is not installed
            if (("com.android.browser;com.UCMobile.main.UCMobile".equals(defaultValue2) || "com.huawei.browser;com.huawei.browser.Main".equals(defaultValue2)) && !isPackageInstalled(context.getPackageManager(), "com.android.browser") && isPackageInstalled(context.getPackageManager(), "com.android.chrome")) {
                // Chrome replaces the default only when the stock browser is missing and Chrome is
                // installed.
                return "com.android.chrome;com.google.android.apps.chrome.Main";
            }
            return defaultValue2;
        } else if ("item_finger_joint_fling_letter_m_checkbox".equals(flag)) {
            defaultValue = "com.android.mediacenter;com.android.mediacenter.PageActivity";
            property = "persist.sys.fingerjoint.m";
        } else if ("item_finger_joint_fling_letter_w_checkbox".equals(flag)) {
            defaultValue = "com.huawei.android.totemweatherapp;com.huawei.android.totemweatherapp.WeatherHome";
            property = "persist.sys.fingerjoint.w";
        } else {
            MotionLog.verbose(TAG, "");
            return defaultValue;
        }
        return MotionConfigHelper.getDefaultPackage(context, property, defaultValue);
    }

    public static String getFingerJointProperty(String key) {
        String property = "";
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        if ("item_finger_joint_fling_letter_c_checkbox".equals(key)) {
            property = "persist.sys.fingerjoint.c";
        } else if ("item_finger_joint_fling_letter_e_checkbox".equals(key)) {
            property = "persist.sys.fingerjoint.e";
        } else if ("item_finger_joint_fling_letter_m_checkbox".equals(key)) {
            property = "persist.sys.fingerjoint.m";
        } else if ("item_finger_joint_fling_letter_w_checkbox".equals(key)) {
            property = "persist.sys.fingerjoint.w";
        } else {
            MotionLog.verbose(TAG, "is not support finger joint");
        }
        return property;
    }

    /**
     * Flick and O indexes are fixed numbers, while the others come from settings. A missing
     * setting and an unknown name both give -1.
     */
    private static int getMotionIndex(String motionName, Context context) {
        int index;
        String indexKey;
        if (motionName == null) {
            MotionLog.verbose(TAG, "");
            index = -1;
        } else if (motionName.equals("item_wakeup_double_switch") || "motion_weakup_double".equals(motionName)) {
            // Both the settings item key and the motion name map to the same index.
            index = getIndexFromDb("Double_Touch_index", context);
        } else if (motionName.equals("item_wakeup_fling_up_checkbox")) {
            index = 4;
        } else if (motionName.equals("item_wakeup_fling_down_checkbox")) {
            index = 3;
        } else if (motionName.equals("item_wakeup_fling_left_checkbox")) {
            index = 2;
        } else if (motionName.equals("item_wakeup_fling_right_checkbox")) {
            index = 1;
        } else if (motionName.equals("item_wakeup_fling_letter_o_checkbox")) {
            index = 5;
        } else if (motionName.equals("item_wakeup_fling_letter_c_checkbox")) {
            indexKey = "EasyWakeUp_Letter_C_index";
            index = getIndexFromDb(indexKey, context);
        } else if (motionName.equals("item_wakeup_fling_letter_e_checkbox")) {
            indexKey = "EasyWakeUp_Letter_E_index";
            index = getIndexFromDb(indexKey, context);
        } else if (motionName.equals("item_wakeup_fling_letter_m_checkbox")) {
            indexKey = "EasyWakeUp_Letter_M_index";
            index = getIndexFromDb(indexKey, context);
        } else if (motionName.equals("item_wakeup_fling_letter_w_checkbox")) {
            indexKey = "EasyWakeUp_Letter_W_index";
            index = getIndexFromDb(indexKey, context);
        } else if (motionName.equals("item_palm_off_screen_Switch") || "motion_palm_off_screen".equals(motionName)) {
            index = getIndexFromDb("Cover_Screen_index", context);
        } else if (motionName.equals("item_wakeup_fling_switch")) {
            index = getIndexFromDb("EasyWakeUp_Flick_ALL_index", context);
        } else if (motionName.equals("item_wakeup_draw_switch") || "motion_weakup_draw".equals(motionName)) {
            index = getIndexFromDb("EasyWakeUp_Letter_ALL_index", context);
        } else if (motionName.equals("item_wakeup_single_switch")) {
            index = getIndexFromDb("Single_Touch_index", context);
        } else {
            MotionLog.error(TAG, "unknown motion motionName");
            index = -1;
        }
        MotionLog.debug(TAG, "getIndex motionName = " + motionName + " index = " + index);
        return index;
    }

    /**
     * Null and malformed text both give Integer.MIN_VALUE rather than throwing.
     */
    public static int parseIntSafe(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            MotionLog.error(TAG, "NumberFormatException");
            return Integer.MIN_VALUE;
        }
    }

    /**
     * Values above 0x7FFFFFFF do not fit in an int, so they give Integer.MIN_VALUE.
     */
    public static int parseHexSafe(String text) {
        try {
            return Integer.parseInt(text, 16);
        } catch (NumberFormatException e) {
            MotionLog.error(TAG, "NumberFormatException");
            return Integer.MIN_VALUE;
        }
    }

    private static String getWakeupPropertyKey(String key) {
        if (key != null) {
            if (key.equals("item_wakeup_fling_up_checkbox")) {
                return "persist.sys.easywakeup.up";
            }
            if (key.equals("item_wakeup_fling_down_checkbox")) {
                return "persist.sys.easywakeup.down";
            }
            if (key.equals("item_wakeup_fling_left_checkbox")) {
                return "persist.sys.easywakeup.left";
            }
            if (key.equals("item_wakeup_fling_right_checkbox")) {
                return "persist.sys.easywakeup.right";
            }
            if (key.equals("item_wakeup_fling_letter_o_checkbox")) {
                return "persist.sys.easywakeup.o";
            }
            if (key.equals("item_wakeup_fling_letter_c_checkbox")) {
                return "persist.sys.easywakeup.c";
            }
            if (key.equals("item_wakeup_fling_letter_e_checkbox")) {
                return "persist.sys.easywakeup.e";
            }
            if (key.equals("item_wakeup_fling_letter_m_checkbox")) {
                return "persist.sys.easywakeup.m";
            }
            if (key.equals("item_wakeup_fling_letter_w_checkbox")) {
                return "persist.sys.easywakeup.w";
            }
        }
        MotionLog.verbose(TAG, "");
        // Unknown keys and null fall back to this shared key for both reads and writes.
        return "persist.sys.easywakeup";
    }

    public static String getStringSafe(Context mContext, int resId) {
        if (mContext == null) {
            return "";
        }
        String str = mContext.getResources().getString(resId);
        return str == null ? "" : str;
    }

    public static int getVolumeSideSlidePosition(Context context) {
        // This returns 3 for a null context or an unset value, the same position that
        // restoreMotionSettings forces.
        return context == null ? 3 : Settings.Secure.getInt(context.getContentResolver(), "volume_side_slide_position", 3);
    }

    public static String getDefaultMotionComponent(Context context, String motionName) {
        String defaultValue = "com.huawei.camera;com.huawei.camera";
        String result;
        if (context == null || motionName == null) {
            // A null input, or a motion with no mapping, gets the camera component.
            return defaultValue;
        }
        if (motionName.equals("item_wakeup_fling_up_checkbox")) {
            result = MotionConfigHelper.getDefaultPackage(context, "EasyWakeUp_Flick_Up", "com.huawei.camera;com.huawei.camera");
        } else if (motionName.equals("item_wakeup_fling_down_checkbox")) {
            result = MotionConfigHelper.getDefaultPackage(context, "EasyWakeUp_Flick_Down", "com.android.contacts;com.android.contacts.activities.DialtactsActivity");
        } else if (motionName.equals("item_wakeup_fling_left_checkbox")) {
            result = MotionConfigHelper.getDefaultPackage(context, "EasyWakeUp_Flick_left", "com.android.browser;com.uc.browser.InnerUCMobile");
        } else if (motionName.equals("item_wakeup_fling_right_checkbox")) {
            result = MotionConfigHelper.getDefaultPackage(context, "EasyWakeUp_Flick_Right", "com.android.contacts;com.android.mms.ui.ConversationList");
        } else if (motionName.equals("item_wakeup_fling_letter_o_checkbox")) {
            // Letter O has a fixed default that cannot be overridden through MotionConfigHelper.
            result = "com.android.contacts;com.android.mms.ui.ConversationList";
        } else if (motionName.equals("item_wakeup_fling_letter_c_checkbox")) {
            result = MotionConfigHelper.getDefaultPackage(context, "EasyWakeUp_Letter_C", "com.huawei.camera;com.huawei.camera");
        } else if (motionName.equals("item_wakeup_fling_letter_e_checkbox")) {
            result = MotionConfigHelper.getDefaultPackage(context, "EasyWakeUp_Letter_E", "com.android.browser;com.UCMobile.main.UCMobile");
        } else if (motionName.equals("item_wakeup_fling_letter_m_checkbox")) {
            result = MotionConfigHelper.getDefaultPackage(context, "EasyWakeUp_Letter_M", "com.android.mediacenter;com.android.mediacenter.PageActivity");
        } else if (motionName.equals("item_wakeup_fling_letter_w_checkbox")) {
            result = MotionConfigHelper.getDefaultPackage(context, "EasyWakeUp_Letter_W", "com.huawei.android.totemweatherapp;com.huawei.android.totemweatherapp.WeatherHome");
        } else {
            MotionLog.verbose(TAG, "");
            return defaultValue;
        }
        return result;
    }

    public static boolean isNotChineseLocale() {
        // This is true unless both the language is zh and the region is CN. Both comparisons
        // ignore case.
        return !"zh".equalsIgnoreCase(SystemPropertiesEx.get("ro.product.locale.language", "")) || !"CN".equalsIgnoreCase(SystemPropertiesEx.get("ro.product.locale.region", ""));
    }

    public static boolean isKirinPlatform() {
        return sBoardPlatform.startsWith("kirin");
    }
}
