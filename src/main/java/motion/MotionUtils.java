/*
 * Static helpers for the motion and gesture settings screens. They read and write gesture
 * switches, wake-up bit flags and per-gesture target components in the system settings tables and
 * system properties. They decide from properties, services and package queries which motions the
 * device offers, and they build the rows, search maps and texts the screens show. Wake-up state is
 * kept in two places that must agree, a bit flag in a secure setting and a component string per
 * gesture; saveMotionValue, saveWakeupCheckValue and setEasyWakeUpFlagValue keep them in step and
 * push a masked flag to the driver. The list builders record the index ranges of item groups in
 * one shared, lazily created map keyed by group number.
 */
package motion;

import android.app.Activity;
import android.app.Dialog;
import android.app.UiModeManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.StringHelpers;

import com.huawei.android.app.ActivityManagerEx;
import com.huawei.android.app.IHwActivitySplitterImplEx;
import com.huawei.android.fsm.HwFoldScreenManagerEx;
import com.huawei.android.hardware.input.HwSideTouchManagerEx;
import com.huawei.android.net.ConnectivityManagerEx;
import com.huawei.android.os.SystemPropertiesEx;
import com.huawei.android.os.UserHandleEx;
import com.huawei.android.os.VibratorEx;
import com.huawei.android.util.HwPCUtilsEx;
import com.huawei.android.util.NoExtAPIException;
import com.huawei.android.view.WindowManagerEx;
import com.huawei.motiondetection.MRUtils;
import com.huawei.motionservice.R;
import com.huawei.motionsettings.browse.ApplicationListActivity;

import app.motion.settings.MotionInfoBean;
import display.column.ColumnSystem;
import motion.util.ComponentInfo;
import motion.util.IntPair;
import motion.util.MotionConfig;
import motion.util.MotionConfigHelper;
import motion.util.MotionDefaultsSaver;
import motion.util.MotionLog;
import motion.util.MotionsManager;
import motion.util.MutableIntPair;
import swing.guide.GuideState;
import welrotia.MotionConfigUtils;
import welrotia.WakeupDefaults;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StreamCorruptedException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The motion utiles
 *
 */
public final class MotionUtils {

    /**
     * Parsed once at class load, so every user of the motions content provider shares this one Uri
     * instance.
     */
    private static final String MOTIONS_URI_STR = "content://com.huawei.providers.motions/hwmotions";

    public static final Uri sMotionsUri = Uri.parse(MOTIONS_URI_STR);

    /**
     * Motion type codes that setTutorialText sends to setTitleTextView instead of
     * setDescriptionText. The list is unmodifiable and is only queried with contains, so the order
     * of its entries does not change any result.
     */
    public static final List sMotionflagCodes;
    /**
     * Read once at class load from a system property; it is true when the property is absent.
     */
    public static final boolean sSupportVoiceKey = SystemPropertiesEx.getBoolean("ro.config.hw_power_voice_key", true);
    /**
     * Read once at class load and false when the property is absent; isQuickAccessMenuInstalled
     * requires it as well as the menu package.
     */
    public static final boolean sSupportAlphaKey = SystemPropertiesEx.getBoolean("hw_sc.support_x_key", false);

    /**
     * Board platform name cached at class load. isMtPlatform, isMsmPlatform and isKirinPlatform
     * test its prefix, and the fallback text matches none of those prefixes.
     */
    private static final String sBoardPlatform = SystemPropertiesEx.get("ro.board.platform", "UNDEFINED");
    /**
     * Lower-cased with an English locale, so the prefix checks below match whatever case is stored
     * and whatever the device locale is.
     */
    private static final String sProductName = SystemPropertiesEx.get("ro.product.name", "").toLowerCase(Locale.ENGLISH);
    /**
     * True only when the region property equals CN, ignoring case;
     * restoreFingerJointMotionDefaults uses it to decide whether a browser default on letter E is
     * kept when existing values are preserved.
     */
    private static final boolean sIsCNRegion = "CN".equalsIgnoreCase(SystemPropertiesEx.get("ro.product.locale.region", ""));
    private static final String TAG = "MotionUtils";

    static {
        // Twelve codes are placed in fixed slots and wrapped unmodifiable, so the list cannot
        // change after class load.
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
        sMotionflagCodes = Collections.unmodifiableList(Arrays.asList(flagCodesArray));
    }

    /**
     * Besides logging the product name, the result requires isPadDevice to be true and then
     * excludes two product-name prefixes; getMotionScenesItemBeans combines it with
     * isTabletFoldDevice to hide the swing tutorial rows.
     */
    public static boolean isSupportedDevice() {
        MotionLog.info(TAG, "phone device = " + sProductName);
        return isPadDevice() && !sProductName.startsWith("kob2") && !sProductName.startsWith("verdi");
    }

    /**
     * Compares the foreground user id with 0. The swing, pay, scan-code and tutorial checks use
     * this to limit their rows to that user.
     */
    public static boolean isOwnerUser() {
        MotionLog.info(TAG, "getCurrentUser = " + ActivityManagerEx.getCurrentUser());
        return ActivityManagerEx.getCurrentUser() == 0;
    }

    /**
     * Matches the text anywhere in the product name, unlike the prefix checks beside it;
     * setDescriptionText uses it to choose the quick-call wording.
     */
    public static boolean isOceAn10Device() {
        MotionLog.info(TAG, "phone device = " + sProductName);
        return sProductName.contains("oce-an10");
    }

    public static boolean isOceDevice() {
        MotionLog.info(TAG, "phone device = " + sProductName);
        return sProductName.startsWith("oce");
    }

    /**
     * Prefix check that setDescriptionText combines with isFoldScreenExpanded to choose the
     * fold-specific texts.
     */
    public static boolean isTahDevice() {
        MotionLog.info(TAG, "phone device = " + sProductName);
        return sProductName.startsWith("tah");
    }

    /**
     * Writes default target components for the four finger-joint letters, then lets each loaded
     * saver store its own defaults. It returns true at once when finger joint is not supported. It
     * returns false when the config loads empty or throws, and in that case no letter component is
     * written. With onlyFillMissing false every letter is overwritten.
     */
    public static boolean restoreFingerJointMotionDefaults(Context context, boolean onlyFillMissing) {
        boolean success = true;
        if (!isFingerJointSupported()) {
            return true;
        }
        List fingerJointConfig = null;
        try {
            // Any exception is logged by class name only and leaves the list null, which the check
            // below treats the same as an empty config.
            fingerJointConfig = MotionConfigHelper.loadFingerJointConfig(context);
        } catch (Exception e) {
            MotionLog.error(TAG, "parseFingerJointDefaultValue error: " + e.getClass());
        }
        if (fingerJointConfig == null || fingerJointConfig.size() == 0) {
            MotionLog.error("MotionRestore", "saveFingerJointMotionDefaultValue | but this motionList read from xml is empty !");
            success = false;
        } else {
            // The letter loop walks getFingerJointMotionNames, not the loaded config. The stored
            // value is read inside the condition only when onlyFillMissing is true. A letter is
            // rewritten when all values are being replaced, when its stored value is empty, or in
            // the letter-E browser case.
            for (String fingerJointMotionNames : getFingerJointMotionNames()) {
                String fingerJointValue;
                // Outside CN a browser default on letter E is replaced even when existing values are kept
                if (!onlyFillMissing
                        || TextUtils.isEmpty(fingerJointValue = getFingerJointValue(context, fingerJointMotionNames))
                        || !sIsCNRegion
                        && ("com.android.browser;com.UCMobile.main.UCMobile".equals(fingerJointValue)
                        || "com.huawei.browser;com.huawei.browser.Main".equals(fingerJointValue))
                        && "item_finger_joint_fling_letter_e_checkbox".equals(fingerJointMotionNames)) {
                    // A default component that resolves to no activity label is stored as
                    // "null;null", the marker that the summary code shows as none. For example, a
                    // default naming an app with no matching activity is saved as that marker.
                    String fingerJointDefaultComponent = getFingerJointDefaultComponent(context, fingerJointMotionNames);
                    if (TextUtils.isEmpty(getMotionLabelForKey(fingerJointDefaultComponent, context))) {
                        fingerJointDefaultComponent = "null;null";
                    }
                    saveFingerJointValue(context, fingerJointMotionNames, fingerJointDefaultComponent);
                }
            }
            // The savers run after the letter loop and receive the same onlyFillMissing flag; null
            // entries are skipped.
            int size = fingerJointConfig.size();
            for (int i = 0; i < size; i++) {
                MotionDefaultsSaver motionDefaultsSaver = (MotionDefaultsSaver) fingerJointConfig.get(i);
                if (motionDefaultsSaver != null) {
                    motionDefaultsSaver.saveDefaultValue(context, onlyFillMissing);
                }
            }
        }
        return success;
    }

    /**
     * Returns false for a null context. Otherwise it runs every restore step even after one fails,
     * and returns true only when the normal, wake-up and finger-joint parts all succeed. The
     * volume slide position is forced to 3 first. On ring-mode devices with a curved side display
     * the edge volume switch is turned on, whatever onlyFillMissing says.
     */
    public static boolean restoreMotionSettings(Context context, boolean onlyFillMissing) {
        boolean restoreWakeUpMotionSuccess = true;
        if (context == null) {
            return false;
        }
        // The position is written only when the value read differs from 3.
        // getVolumeSideSlidePosition returns 3 when the setting is missing, so a missing setting
        // stays missing.
        if (getVolumeSideSlidePosition(context) != 3) {
            setVolumeSideSlidePosition(context, 3);
        }
        if (isRingModeSupported(context) && hasCurvedSideDisplay()) {
            setGestureSwitch(context, "item_edge_volume_control_switch", 1);
        }
        boolean isSupportNewCode = false;
        // Probes for a method by reflection to choose between the config-driven restore and the
        // fixed WakeupDefaults table. Only NoSuchMethodException is caught, and it selects the
        // older table.
        try {
            MRUtils.class.getMethod("getMotionDetectionVersionCode", new Class[0]);
            isSupportNewCode = true;
        } catch (NoSuchMethodException e) {
            MotionLog.error(TAG, "getMotionDetectionVersionCode not existed");
        }
        boolean restoreNormalMotionSuccess = true;
        if (isSupportNewCode) {
            // An empty config marks the normal part as failed, and nothing is written for it.
            ArrayList hwMotionConfig = MotionConfigHelper.loadHwMotionConfig();
            if (hwMotionConfig.size() == 0) {
                MotionLog.error("MotionRestore", "saveNormalMotionDefaultValue | but this motionList read from xml is empty !");
                restoreNormalMotionSuccess = false;
            } else {
                int size = hwMotionConfig.size();
                boolean hasInsertFail = false;
                for (int i = 0; i < size; i++) {
                    MotionConfig motionConfig = (MotionConfig) hwMotionConfig.get(i);
                    // Skips null entries. When only missing values are filled, it also skips any
                    // motion whose enable state is already stored, since -1 means absent. A null
                    // result from saveMotionConfig marks the part as failed, but later entries are
                    // still saved.
                    if (!(motionConfig == null || (onlyFillMissing && MotionConfigUtils.getMotionEnableState(context, motionConfig.getKey()) != -1))) {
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
            // Older path: each entry pairs a motion index with a default state. A state is written
            // only where none is stored, whatever onlyFillMissing says, and this path leaves the
            // normal part marked as success.
            for (int[] defaultEntry : WakeupDefaults.getDefaultStates()) {
                String keyForIndex = WakeupDefaults.getMotionKey(defaultEntry[0]);
                if (MotionConfigUtils.getMotionEnableState(context, keyForIndex) == -1) {
                    MotionConfigUtils.setMotionEnableState(context, keyForIndex, defaultEntry[1]);
                }
            }
        }
        // Without the easy wake-up property the wake-up part counts as done. With onlyFillMissing
        // true nothing is written here and the part still counts as success, because
        // restoreWakeUpMotionSuccess keeps its initial true.
        if (!isEasyWakeupEnabled()) {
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
                // Each of the nine wake-up gestures gets its default component when that default
                // resolves to a label, and the "null;null" marker otherwise. Both paths go through
                // saveMotionValue, which also sets or clears the gesture's bit in the stored flag
                // and in the driver.
                for (String normalMotionName : getWakeupMotionNames()) {
                    if (!TextUtils.isEmpty(getMotionLabel(getDefaultMotionComponent(context, normalMotionName), context))) {
                        fetchAndSaveDefault(context, normalMotionName);
                    } else {
                        resetWakeupValue(context, normalMotionName);
                    }
                }
                // Builds the default flag by shifting each pair's first value left by its second.
                // For example, pairs (1,0), (1,4) and (0,5) give 1 | 16 | 0 = 17.
                int allDefaultValueFlag = 0;
                int size = wakeUpConfig.size();
                for (int i = 0; i < size; i++) {
                    IntPair intPair = (IntPair) wakeUpConfig.get(i);
                    if (intPair != null) {
                        allDefaultValueFlag |= intPair.getFirst() << intPair.getSecond();
                    }
                }
                MotionLog.info("MotionRestore", "saveWakeUpMotionDefaultValue | allDefaultValueFlag = " + allDefaultValueFlag);
                boolean isOverMaxValue = false;
                // A result of 65536 or more has a bit above bit 15 set, and it rejects the whole
                // flag, so neither the driver nor the setting is written.
                if (allDefaultValueFlag >= 65536) {
                    MotionLog.error(TAG, "isOverMaxFlagValue | cogfig file maybe error :  currentValue - " + allDefaultValueFlag + " >  maxFlagValue - " + 65536);
                    isOverMaxValue = true;
                }
                if (isOverMaxValue) {
                    MotionLog.error("MotionRestore", "saveWakeUpMotionDefaultValue fail : DefaultValueFlagError - allDefaultValueFlag = " + allDefaultValueFlag);
                    restoreWakeUpMotionSuccess = false;
                } else {
                    // The driver is written before the stored flag. Both receive the unmasked
                    // default, and setEasyWakeUpFlagValue applies the group masks itself. This
                    // replaces the per-gesture bits written by the loop above, so the config flag
                    // wins.
                    setEasyWakeUpFlagValue(context, allDefaultValueFlag);
                    saveFlagValue(context, allDefaultValueFlag);
                    restoreWakeUpMotionSuccess = true;
                }
            }
        } else {
            MotionLog.error("MotionRestore", "restoreWakeUpMotionSettings | init mutil-user wakeUp data ! we must do it in framework !");
        }
        // The finger-joint restore runs last and unconditionally, so its writes happen even when
        // earlier parts failed.
        boolean restoreFingerJointMotionSuccess = restoreFingerJointMotionDefaults(context, onlyFillMissing);
        if (restoreNormalMotionSuccess && restoreWakeUpMotionSuccess && restoreFingerJointMotionSuccess) {
            return true;
        }
        MotionLog.debug("MotionRestore", "restore fail !  (restoreNormalMotionSuccess = " + restoreNormalMotionSuccess + ", restoreWakeUpMotionSuccess = " + restoreWakeUpMotionSuccess + ", restoreFingerJointMotionSuccess = " + restoreFingerJointMotionSuccess + ")");
        return false;
    }

    /**
     * A non-zero stored flag is pushed to the driver. When it is zero, whether missing, unreadable
     * or all bits clear, the flag is seeded from the driver file through getGestureValue instead,
     * and the driver is not written on that path. That path reads the file twice, once to store
     * the value and once for the log line.
     */
    public static void applyGestureFlag(Context context) {
        int value = getFlagValue(context);
        if (value != 0) {
            setEasyWakeUpFlagValue(context, value);
            MotionLog.info(TAG, "set gesture value: " + value);
            return;
        }
        saveFlagValue(context, getGestureValue(context));
        MotionLog.info(TAG, "set user flag value: " + getGestureValue(context));
    }

    /**
     * Tests the motion's bit in the support mask, which is a secure setting separate from the user
     * flag. A missing setting leaves the mask at 0, so every motion reads as unsupported.
     */
    public static boolean isMotionSupported(Context context, String supportFeatureKey) {
        int flagValue = 0;
        if (context == null || TextUtils.isEmpty(supportFeatureKey)) {
            MotionLog.error(TAG, "context == null or supportFeatureKey is empty");
            return false;
        }
        try {
            flagValue = Settings.Secure.getInt(context.getContentResolver(), "persist.sys.surpport.easyflag");
        } catch (Settings.SettingNotFoundException e) {
            MotionLog.error(TAG, "" + e.getClass());
        }
        return isFlagBitSet(flagValue, getMotionIndex(supportFeatureKey, context));
    }

    /**
     * Writes the user flag to the secure settings table. Every failure is logged and swallowed, so
     * callers cannot tell whether the value was stored.
     */
    private static void saveFlagValue(Context context, int flags) {
        try {
            MotionLog.info(TAG, "set flag value activity current user = " + ActivityManagerEx.getCurrentUser());
            Settings.Secure.putInt(context.getContentResolver(), "persist.sys.easyflag", flags);
        } catch (Exception exception) {
            MotionLog.error(TAG, "setFlagValue" + exception.getClass());
        }
    }

    /**
     * Sends a masked copy of the flag to the driver through a reflective call. It does nothing
     * when the context is null, when easy wake-up is off, or when this process runs as a user
     * other than the foreground one.
     */
    public static void setEasyWakeUpFlagValue(Context context, int value) {
        if (context == null || !isEasyWakeupEnabled()) {
            return;
        }
        if (ActivityManagerEx.getCurrentUser() != UserHandleEx.myUserId()) {
            MotionLog.error(TAG, "currentUser = " + ActivityManagerEx.getCurrentUser() + " myUserId = " + UserHandleEx.myUserId() + " is not match so return");
            return;
        }
        int driverValue = value;
        // When a group switch is off, the single letter/flick bits of that group are cleared for the driver
        int allIndex = getIndexFromDb("EasyWakeUp_Letter_ALL_index", context);
        // A missing group index of -1 from getIndexFromDb skips that group's masking. Example:
        // with letter indices 6 to 9 and group index 10, the value 0x3C0 has bit 10 clear, so all
        // four letter bits are dropped and the driver gets 0.
        if (allIndex <= -1) {
            MotionLog.debug(TAG, "setCemwValuesForDriver allIndex = " + allIndex);
        } else {
            int letterCIndex = getIndexFromDb("EasyWakeUp_Letter_C_index", context);
            int letterEIndex = getIndexFromDb("EasyWakeUp_Letter_E_index", context);
            int letterMIndex = getIndexFromDb("EasyWakeUp_Letter_M_index", context);
            int letterWIndex = getIndexFromDb("EasyWakeUp_Letter_W_index", context);
            if ((value & (1 << allIndex)) == 0) {
                driverValue = ~((1 << letterCIndex) | (1 << letterEIndex) | (1 << letterMIndex) | (1 << letterWIndex)) & value;
            }
        }
        // The flick mask is applied to driverValue, so it adds to any letter masking already done;
        // the group test still reads the original value.
        int flickAllIndex = getIndexFromDb("EasyWakeUp_Flick_ALL_index", context);
        if (flickAllIndex <= -1) {
            MotionLog.debug(TAG, "setCemwValuesForDriver flickAllIndex = " + flickAllIndex);
        } else {
            int flickUpIndex = getIndexFromDb("EasyWakeUp_Flick_Up_index", context);
            int flickDownIndex = getIndexFromDb("EasyWakeUp_Flick_Down_index", context);
            int flickLeftIndex = getIndexFromDb("EasyWakeUp_Flick_left_index", context);
            int flickRightIndex = getIndexFromDb("EasyWakeUp_Flick_Right_index", context);
            if ((value & (1 << flickAllIndex)) == 0) {
                driverValue &= ~((1 << flickUpIndex) | (1 << flickDownIndex) | (1 << flickLeftIndex) | (1 << flickRightIndex));
            }
        }
        // The driver is called only when the gesture-file setting is non-empty. The manager class
        // and its setEasyWakeUpFlag method are looked up by name and invoked as a static call, so
        // any lookup or call failure only logs the exception name.
        String string = Settings.Secure.getString(context.getContentResolver(), "com.huawei.easywakeup.gesture");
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

    /**
     * Returns 0 for a missing or unreadable setting, which callers cannot tell apart from a stored
     * 0.
     */
    private static int getFlagValue(Context context) {
        try {
            MotionLog.info(TAG, "get flag value activity current user = " + ActivityManagerEx.getCurrentUser());
            return Settings.Secure.getInt(context.getContentResolver(), "persist.sys.easyflag");
        } catch (Exception e) {
            MotionLog.error(TAG, "getFlagValue" + e.getClass());
            return 0;
        }
    }

    /**
     * Reads the flag from the driver file whose path the gesture setting holds. It returns 0 when
     * easy wake-up is off, the context is null, the path is empty, the file cannot be opened or
     * the read yields nothing.
     */
    public static int getGestureValue(Context mContext) {
        if (!isEasyWakeupEnabled() || mContext == null) {
            return 0;
        }
        String value = Settings.Secure.getString(mContext.getContentResolver(), "com.huawei.easywakeup.gesture");
        // The value 32 is kept only if reading the length setting throws. Otherwise the setting's
        // value, or its default 16, sets how many bytes are read.
        int length = 32;
        try {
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
            if (fileInputStream.read(buffer, 0, length) <= 0) {
                return 0;
            }
            // The driver file holds the gesture flags as hex text; the last byte is dropped
            String text = new String(buffer, "utf-8");
            // Example: with length 16, a 16-byte buffer is decoded and its first 15 characters are
            // parsed as hex. A decoded string shorter than 15 characters gives 0, and text that is
            // not hex gives Integer.MIN_VALUE from parseHexSafe.
            length--;
            if (text.length() < length) {
                return 0;
            }
            return parseHexSafe(text.substring(0, length));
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

    /**
     * Returns -1 when the setting is missing or unreadable; callers treat a negative index as
     * meaning no bit.
     */
    private static int getIndexFromDb(String key, Context context) {
        int defValue = -1;
        try {
            defValue = Settings.Secure.getInt(context.getContentResolver(), key);
        } catch (Exception e) {
            MotionLog.error(TAG, "getIndexFrmoDB" + e.getClass());
        }
        return defValue;
    }

    /**
     * Returns null for a tailored build or a null context. A "package;activity" text naming the
     * custom quick-shot entry gets a fixed string resource. Every other text is resolved through
     * the package manager.
     */
    public static String getMotionLabel(String text, Context mContext) {
        String label = null;
        if (isTailoredConfig() || mContext == null) {
            return null;
        }
        if (!TextUtils.isEmpty(text)) {
            // Splits on ';' and reads two parts, so a non-empty text must contain the separator.
            String[] split = text.split(";");
            String pkg = split[0];
            String activity = split[1];
            if (!(pkg == null || activity == null || !pkg.equals("com.huawei.custom") || !activity.equals("camera.quick_shot"))) {
                label = mContext.getString(R.string.motion_wakeup_fling_quick_shot);
            }
        }
        if (label != null) {
            return label;
        }
        return resolveMotionLabel(text, mContext);
    }

    /**
     * Returns true as soon as any listed bit is set in the support mask. An empty array or a
     * missing setting gives false.
     */
    public static boolean isAnyMotionEnabled(Context context, int[] flagBits) {
        if (context == null) {
            return false;
        }
        int flagValue = 0;
        try {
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

    /**
     * Any package that getPackageInfo finds counts as installed. A null manager or an empty name
     * gives false without a lookup.
     */
    public static boolean isPackageInstalled(PackageManager packageManager, String packageName) {
        if (packageManager == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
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

    /**
     * Prefix test on the cached board platform name; isMsmPlatform and isKirinPlatform work the
     * same way.
     */
    public static boolean isMtPlatform() {
        return sBoardPlatform.startsWith("mt");
    }

    public static boolean isMultiWindowOptimized() {
        return SystemPropertiesEx.getBoolean("ro.config.hw_multiwindow_optimization", false);
    }

    /**
     * When true, getMotionLabel and getMotionLabelForKey return null for every component, and the
     * summary code then shows none.
     */
    public static boolean isTailoredConfig() {
        return SystemPropertiesEx.getBoolean("ro.config.need_tailored", false);
    }

    public static boolean isMsmPlatform() {
        return sBoardPlatform.startsWith("msm");
    }

    /**
     * Any non-empty property value counts as a curved side display; the value itself is only
     * logged.
     */
    public static boolean hasCurvedSideDisplay() {
        String ringMode = SystemPropertiesEx.get("ro.config.hw_curved_side_disp", "");
        MotionLog.info(TAG, "is ring mode =" + ringMode);
        return !TextUtils.isEmpty(ringMode);
    }

    /**
     * Only connection state 2 counts as connected; a missing setting reads as 0.
     */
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
        return bluePenConnectedState == 2;
    }

    /**
     * True only when the connectivity service exists and reports network type 0 as unsupported. A
     * null context or a missing service gives false.
     */
    public static boolean isNetworkNotSupported(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        return connectivityManager != null && !ConnectivityManagerEx.isNetworkSupported(0, connectivityManager);
    }

    /**
     * Builds an explicit intent from the "package;activity" text and returns the label of the
     * first activity that resolves. It returns null when the text is not valid or nothing
     * resolves.
     */
    private static String resolveMotionLabel(String appAndActivity, Context mContext) {
        ComponentInfo componentInfo = new ComponentInfo(appAndActivity);
        if (componentInfo.isValid()) {
            Intent intent = new Intent();
            intent.setComponent(componentInfo.toComponentName());
            PackageManager packageManager = mContext.getPackageManager();
            List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
            if (queryIntentActivities.size() > 0) {
                for (ResolveInfo resolveInfo : queryIntentActivities) {
                    return resolveInfo.loadLabel(packageManager).toString();
                }
            }
        }
        return null;
    }

    /**
     * Maps the key to one of four finger-sense System settings by substring, so both motion names
     * and item keys match. Each setting defaults to 1 when unset. Any other key returns 0 without
     * a lookup.
     */
    public static int getMotionState(Context context, String key) {
        int value = 0;
        if (context == null || TextUtils.isEmpty(key)) {
            return 0;
        }
        if (key.contains("motion_smart_shotcut") || key.contains("item_smart_shotcut_switch")) {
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

    /**
     * Returns the "null;null" marker for a null context, an empty key or a key with no
     * finger-joint property. A known key with nothing stored returns null from the settings table,
     * which callers check with TextUtils.isEmpty.
     */
    public static String getFingerJointValue(Context mContext, String key) {
        String property;
        if (mContext == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(property = getFingerJointProperty(key))) {
            return "null;null";
        }
        return Settings.System.getString(mContext.getContentResolver(), property);
    }

    /**
     * Two space-gesture item keys are stored under other setting names, so reads here must use the
     * same mapping that setGestureSwitch uses for writes. Every other key is read under its own
     * name.
     */
    public static int getMotionStateOrDefault(Context context, String key, int defValue) {
        if (context == null || TextUtils.isEmpty(key)) {
            return defValue;
        }
        String keyTemp = key;
        if (key.equals("item_space_pressure_switch")) {
            keyTemp = "item_push_gesture_switch";
        }
        String storedKey;
        if (key.equals("item_space_hover_switch")) {
            storedKey = "item_hover_gesture_switch";
        } else {
            storedKey = keyTemp;
        }
        int result = Settings.Secure.getInt(context.getContentResolver(), storedKey, defValue);
        MotionLog.info(TAG, "motion name = " + key + " state = " + result);
        return result;
    }

    /**
     * Tests the motion's bit in the user flag. A negative stored flag is treated as damaged and
     * rebuilt: 1920 when the double-tap state setting is 0 or missing, otherwise 1921, which is
     * 1920 with bit 0 set. In that case the result follows the double-tap state, not this key's
     * bit.
     */
    public static boolean isWakeupMotionEnabled(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            MotionLog.error(TAG, "context == null || key is empty");
            return false;
        }
        int mIndex = getMotionIndex(key, context);
        // Unknown keys and missing database indices both give a negative index and count as
        // disabled.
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
            saveFlagValue(context, doubleSwitchState == 0 ? 1920 : 1921);
            if (doubleSwitchState != 0) {
                return true;
            }
            return false;
        }
        boolean enabled = isFlagBitSet(flagValue, mIndex);
        MotionLog.error(TAG, "motion name = " + key + " state = " + enabled);
        return enabled;
    }

    /**
     * Returns an empty string for a null context or a null key. An unknown key reads the base
     * property name from getWakeupPropertyKey, and a missing value gives null.
     */
    public static String getWakeupMotionValue(Context mContext, String key) {
        if (mContext == null) {
            return "";
        }
        String result = "";
        if (key != null) {
            result = Settings.System.getString(mContext.getContentResolver(), getWakeupPropertyKey(key));
        }
        return result;
    }

    /**
     * Reads the switch before turning it off, so the target becomes the default component when the
     * switch was on and the none marker when it was off. Keys outside the four finger-sense groups
     * are not switched, but the finger-joint value is still written when the key has a property.
     */
    public static void resetMotion(Context mContext, String key) {
        boolean enable = getMotionState(mContext, key) == 1;
        setMotionState(mContext, key, false);
        saveFingerJointValue(mContext, key, enable ? getFingerJointDefaultComponent(mContext, key) : "null;null");
    }

    /**
     * Uses the same substring mapping as getMotionState; an unknown key writes nothing.
     */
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
            Settings.System.putInt(context.getContentResolver(), motionState, isEnabled ? 1 : 0);
        }
    }

    /**
     * Writes nothing for a null context, an empty key or value, or a key without a finger-joint
     * property.
     */
    public static void saveFingerJointValue(Context context, String key, String value) {
        String property;
        if (context != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) && !TextUtils.isEmpty(property = getFingerJointProperty(key))) {
            Settings.System.putString(context.getContentResolver(), property, value);
        }
    }

    /**
     * Resets through saveMotionValue, so the gesture's flag bit is cleared along with its
     * component.
     */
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
        // A negative flag is rebuilt only when the key is the double switch: 1920, or 1921 when
        // that switch is being checked. For other keys the negative value has its bit changed and
        // is written back as it is.
        int iTempFlag = getFlagValue(context);
        if (iTempFlag < 0 && key.equals("item_wakeup_double_switch")) {
            iTempFlag = 1920;
            MotionLog.error(TAG, "wake up motion flag error. so fix it");
            if (checked) {
                iTempFlag = 1921;
            }
        }
        int index = getMotionIndex(key, context);
        // (1 << index) ^ -1 is ~(1 << index). For example, flag 0b0110 at index 1 becomes 0b0110 |
        // 0b0010 when checked and 0b0100 when unchecked. A missing index (-1) changes no bit.
        int newFlagValue = index < 0 ? iTempFlag
                : checked ? iTempFlag | (1 << index) : iTempFlag & ((1 << index) ^ -1);
        MotionLog.info(TAG, "saveWakeupCheckValue motion name = " + key + " : check = " + checked + " index = " + index + " newValue = " + newFlagValue);
        setEasyWakeUpFlagValue(context, newFlagValue);
        saveFlagValue(context, newFlagValue);
        // Only the double switch writes its state, which the flag repair reads back.
        if (key.equals("item_wakeup_double_switch")) {
            Settings.Secure.putInt(context.getContentResolver(), "wakeup_double_switch_state", checked ? 1 : 0);
        }
    }

    /**
     * True when nothing is stored or when the stored component yields no label.
     */
    public static boolean isFingerJointValueEmpty(Context mContext, String key) {
        String value = getFingerJointValue(mContext, key);
        return TextUtils.isEmpty(value) || TextUtils.isEmpty(getMotionLabelForKey(value, mContext));
    }

    /**
     * Writes the component under the gesture's property and then updates its flag bit: set for any
     * real component, cleared for the "null;null" marker. A null context, an empty key or an empty
     * value writes nothing, and the bit is left untouched.
     */
    public static void saveMotionValue(Context mContext, String motionValueKey, String packageAndActivity) {
        if (mContext != null && !TextUtils.isEmpty(motionValueKey) && !TextUtils.isEmpty(packageAndActivity)) {
            Settings.System.putString(mContext.getContentResolver(), getWakeupPropertyKey(motionValueKey), packageAndActivity);
        } else {
            return;
        }
        saveWakeupCheckValue(mContext, motionValueKey, !"null;null".equals(packageAndActivity));
    }

    /**
     * Same test as isFingerJointValueEmpty but through getMotionLabel, so tailored builds always
     * count as empty and the quick-shot entry has a label.
     */
    public static boolean isNormalMotionValueEmpty(Context mContext, String key) {
        String value = getWakeupMotionValue(mContext, key);
        return TextUtils.isEmpty(value) || TextUtils.isEmpty(getMotionLabel(value, mContext));
    }

    public static void sendAccessibilityEventThrottled(Context context, GuideState guideState) {
        // This returns early only when a last sent key and key are both present and equal, and the
        // repeat interval has not yet passed since the last send. Otherwise an announcement is sent.
        if (!(guideState.getLastSentKey() == null || guideState.getKey() == null || !guideState.getLastSentKey().equals(guideState.getKey()) || System.currentTimeMillis() - guideState.getLastSentTime() >= guideState.getRepeatInterval())) {
            return;
        }
        // Nothing is sent and the last-sent state is not updated when accessibility is off, so the
        // next call tries again.
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getApplicationContext().getSystemService("accessibility");
        if (accessibilityManager.isEnabled()) {
            AccessibilityEvent accessibilityEvent = AccessibilityEvent.obtain();
            accessibilityEvent.setEventType(16384);
            accessibilityEvent.setClassName(context.getClass().getName());
            accessibilityEvent.setPackageName(context.getApplicationContext().getPackageName());
            StringBuilder sb = new StringBuilder();
            // The texts are joined with commas and the final comma is removed; for example, texts
            // A and B become "A,B".
            for (String str : guideState.getTexts()) {
                sb.append(str + ",");
            }
            sb.delete(sb.length() - 1, sb.length());
            accessibilityEvent.getText().add(sb.toString());
            accessibilityManager.sendAccessibilityEvent(accessibilityEvent);
            // Recording the time and setting last sent key to key is what suppresses repeats of the
            // same key until the repeat interval passes.
            guideState.setLastSentTime(System.currentTimeMillis());
            guideState.setLastSentKey(guideState.getKey());
        }
    }

    /**
     * Acts only on API 28 and later, where this attribute exists. The attributes are read, changed
     * and set back so that the window applies them.
     */
    public static void allowDisplayCutout(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.layoutInDisplayCutoutMode = 1;
            window.setAttributes(attrs);
        }
    }

    /**
     * Returns a new array on each call, so callers may change it; the order is letters C, E, M, W.
     */
    public static String[] getFingerJointMotionNames() {
        return new String[]{"item_finger_joint_fling_letter_c_checkbox", "item_finger_joint_fling_letter_e_checkbox", "item_finger_joint_fling_letter_m_checkbox", "item_finger_joint_fling_letter_w_checkbox"};
    }

    /**
     * finish is wrapped so that any exception is logged instead of thrown; only the two named
     * exception types get their own log text.
     */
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

    /**
     * Stores the gesture's default component even when it resolves to no label. Through
     * saveMotionValue this also sets the gesture's flag bit, unless the default is the "null;null"
     * marker.
     */
    public static String fetchAndSaveDefault(Context context, String key) {
        String motionName = getDefaultMotionComponent(context, key);
        saveMotionValue(context, key, motionName);
        return motionName;
    }

    public static void setVolumeSideSlidePosition(Context context, int position) {
        if (context == null) {
            return;
        }
        Settings.Secure.putInt(context.getContentResolver(), "volume_side_slide_position", position);
    }

    /**
     * Like getMotionLabel but without the quick-shot case, and it returns null for a null text
     * instead of resolving it.
     */
    public static String getMotionLabelForKey(String packageAndActivity, Context mContext) {
        if (packageAndActivity == null || mContext == null) {
            return null;
        }
        if (isTailoredConfig()) {
            return null;
        }
        return resolveMotionLabel(packageAndActivity, mContext);
    }

    /**
     * Nine gestures, four flick directions and then letters O, C, E, M, W, in the order the
     * restore visits them.
     */
    public static String[] getWakeupMotionNames() {
        return new String[]{"item_wakeup_fling_up_checkbox", "item_wakeup_fling_down_checkbox", "item_wakeup_fling_left_checkbox", "item_wakeup_fling_right_checkbox", "item_wakeup_fling_letter_o_checkbox", "item_wakeup_fling_letter_c_checkbox", "item_wakeup_fling_letter_e_checkbox", "item_wakeup_fling_letter_m_checkbox", "item_wakeup_fling_letter_w_checkbox"};
    }

    /**
     * Java masks shift counts to five bits, so an index of -1 tests bit 31, which is set in any
     * negative value.
     */
    private static boolean isFlagBitSet(int value, int index) {
        if ((value & (1 << index)) != 0) {
            return true;
        }
        return false;
    }

    /**
     * Maps two space-gesture keys to their stored names, the same mapping getMotionStateOrDefault
     * uses, and then writes the value unchanged.
     */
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

    /**
     * Returns the default component for a finger-joint letter, preferring a configured package
     * from MotionConfigHelper over the built-in fallback. A null input or an unknown key returns
     * the camera fallback. Letter E returns early and skips the final lookup.
     */
    public static String getFingerJointDefaultComponent(Context context, String flag) {
        String defaultValue = "com.huawei.camera;com.huawei.camera";
        if (context == null || flag == null) {
            return defaultValue;
        }
        String property;
        if ("item_finger_joint_fling_letter_c_checkbox".equals(flag)) {
            property = "persist.sys.fingerjoint.c";
        } else if ("item_finger_joint_fling_letter_e_checkbox".equals(flag)) {
            String browserDefault = MotionConfigHelper.getDefaultPackage(context, "persist.sys.fingerjoint.e", "com.android.browser;com.UCMobile.main.UCMobile");
            // Fall back to Chrome when the default browser is not installed
            if (("com.android.browser;com.UCMobile.main.UCMobile".equals(browserDefault) || "com.huawei.browser;com.huawei.browser.Main".equals(browserDefault)) && !isPackageInstalled(context.getPackageManager(), "com.android.browser") && isPackageInstalled(context.getPackageManager(), "com.android.chrome")) {
                return "com.android.chrome;com.google.android.apps.chrome.Main";
            }
            return browserDefault;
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

    /**
     * Returns an empty string for an unknown key, which makes the finger-joint read and save
     * helpers ignore that key.
     */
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
     * Maps a motion name to its bit in the wake-up flags. The four flick directions and letter O
     * have fixed bits 1 to 5; the others are read from secure settings and are -1 when missing. A
     * null or unknown name gives -1.
     */
    private static int getMotionIndex(String motionName, Context context) {
        int index;
        String indexKey;
        if (motionName == null) {
            MotionLog.verbose(TAG, "");
            index = -1;
        } else if (motionName.equals("item_wakeup_double_switch") || "motion_weakup_double".equals(motionName)) {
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
     * Integer.MIN_VALUE marks a parse failure; a null text also ends here, since Integer.parseInt
     * throws NumberFormatException for null.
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
     * Base-16 parse with the same failure value. For example, "1f" gives 31, and a value above
     * 7fffffff fails because parseInt does not accept unsigned hex.
     */
    public static int parseHexSafe(String text) {
        try {
            return Integer.parseInt(text, 16);
        } catch (NumberFormatException e) {
            MotionLog.error(TAG, "NumberFormatException");
            return Integer.MIN_VALUE;
        }
    }

    /**
     * Unknown and null keys fall back to the base property name, so reads and writes for them
     * share one setting.
     */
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
        return "persist.sys.easywakeup";
    }

    /**
     * The value 3 is the default both for a null context and for a missing setting.
     */
    public static int getVolumeSideSlidePosition(Context context) {
        return context == null ? 3 : Settings.Secure.getInt(context.getContentResolver(), "volume_side_slide_position", 3);
    }

    /**
     * Each flick direction and letter reads its default from MotionConfigHelper under its own
     * name, with a built-in fallback. Letter O has a fixed value and no lookup. A null input or an
     * unknown name gives the camera fallback.
     */
    public static String getDefaultMotionComponent(Context context, String motionName) {
        String defaultValue = "com.huawei.camera;com.huawei.camera";
        String result;
        if (context == null || motionName == null) {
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

    /**
     * True unless the language is zh and the region is CN; either property missing makes it true.
     */
    public static boolean isNotChineseLocale() {
        return !"zh".equalsIgnoreCase(SystemPropertiesEx.get("ro.product.locale.language", "")) || !"CN".equalsIgnoreCase(SystemPropertiesEx.get("ro.product.locale.region", ""));
    }

    public static boolean isKirinPlatform() {
        return sBoardPlatform.startsWith("kirin");
    }

    private static final String TAG_TUTORIAL = "MotionTutorialUtils";
    private static final String TAG_SUPPORT = "MotionSupportUtils";
    private static final String TAG_UI = "MotionUiUtils";
    private static final String TAG_INFO = "MotionInfoUtils";
    /**
     * Maps a group number to the first and last list index of that group's rows, held as a
     * MutableIntPair. getItemGroupMap creates it lazily; getMotionScenesItemBeans fills groups 8
     * and 9, and getSmartPerceptionBeans fills groups 1, 2 and 3.
     */
    private static HashMap itemGroupMap;

    /**
     * Sets the description for a motion type. Types that depend on conditions set the text
     * themselves and return. Plain types only choose a string id and break to the shared setText
     * at the end. Unknown types change nothing.
     */
    public static void setDescriptionText(Context context, TextView textView, int motionType) {
        int stringId;
        switch (motionType) {
            case 1:
                if (textView != null && context != null) {
                    // Uses the Wi-Fi-only wording when isNetworkNotSupported is true, and each
                    // wording has a pad variant.
                    textView.setText(MotionConfigUtils.isNetworkNotSupported(context)
                            ? isPadDevice() ? R.string.motion_flip_mute_desc_wifi_pad : R.string.motion_flip_mute_desc_wifi
                            : isPadDevice() ? R.string.motion_flip_mute_desc_pad : R.string.motion_flip_mute_desc);
                } else {
                    MotionLog.error(TAG_TUTORIAL, "setFlipDesc: textView or context is null");
                }
                return;
            case 2:
                if (textView != null) {
                    String desc;
                    // desc3 replaces desc1 when pickup volume reduction is off, and only when the
                    // network is supported.
                    if (isWakeupDeviceSupported()) {
                        if (MotionConfigUtils.isNetworkNotSupported(context)) {
                            desc = context.getString(R.string.motion_pickup_reduce_desc2);
                        } else {
                            desc = context.getString(isPadDevice() ? R.string.motion_pickup_reduce_desc1_pad
                                    : R.string.motion_pickup_reduce_desc1);
                            if (!isReduceVoiceEnabled()) {
                                desc = context.getString(R.string.motion_pickup_reduce_desc3);
                            }
                        }
                    } else {
                        desc = context.getString(isPadDevice() ? R.string.motion_pickup_reduce_desc_pad
                                : R.string.motion_pickup_reduce_desc);
                    }
                    textView.setText(desc);
                }
                return;
            case 3:
                if (textView == null) {
                    MotionLog.error(TAG_TUTORIAL, "setTiltDesc: textView is null");
                } else {
                    textView.setText(isPadDevice() ? R.string.motion_tilt_lr_move_desc_pad
                            : R.string.motion_tilt_lr_move_desc);
                }
                return;
            case 4:
                if (textView == null) {
                    MotionLog.error(TAG_TUTORIAL, "setShakeDesc: textView is null");
                } else {
                    textView.setText(isPadDevice() ? R.string.motion_shake_desc_pad : R.string.motion_shake_desc);
                }
                return;
            case 5:
                if (textView != null) {
                    // The speaker sentence is appended, after a space, only with a sensor hub or
                    // when isMsmPlatform is true.
                    boolean isSensorHub = "true".equals(SystemPropertiesEx.get("ro.config.hw_sensorhub", "false"));
                    int answerDescId = isPadDevice() ? R.string.motion_proximity_answer_call_desc_pad
                            : R.string.motion_proximity_answer_call_desc;
                    if (!isSensorHub && !isMsmPlatform()) {
                        textView.setText(context.getString(answerDescId));
                    } else {
                        textView.setText(context.getString(answerDescId) + " "
                                + context.getString(isPadDevice() ? R.string.motion_proximity_speaker_desc_pad
                                : R.string.motion_proximity_speaker_desc));
                    }
                }
                return;
            case 7:
                stringId = R.string.motion_wakeup_double_summary_detail1;
                break;
            case 8:
                stringId = R.string.motion_wakeup_fling_summary_detail;
                break;
            case 9:
                stringId = R.string.motion_palm_off_screen_summary_detail;
                break;
            case 10:
                stringId = R.string.motion_wakeup_draw_summary_detail;
                break;
            case 11:
                // Four variants depend on which of the two screenshot-related packages are
                // installed. Three go through setFormattedText, and the case with neither package
                // sets the resource directly.
                if (isPackageInstalled(context.getPackageManager(), "com.huawei.HwMultiScreenShot")) {
                    if (isPackageInstalled(context.getPackageManager(), "com.huawei.screenrecorder")) {
                        MotionConfigUtils.setFormattedText(textView, context.getString(R.string.subtitle_Take_screenshot));
                    } else {
                        MotionConfigUtils.setFormattedText(textView, context.getString(R.string.subtitle_Take_screenshot_3));
                    }
                } else if (isPackageInstalled(context.getPackageManager(), "com.huawei.screenrecorder")) {
                    MotionConfigUtils.setFormattedText(textView, context.getString(R.string.subtitle_Take_screenshot_2));
                } else {
                    textView.setText(R.string.subtitle_Take_screenshot_1);
                }
                return;
            case 12:
                stringId = R.string.subtitle_Split_screen;
                break;
            case 13:
                stringId = R.string.subtitle_Open_apps;
                break;
            case 15:
                stringId = R.string.motion_triple_finger_screenshot_summary;
                break;
            case 18:
                stringId = R.string.motion_screen_recording_descrition;
                break;
            case 19:
                stringId = R.string.motion_split_screen_descrition;
                break;
            case 22:
                if (textView == null) {
                    MotionLog.error(TAG_TUTORIAL, "setQuickCallDesc: textView is null");
                    return;
                }
                // When the fold is expanded, the device check picks between two fold texts;
                // otherwise isOceAn10Device picks a variant and all other devices get the default.
                textView.setText(isFoldScreenExpanded()
                        ? isTahDevice()
                        ? R.string.motion_quick_call_descrition_fold
                        : R.string.motion_quick_call_descrition_fold_teton
                        : isOceAn10Device()
                        ? R.string.motion_quick_call_descrition_no_bluetooth
                        : R.string.motion_quick_call_descrition);
                return;
            case 23:
                if (textView == null) {
                    MotionLog.error(TAG_TUTORIAL, "setQuickMuteDesc: textView is null");
                    return;
                }
                textView.setText(!isPadDevice()
                        ? R.string.motion_quick_mute_descrition
                        : R.string.motion_quick_mute_descrition_pad);
                return;
            case 24:
                if (textView == null) {
                    MotionLog.error(TAG_TUTORIAL, "setReduceCallDesc: textView is null");
                    return;
                }
                if (isPadDevice()) {
                    stringId = R.string.motion_reduce_call_descrition_pad_3;
                } else {
                    // Phones choose by whether the vibrator supports amplitude adjustment; pads
                    // always get the pad text.
                    boolean isSupport =
                            new VibratorEx().isSupportHwVibrator("haptic.amplitute.adjustment");
                    MotionLog.info(TAG_SUPPORT, "supportHwVibrator = " + isSupport);
                    stringId = isSupport
                            ? R.string.motion_reduce_call_descrition_2
                            : R.string.motion_reduce_call_descrition_3;
                }
                textView.setText(stringId);
                return;
            case 25:
                if (textView == null) {
                    MotionLog.error(TAG_TUTORIAL, "setPickUpScreenDesc: textView is null");
                    return;
                }
                textView.setText((isFoldScreenExpanded() && isTahDevice())
                        ? R.string.motion_pick_up_on_screen_descrition_fold
                        : R.string.motion_pick_up_on_screen_descrition);
                return;
            case 26:
                if (textView == null) {
                    MotionLog.error(TAG_TUTORIAL, "setTapDesc: textView is null");
                    return;
                }
                textView.setText((isFoldScreenExpanded() && isTahDevice())
                        ? R.string.motion_click_on_screen_descrition_fold
                        : R.string.motion_click_on_screen_descrition);
                return;
            case 28:
                stringId = R.string.motion_triple_finger_screenshot_descrition;
                break;
            case 38:
                // Hover text with its distances formatted for the sp case.
                textView.setText(getSwingDistanceText(context, R.string.motion_on_screen_hover_summary_2, true));
                return;
            case 43:
                stringId = R.string.motion_click_on_screen_descrition_single;
                break;
            default:
                return;
        }
        textView.setText(stringId);
    }

    /**
     * Formats resId with two integers, the up distance and then the down distance, in an English
     * locale. One fixed device name uses up 40, or 30 when isSp is false, and down 70. Other
     * devices read "up,down" from a property, so "25,45" gives 25 and 45. A missing, malformed or
     * non-numeric value gives down 40 and up 20, or up 30 when isSp is false.
     */
    public static String getSwingDistanceText(Context context, int resId, boolean isSp) {
        if (context == null) {
            MotionLog.info(TAG_TUTORIAL, "context is null");
            return "";
        }
        String device = SystemPropertiesEx.get("ro.product.device", "");
        int upDis;
        int downDis;
        String spValue;
        if ("HWPCE-L".equals(device)) {
            int defaultUpDis = 40;
            if (!isSp) {
                defaultUpDis = 30;
            }
            upDis = defaultUpDis;
            downDis = 70;
        } else {
            spValue =
                    SystemPropertiesEx.get(
                            "hw_mc.input.swing_gesture_distancetip", "");
            if (!TextUtils.isEmpty(spValue)) {
                String[] arrays = spValue.split(",");
                if (arrays.length == 2) {
                    try {
                        upDis = Integer.parseInt(arrays[0]);
                        downDis = Integer.parseInt(arrays[1]);
                    } catch (NumberFormatException parseError) {
                        MotionLog.warn(
                                TAG_TUTORIAL,
                                "con not parse distancetip config for:" + spValue);
                        downDis = 40;
                        upDis = isSp ? 20 : 30;
                    }
                } else {
                    downDis = 40;
                    upDis = isSp ? 20 : 30;
                }
            } else {
                downDis = 40;
                upDis = isSp ? 20 : 30;
            }
        }
        spValue =
                String.format(
                        Locale.ENGLISH, context.getResources().getString(resId), upDis, downDis);
        return spValue;
    }

    /**
     * True only for a foldable in display mode 1, and false whenever isBalDevice is true. A
     * missing extension API counts as not expanded.
     */
    public static boolean isFoldScreenExpanded() {
        try {
            if (isBalDevice()) {
                return false;
            }
            return HwFoldScreenManagerEx.isFoldable() && HwFoldScreenManagerEx.getDisplayMode() == 1;
        } catch (NoExtAPIException error) {
            MotionLog.info(TAG_UI, "ext api absent");
            return false;
        }
    }

    /**
     * Builds a map from each searchable title to whether it should be shown; a null context gives
     * an empty map. Each putShownAndGetNextKey call receives the current title and a flag, and its
     * result is used as the next title. So each flag belongs to the title passed in, not to the
     * resource id written beside it.
     */
    public static Map getNewSearchItemMap(Context context) {
        HashMap map = new HashMap<>(10);

        if (context == null) {
            return map;
        }

        MotionsManager motionsManager = new MotionsManager(context);
        String analyzeName = getStringSafe(context, R.string.motion_settings_new);
        map.put(analyzeName, Boolean.TRUE);

        analyzeName = getStringSafe(context, R.string.figure_prints_title_name);
        map.put(analyzeName, isFingerprintXKeySupported(context));

        analyzeName = getStringSafe(context, R.string.swing_motion_title);
        // Example: this flag belongs to the swing title, and the split-screen title comes back to
        // be paired with the next flag.
        boolean isSearch = isSwingSupported() && isSwingGestureEnabled(1);
        analyzeName = StringHelpers.putShownAndGetNextKey(isSearch, map,
                analyzeName, context, R.string.motion_split_screen_title_new);
        boolean isFlippable = isFingerJointSupported() && !isMultiWindowOptimized();
        analyzeName = StringHelpers.putShownAndGetNextKey(isFlippable, map, analyzeName, context, R.string.motion_screen_recording_title);

        isFlippable =
                isFingerJointSupported()
                        && isPackageInstalled(
                        context.getPackageManager(),
                        "com.huawei.screenrecorder");
        analyzeName = StringHelpers.putShownAndGetNextKey(isFlippable, map, analyzeName, context, R.string.motion_screen_shot_title);

        isFlippable =
                isFingerJointSupported()
                        || (MotionConfigUtils.isMotionConfigSupported(context, "motion_triple_finger")
                        && motionsManager.isMotionSupported(1500));
        String key = StringHelpers.putShownAndGetNextKey(isFlippable, map, analyzeName, context, R.string.answer_calls_list);
        // Proximity support decides whether the answer-calls title is shown.
        map.put(key, MotionConfigUtils.isMotionConfigSupported(context, "motion_proximity")
                && motionsManager.isMotionSupported(300));

        // Three titles cover flip only, pickup only and both, so at most one of them is shown.
        boolean isFlipMute = isReduceCallEnabled(200, context);
        boolean isPickupReduce = isReduceCallEnabled(100, context);

        analyzeName = StringHelpers.putShownAndGetNextKey(isFlipMute && !isPickupReduce, map,
                getStringSafe(context, R.string.motion_muting_reduce_call_title_1),
                context, R.string.motion_muting_reduce_call_title_2);
        analyzeName = StringHelpers.putShownAndGetNextKey(!isFlipMute && isPickupReduce, map, analyzeName, context,
                R.string.motion_muting_reduce_call_title);
        analyzeName = StringHelpers.putShownAndGetNextKey(isFlipMute && isPickupReduce, map, analyzeName, context,
                R.string.motion_screen_snapshot_title);

        // The snapshot title needs the camera package and the fast-capture property, which is true
        // when absent.
        isFlippable =
                isPackageResolvable(context, "com.huawei.camera")
                        && SystemPropertiesEx.getBoolean("ro.hwcamera.fastcapture", true);
        key = StringHelpers.putShownAndGetNextKey(isFlippable, map, analyzeName, context, R.string.motion_quick_access_menu_title);
        map.put(key, isQuickAccessMenuInstalled(context));

        key = getStringSafe(context, R.string.motion_finger_screen_shot);
        map.put(key, isFingerJointSupported());

        analyzeName = getStringSafe(context, R.string.motion_triple_finger_screenshot_title);
        boolean isTripleFinger = MotionConfigUtils.isMotionConfigSupported(context, "motion_triple_finger")
                && motionsManager.isMotionSupported(1500) && isTripleFingerSupported();
        // The triple-finger title has its own flag; the three finger-shot titles after it follow
        // finger-joint support.
        key = StringHelpers.putShownAndGetNextKey(isTripleFinger, map, analyzeName, context, R.string.motion_finger_screen_shot_all);
        map.put(key, isFingerJointSupported());
        key = getStringSafe(context, R.string.motion_finger_screen_shot_part);
        map.put(key, isFingerJointSupported());
        key = getStringSafe(context, R.string.motion_finger_screen_shot_scroll);
        map.put(key, isFingerJointSupported());

        key = getStringSafe(context, R.string.motion_on_screen_title);
        map.put(key, Boolean.TRUE);
        boolean isPickupWakeup =
                MotionConfigUtils.isMotionConfigSupported(context, "motion_pickup")
                        && isWakeupDeviceSupported()
                        && motionsManager.isMotionSupported(100);
        boolean isDoubleTap = motionsManager.isMotionSupported(1301) && isEasyWakeupEnabled();
        boolean isSingleTap = motionsManager.isMotionSupported(1304) && isEasyWakeupEnabled();
        boolean isHover = isSwingSupported() && isSwingGestureEnabled(38);
        key = getStringSafe(context,
                isPadDevice() ? R.string.motion_pick_up_on_screen_pad : R.string.motion_pick_up_on_screen);
        // Pickup wake-up, double tap only when single tap is absent, single tap, and then hover
        // each decide the title handed in before them.
        key = StringHelpers.putShownAndGetNextKey(isPickupWakeup, map, key, context, R.string.motion_double_click_on_screen);
        key = StringHelpers.putShownAndGetNextKey(!isSingleTap && isDoubleTap, map, key, context, R.string.motion_single_click_on_screen);
        key = StringHelpers.putShownAndGetNextKey(isSingleTap, map, key, context, R.string.motion_on_screen_hover_title);
        map.put(key, isHover);

        putBeckonEntries(context, map);

        key = getStringSafe(context, R.string.double_touch_title);
        map.put(key, isFingerprintXKeySupported(context));
        key = getStringSafe(context, R.string.slide_title);
        map.put(key, isFingerprintXKeySupported(context));
        key = getStringSafe(context, R.string.settings_double_click);
        map.put(key, isQuickAccessMenuInstalled(context));
        key = getStringSafe(context, R.string.settings_long_click);
        map.put(key, isQuickAccessMenuInstalled(context));
        key = getStringSafe(context, R.string.tactile_feedback);
        map.put(key, isQuickAccessMenuInstalled(context));
        key = getStringSafe(context, R.string.landscape_screen_stop);
        map.put(key, isQuickAccessMenuInstalled(context));

        // reduce call part;
        Object feature = context.getSystemService(Context.TELEPHONY_SERVICE);
        TelephonyManager telephonyManager = null;
        if (feature instanceof TelephonyManager) {
            telephonyManager = (TelephonyManager) feature;
        }

        // Same voice-capable test as isNotVoiceCapable, written inline.
        boolean isPhone = false;
        final Resources resources = context.getResources();
        if (resources != null) {
            int phoneId =
                    resources.getIdentifier("config_voice_capable", "bool", "android");
            if (phoneId != 0) {
                isPhone = resources.getBoolean(phoneId);
            }
        }
        // Both pickup-volume titles are added only when pickup reduction applies; the pad and
        // phone variants then take opposite values, so only one is shown.
        MotionsManager pickupManager = new MotionsManager(context);
        if (MotionConfigUtils.isMotionConfigSupported(context, "motion_pickup")
                && pickupManager.isMotionSupported(100)
                && isReduceVoiceEnabled()
                && !isNetworkNotSupported(context)) {
            map.put(
                    getStringSafe(context, R.string.motion_pick_up_reduce_volume_pad),
                    isPadDevice());
            map.put(
                    getStringSafe(context, R.string.motion_pick_up_reduce_volume),
                    !isPadDevice());
        }
        String flipName = getStringSafe(context, R.string.motion_flip_mute_volume_pad);
        // The pad flip-volume title needs a pad that is voice-capable or has no telephony service;
        // the phone title needs the same telephony test on a non-pad.
        boolean isDev = (telephonyManager == null || isPhone) && isPadDevice();
        analyzeName = StringHelpers.putShownAndGetNextKey(isDev, map, flipName, context, R.string.motion_flip_mute_volume);
        map.put(analyzeName, !(telephonyManager != null && !isPhone) && !isPadDevice());
        return map;
    }

    /**
     * Older search map built with the same chaining; the three support flags are computed once and
     * reused.
     */
    public static Map getSearchItemMap(Context context) {
        MotionsManager motionsManager = new MotionsManager(context);
        boolean isSwitchSupport = MotionConfigUtils.isMotionConfigSupported(context, "motion_pickup")
                && motionsManager.isMotionSupported(100);
        boolean isStartSupport = MotionConfigUtils.isMotionConfigSupported(context, "motion_proximity")
                && motionsManager.isMotionSupported(300);
        boolean isFlipSupport = MotionConfigUtils.isMotionConfigSupported(context, "motion_flip")
                && motionsManager.isMotionSupported(200);

        String key;
        HashMap map = new HashMap<>(10);
        key = getStringSafe(context, R.string.motion_settings);
        map.put(key, Boolean.TRUE);
        key = StringHelpers.putShownAndGetNextKey(isFlipSupport, map, getStringSafe(context, R.string.motion_flip_title),
                context, R.string.motion_pickup_title_wifionly);
        // The Wi-Fi-only pickup title needs pickup support, wake-up device support and a pad.
        map.put(key, isSwitchSupport && isWakeupDeviceSupported() && isPadDevice());
        key = getStringSafe(context, isPadDevice() ? R.string.motion_pickup_title_pad : R.string.motion_pickup_title);
        key = StringHelpers.putShownAndGetNextKey(isSwitchSupport, map, key, context, R.string.motion_proximity_title);
        key = StringHelpers.putShownAndGetNextKey(MotionConfigUtils.isMotionConfigSupported(context, "motion_proximity")
                && motionsManager.isMotionSupported(300),
                map, key, context, R.string.motion_triple_finger_screenshot_title);
        key = StringHelpers.putShownAndGetNextKey(MotionConfigUtils.isMotionConfigSupported(context, "motion_triple_finger")
                && motionsManager.isMotionSupported(1500),
                map, key, context, R.string.motion_wakeup_double_title);
        key = StringHelpers.putShownAndGetNextKey(isEasyWakeupEnabled() && motionsManager.isMotionSupported(1301),
                map, key, context, R.string.motion_smart_shotcut_title_old);
        map.put(key, isFingerJointSupported());
        key = getStringSafe(context, R.string.motion_wakeup_draw_title_new);
        map.put(key, isFingerJointSupported());
        key = getStringSafe(context, R.string.motion_split_screen_title);
        key = StringHelpers.putShownAndGetNextKey(isFingerJointSupported() && !isMultiWindowOptimized(),
                map, key, context, R.string.motion_flip_mute_call_summary);
        key = StringHelpers.putShownAndGetNextKey(MotionConfigUtils.isMotionConfigSupported(context, "motion_flip")
                && motionsManager.isMotionSupported(200)
                && !isNetworkNotSupported(context),
                map, key, context, R.string.motion_flip_mute_clock_summary);
        key = StringHelpers.putShownAndGetNextKey(MotionConfigUtils.isMotionConfigSupported(context, "motion_flip")
                && motionsManager.isMotionSupported(200),
                map, key, context, R.string.motion_pickup_reduce_call_summary);
        key = StringHelpers.putShownAndGetNextKey(isSwitchSupport && isReduceVoiceEnabled()
                && !MotionConfigUtils.isNetworkNotSupported(context),
                map, key, context, R.string.motion_pickup_reduce_clock_summary);
        key = StringHelpers.putShownAndGetNextKey(isSwitchSupport && isReduceVoiceEnabled(), map, key, context, R.string.motion_pickup_wakeup_device);
        key = StringHelpers.putShownAndGetNextKey(isSwitchSupport && isWakeupDeviceSupported(), map, key, context,
                R.string.motion_proximity_answer_summary);
        key = StringHelpers.putShownAndGetNextKey(isStartSupport && !isNetworkNotSupported(context), map, key, context,
                R.string.motion_proximity_dial_summary);
        // By the chaining, the answer title needs proximity support and a network, and the dial
        // title needs proximity support only.
        map.put(key, isStartSupport);
        String sensorHub = SystemPropertiesEx.get("ro.config.hw_sensorhub", "false");
        key = getStringSafe(context, R.string.motion_proximity_smart_speaker_summary);
        key = StringHelpers.putShownAndGetNextKey(isStartSupport && ("true".equals(sensorHub) || isMsmPlatform()),
                map, key, context, R.string.motion_proximity_smart_bluetoothset_summary);
        key = StringHelpers.putShownAndGetNextKey(isStartSupport && ("true".equals(sensorHub) || isMsmPlatform()),
                map, key, context, R.string.motion_wakeup_fling_letter_c);
        map.put(key, isFingerJointSupported());
        key = getStringSafe(context, R.string.motion_wakeup_fling_letter_e);
        map.put(key, isFingerJointSupported());
        key = getStringSafe(context, R.string.motion_wakeup_fling_letter_m);
        map.put(key, isFingerJointSupported());
        key = getStringSafe(context, R.string.motion_wakeup_fling_letter_w);
        map.put(key, isFingerJointSupported());
        putBeckonEntries(context, map);
        return map;
    }

    /**
     * Asks a content provider whether third-party voice is supported. An unknown provider throws
     * IllegalArgumentException and gives false, as does a null bundle or a missing key.
     */
    public static boolean isSupport3rdVoice(Context context) {
        MotionLog.info(TAG_SUPPORT, "isSupport3rdVoice");
        if (context == null) {
            return false;
        }
        BaseBundle bundle;
        try {
            bundle = context.getContentResolver()
                    .call(Uri.parse("content://com.huawei.hiassistantoversea.setting.search.SearchSupportedProvider"),
                            "checkPower3rdVoiceSupport", null, null);
        } catch (IllegalArgumentException e) {
            MotionLog.error(TAG_SUPPORT, "uri is not known");
            return false;
        }
        if (bundle == null) {
            return false;
        }
        MotionLog.info(TAG_SUPPORT, StringHelpers.builder("bundle = ").append(bundle.getBoolean("IS_SUPPORT", false)).toString());
        return bundle.getBoolean("IS_SUPPORT", false);
    }

    /**
     * Any exception from the package lookup, including not found, gives false.
     */
    public static boolean isPackageResolvable(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            if (packageManager.getPackageInfo(packageName, 0) != null) {
                return true;
            }
        } catch (Exception e) {
            MotionLog.error(TAG_SUPPORT,
                    StringHelpers.builder(" isHasVassistant PackageName exception ").append(e.getClass()).toString());
        }
        return false;
    }

    /**
     * Needs the foreground user to be 0. Outside a zh/CN build it also needs the vendor and
     * country properties to match and the default locale country to be "my". After that, both the
     * payment property and the scanner settings activity must be present.
     */
    public static boolean isSwingPaySupported(Context context) {
        if (context == null) {
            return false;
        }

        // not support guest user;
        if (!isOwnerUser()) {
            return false;
        }

        if (isNotChineseLocale()) {
            boolean isChinaEVS =
                    "hw".equalsIgnoreCase(SystemPropertiesEx.get("ro.hw.vendor", ""))
                            && "spcseas".equalsIgnoreCase(SystemPropertiesEx.get("ro.hw.country", ""));
            if (!isChinaEVS) {
                MotionLog.info(TAG_SUPPORT, "not in china or my");
                return false;
            }
            String country = Locale.getDefault().getCountry().toLowerCase(Locale.ENGLISH);
            MotionLog.info(TAG, "country is " + country);
            if (!"my".equalsIgnoreCase(country)) {
                MotionLog.info(TAG_SUPPORT, "not in china or my");
                return false;
            }
        }
        boolean isItemShow =
                SystemPropertiesEx.getBoolean(
                        "hw_mc.hivision.intelligent_payment_enable",
                        false);
        MotionLog.info(TAG_SUPPORT, "isResult is: " + isItemShow);

        boolean isSupportActivity =
                isScannerActivitySupported(context, "com.huawei.scanner.quickpay.QuickPaySettingActivity");
        return isItemShow && isSupportActivity;
    }

    /**
     * Builds the settings rows for one motion type. Types with several rows add them with divider
     * items between and return. Types with one row set bean and break to the shared add at the
     * end. Unknown types give an empty list.
     */
    public static List getMotionScenesItemBeans(int motionType, Context context) {
        MotionLog.info(TAG_INFO, "getMotionScenesItemBean currentMotionViewType = " + motionType);
        ArrayList list = new ArrayList<>(10);
        boolean isGuideHidden = isSupportedDevice() && !isTabletFoldDevice();
        MotionInfoBean bean;
        boolean hasItem = false;
        switch (motionType) {
            case 1:
                // The call-muting row appears only on voice-capable devices, and the divider after
                // it separates it from the clock row.
                if (!isNotVoiceCapable(context)) {
                    list.add(new MotionInfoBean("motion_flip_mute_call",
                            getStringSafe(context, R.string.motion_flip_mute_call_summary)));
                    list.add(createDividerItem(context, ""));
                }
                list.add(new MotionInfoBean("motion_flip_mute_clock",
                        getStringSafe(context, R.string.motion_flip_mute_clock_summary)));
                return list;
            case 2:
                // Call reduction needs both a network and reduction enabled. The clock and wake-up
                // rows each add a leading divider, so without a network the list starts with a
                // divider.
                if (!isNetworkNotSupported(context) && isReduceVoiceEnabled()) {
                    list.add(new MotionInfoBean("motion_pickup_reduce_call",
                            getStringSafe(context, R.string.motion_pickup_reduce_call_summary)));
                }
                if (isReduceVoiceEnabled()) {
                    list.add(createDividerItem(context, ""));
                    list.add(new MotionInfoBean("motion_pickup_reduce_clock",
                            getStringSafe(context, R.string.motion_pickup_reduce_clock_summary)));
                }
                if (isWakeupDeviceSupported()) {
                    list.add(createDividerItem(context, ""));
                    list.add(new MotionInfoBean("motion_pickup_wakeup_device",
                            getStringSafe(context, R.string.motion_pickup_wakeup_device)));
                }
                return list;
            case 3:
                bean = new MotionInfoBean("motion_tilt_lr_move_widgets",
                        getStringSafe(context, R.string.motion_tilt_lr_move_summary));
                break;
            case 4:
                bean = new MotionInfoBean("motion_shake_rearrange_widgets",
                        getStringSafe(context, R.string.motion_shake_rearrange_summary));
                break;
            case 5:
                list.add(new MotionInfoBean("motion_proximity_answer",
                        getStringSafe(context, R.string.motion_proximity_answer_summary)));
                list.add(createDividerItem(context, ""));
                list.add(new MotionInfoBean("motion_proximity_dial",
                        getStringSafe(context, R.string.motion_proximity_dial_summary)));
                // The speaker and bluetooth rows are left out when isMtPlatform is true.
                if (!isMtPlatform()) {
                    list.add(createDividerItem(context, ""));
                    list.add(new MotionInfoBean("motion_proximity_speaker",
                            getStringSafe(context, R.string.motion_proximity_smart_speaker_summary)));
                    list.add(createDividerItem(context, ""));
                    list.add(new MotionInfoBean("motion_proximity_bluetoothset",
                            getStringSafe(context, R.string.motion_proximity_smart_bluetoothset_summary)));
                }
                return list;
            case 7:
                bean = new MotionInfoBean("item_wakeup_double_switch",
                        getStringSafe(context, R.string.motion_wakeup_double_checkbox1));
                break;
            case 8:
                // Header bean of kind 5 with the on-off title, placed ahead of the fling switch
                // row.
                bean = new MotionInfoBean(context, -1);
                bean.setKind(5);
                bean.setTitle(R.string.motion_wakeup_on_off);
                list.add(bean);
                list.add(new MotionInfoBean("item_wakeup_fling_switch",
                        getStringSafe(context, R.string.motion_wakeup_fling_title)));
                return list;
            case 9:
                bean = new MotionInfoBean("item_palm_off_screen_Switch",
                        getStringSafe(context, R.string.motion_palm_off_screen_checkbox));
                break;
            case 10:
                // The header and the settings divider are given keys; the five letter rows are
                // built with positions 6 to 10.
                bean = new MotionInfoBean(context, -1);
                bean.setKey("palm_motions_category_onoff");
                bean.setTitle(R.string.motion_wakeup_on_off);
                bean.setKind(5);
                list.add(bean);
                list.add(new MotionInfoBean("item_wakeup_draw_switch",
                        getStringSafe(context, R.string.motion_wakeup_draw_title)));
                bean = createDividerItem(context, "");
                bean.setKey("palm_motions_category_settings");
                list.add(bean);
                list.add(new MotionInfoBean(context, "item_wakeup_fling_letter_o_checkbox", 6));
                list.add(createDividerItem(context, ""));
                list.add(new MotionInfoBean(context, "item_wakeup_fling_letter_c_checkbox", 7));
                list.add(createDividerItem(context, ""));
                list.add(new MotionInfoBean(context, "item_wakeup_fling_letter_e_checkbox", 8));
                list.add(createDividerItem(context, ""));
                list.add(new MotionInfoBean(context, "item_wakeup_fling_letter_m_checkbox", 9));
                list.add(createDividerItem(context, ""));
                list.add(new MotionInfoBean(context, "item_wakeup_fling_letter_w_checkbox", 10));
                return list;
            case 11:
                bean = new MotionInfoBean("item_smart_shotcut_switch",
                        getStringSafe(context, R.string.motion_smart_shotcut_checkbox_old));
                break;
            case 12:
                bean = new MotionInfoBean("item_split_screen_switch",
                        getStringSafe(context, R.string.motion_split_screen_checkbox));
                break;
            case 13:
                list.add(createDividerItem(context, getStringSafe(context, R.string.motion_wakeup_on_off)));
                bean = new MotionInfoBean("item_finger_joint_draw_switch",
                        getStringSafe(context, R.string.motion_wakeup_draw_title_new));
                bean.setVisible(true);
                list.add(bean);
                list.add(createDividerItem(context, getStringSafe(context, R.string.motion_wakeup_suspensory_draw)));
                // Finger-joint letters use positions 1 to 5, and letters O and C have no divider
                // between them.
                list.add(new MotionInfoBean(context, "item_finger_joint_fling_letter_o_checkbox", 1));
                list.add(new MotionInfoBean(context, "item_finger_joint_fling_letter_c_checkbox", 2));
                list.add(createDividerItem(context, ""));
                list.add(new MotionInfoBean(context, "item_finger_joint_fling_letter_e_checkbox", 3));
                list.add(createDividerItem(context, ""));
                list.add(new MotionInfoBean(context, "item_finger_joint_fling_letter_m_checkbox", 4));
                list.add(createDividerItem(context, ""));
                list.add(new MotionInfoBean(context, "item_finger_joint_fling_letter_w_checkbox", 5));
                return list;
            case 15:
                bean = new MotionInfoBean(context);
                bean.setKey("motion_triple_finger_shot");
                bean.setTitle(R.string.motion_triple_finger_screenshot_title);
                bean.setSubtitle(R.string.motion_triple_finger_screenshot_summary_1);
                bean.setKind(2);
                break;
            case 17:
                if (isFingerJointSupported()) {
                    bean = new MotionInfoBean(context);
                    bean.setKey("item_smart_shotcut_switch");
                    bean.setTitle(R.string.motion_finger_screen_shot);
                    bean.setSubtitle(R.string.motion_finger_screen_shot_summary_new);
                    bean.setKind(2);
                    list.add(bean);
                    hasItem = true;
                }
                // A divider is added only when a finger-shot row comes first, so this list does
                // not start with one.
                if (isTripleFingerShotEnabled(context)) {
                    if (hasItem) {
                        list.add(createDividerItem(context, ""));
                    }
                    bean = new MotionInfoBean(context);
                    bean.setKey("motion_triple_finger_shot");
                    bean.setTitle(R.string.motion_triple_finger_screenshot_title);
                    bean.setSubtitle(R.string.motion_triple_finger_screenshot_summary_1);
                    bean.setKind(2);
                    list.add(bean);
                }
                return list;
            case 18:
                bean = new MotionInfoBean("item_screen_recording_switch",
                        getStringSafe(context, R.string.motion_screen_recording_title));
                break;
            case 19:
                bean = new MotionInfoBean("item_split_screen_switch",
                        getStringSafe(context, R.string.motion_split_screen_title_new));
                break;
            case 20:
                // Rows are added in the order pickup, double tap, single tap, hover, and hasItem
                // puts a divider before each row after the first. Double tap is offered only when
                // single tap is not.
                if (isPickupWakeupSupported(context)) {
                    int titleId = isPadDevice() ? R.string.motion_pick_up_on_screen_pad
                            : R.string.motion_pick_up_on_screen;
                    list.add(new MotionInfoBean("motion_pickup_wakeup_device", getStringSafe(context, titleId)));
                    hasItem = true;
                }
                if (!isSingleTapWakeupSupported(context) && isEasyWakeupSupported(context)) {
                    if (hasItem) {
                        list.add(createDividerItem(context, ""));
                    }
                    // With shorthand enabled and a pen connected, double tap gets a kind 2 row
                    // with a note-taking subtitle instead of the plain row.
                    if (isShorthandEnabled() && isBluePenConnected(context)) {
                        String summary = context.getString(R.string.double_tap_wakeup_summary,
                                context.getString(R.string.quickly_take_notes));
                        bean = new MotionInfoBean(context);
                        bean.setKey("item_wakeup_double_switch");
                        bean.setTitle(R.string.motion_double_click_on_screen);
                        bean.setSubtitle(summary);
                        bean.setKind(2);
                        list.add(bean);
                    } else {
                        list.add(new MotionInfoBean("item_wakeup_double_switch",
                                getStringSafe(context, R.string.motion_double_click_on_screen)));
                    }
                    hasItem = true;
                }
                if (isSingleTapWakeupSupported(context)) {
                    if (hasItem) {
                        list.add(createDividerItem(context, ""));
                    }
                    list.add(new MotionInfoBean("item_wakeup_single_switch",
                            getStringSafe(context, R.string.motion_single_click_on_screen)));
                    hasItem = true;
                }
                if (isSwingSupported() && isSwingGestureEnabled(38)) {
                    if (hasItem) {
                        list.add(createDividerItem(context, ""));
                    }
                    list.add(new MotionInfoBean("item_space_hover_switch",
                            getStringSafe(context, R.string.motion_on_screen_hover_title)));
                }
                // May append the quick-note divider and footer; refreshQuickNoteItems removes them
                // and adds them back for type 20.
                addQuickNoteRecommend(context, list);
                return list;
            case 21:
                if (!isNotVoiceCapable(context)) {
                    String title = getStringSafe(context,
                            isPadDevice() ? R.string.motion_flip_mute_volume_pad : R.string.motion_flip_mute_volume);
                    list.add(new MotionInfoBean("motion_flip_mute_call", title));
                    hasItem = true;
                }
                if (isPickupReduceSupported(context)) {
                    if (hasItem) {
                        list.add(createDividerItem(context, ""));
                    }
                    String title = getStringSafe(context,
                            isPadDevice() ? R.string.motion_pick_up_reduce_volume_pad
                                    : R.string.motion_pick_up_reduce_volume);
                    list.add(new MotionInfoBean("motion_pickup_reduce_call", title));
                }
                return list;
            case 22:
                bean = new MotionInfoBean("item_quick_call_switch",
                        getStringSafe(context, R.string.answer_calls_list));
                break;
            case 30:
                list.add(new MotionInfoBean("item_space_sliding_switch",
                        getStringSafe(context, R.string.swing_spaced_slip_screen_title)));
                // Non-owner users, and devices where the guide is hidden, get only the switch row;
                // otherwise a divider and a kind 4 tutorial row follow. Cases 31 and 37 follow the
                // same rule.
                if (!isOwnerUser() || isGuideHidden) {
                    return list;
                }
                list.add(createDividerItem(context, ""));
                bean = new MotionInfoBean(context);
                bean.setKey("item_swing_tutorial_slide");
                bean.setTitle(R.string.swing_guide_try_slide_motion);
                bean.setKind(4);
                break;
            case 31:
                list.add(new MotionInfoBean("item_grab_screen_capture_switch",
                        getStringSafe(context, R.string.swing_grab_screen_capture_title)));
                if (!isOwnerUser() || isGuideHidden) {
                    return list;
                }
                list.add(createDividerItem(context, ""));
                bean = new MotionInfoBean(context);
                bean.setKey("item_swing_tutorial_grab");
                bean.setTitle(R.string.swing_guide_try_grab_motion);
                bean.setKind(4);
                break;
            case 37:
                list.add(new MotionInfoBean("item_space_pressure_switch",
                        getStringSafe(context, R.string.swing_spaced_pressure_title)));
                if (!isOwnerUser() || isGuideHidden) {
                    return list;
                }
                list.add(createDividerItem(context, ""));
                bean = new MotionInfoBean(context);
                bean.setKey("item_swing_tutorial_pressure");
                bean.setTitle(R.string.swing_guide_try_pressure_motion);
                bean.setKind(4);
                break;
            case 40:
                if (context != null) {
                    // The position rows appear only while the edge volume switch is on, and the
                    // switch reads as on when unset.
                    if (getMotionStateOrDefault(context, "item_edge_volume_control_switch", 1) != 0) {
                        list.add(createDividerItem(context,
                                getStringSafe(context, R.string.edge_volume_control_position)
                                        .toUpperCase(Locale.ENGLISH)));
                        MotionInfoBean bothBean = new MotionInfoBean(context, 8);
                        MotionInfoBean leftBean = new MotionInfoBean(context, 8);
                        MotionInfoBean rightBean = new MotionInfoBean(context, 8);
                        bothBean.setTitle(getStringSafe(context, R.string.edge_volume_control_position_both));
                        leftBean.setTitle(getStringSafe(context, R.string.edge_volume_control_position_left));
                        rightBean.setTitle(getStringSafe(context, R.string.edge_volume_control_position_right));
                        bothBean.setKey("item_edge_volume_position_both");
                        leftBean.setKey("item_edge_volume_position_left");
                        rightBean.setKey("item_edge_volume_position_right");
                        bothBean.setKind(7);
                        leftBean.setKind(7);
                        rightBean.setKind(7);
                        // Records the inclusive index range of the three position rows as group 8.
                        // For example, after one divider at index 0 the rows take indices 1 to 3,
                        // stored as (1, 3).
                        MutableIntPair groupItem = new MutableIntPair();
                        groupItem.setFirst(list.size());
                        list.add(bothBean);
                        list.add(leftBean);
                        list.add(rightBean);
                        groupItem.setSecond(list.size() - 1);
                        getItemGroupMap().put(8, groupItem);
                    }
                    if (isOwnerUser()) {
                        list.add(createDividerItem(context, ""));
                        bean = new MotionInfoBean(context, 9);
                        bean.setTitle(R.string.edge_volume_control_tutorial);
                        bean.setKey("edge_volume_tutorial");
                        bean.setKind(4);
                        // The tutorial row forms a one-item group 9, so its first and last index
                        // are equal.
                        MutableIntPair groupItem = new MutableIntPair();
                        groupItem.setFirst(list.size());
                        list.add(bean);
                        groupItem.setSecond(list.size() - 1);
                        getItemGroupMap().put(9, groupItem);
                        return list;
                    }
                }
                return list;
            default:
                return list;
        }
        list.add(bean);
        return list;
    }

    /**
     * Returns true in portrait, on pads, or on an expanded fold. In landscape on other devices it
     * returns whether the Activity is in multi-window mode, and false for a non-Activity context.
     * setTutorialText and setFullScreen do nothing when it is true.
     */
    public static boolean isPortraitLayout(Context context) {
        if (context == null) {
            return false;
        }

        // portrait,show quick menu;
        boolean isLandscape =
                context.getResources().getConfiguration().orientation == 2;

        if (!isLandscape) {
            return true;
        }

        if (isPadDevice()) {
            return true;
        }

        if (isFoldScreenExpanded()) {
            int currentDisplayMode = HwFoldScreenManagerEx.getDisplayMode();
            if (currentDisplayMode == 1) {
                return true;
            }
        }

        // multi window;
        return context instanceof Activity
                ? ((Activity) context).isInMultiWindowMode()
                : false;
    }

    /**
     * Builds the smart perception rows in up to three groups and records each group's index range
     * in the shared map: gaze rows as group 1, swing gesture rows as group 2 and pay or scan rows
     * as group 3. For users other than 0 it stops after the first two groups.
     */
    public static List getSmartPerceptionBeans(Context context) {
        ArrayList arrayList = new ArrayList<>(10);
        if (context == null) {
            MotionLog.error(TAG_INFO, "getSmartPerceptionBean context == null");
            return arrayList;
        }

        String title;
        String summary;
        MotionInfoBean swingPayBean;
        MutableIntPair groupItem;
        if (isSwingSupported()) {
            title = getStringSafe(context, R.string.swing_motion_smart_looking);
            arrayList.add(createDividerItem(context, title.toUpperCase(Locale.ENGLISH)));
            groupItem = new MutableIntPair();
            groupItem.setFirst(arrayList.size());

            summary = getStringSafe(context, R.string.swing_motion_gaze_screen_on);
            MotionInfoBean gazeBean =
                    new MotionInfoBean(
                            "item_wakeup_gaze_switch",
                            summary,
                            1);
            // The plain gaze row is visible only when the gaze-volume row is not added after it.
            // Each row's selected state comes from its stored switch, which reads as off when
            // unset.
            gazeBean.setVisible(!isGazeReduceVolumeEnabled());
            gazeBean.setSelected(getMotionStateOrDefault(
                    context, "item_wakeup_gaze_switch", 0) == 1);
            arrayList.add(gazeBean);
            if (isGazeReduceVolumeEnabled()) {
                summary = getStringSafe(context, R.string.motion_watch_screen_reduce_call);
                gazeBean = new MotionInfoBean(
                        "item_watch_screen_reduce_volume",
                        summary,
                        1);
                gazeBean.setSelected(getMotionStateOrDefault(
                        context, "item_watch_screen_reduce_volume", 0) == 1);
                arrayList.add(gazeBean);
            }

            // Group 1 ends at the last gaze row. The section divider is not part of it, because
            // the first index was taken after that divider was added.
            groupItem.setSecond(arrayList.size() - 1);
            getItemGroupMap().put(1, groupItem);
        }

        if (!isSwingSupported()) {
            MotionLog.info(TAG_INFO, "don`t support swing");
        } else if (isSwingGestureEnabled(1)) {
            title = getStringSafe(context, R.string.swing_motion_title);
            arrayList.add(createDividerItem(context, title.toUpperCase(Locale.ENGLISH)));
            groupItem = new MutableIntPair();
            groupItem.setFirst(arrayList.size());

            if (isSwingSlideSupported()) {
                swingPayBean = new MotionInfoBean(context, 2);
                swingPayBean.setKey("item_space_sliding_switch");
                swingPayBean.setTitle(R.string.swing_spaced_slip_screen_title);
                swingPayBean.setKind(4);
                // Swing rows are kind 4 entries whose summary shows on or off from the stored
                // switch; the pressure key is read through its mapped setting name.
                swingPayBean.setSummary(getSwitchStateText(
                        context,
                        getMotionStateOrDefault(context, "item_space_sliding_switch", 0)));
                arrayList.add(swingPayBean);
            }

            if (isSwingGestureEnabled(31)) {
                swingPayBean = new MotionInfoBean(context, 2);
                swingPayBean.setKey("item_grab_screen_capture_switch");
                swingPayBean.setTitle(R.string.swing_grab_screen_capture_title);
                swingPayBean.setKind(4);
                swingPayBean.setSummary(getSwitchStateText(
                        context,
                        getMotionStateOrDefault(context, "item_grab_screen_capture_switch", 0)));
                arrayList.add(swingPayBean);
            }

            if (isSwingGestureEnabled(37)) {
                swingPayBean = new MotionInfoBean(context, 2);
                swingPayBean.setKey("item_space_pressure_switch");
                swingPayBean.setTitle(R.string.swing_spaced_pressure_title);
                swingPayBean.setKind(4);
                swingPayBean.setSummary(getSwitchStateText(
                        context,
                        getMotionStateOrDefault(context, "item_space_pressure_switch", 0)));
                arrayList.add(swingPayBean);
            }

            // Marks the last row visible. After the adds that is the last swing row, or the
            // section divider when no swing row was added.
            if (arrayList.size() != 0) {
                ((MotionInfoBean) arrayList.get(arrayList.size() - 1)).setVisible(true);
            }

            // When no swing row is added the range is empty, with the second index one less than
            // the first.
            groupItem.setSecond(arrayList.size() - 1);
            getItemGroupMap().put(2, groupItem);
        }

        // not main user do nothing;
        if (!isOwnerUser()) {
            return arrayList;
        }

        // divide line;
        if (arrayList.size() != 0) {
            // A plain divider is placed before the pay and scan group only when earlier rows
            // exist.
            arrayList.add(createDividerItem(context, ""));
        }

        // Group 3 is recorded even when neither row is added, again as an empty range. For
        // example, with five rows before it, it is stored as (5, 4).
        groupItem = new MutableIntPair();
        groupItem.setFirst(arrayList.size());

        if (isSwingPaySupported(context)) {
            title = getStringSafe(
                    context, R.string.motion_swing_pay_title_change);
            summary = getStringSafe(context, R.string.motion_swing_pay_summary);

            swingPayBean =
                    new MotionInfoBean(
                            "item_space_quick_pay",
                            title,
                            summary,
                            context);
            // The pay row is visible only when the scan row is not added after it.
            swingPayBean.setVisible(!isSwingScanCodeSupported(context));

            arrayList.add(swingPayBean);
        }

        if (isSwingScanCodeSupported(context)) {
            title = getStringSafe(
                    context, R.string.motion_swing_scan_code_title_change);
            summary = getStringSafe(context, R.string.motion_swing_scan_code_summary);

            swingPayBean =
                    new MotionInfoBean(
                            "item_space_scan_code",
                            title,
                            summary,
                            context);
            swingPayBean.setVisible(true);
            arrayList.add(swingPayBean);
        }
        groupItem.setSecond(arrayList.size() - 1);
        getItemGroupMap().put(3, groupItem);
        return arrayList;
    }

    /**
     * Returns the second pane's share of the width in split mode, from two integer column counts;
     * for example, 4 and 8 give 8 / 12, about 0.67. Outside split mode, for a non-Activity
     * context, or when either count is not positive, the ratio is 1.
     */
    public static float getSplitWidthRatio(Context context) {
        boolean isState = false;
        if (context != null && context instanceof Activity) {
            isState = (new IHwActivitySplitterImplEx(((Activity) context), false)).isSplitMode();
        }

        if (isState) {
            float firstCols = context.getResources().getInteger(34275328);
            float secondCols = context.getResources().getInteger(34275329);
            if (firstCols > 0 && secondCols > 0) {
                return secondCols / (firstCols + secondCols);
            }
        }
        return 1.0f;
    }

    /**
     * Check prompt line
     */
    public static void showDividerLine(List motionInfoBeans) {
        if (motionInfoBeans == null) {
            MotionLog.error(TAG_INFO, "motionInfoBeans == null");
            return;
        }
        MotionLog.info(
                TAG_INFO,
                StringHelpers.builder("showDividerLine = ").append(motionInfoBeans.size()).toString());
        // Only the last bean is changed, by being made visible; earlier beans keep their state,
        // and an empty list changes nothing.
        int beansSize = motionInfoBeans.size();
        for (int i = 0; i < beansSize; i++) {
            if (i == beansSize - 1) {
                ((MotionInfoBean) motionInfoBeans.get(i)).setVisible(true);
            }
        }
    }

    /**
     * Resolves the label for a finger-joint letter and writes back as it goes. An empty stored
     * value is replaced by the default component, and a component without a label is replaced by
     * the "null;null" marker, so the next read shows none directly.
     */
    private static String getFingerJointSummary(Context context, String tag) {
        String result;
        String component = getFingerJointValue(context, tag);

        if (TextUtils.isEmpty(component)) {
            component = getFingerJointDefaultComponent(context, tag);
            saveFingerJointValue(context, tag, component);
            result = getMotionLabelForKey(component, context);
        } else if ("null;null".equals(component)) {
            result = context.getResources().getString(R.string.motion_wakeup_suspensory_none);
        } else {
            result = getMotionLabelForKey(component, context);
        }
        if (TextUtils.isEmpty(result)) {
            saveFingerJointValue(context, tag, "null;null");
            result = context.getResources().getString(R.string.motion_wakeup_suspensory_none);
        }
        return result;
    }

    /**
     * Type 2 uses the easy wake-up titles and summaries, and type 3 the finger-joint ones. The
     * bean changes only when both a title id and a summary are found. Computing the summary may
     * write defaults back to the settings.
     */
    public static void updateItemTitleAndSummary(Context context, int type, MotionInfoBean bean) {
        if (context != null) {
            String summary;
            int title = 0;
            if (type == 2) {
                title = getEasyWakeupTitleRes(bean.getKey());
                summary = getEasyWakeupSummary(context, bean.getKey());
            } else if (type == 3) {
                title = getFingerJointTitleRes(bean.getKey());
                summary = getFingerJointSummary(context, bean.getKey());
            } else {
                MotionLog.error(TAG_INFO, "UNKOWN_MOTION | check current motion page type !");
                summary = "";
            }
            if (title != 0 && !TextUtils.isEmpty(summary)) {
                bean.setTitle(title);
                bean.setSummary(summary);
            }
        }
    }

    /**
     * Returns 0 for keys other than the four letters, which updateItemTitleAndSummary treats as no
     * title.
     */
    private static int getFingerJointTitleRes(String motionName) {
        int titleRes;
        switch (motionName) {
            case "item_finger_joint_fling_letter_c_checkbox":
                titleRes = R.string.motion_wakeup_fling_letter_c;
                break;
            case "item_finger_joint_fling_letter_w_checkbox":
                titleRes = R.string.motion_wakeup_fling_letter_w;
                break;
            case "item_finger_joint_fling_letter_m_checkbox":
                titleRes = R.string.motion_wakeup_fling_letter_m;
                break;
            case "item_finger_joint_fling_letter_e_checkbox":
                titleRes = R.string.motion_wakeup_fling_letter_e;
                break;
            default:
                titleRes = 0;
                break;
        }
        return titleRes;
    }

    /**
     * The three beckon titles share one support check.
     */
    private static void putBeckonEntries(Context context, Map map) {
        String key;
        boolean isBeckonSupported = isBeckonSupported(context);

        key = getStringSafe(context, R.string.smarttv_beckon_title);
        map.put(key, isBeckonSupported);

        key = getStringSafe(context, R.string.smarttv_beckon_title_search);
        map.put(key, isBeckonSupported);

        key = getStringSafe(context, R.string.smarttv_beckon_summary);
        map.put(key, isBeckonSupported);
    }

    /**
     * Sets a subtitle and then a title for the codes in sMotionflagCodes. The swing types format
     * distance text, and the finger-shot and edge volume types use fixed strings. Other types, a
     * null context or a null view change nothing.
     */
    public static void setTitleTextView(
            Context mContext, TextView mSubTextView, TextView mTileTextView, int mMotionType) {
        if (mContext == null) {
            MotionLog.info(TAG_TUTORIAL, "setTitleTextView: context is null");
            return;
        }
        if (mSubTextView == null || mTileTextView == null) {
            return;
        }

        int titleResId;
        switch (mMotionType) {

            case 31:
                mSubTextView
                        .setText(
                                getSwingDistanceText(
                                        mContext, R.string.swing_grab_screen_capture_detail, true));
                // The grab and slide texts use the sp distances, while the pressure text for type
                // 37 uses the other set.
                titleResId = R.string.swing_grab_screen_capture_title;
                break;
            case 37:
                mSubTextView
                        .setText(
                                getSwingDistanceText(
                                        mContext, R.string.swing_spaced_pressure_summary_2, false));
                titleResId = R.string.swing_spaced_pressure_title;
                break;
            case 33:
                mSubTextView
                        .setText(
                                getSwingDistanceText(
                                        mContext, R.string.swing_spaced_slip_screen_detail_up, true));
                titleResId = R.string.swing_guide_slide_up_title;
                break;
            case 34:
                mSubTextView
                        .setText(
                                getSwingDistanceText(
                                        mContext, R.string.swing_spaced_slip_screen_detail_down, true));
                titleResId = R.string.swing_guide_slide_down_title;
                break;
            case 36:
                mSubTextView
                        .setText(
                                getSwingDistanceText(
                                        mContext, R.string.swing_spaced_slip_screen_detail_left, true));
                titleResId = R.string.swing_guide_slide_left_title;
                break;
            case 35:
                mSubTextView
                        .setText(
                                getSwingDistanceText(
                                        mContext, R.string.swing_spaced_slip_screen_detail_right, true));
                titleResId = R.string.swing_guide_slide_right_title;
                break;
            case 51:
                mSubTextView.setText(R.string.motion_finger_screen_shot_all_summary);
                titleResId = R.string.motion_finger_screen_shot_all;
                break;
            case 52:
                mSubTextView.setText(R.string.motion_finger_screen_shot_scroll_summary);
                titleResId = R.string.motion_finger_screen_shot_scroll;
                break;
            case 53:
                mSubTextView.setText(R.string.motion_finger_screen_shot_part_summary);
                titleResId = R.string.motion_finger_screen_shot_part;
                break;
            case 41:
                mSubTextView.setText(R.string.edge_volume_control_double_click_desc);
                titleResId = R.string.edge_volume_control_double_click_title;
                break;
            case 42:
                mSubTextView.setText(R.string.edge_volume_control_land_desc);
                titleResId = R.string.edge_volume_control_land_title;
                break;
            default:
                return;
        }

        mTileTextView.setText(titleResId);
    }

    /**
     * Resolves the label for an easy wakeup key and may write back to storage. When the motion is
     * disabled, its value is reset and "none" is shown. An empty stored value falls back to the
     * default component without saving it. A stored value without a label falls back in the same
     * way and clears the check flag.
     */
    private static String getEasyWakeupSummary(Context context, String motionName) {
        String motionLabel;
        String key;
        key = getWakeupMotionValue(context, motionName);
        // When the motion is disabled, resetWakeupValue stores the marker and clears the flag bit
        // again.
        if (isWakeupMotionEnabled(context, motionName)) {
            if (key == null || key.isEmpty()) {
                key = getDefaultMotionComponent(context, motionName);
                motionLabel = getMotionLabel(key, context);
            } else {
                if ("null;null".equals(key)) {
                    motionLabel = context.getResources().getString(R.string.motion_wakeup_suspensory_none);
                }
                else if (getMotionLabel(key, context) == null) {
                    motionLabel = getMotionLabel(
                            getDefaultMotionComponent(context, motionName), context);
                    saveWakeupCheckValue(context, motionName, false);
                } else {
                    motionLabel = getMotionLabel(key, context);
                }
            }
        } else {
            resetWakeupValue(context, motionName);
            motionLabel = context.getResources().getString(R.string.motion_wakeup_suspensory_none);
        }

        // Any label still empty clears the bit once more and shows none. On a tailored build every
        // getMotionLabel call returns null, so resolved labels end up here.
        if (motionLabel == null || motionLabel.isEmpty()) {
            saveWakeupCheckValue(context, motionName, false);
            motionLabel = context.getString(R.string.motion_wakeup_suspensory_none);
        }
        return motionLabel;
    }

    /**
     * Uses the top display inset as side padding for switch views. In left-to-right layouts type 3
     * gets it as right padding and type 1 is zeroed. In right-to-left layouts type 1 gets it as
     * left padding and type 3 is zeroed. Other types keep their padding.
     */
    public static void setSwitchPadding(View view, int motionType) {
        if (view == null) {
            return;
        }
        Rect rect = getDisplaySafeInsets();
        if (isRtl()) {
            if (motionType == 3) {
                view.setPadding(0, 0, 0, 0);
            }
            if (motionType == 1) {
                view.setPadding(rect.top, 0, 0, 0);
            }
        } else {
            if (motionType == 3) {
                view.setPadding(0, 0, rect.top, 0);
            }
            if (motionType == 1) {
                view.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * Maps the nine wake-up gesture keys to title strings; other keys give 0.
     */
    private static int getEasyWakeupTitleRes(String easyTouchMotionKey) {
        int resId = 0;

        switch (easyTouchMotionKey) {
            case "item_wakeup_fling_right_checkbox":
                resId = R.string.motion_wakeup_fling_right_title;
                break;
            case "item_wakeup_fling_letter_o_checkbox":
                resId = R.string.motion_wakeup_fling_letter_o;
                break;
            case "item_wakeup_fling_letter_m_checkbox":
                resId = R.string.motion_wakeup_fling_letter_m;
                break;
            case "item_wakeup_fling_letter_e_checkbox":
                resId = R.string.motion_wakeup_fling_letter_e;
                break;
            case "item_wakeup_fling_up_checkbox":
                resId = R.string.motion_wakeup_fling_up_title;
                break;
            case "item_wakeup_fling_letter_c_checkbox":
                resId = R.string.motion_wakeup_fling_letter_c;
                break;
            case "item_wakeup_fling_letter_w_checkbox":
                resId = R.string.motion_wakeup_fling_letter_w;
                break;
            case "item_wakeup_fling_left_checkbox":
                resId = R.string.motion_wakeup_fling_left_title;
                break;
            case "item_wakeup_fling_down_checkbox":
                resId = R.string.motion_wakeup_fling_down_title;
                break;
            default:
                break;
        }
        return resId;
    }

    /**
     * Half mode is display mode 7 on a tablet fold; the mode is read even when the device is not
     * one.
     */
    public static boolean isFoldHalfMode() {
        int currentMode = HwFoldScreenManagerEx.getDisplayMode();
        return isTabletFoldDevice() && currentMode == 7;
    }

    /**
     * Reads the ninth comma-separated field of the fold display property and compares it with 300.
     * An empty property, fewer than nine fields or a non-numeric field gives false.
     */
    public static boolean isTabletFoldDevice() {
        String sp = SystemPropertiesEx.get("ro.config.hw_fold_disp");
        MotionLog.info(TAG_UI, " device screenSize = " + sp);
        if (TextUtils.isEmpty(sp)) {
            return false;
        }
        String[] fields = sp.split(",");
        int index = 8;
        if (index >= fields.length) {
            return false;
        }
        try {
            return Integer.parseInt(fields[index]) == 300;
        } catch (NumberFormatException e) {
            MotionLog.error(TAG_UI, "parse screen size error");
            return false;
        }
    }

    /**
     * Only orientation 2 counts as supported. A null state or a null orientation gives false.
     */
    public static boolean isGuideSupported(GuideState guideState) {
        if (guideState == null) {
            return false;
        }
        if (guideState.getOrientation() == null) {
            return false;
        }
        return 2 == guideState.getOrientation().intValue();
    }

    /**
     * A tablet build counts as a pad, and a tablet fold counts too unless it is in display mode 2.
     */
    public static boolean isPadDevice() {
        if ("tablet".equals(
                SystemPropertiesEx.get("ro.build.characteristics", ""))) {
            return true;
        }
        return isTabletFoldDevice()
                && HwFoldScreenManagerEx.getDisplayMode() != 2;
    }

    /**
     * Motion 100 needs pickup config and support, reduction enabled and a network. Motion 200
     * needs flip config and support, a network and voice capability. Any other type gives false.
     */
    public static boolean isReduceCallEnabled(int motionType, Context context) {
        if (motionType != 100) {
            if (motionType != 200) {
                return false;
            }
            return MotionConfigUtils.isMotionConfigSupported(context, "motion_flip")
                    && new MotionsManager(context).isMotionSupported(200)
                    && !isNetworkNotSupported(context)
                    && !isNotVoiceCapable(context);
        }
        return MotionConfigUtils.isMotionConfigSupported(context, "motion_pickup")
                && new MotionsManager(context).isMotionSupported(100)
                && isReduceVoiceEnabled()
                && !isNetworkNotSupported(context);
    }

    /**
     * Only an explicit night-mode-yes counts; auto, custom and failures all read as not night.
     */
    public static boolean isNightMode(Context context) {
        if (context == null) {
            return false;
        }

        int currentMode = UiModeManager.MODE_NIGHT_NO;

        UiModeManager uiModeManager = context.getSystemService(UiModeManager.class);
        if (uiModeManager != null) {
            try {
                currentMode = uiModeManager.getNightMode();
            } catch (RuntimeException e) {
                MotionLog.error(TAG_TUTORIAL, "getNightMode failed !");
                currentMode = UiModeManager.MODE_NIGHT_NO;
            }
        }

        return currentMode == UiModeManager.MODE_NIGHT_YES;
    }

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Pads in PC cast mode get false. Otherwise the triple-finger property must be set and the
     * stored enable state must be exactly 1.
     */
    public static boolean isTripleFingerShotEnabled(Context context) {
        if (context == null) {
            return false;
        }

        if (isPadDevice() && HwPCUtilsEx.isPcCastMode()) {
            MotionLog.info(TAG_SUPPORT,
                    "pad and pc mode, so ,don`t show triple finger shot");
            return false;
        }

        return isTripleFingerSupported()
                && MotionConfigUtils.getMotionEnableState(context, "motion_triple_finger") == 1;
    }

    /**
     * Resolves an explicit intent to the named activity in the scanner package; any activity that
     * resolves counts as supported.
     */
    public static boolean isScannerActivitySupported(Context context, String className) {
        if (context == null
                || TextUtils.isEmpty("com.huawei.scanner")
                || TextUtils.isEmpty(className)) {
            return false;
        }

        Intent intent = new Intent();
        intent.setClassName("com.huawei.scanner", className);

        ResolveInfo resolveActivity = context.getPackageManager().resolveActivity(intent, 0);
        if (resolveActivity == null) {
            MotionLog.info(TAG_SUPPORT, "is not SupportActivity");
            return false;
        }
        return true;
    }

    /**
     * Needs the activity to resolve, the region cn, a non-lite build, a phone or default product
     * characteristic, and the menu property equal to "true".
     */
    public static boolean isBeckonSupported(Context context) {
        if (context == null) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClassName("com.huawei.devicemanager",
                "com.huawei.devicemanager.hibeckon.activity.SwitchBeckonActivity");
        ResolveInfo resolveActivity =
                context.getPackageManager().resolveActivity(intent, 0);
        if (resolveActivity == null) {
            MotionLog.info(TAG_SUPPORT, "is not support beckon activity");
            return false;
        }
        String product = SystemPropertiesEx.get("ro.build.characteristics", "unknown");
        String region =
                SystemPropertiesEx.get("ro.product.locale.region", "")
                        .toLowerCase(Locale.ROOT);
        String menuSetting =
                SystemPropertiesEx.get("persist.sys.beckon.setting.menu", "false");
        if (!"cn".equals(region)
                || SystemPropertiesEx.getBoolean("ro.build.hw_emui_lite.enable", false)) {
            return false;
        }
        if (!"phone".equals(product) && !"default".equals(product)) {
            return false;
        }
        return "true".equals(menuSetting);
    }

    /**
     * Needs support for motion 1301, which the search maps treat as double tap, and the easy
     * wake-up property.
     */
    public static boolean isEasyWakeupSupported(Context context) {
        if (context == null) {
            return false;
        }

        MotionsManager motionsManager = new MotionsManager(context);
        return motionsManager.isMotionSupported(1301) && isEasyWakeupEnabled();
    }

    public static boolean isEasyWakeupEnabled() {
        return SystemPropertiesEx.getBoolean("ro.config.hw_easywakeup", false);
    }

    /**
     * Pads in PC cast mode are excluded before the property is read.
     */
    public static boolean isFingerJointSupported() {
        if (isPadDevice() && HwPCUtilsEx.isPcCastMode()) {
            MotionLog.error(TAG_SUPPORT, "in pad pc mode. do not support finger joint");
            return false;
        }
        return SystemPropertiesEx.getBoolean("ro.config.finger_joint", false);
    }

    /**
     * True only when a telephony service exists and the platform's voice-capable flag is false or
     * not found. A null context or no telephony service gives false.
     */
    public static boolean isNotVoiceCapable(Context context) {
        if (context == null) {
            return false;
        }

        Object feature = context.getSystemService(Context.TELEPHONY_SERVICE);
        TelephonyManager telephonyManager = null;
        if (feature instanceof TelephonyManager) {
            telephonyManager = (TelephonyManager) feature;
        }
        boolean isPhone = false;
        final Resources resources = context.getResources();
        if (resources != null) {
            int phoneId = resources.getIdentifier("config_voice_capable", "bool", "android");
            if (phoneId != 0) {
                isPhone = resources.getBoolean(phoneId);
            }
        }
        return telephonyManager != null && !isPhone;
    }

    public static boolean isGmsDevice() {
        return !TextUtils.isEmpty(SystemPropertiesEx.get("ro.com.google.gmsversion"));
    }

    public static boolean isPickupWakeupSupported(Context context) {
        boolean isSuccess = false;
        if (isWakeupDeviceSupported() && context != null) {
            MotionsManager motionsManager = new MotionsManager(context);

            if (MotionConfigUtils.isMotionConfigSupported(context, "motion_pickup")
                    && motionsManager.isMotionSupported(100)) {
                isSuccess = true;
            }
        }
        return isSuccess;
    }

    /**
     * Reads an ability string of "name:state" pairs separated by ';', with the default shown here.
     * Type 1 asks whether any gesture is on, and other types look up their own letter. An empty
     * string gives false.
     */
    public static boolean isSwingGestureEnabled(int gestureType) {
        String config = SystemPropertiesEx.get("hw_mc.hiai.swing_gesture_ability",
                "v:2.0;u:1;d:1;l:0;r:0;p:0;f:1;h:0");
        if (TextUtils.isEmpty(config)) {
            return false;
        }
        if (gestureType == 1) {
            // any gesture before the hover entry turns swing on
            int indexOf = config.indexOf('h');
            if (indexOf != -1 && indexOf <= config.length()) {
                // Example: the default string up to its first 'h' is
                // "v:2.0;u:1;d:1;l:0;r:0;p:0;f:1;", which contains a 1, so swing counts as on. The
                // search is for the first 'h' character anywhere in the string.
                return config.substring(0, indexOf).contains("1");
            }
            MotionLog.error(TAG_SUPPORT, "swing gesture ability config error with h");
            return false;
        }
        // Letters map to types: u 33, d 34, l 36, r 35, f 31, p 37, h 38. Other names such as v
        // are skipped, but any item without exactly one ':' makes the whole answer false.
        String[] items = config.split(";");
        ArrayMap<Integer, Boolean> gestureStates = new ArrayMap<>(7);
        if (items.length == 0) {
            return false;
        }
        for (String item : items) {
            String[] pair = item.split(":");
            if (pair.length != 2) {
                MotionLog.error(TAG_SUPPORT, "swing gesture ability config error");
                return false;
            }
            String gestureName = pair[0];
            String gestureState = pair[1];
            MotionLog.info(TAG_SUPPORT, "gestureName:" + gestureName + ", gestureState:" + gestureState);
            // Only the text "1" means on. With the default string, type 33 gives true and type 38
            // gives false; a type missing from the string gives false.
            boolean isOn = "1".equals(gestureState);
            int type;
            if ("u".equals(gestureName)) {
                type = 33;
            } else if ("d".equals(gestureName)) {
                type = 34;
            } else if ("l".equals(gestureName)) {
                type = 36;
            } else if ("r".equals(gestureName)) {
                type = 35;
            } else if ("f".equals(gestureName)) {
                type = 31;
            } else if ("p".equals(gestureName)) {
                type = 37;
            } else if ("h".equals(gestureName)) {
                type = 38;
            } else {
                MotionLog.error(TAG_SUPPORT, "unknown type");
                continue;
            }
            gestureStates.put(type, isOn);
        }
        Boolean isEnabled = gestureStates.get(gestureType);
        return isEnabled != null ? isEnabled.booleanValue() : false;
    }

    public static boolean isShorthandEnabled() {
        return SystemPropertiesEx.getBoolean("hw_mc.hiwrite.shorthand.enable", false);
    }

    /**
     * Decodes a raw resource at full size. Any exception gives null, and the stream is closed in
     * every case.
     */
    public static Bitmap decodeImageRes(Context context, int imageRes) {
        InputStream is = null;
        Bitmap bm = null;
        if (context == null) {
            return bm;
        }
        try {
            is = context.getResources().openRawResource(imageRes);
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = false;
            opt.inSampleSize = 1;
            bm = BitmapFactory.decodeStream(is, null, opt);
        } catch (Exception e) {
            MotionLog.error(TAG_UI, "decodeImageRes" + e.getClass());
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                MotionLog.error(TAG_UI, "decodeImageRes");
            }
        }
        return bm;
    }

    /**
     * Resolves the theme attribute to a resource id and returns that dimension in whole pixels;
     * the context must not be null.
     */
    public static int getDimensionFromAttr(Context context, int dimAttr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(dimAttr, typedValue, true);
        int resourceId = typedValue.resourceId;
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * Same conditions as the pickup branch of isReduceCallEnabled, with a null context giving
     * false.
     */
    public static boolean isPickupReduceSupported(Context context) {
        if (context == null) {
            return false;
        }

        boolean isSuccess = false;

        MotionsManager motionsManager = new MotionsManager(context);
        if (isReduceVoiceEnabled()
                && !isNetworkNotSupported(context)
                && MotionConfigUtils.isMotionConfigSupported(context, "motion_pickup")
                && motionsManager.isMotionSupported(100)) {
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * Copies the decoded bitmap onto a new one of the same size and config through a canvas. A
     * failed decode or a rejected size gives null.
     */
    public static BitmapDrawable getBitmapDrawable(Context context, int imageRes) {
        if (context == null) {
            MotionLog.info(TAG_UI, "context is null ...... ");
            return null;
        }

        Bitmap backBm = decodeImageRes(context, imageRes);
        if (backBm == null) {
            MotionLog.info(TAG_UI, "backBm is null ...... ");
            return null;
        }

        Bitmap bm = null;
        try {
            bm = Bitmap.createBitmap(backBm.getWidth(), backBm.getHeight(), backBm.getConfig());
        } catch (IllegalArgumentException e) {
            MotionLog.debug(TAG_UI, "bitmap bm is null ...... ");
        }

        if (bm == null) {
            return null;
        }

        Canvas canvas = new Canvas(bm);
        canvas.drawBitmap(backBm, new Matrix(), null);
        return new BitmapDrawable(context.getResources(), bm);
    }

    public static boolean isReduceVoiceEnabled() {
        // judge whether should reduce the call volume when picked up
        return SystemPropertiesEx.getBoolean("ro.config.reduce_voice", true);
    }

    /**
     * Resolves a theme color attribute. If anything throws, the app's own sub-background color is
     * used instead; a null context gives 0.
     */
    public static int getSubBackgroundColor(Context context) {
        if (context == null) {
            return 0;
        }

        try {
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(33620252, typedValue, true);
            return context.getResources().getColor(typedValue.resourceId);
        } catch (Exception e) {
            MotionLog.error(TAG_UI, "get color arrt error");
            return context.getResources().getColor(R.color.color_sub_background);
        }
    }

    /**
     * True only when the side touch mode is 2.
     */
    public static boolean isRingModeSupported(Context context) {
        if (context == null) {
            return false;
        }

        boolean isSuccess = false;

        MotionLog.info(TAG_SUPPORT, "phone is support ring 2");
        if (HwSideTouchManagerEx.getInstance().getSideTouchMode() == 2) {
            isSuccess = true;
        }

        return isSuccess;
    }

    /**
     * Returns the margin on each side of the content after the column grid. For example, a
     * 1080-pixel window with ratio 1, four columns of 200 and a gutter of 24 gives (1080 - 800 -
     * 72) / 2 = 104. Without a window manager the width stays 0 and the grid is not computed.
     */
    public static int getContentMargin(Context context) {
        if (context == null) {
            MotionLog.info(TAG_UI, "context is null so return");
            return 0;
        }
        // column system
        ColumnSystem columnSystem = new ColumnSystem(context);
        columnSystem.setLayoutType(3);

        WindowManager wm = context.getSystemService(WindowManager.class);
        int windowWidth = 0;
        if (wm != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            float width = metrics.widthPixels;
            // In split mode the width is narrowed to the second pane's share before the columns
            // are computed.
            windowWidth = (int) (getSplitWidthRatio(context) * width);
            columnSystem.computeColumns(context, windowWidth, metrics.heightPixels,
                    metrics.density);
        }

        return (windowWidth - columnSystem.getColumnWidth() * columnSystem.getColumnCount()
                - columnSystem.getGutter() * 3) / 2;
    }

    /**
     * For user 0 only, and it needs both the scan-code property and the scanner settings activity.
     */
    public static boolean isSwingScanCodeSupported(Context context) {
        if (context == null) {
            return false;
        }

        //  not support guest user;
        if (!isOwnerUser()) {
            return false;
        }

        boolean isItemShow =
                SystemPropertiesEx.getBoolean(
                        "hw_mc.hivision.intelligent_back_scan_code_enable",
                        false);
        MotionLog.info(TAG_SUPPORT, "isResult is: " + isItemShow);

        boolean scanCode = isScannerActivitySupported(context,
                "com.huawei.scanner.swingcamera.SwingCameraSettingActivity");
        return isItemShow && scanCode;
    }

    /**
     * Created on first call under the class lock, so all callers share one map.
     */
    public static synchronized Map getItemGroupMap() {
        if (itemGroupMap == null) {
            itemGroupMap = new HashMap<>();
        }
        return itemGroupMap;
    }

    public static boolean isSingleTapWakeupSupported(Context context) {
        if (context == null) {
            return false;
        }

        MotionsManager motionsManager = new MotionsManager(context);
        return motionsManager.isMotionSupported(1304)
                && isEasyWakeupEnabled();
    }

    /**
     * Gets the insets through reflection on a new no-argument instance. Any of the caught lookup
     * or call failures, or a result that is not a Rect, gives an empty Rect.
     */
    @SuppressWarnings("JavaReflectionMemberAccess")
    public static Rect getDisplaySafeInsets() {
        try {
            String clsName = "com.huawei.android.view.ExtDisplaySizeUtilEx";
            Class<?> readClsName = Class.forName(clsName);
            Object objInstance = readClsName.newInstance();
            Method getSafe = readClsName.getMethod("getDisplaySafeInsets");
            Object obj = getSafe.invoke(objInstance);
            Rect rect = new Rect();
            if (obj instanceof Rect) {
                rect = (Rect) obj;
            }
            MotionLog.info(TAG_UI, "getDisplaySafeInsets -> rect : " + rect);
            return rect;
        } catch (ClassNotFoundException
                | NoSuchMethodException
                | IllegalAccessException
                | InvocationTargetException
                | InstantiationException exception) {
            return new Rect();
        }
    }

    public static boolean isSwingSlideSupported() {
        // any slide direction supported
        return isSwingGestureEnabled(33)
                || isSwingGestureEnabled(34)
                || isSwingGestureEnabled(36)
                || isSwingGestureEnabled(35);
    }

    /**
     * Footer rows are kind 10 with position -1.
     */
    public static MotionInfoBean createFooterItem(Context context) {
        if (context == null) {
            MotionLog.error(TAG_INFO, "context is null so do nothing");
            return null;
        }
        MotionInfoBean motionInfoBean = new MotionInfoBean(context, -1);
        motionInfoBean.setKind(10);
        return motionInfoBean;
    }

    /**
     * When isKirinPlatform is false, only user 0 gets swing; after that the swing property must be
     * exactly 1.
     */
    public static boolean isSwingSupported() {
        boolean isKirin = isKirinPlatform();
        if (!isKirin && !isOwnerUser()) {
            MotionLog.info(TAG_SUPPORT, "is not kirin platform and is not mian user");
            return false;
        }
        return SystemPropertiesEx.getInt("ro.config.swing_enabled", 0) == 1;
    }

    /**
     * Divider rows are kind 5 with a title when text is given, and kind 6 without one.
     */
    public static MotionInfoBean createDividerItem(Context context, String titleSting) {
        MotionInfoBean bean = new MotionInfoBean(context, -1);
        int type;
        if (!TextUtils.isEmpty(titleSting)) {
            bean.setTitle(titleSting);
            type = 5;
        } else {
            type = 6;
        }
        bean.setKind(type);
        return bean;
    }

    public static boolean isTripleFingerSupported() {
        return SystemPropertiesEx.getBoolean("ro.config.hw_triple_finger", false);
    }

    /**
     * Header rows are kind 9 with position -1.
     */
    public static MotionInfoBean createHeaderItem(Context context) {
        MotionInfoBean motionInfoBean = new MotionInfoBean(context, -1);
        motionInfoBean.setKind(9);
        return motionInfoBean;
    }

    public static boolean isWakeupDeviceSupported() {
        return SystemPropertiesEx.getBoolean("ro.config.hw_wakeup_device", false);
    }

    public static boolean isGazeReduceVolumeEnabled() {
        return SystemPropertiesEx
                .getInt("hw_mc.swing.eye_gaze_reduce_vol_enabled", 0) == 1;
    }

    /**
     * Private preferences file for this app's user settings; callers pass the application context.
     */
    private static SharedPreferences getUserPrefs(Context context) {
        return context
                .getSharedPreferences("motion_user_settings_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Returns an empty string for a null context or a missing resource, so the titles used as map
     * keys are not null.
     */
    public static String getStringSafe(Context context, int resId) {
        String text = "";
        if (context == null) {
            return "";
        }
        Resources resources = context.getResources();
        try {
            text = resources.getString(resId);
        } catch (Resources.NotFoundException e) {
            MotionLog.error(TAG_INFO, "String res not found");
        }
        return text;
    }

    /**
     * Removes the quick-note footer and divider by key; if several match, only the last of each is
     * removed. Every entry's key is read, so entries must not be null.
     */
    private static void removeQuickNoteItems(List opts) {
        if (opts == null) {
            MotionLog.error(TAG_INFO, "motionInfoBeans or list is null");
            return;
        }
        int size = opts.size();
        MotionInfoBean footer = null;
        MotionInfoBean head = null;
        for (int i = 0; i < size; i++) {
            MotionInfoBean bean = (MotionInfoBean) opts.get(i);
            if ("recommend_footer_quick_note_motion".equals(bean.getKey())) {
                footer = bean;
            }
            if ("divider_quick_note_motion".equals(bean.getKey())) {
                head = bean;
            }
        }
        if (footer != null) {
            opts.remove(footer);
        }
        if (head != null) {
            opts.remove(head);
        }
    }

    /**
     * Reads from the app's private preferences; a null context gives the default.
     */
    public static int getEdgeVolumePosition(Context context, int defaultPosition) {
        if (context != null && !TextUtils.isEmpty("key_ring_edge_volume_position")) {
            return getUserPrefs(context.getApplicationContext())
                    .getInt("key_ring_edge_volume_position", defaultPosition);
        }
        return defaultPosition;
    }

    /**
     * The triple-finger key is also written to the System settings table; every key is then
     * written to the motion enable-state store.
     */
    public static void resetPreferenceStateDb(Context context, String path, int switchStateOfPrefs) {
        MotionLog.debug(
                TAG_INFO,
                "resetPreferenceStateDb prefKey: " + path + " prefState: " + switchStateOfPrefs);
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        if ("motion_triple_finger_shot".equals(path)) {
            boolean hasSet =
                    Settings.System.putInt(
                            context.getContentResolver(), path, switchStateOfPrefs);
            MotionLog.info(
                    TAG_INFO,
                    "reset preference state to settings -- prefKey: "
                            + path
                            + " prefState: "
                            + switchStateOfPrefs
                            + " hasSet: "
                            + hasSet);
        }
        MotionConfigUtils.setMotionEnableState(context, path, switchStateOfPrefs);
    }

    public static String getPrefString(Context context, String key, String defaultValue) {
        if (context != null && !TextUtils.isEmpty(key)) {
            return getUserPrefs(context.getApplicationContext()).getString(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Sets text only where isPortraitLayout is false. Codes in sMotionflagCodes show the title
     * view and go through setTitleTextView; the others hide it and go through setDescriptionText.
     */
    public static void setTutorialText(
            Context context, TextView subText, TextView titleText, int extraTypeKey) {
        if (isPortraitLayout(context)) {
            return;
        }

        if (sMotionflagCodes.contains(extraTypeKey)) {
            if (titleText != null) {
                titleText.setVisibility(View.VISIBLE);
            }
            setTitleTextView(context, subText, titleText, extraTypeKey);
        } else {
            if (titleText != null) {
                titleText.setVisibility(View.GONE);
            }
            setDescriptionText(context, subText, extraTypeKey);
        }
    }

    /**
     * Uses the alternate image when the fold is expanded, or in half mode with a guide state of
     * orientation 2. The drawable is decoded fresh on each call and may be null.
     */
    public static void setGuideImageDrawable(
            Context context,
            ImageView imageView,
            GuideState guideState,
            int respondedGrabResId,
            int resId) {
        if (imageView == null || context == null) {
            MotionLog.info(TAG_UI,
                    "view or context is null so return");
            return;
        }

        BitmapDrawable srcDraw = null;
        if (isFoldScreenExpanded()
                || (isFoldHalfMode() && isGuideSupported(guideState))) {
            srcDraw = getBitmapDrawable(context, respondedGrabResId);
        } else {
            srcDraw = getBitmapDrawable(context, resId);
        }
        imageView.setImageDrawable(srcDraw);
    }

    /**
     * Makes the same choice as setGuideImageDrawable but sets a resource id, with no decoding.
     */
    public static void setGuideImageResource(ImageView imageView, GuideState guideState,
            int respondedGrabResId, int resId) {
        if (imageView == null) {
            MotionLog.info(TAG_UI,
                    "view is null so return");
            return;
        }

        if (isFoldScreenExpanded()
                || (isFoldHalfMode() && isGuideSupported(guideState))) {
            imageView.setImageResource(respondedGrabResId);
        } else {
            imageView.setImageResource(resId);
        }
    }

    /**
     * 1 and 0 map to on and off; other states and a null context give an empty string.
     */
    public static String getSwitchStateText(Context context, int switchState) {
        int id = 0;
        if (context == null) {
            return "";
        }

        switch (switchState) {
            case 1:
                id = R.string.motion_on;
                break;
            case 0:
                id = R.string.motion_off;
                break;
            default:
                MotionLog.error(TAG_INFO,
                        "unknown switch state : " + switchState);
                return "";
        }
        return context.getString(id);
    }

    /**
     * Only kind 4 beans open the app list. The summary is computed first for its side effects,
     * which store defaults or the none marker before the list opens. The bean's position is the
     * request code, so results come back per row.
     */
    public static void startApplicationListActivity(
            final MotionInfoBean motionInfoBean, final Activity mActivity, int type) {
        if (motionInfoBean == null || mActivity == null) {
            return;
        }

        if (motionInfoBean.getKind() != 4) {
            return;
        }

        int titleId;
        if (type == 2) {
            titleId = getEasyWakeupTitleRes(motionInfoBean.getKey());
            getEasyWakeupSummary(mActivity, motionInfoBean.getKey());
        } else if (type == 3) {
            titleId = getFingerJointTitleRes(motionInfoBean.getKey());
            getFingerJointSummary(mActivity, motionInfoBean.getKey());
        } else {
            MotionLog.error(TAG_INFO,
                    "UNKOWN_MOTION | check current motion page type !");
            return;
        }
        final Intent intent = new Intent(mActivity, ApplicationListActivity.class);
        intent.putExtra("extra.key_id", motionInfoBean.getKey());
        intent.putExtra("extra.title_id", titleId);
        intent.putExtra("extra.motion_type", type);
        try {
            mActivity.startActivityForResult(intent, motionInfoBean.getPosition());
        } catch (Exception e) {
            MotionLog.error(TAG_INFO,
                    "Can not to start activity after easy wake up");
        }
    }

    /**
     * Reads only the property; the context is checked for null and not otherwise used.
     */
    public static boolean isFingerprintXKeySupported(Context context) {
        if (context == null) {
            return false;
        }

        boolean showTag =
                SystemPropertiesEx.getBoolean(
                        "hw_mc.fingerprint.support_x_key", false);
        if (showTag) {
            return true;
        }

        return false;
    }

    /**
     * The note footer is offered only when single tap is absent, a pen is connected, double tap is
     * supported and shorthand is on. Its divider and footer keys are the ones removeQuickNoteItems
     * looks for.
     */
    private static void addQuickNoteRecommend(Context context, List opts) {
        if (context == null || opts == null) {
            MotionLog.error(TAG_INFO, "context or list is null");
            return;
        }
        if (!isSingleTapWakeupSupported(context) && isBluePenConnected(context)
                && isEasyWakeupSupported(context) && isShorthandEnabled()) {
            MotionInfoBean divider = createDividerItem(context, "");
            divider.setKey("divider_quick_note_motion");
            opts.add(divider);
            MotionInfoBean footer =
                    new MotionInfoBean(
                            "recommend_footer_quick_note_motion",
                            getStringSafe(context, R.string.motion_recommend_title),
                            getStringSafe(context, R.string.quickly_take_notes),
                            context,
                            8);
            opts.add(footer);
        }
    }

    /**
     * Needs the menu package and the alpha key property read at class load.
     */
    public static boolean isQuickAccessMenuInstalled(Context context) {
        if (context == null) {
            return false;
        }

        return isPackageResolvable(context, "com.huawei.hwquickaccessmenu") && sSupportAlphaKey;
    }

    /**
     * Radio-style selection among kind 7 rows: each one is cleared, then the one whose key equals
     * switchKey is set. Rows of other kinds are untouched.
     */
    public static void updateCheckedItem(List motionInfoBeans, String switchKey) {
        if (motionInfoBeans == null || TextUtils.isEmpty(switchKey)) {
            return;
        }
        int size = motionInfoBeans.size();
        for (int i = 0; i < size; i++) {
            MotionInfoBean bean = (MotionInfoBean) motionInfoBeans.get(i);
            if (bean.getKind() == 7) {
                bean.setSelected(false);
                if (bean.getKey().equals(switchKey)) {
                    bean.setSelected(true);
                }
            }
        }
    }

    /**
     * 1301 and 1304 are the ids this class checks with MotionsManager for double and single tap.
     * With a working sensor, pads get the pad text and other devices choose by hover support;
     * without it, hover support alone picks the text. Other types give 0.
     */
    public static int getOnScreenSummaryRes(boolean isSensorOk, int whichType) {
        int summaryId = 0;
        switch (whichType) {
            case 1301:
                summaryId = isSensorOk
                        ? (isPadDevice()
                        ? R.string.motion_on_screen_summary_pad
                        : ((isSwingSupported() && isSwingGestureEnabled(38))
                        ? R.string.motion_on_screen_summary_3
                        : R.string.motion_on_screen_summary))
                        : ((isSwingSupported() && isSwingGestureEnabled(38))
                        ? R.string.motion_on_screen_summary_4
                        : R.string.motion_on_screen_summary_2);
                break;
            case 1304:
                summaryId = isSensorOk
                        ? (isPadDevice()
                        ? R.string.motion_on_screen_summary_pad_single
                        : ((isSwingSupported() && isSwingGestureEnabled(38))
                        ? R.string.motion_on_screen_summary_6
                        : R.string.motion_on_screen_summary_single))
                        : ((isSwingSupported() && isSwingGestureEnabled(38))
                        ? R.string.motion_on_screen_summary_7
                        : R.string.motion_single_click_on_screen);
                break;
            default:
                break;

        }
        return summaryId;
    }

    /**
     * Adds the insets to the current left and right padding, so every call adds them again. The
     * toolbar_layout view gets only the end-side inset.
     */
    public static void setToolbarSafePadding(View toolbarRootView) {
        if (toolbarRootView == null) {
            return;
        }
        Rect rect = getDisplaySafeInsets();
        int padLeft = rect.left;
        int padRight = rect.right;
        if (toolbarRootView.getId() == R.id.toolbar_layout) {
            if (isRtl()) {
                padRight = 0;
            } else {
                padLeft = 0;
            }
        }
        toolbarRootView.setPadding(
                toolbarRootView.getPaddingLeft() + padLeft,
                toolbarRootView.getPaddingTop(),
                toolbarRootView.getPaddingRight() + padRight,
                toolbarRootView.getPaddingBottom());
    }

    /**
     * For the double switch with shorthand on, the row becomes kind 2 with the note subtitle. Then
     * any quick-note rows are removed and, for type 20 only, added back when the conditions still
     * hold, so a repeat call replaces the earlier pair instead of adding a second.
     */
    public static void refreshQuickNoteItems(List motionInfoBeans, Context context, int motionType) {
        if (motionInfoBeans == null || context == null) {
            MotionLog.error(TAG_INFO, "context or list is null");
            return;
        }
        int size = motionInfoBeans.size();
        for (int i = 0; i < size; i++) {
            MotionInfoBean info = (MotionInfoBean) motionInfoBeans.get(i);
            if ("item_wakeup_double_switch".equals(info.getKey()) && isShorthandEnabled()) {
                info.setSubtitle(context.getString(R.string.double_tap_wakeup_summary,
                        context.getString(R.string.quickly_take_notes)));
                info.setKind(2);
            }
        }
        removeQuickNoteItems(motionInfoBeans);
        if (20 == motionType) {
            addQuickNoteRecommend(context, motionInfoBeans);
        }
    }

    /**
     * Changes the window's attributes object in place through the extension wrapper: a side mode
     * of 1 and the always cutout mode.
     */
    public static void setDisplaySideMode(Window window) {
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManagerEx.LayoutParamsEx layoutParamsEx =
                new WindowManagerEx.LayoutParamsEx(lp);
        layoutParamsEx.setDisplaySideMode(1);
        WindowManagerEx.LayoutParamsEx.setDisplayCutoutModeAlways(lp);
    }

    /**
     * The reverse of refreshQuickNoteItems: the double switch goes back to kind 3 when shorthand
     * is on, and the quick-note rows are removed.
     */
    public static void resetQuickNoteItems(List motionInfoBeans) {
        if (motionInfoBeans == null) {
            MotionLog.error(TAG_INFO, "list is null");
            return;
        }
        int size = motionInfoBeans.size();
        for (int i = 0; i < size; i++) {
            MotionInfoBean info = (MotionInfoBean) motionInfoBeans.get(i);
            if ("item_wakeup_double_switch".equals(info.getKey())
                    && isShorthandEnabled()) {
                info.setKind(3);
            }
        }
        removeQuickNoteItems(motionInfoBeans);
    }

    /**
     * Only FrameLayout params are changed. The bottom inset always applies, plus the left inset in
     * right-to-left layouts or the right inset in left-to-right ones; the margins are replaced,
     * not added to.
     */
    public static void setSafeMargins(View view) {
        if (view == null) {
            return;
        }
        Rect rect = getDisplaySafeInsets();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams footerParams = (FrameLayout.LayoutParams) params;

            if (isRtl()) {
                footerParams.setMargins(rect.left, 0, 0, rect.bottom);
            } else {
                footerParams.setMargins(0, 0, rect.right, rect.bottom);
            }
            view.setLayoutParams(footerParams);
        } else {
            MotionLog.info(TAG_UI, "params is not match");
        }
    }

    /**
     * apply writes asynchronously; getEdgeVolumePosition reads the same key.
     */
    public static void saveEdgeVolumePosition(Context context, int position) {
        if (context != null && !TextUtils.isEmpty("key_ring_edge_volume_position")) {
            SharedPreferences sp = getUserPrefs(context.getApplicationContext());
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("key_ring_edge_volume_position", position);
            editor.apply();
        }
    }

    /**
     * Sets full screen only where isPortraitLayout is false, which is landscape on a non-pad that
     * is neither an expanded fold nor in multi-window mode.
     */
    public static void setFullScreen(Activity activity) {
        if (activity == null || isPortraitLayout(activity)) {
            return;
        }

        Window window = activity.getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Stores "1" under the key; getPrefString reads it back.
     */
    public static void markPrefFlag(Context context, String key) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sp = getUserPrefs(context.getApplicationContext());
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, "1");
            editor.apply();
        }
    }
}
