/*
 * Reads and writes per-motion enable states in one of two stores. The motions content provider is
 * used when MRUtils exposes getMotionDetectionVersionCode; otherwise Settings.System is used,
 * keyed by motion name. isMotionDetectionConfigurable makes that choice by reflection on each
 * call, and the get, set and init methods branch on it. initMotionsEnableState seeds the chosen
 * store, and getSettingsDbState moves existing Settings values into provider rows. Helpers also
 * format paragraph text and check network support.
 */
package welrotia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.preference.Preference;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.huawei.android.net.ConnectivityManagerEx;
import com.huawei.motiondetection.MRUtils;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import motion.MotionUtils;
import motion.util.MotionConfig;
import motion.util.MotionConfigHelper;
import motion.util.MotionLog;

public final class MotionConfigUtils {

    /**
     * Every provider query, update and insert here targets this URI, using the name, value, type,
     * support and enable columns.
     */
    private static final Uri MOTIONS_URI = Uri.parse("content://com.huawei.providers.motions/hwmotions");

    public static int getMotionEnableState(Context context, String uniqueKey) {
        // Result is 1 for an enabled row and 0 for a disabled one; it stays -1 when no row or
        // setting exists, when context is null, or when a query throws before a match.
        int enabled = -1;
        if (context == null) {
            return -1;
        }
        if (isMotionDetectionConfigurable()) {
            try {
                Cursor cursor = context.getContentResolver().query(MOTIONS_URI, new String[]{"name"}, "enable=1 and name=?", new String[]{uniqueKey}, null);
                if (cursor == null || cursor.getCount() <= 0) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    // With no enabled row, the first cursor is closed and replaced by a query for
                    // a disabled row; the close below applies to whichever cursor is current.
                    cursor = context.getContentResolver().query(MOTIONS_URI, new String[]{"name"}, "enable=0 and name=?", new String[]{uniqueKey}, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        enabled = 0;
                    }
                } else {
                    enabled = 1;
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                MotionLog.error("MRUtils", "getMotionEnableState error: " + e.getClass());
            }
        } else {
            // Without the provider, the state is the integer setting of the same name, or -1 if it
            // is absent.
            enabled = Settings.System.getInt(context.getContentResolver(), uniqueKey, -1);
        }
        MotionLog.info("MRUtils", "getMotionEnableState : enabled = " + enabled);
        return enabled;
    }

    public static void initMotionsEnableState(Context context) {
        MotionLog.info("MRUtils", "initMotionsEnableState : isMDConfigurable() = " + isMotionDetectionConfigurable());
        if (!isMotionDetectionConfigurable()) {
            // Defaults are written in order, skipping each key that already has a stored state.
            for (int[] defaultEntry : WakeupDefaults.getDefaultStates()) {
                // Each entry pairs a motion id at index 0, turned into its key, with the default
                // state to write at index 1.
                String motionKey = WakeupDefaults.getMotionKey(defaultEntry[0]);
                if (getMotionEnableState(context, motionKey) != -1) {
                    continue;
                }
                setMotionEnableState(context, motionKey, defaultEntry[1]);
            }
            // Returning here skips the cfg_set_done flag, which only the provider path marks.
            return;
        }
        MotionLog.debug("MSMRUtils", "startParseXml: " + System.currentTimeMillis());
        List<MotionConfig> loadHwMotionConfig = MotionConfigHelper.loadHwMotionConfig();
        MotionLog.debug("MSMRUtils", "stopParseXml: " + System.currentTimeMillis());
        for (MotionConfig motionConfig : loadHwMotionConfig) {
            MotionLog.info("MSMRUtils", "name = " + motionConfig.getKey() + "  getType = " + motionConfig.getType() + "  getValue = " + motionConfig.getTitleRes() + "  getEnable = " + motionConfig.getState() + "  getSupport = " + motionConfig.getSummaryRes());
            // Each config has its own try, so one failing insert does not stop the rest.
            try {
                // A row is written when the key has no stored state or when getTitleRes() is a
                // multiple of 100. For example, 70000 is rewritten on every run, while 70053 is
                // inserted only if missing.
                if (getMotionEnableState(context, motionConfig.getKey()) == -1 || motionConfig.getTitleRes() % 100 == 0) {
                    // Prefers a state already in Settings.System over the config default, and
                    // clears that setting afterwards.
                    int settingsDbState = getSettingsDbState(context, motionConfig.getKey(), motionConfig.getState());
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("name", motionConfig.getKey());
                    // getTitleRes() is stored as value and getSummaryRes() as support, matching
                    // the labels in the log line above.
                    contentValues.put("value", Integer.valueOf(motionConfig.getTitleRes()));
                    contentValues.put("type", Integer.valueOf(motionConfig.getType()));
                    contentValues.put("enable", Integer.valueOf(settingsDbState));
                    contentValues.put("support", Integer.valueOf(motionConfig.getSummaryRes()));
                    if ("motion_triple_finger_shot".equals(motionConfig.getKey())) {
                        // This key's state is written back to Settings.System after
                        // getSettingsDbState has reset it to -1, so the setting keeps the state as
                        // well as the provider row.
                        boolean isHasSet = Settings.System.putInt(context.getContentResolver(), motionConfig.getKey(), settingsDbState);
                        MotionLog.info("MRUtils", "set preference state to settings when preBoot -- prefKey: " + motionConfig.getKey() + " prefState: " + settingsDbState + " isHasSet: " + isHasSet);
                    }
                    context.getContentResolver().insert(MOTIONS_URI, contentValues);
                } else {
                    MotionLog.info("MRUtils", "Database has motion data. so return");
                }
            } catch (Exception e) {
                MotionLog.error("MRUtils", "addMotionConfig Exception:" + e.getClass());
            }
        }
        // Marked after the loop even if some configs failed to insert.
        MotionUtils.markPrefFlag(context, "cfg_set_done");
        MotionLog.debug("MSMRUtils", "endConfig: " + System.currentTimeMillis());
    }

    public static boolean setMotionEnableState(Context context, String uniqueKey, int enabled) {
        // Rejects a null context, or a null or empty key, before touching either store.
        if (context == null || TextUtils.isEmpty(uniqueKey)) {
            return false;
        }
        if (isMotionDetectionConfigurable()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("enable", Integer.valueOf(enabled));
            boolean isSuccess = false;
            try {
                // Only existing rows are updated, by name, so a key that was never inserted
                // matches 0 rows and gives false.
                if (context.getContentResolver().update(MOTIONS_URI, contentValues, "name= ?", new String[]{uniqueKey}) > 0) {
                    isSuccess = true;
                }
            } catch (Exception e) {
                MotionLog.error("MRUtils", "setMotionEnableState error: " + e.getClass());
            }
            return isSuccess;
        }
        // The Settings path reports true whatever putInt returns.
        Settings.System.putInt(context.getContentResolver(), uniqueKey, enabled);
        return true;
    }

    public static void setFormattedText(Object target, String content) {
        // isFilterSuccess becomes true when target or content is missing; the method then only
        // logs the checks and returns.
        boolean isFilterSuccess = false;
        if (target == null || content == null || content.isEmpty()) {
            String s = System.lineSeparator();
            StringBuilder sb = new StringBuilder("filter conditions fail:");
            sb.append(s);
            sb.append("obj==null is ");
            sb.append(target == null);
            sb.append(s);
            sb.append("content==null or content.isEmpty() is ");
            sb.append(content == null || content.isEmpty());
            sb.append(s);
            sb.append("paragraphSpacing==");
            sb.append(4);
            MotionLog.debug("MRUtils", sb.toString());
            isFilterSuccess = true;
        }
        if (isFilterSuccess) {
            return;
        }
        // Doubling each newline turns every line break into a blank line, e.g. "a\nb" becomes
        // "a\n\nb"; the loop below then finds those pairs.
        String spacedContent = content.replaceAll("\n", "\n\n");
        SpannableString spannableString = new SpannableString(spacedContent);
        Matcher matcher = Pattern.compile("\n\n").matcher(spacedContent);
        // For "a\n\nb" the match spans 1 to 3, so the span covers index 2, the inserted newline,
        // rendering that blank line at 4 dip as a short paragraph gap.
        while (matcher.find()) {
            // Exclusive at both ends, so text typed at either edge is not resized.
            spannableString.setSpan(new AbsoluteSizeSpan(4, true), matcher.start() + 1, matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A TextView gets the text, a Preference gets it as its summary, and any other target is
        // only logged.
        if (target instanceof TextView) {
            ((TextView) target).setText(spannableString);
        } else if (target instanceof Preference) {
            ((Preference) target).setSummary(spannableString);
        } else {
            MotionLog.info("MRUtils", "this's a unused branch");
        }
    }

    /**
     * Returns the Settings.System value for the key if one exists and then resets it to -1, so a
     * second call falls back to defaultState; e.g. stored 1 with default 0 returns 1, then 0.
     */
    private static int getSettingsDbState(Context context, String motionItemKey, int defaultState) {
        int settingsDBState = Settings.System.getInt(context.getContentResolver(), motionItemKey, -1);
        StringBuilder sb = new StringBuilder("getSettingsDBState motionitemkey: ");
        sb.append(motionItemKey);
        sb.append("    defaultState: ");
        sb.append(defaultState);
        sb.append("    settingsDbstate: ");
        sb.append(settingsDBState);
        MotionLog.info("MSMRUtils", sb.toString());
        if (settingsDBState != -1) {
            Settings.System.putInt(context.getContentResolver(), motionItemKey, -1);
            return settingsDBState;
        }
        return defaultState;
    }

    /**
     * Configurable means MRUtils has a public no-argument getMotionDetectionVersionCode; the
     * reflective lookup runs on every call and logs an error each time the method is missing.
     */
    public static boolean isMotionDetectionConfigurable() {
        boolean isConfigurable;
        try {
            MRUtils.class.getMethod("getMotionDetectionVersionCode", new Class[0]);
            isConfigurable = true;
        } catch (NoSuchMethodException e) {
            MotionLog.error("MSMRUtils", "getMotionDetectionVersionCode not existed");
            isConfigurable = false;
        }
        return isConfigurable;
    }

    /**
     * True only when a row for the key has support=1; a null context or a failed query gives
     * false.
     */
    public static boolean isMotionConfigSupported(Context context, String uniqueKey) {
        boolean isSupported = false;
        if (context == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MOTIONS_URI, new String[]{"name"}, "support=1 and name=?", new String[]{uniqueKey}, null);
            if (cursor != null && cursor.getCount() > 0) {
                isSupported = true;
            }
            if (cursor == null) {
                return isSupported;
            }
        } catch (Exception e) {
            MotionLog.error("MRUtils", "isMotionConfigSupported Exception:" + e.getClass());
            if (cursor == null) {
                return isSupported;
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        cursor.close();
        return isSupported;
    }

    /**
     * Returns true only when a ConnectivityManager is available and
     * ConnectivityManagerEx.isNetworkSupported reports false for argument 0; a null context or no
     * manager gives false.
     */
    public static boolean isNetworkNotSupported(Context context) {
        boolean isSupported = false;
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = null;
        Object systemService = context.getSystemService("connectivity");
        if (systemService instanceof ConnectivityManager) {
            connectivityManager = (ConnectivityManager) systemService;
        }
        if (connectivityManager != null && !ConnectivityManagerEx.isNetworkSupported(0, connectivityManager)) {
            isSupported = true;
        }
        return isSupported;
    }

    /**
     * Null becomes the empty string; otherwise the key is lowercased under the default locale's
     * rules and trimmed, e.g. " Foo " gives "foo".
     */
    public static String normalizeKey(String key) {
        return key != null ? key.toLowerCase(Locale.getDefault()).trim() : "";
    }
}
