/*
 * Loads gesture defaults from XML config files, stores default package choices, inserts motion
 * rows into a content provider and sends usage events to HiView. Each loader finds its file
 * through HwCfgFilePolicy with fallbacks under /data/cust/xml and /system/etc/xml, walks it with
 * an XmlPullParser and hands every start tag to an item parser. That parser either appends a
 * config object to the returned list or saves a package default as a side effect.
 * saveDefaultPackage and getDefaultPackage share one preferences file. Every report method builds
 * a small content string and passes it to reportHiEvent, which offsets the event id and sends
 * nothing when BuildEx.VERSION.EMUI_SDK_INT is below 25.
 */
package motion.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Xml;

import com.huawei.android.app.HiEventEx;
import com.huawei.android.app.HiViewEx;
import com.huawei.android.os.BuildEx;
import com.huawei.cust.HwCfgFilePolicy;

import motion.MotionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class MotionConfigHelper {
    /**
     * Resolved by findConfigFile, which prefixes MOTION_CONFIG_PATH, so the HwCfgFilePolicy lookup
     * asks for "xml/hw_fingerjointinit_config.xml" and the plain fallbacks use only this bare
     * name.
     */
    private static final String FINGERJOINT_CONFIG_NAME = "hw_fingerjointinit_config.xml";

    /**
     * Relative directory that findConfigFile puts before a config name for HwCfgFilePolicy;
     * loadHwMotionConfig does not use it and spells its own path out in full.
     */
    private static final String MOTION_CONFIG_PATH = "xml/";

    private static final String WAKE_UP_DEFAULT_MOTION_CONFIG_NAME = "hw_easywakeupmotion_config.xml";

    /**
     * One preferences file shared by saveDefaultPackage and getDefaultPackage, both opened with
     * mode 0; renaming it would hide every default saved under the old name.
     */
    private static final String MOTION_DEFAULT_PACKAGE_PREFERENCES = "motion_default_package_preferences";

    /**
     * Only reportEventId logs under this constant; the other report paths pass the same text as a
     * literal.
     */
    private static final String REPORT_EVENT = "MotionReporter";

    /**
     * getMotionType scans these five arrays in order from one to five and returns the first match.
     * No id appears in two arrays, so the scan order does not change any result as long as that
     * stays true.
     */
    private static final int[] typeOneIds = new int[] { 1, 2, 3, 4, 5, 6, 15, 22, 21 };

    private static final int[] typeTwoIds = new int[] { 7, 8, 9, 10, 20, 43 };

    private static final int[] typeThreeIds = new int[] { 11, 12, 13, 17, 18, 19 };

    private static final int[] typeFourIds = new int[] { 30, 37, 31 };

    private static final int[] typeFiveIds = new int[] { 40 };

    /**
     * Runs once per start tag. An EasyWakeUpMotion tag adds an IntPair of its value and flag to
     * the list, and an EasyWakeUpMotionPkg tag stores a default package without adding anything.
     * Any other tag is ignored, and because a tag has only one name at most one branch runs.
     */
    private static void parseEasyWakeUpItem(Context ctx, List configList, XmlPullParser xmlParser) {
        if ("EasyWakeUpMotion".equals(xmlParser.getName())) {
            // name, support and keycode are read but not stored
            xmlParser.getAttributeValue(null, "name");
            MotionUtils.parseIntSafe(xmlParser.getAttributeValue(null, "support"));
            int value = MotionUtils.parseIntSafe(xmlParser.getAttributeValue(null, "value"));
            int wakeUpFlag = MotionUtils.parseIntSafe(xmlParser.getAttributeValue(null, "flag"));
            MotionUtils.parseIntSafe(xmlParser.getAttributeValue(null, "keycode"));
            // The pair keeps value first and flag second, so code reading the list must use that
            // order.
            configList.add(new IntPair(value, wakeUpFlag));
        }
        if ("EasyWakeUpMotionPkg".equals(xmlParser.getName())) {
            String keyStr = xmlParser.getAttributeValue(null, "name");
            String valueStr = xmlParser.getAttributeValue(null, "value");
            saveWakeUpDefaultPackageFromXml(ctx, keyStr, valueStr);
        }
    }

    /**
     * Works like the wake-up item parser. A FingerJointMotion tag adds a MotionDefaultsSaver built
     * from name, support and value, and a FingerJointMotionPkg tag goes to
     * saveFingerJointDefaultPackageFromXml, which may also write system settings.
     */
    private static void parseFingerJointItem(Context ctx, List configList, XmlPullParser xmlParser) {
        int support = 0;
        int value = 0;
        if ("FingerJointMotion".equals(xmlParser.getName())) {
            String fingerJointNameId = xmlParser.getAttributeValue(null, "name");
            support = MotionUtils.parseIntSafe(xmlParser.getAttributeValue(null, "support"));
            value = MotionUtils.parseIntSafe(xmlParser.getAttributeValue(null, "value"));
            configList.add(new MotionDefaultsSaver(fingerJointNameId, support, value));
        }
        if ("FingerJointMotionPkg".equals(xmlParser.getName())) {
            String keyStr = xmlParser.getAttributeValue(null, "name");
            String valueStr = xmlParser.getAttributeValue(null, "value");
            saveFingerJointDefaultPackageFromXml(ctx, keyStr, valueStr);
        }
    }

    /**
     * A hwmotion tag becomes a MotionConfig of type 1 with its support attribute. A hwmotion_func
     * tag becomes type 2, and because support is never read for it, support stays 0. For example,
     * name="x" value="3" enable="1" on hwmotion_func yields MotionConfig(2, "x", 3, 0, 1). Any
     * other tag adds nothing.
     */
    private static void parseHwMotionItem(ArrayList configList, XmlPullParser xmlParser) {
        int support = 0;
        int valueId = 0;
        int motionEnable;
        String nameId = "";
        if ("hwmotion".equals(xmlParser.getName())) {
            nameId = xmlParser.getAttributeValue(null, "name");
            valueId = MotionUtils.parseIntSafe(xmlParser.getAttributeValue(null, "value"));
            support = MotionUtils.parseIntSafe(xmlParser.getAttributeValue(null, "support"));
            motionEnable = MotionUtils.parseIntSafe(xmlParser.getAttributeValue(null, "enable"));
            configList.add(new MotionConfig(1, nameId, valueId, support, motionEnable));
        } else {
            // The -1 only shows up in the debug log for tags that are neither kind; the func
            // branch below overwrites it.
            motionEnable = -1;
        }
        if ("hwmotion_func".equals(xmlParser.getName())) {
            nameId = xmlParser.getAttributeValue(null, "name");
            valueId = MotionUtils.parseIntSafe(xmlParser.getAttributeValue(null, "value"));
            motionEnable = MotionUtils.parseIntSafe(xmlParser.getAttributeValue(null, "enable"));
            // When the device check fails, the pickup wake-up entry is dropped entirely: the
            // method returns before the add and before the debug log, so that entry never reaches
            // the list.
            if ("motion_pickup_wakeup_device".equals(nameId) && !MotionUtils.isWakeupDeviceSupported()) {
                MotionLog.info("HwXmlParse", "---readXml--name = " + nameId + "--value = " + valueId + "--enable = " + motionEnable);
                return;
            }

            // triple finger shot is forced on unless the device check passes
            if ("motion_triple_finger_shot".equals(nameId) && !MotionUtils.isNotChineseLocale()) {
                MotionLog.error("HwXmlParse", "triple finger shot, need open in internal");
                motionEnable = 1;
            }
            // At this point support is still 0 and motionEnable may have been forced to 1 by the
            // branch above.
            configList.add(new MotionConfig(2, nameId, valueId, support, motionEnable));
        }
        // Runs for every start tag, including unrelated ones, which log an empty name, zeros and
        // enable -1.
        MotionLog.debug("HwXmlParse", "---readXml--name = " + nameId + "--value = " + valueId + "--support = " +
                support + "--enable = " + motionEnable);
    }

    /**
     * Catches JSONException so that one failing field only logs its name, and the caller still
     * reports whatever fields did go in.
     */
    private static void putJsonField(JSONObject jsonObject, String fieldName, String filedValue) {
        try {
            jsonObject.put(fieldName, filedValue);
        } catch (JSONException e) {
            MotionLog.error("MotionReporter", "failed to report the agreement of " + fieldName);
        }
    }

    /**
     * A null content is dropped, but an empty string still passes and is sent with an empty body.
     * The HiView id is 990120000 plus eventId, so event 124 is sent as 990120124, with app info
     * attached by putAppInfo. Below SDK level 25 nothing is sent and only an error is logged.
     */
    private static void reportHiEvent(Context context, int eventId, String content) {
        if (content == null) {
            return;
        }
        if (25 > BuildEx.VERSION.EMUI_SDK_INT) {
            MotionLog.error("MotionReporter", "bulid version is below emui 11 so don't support HiEvent");
        } else {
            HiViewEx.report(HiViewEx.byContent(990120000 + eventId, context, content).putAppInfo(context));
            MotionLog.info("MotionReporter", "hiEvent Reporter | eventId : " + eventId + " , content : " + content);
        }
    }

    /**
     * Returns an empty list when no config file exists. If parsing fails part way, it returns the
     * items collected so far. Package defaults met during the walk are saved at once, so a failed
     * parse can still leave some of them written.
     */
    public static List loadEasyWakeUpConfig(Context ctx) {
        List easyWakeUpConfigList = new ArrayList(10);
        String iConfigFilePath = findConfigFile(WAKE_UP_DEFAULT_MOTION_CONFIG_NAME);
        if (iConfigFilePath == null) {
            return easyWakeUpConfigList;
        }
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(new File(iConfigFilePath));
            XmlPullParser xmlParser = Xml.newPullParser();
            xmlParser.setInput(inputStream, "UTF-8");
            // XmlPullParser constants: 1 is END_DOCUMENT and ends the loop, 0 is START_DOCUMENT
            // and is only logged, and 2 is START_TAG and is passed to the item parser. End tags
            // and text are skipped.
            for (int event = xmlParser.getEventType(); event != 1; event = xmlParser.next()) {
                switch (event) {
                    case 0:
                        MotionLog.info("HwXmlParse", "Start parse WakeUp Default Value");
                        break;
                    case 2:
                        parseEasyWakeUpItem(ctx, easyWakeUpConfigList, xmlParser);
                        break;
                }
            }
            MotionLog.info("HwXmlParse", "End parse HwEasyWakeUp Config.");
        } catch (FileNotFoundException e) {
            MotionLog.error("HwXmlParse", "hw_easywakeupmotion_config.xml FileNotFoundException");
        } catch (XmlPullParserException e) {
            MotionLog.error("HwXmlParse", "hw_easywakeupmotion_config.xml XmlPullParserException");
        } catch (IOException e) {
            MotionLog.error("HwXmlParse", "hw_easywakeupmotion_config.xml IOException");
        } catch (NumberFormatException e) {
            MotionLog.error("HwXmlParse", "hw_easywakeupmotion_config.xml NumberFormatException");
        } catch (Exception e) {
            MotionLog.error("HwXmlParse", "parse WakeUp Exception");
        } finally {
            // The stream is opened only after a path is found, so it can still be null here if the
            // FileInputStream constructor threw.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    MotionLog.error("HwXmlParse", "hw_easywakeupmotion_config.xml IOException");
                }
            }
        }
        return easyWakeUpConfigList;
    }

    /**
     * Same flow as loadEasyWakeUpConfig, applied to the finger-joint file. It returns an empty
     * list when no file is found and a partial list after a parse error, and default packages are
     * saved while the tags are walked.
     */
    public static List loadFingerJointConfig(Context ctx) {
        List fingerJointConfigList = new ArrayList(10);
        String iConfigFilePath = findConfigFile(FINGERJOINT_CONFIG_NAME);
        if (iConfigFilePath == null) {
            return fingerJointConfigList;
        }
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(new File(iConfigFilePath));
            XmlPullParser xmlParser = Xml.newPullParser();
            xmlParser.setInput(inputStream, "UTF-8");
            for (int event = xmlParser.getEventType(); event != 1; event = xmlParser.next()) {
                switch (event) {
                    case 0:
                        MotionLog.info("HwXmlParse", "Start parse FingerJoint Default Value");
                        break;
                    case 2:
                        parseFingerJointItem(ctx, fingerJointConfigList, xmlParser);
                        break;
                }
            }
            MotionLog.info("HwXmlParse", "End parse FingerJoint Config.");
        } catch (FileNotFoundException e) {
            MotionLog.error("HwXmlParse", "hw_fingerjointinit_config.xml FileNotFoundException");
        } catch (XmlPullParserException e) {
            MotionLog.error("HwXmlParse", "hw_fingerjointinit_config.xml XmlPullParserException");
        } catch (IOException e) {
            MotionLog.error("HwXmlParse", "hw_fingerjointinit_config.xml IOException");
        } catch (NumberFormatException e) {
            MotionLog.error("HwXmlParse", "hw_fingerjointinit_config.xml NumberFormatException");
        } catch (Exception e) {
            MotionLog.error("HwXmlParse", "parse FingerJoint Exception");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    MotionLog.error("HwXmlParse", "hw_fingerjointinit_config.xml IOException");
                }
            }
        }
        return fingerJointConfigList;
    }

    /**
     * Overwrites any earlier value for the key. apply() writes to disk in the background, but the
     * new value is visible at once to getDefaultPackage in the same process.
     */
    public static void saveDefaultPackage(Context ctx, String key, String value) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(MOTION_DEFAULT_PACKAGE_PREFERENCES, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Accepts only the four persist.sys.fingerjoint keys; empty or other names are only logged.
     * The method reads the user's stored value (defaulting to "null") and the current system
     * setting. If the setting is empty or has no label, the XML value goes to both preferences and
     * Settings.System, unless the stored user value is exactly "null;null".
     */
    private static void saveFingerJointDefaultPackageFromXml(Context ctx, String name, String value) {
        Uri motionsUri = MotionUtils.sMotionsUri;
        if (ctx == null) {
            return;
        }
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
            MotionLog.error("MotionRestore", "saveFingerJointDefaultPackageFromXml | but name or value is empty !");
        } else if ("persist.sys.fingerjoint.c".equals(name) || "persist.sys.fingerjoint.w".equals(name)
                || "persist.sys.fingerjoint.e".equals(name) || "persist.sys.fingerjoint.m".equals(name)) {
            String mValue = "null";
            if (!TextUtils.isEmpty(name)) {
                mValue = ctx.getApplicationContext().getSharedPreferences("motion_user_settings_package_preferences", 0).getString(name, "null");
            }
            String sysCheckValue = Settings.System.getString(ctx.getContentResolver(), name);
            if (TextUtils.isEmpty(sysCheckValue) || TextUtils.isEmpty(MotionUtils.getMotionLabelForKey(sysCheckValue, ctx))) {
                // A missing user key reads as "null", which is not "null;null", so on a fresh
                // device the XML default is written.
                if (!"null;null".equals(mValue)) {
                    saveDefaultPackage(ctx, name, value);
                    Settings.System.putString(ctx.getContentResolver(), name, value);
                }
            } else if ("com.huawei.android.totemweather;com.huawei.android.totemweather.WeatherHome".equals(sysCheckValue)) {
                if (!TextUtils.isEmpty(MotionUtils.getMotionLabelForKey(
                        "com.huawei.android.totemweatherapp;com.huawei.android.totemweatherapp.WeatherHome", ctx))) {
                    saveDefaultPackage(ctx, name, value);
                    Settings.System.putString(ctx.getContentResolver(), name,
                            "com.huawei.android.totemweatherapp;com.huawei.android.totemweatherapp.WeatherHome");
                }
            } else {
                // Any other setting that already has a label is left as it is.
                MotionLog.verbose("MotionUtils", "");
            }
        } else {
            MotionLog.error("MotionRestore", "saveFingerJointDefaultPackageFromXml | but name is error : " + name);
        }
    }

    /**
     * Maps the getters onto columns: getKey to name, getTitleRes to value, getType to type,
     * getState to enable and getSummaryRes to support. Returns the inserted row's Uri, or null
     * when an argument is null or any exception occurs.
     */
    public static Uri saveMotionConfig(Context ctx, MotionConfig config) {
        Uri uri = null;
        if (ctx == null || config == null) {
            return uri;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("name", config.getKey());
            values.put("value", config.getTitleRes());
            values.put("type", config.getType());
            values.put("enable", config.getState());
            values.put("support", config.getSummaryRes());
            if ("motion_triple_finger_shot".equals(config.getKey())) {
                // The triple finger shot state goes to Settings.System before the insert, so that
                // setting is kept even if the insert below throws.
                boolean isHasSet = Settings.System.putInt(ctx.getContentResolver(), config.getKey(), config.getState());
                MotionLog.info("HwXmlParse", "set preference state to settings when preBoot -- prefKey: " + config.getKey()
                        + " prefState: " + config.getState() + " isHasSet: " + isHasSet);
            }
            uri = ctx.getContentResolver().insert(MotionUtils.sMotionsUri, values);
        } catch (Exception exp) {
            MotionLog.error("HwXmlParse", "saveMotionConfig error " + exp.getClass());
        }
        return uri;
    }

    /**
     * Accepts only the eight listed names, and it matches them case-sensitively, so
     * "EasyWakeUp_Flick_left" with a lowercase l must appear exactly like that in the XML. Unlike
     * the finger-joint variant, it writes only to preferences and never to Settings.System.
     */
    private static void saveWakeUpDefaultPackageFromXml(Context ctx, String name, String value) {
        Uri motionsUri = MotionUtils.sMotionsUri;
        if (ctx == null) {
            return;
        }
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
            MotionLog.error("MotionRestore", "saveWakeUpDefaultPackageFromXml | but name or value is empty !");
        } else if ("EasyWakeUp_Letter_C".equals(name) || "EasyWakeUp_Letter_W".equals(name)
                || "EasyWakeUp_Letter_E".equals(name) || "EasyWakeUp_Letter_M".equals(name)
                || "EasyWakeUp_Flick_Down".equals(name) || "EasyWakeUp_Flick_Right".equals(name)
                || "EasyWakeUp_Flick_left".equals(name) || "EasyWakeUp_Flick_Up".equals(name)) {
            saveDefaultPackage(ctx, name, value);
        } else {
            MotionLog.error("MotionRestore", "saveWakeUpDefaultPackageFromXml | but name is error : " + name);
        }
    }

    // Prefers the last existing file from HwCfgFilePolicy, then /data/cust/xml, then /system/etc/xml.
    private static String findConfigFile(String configName) {
        // Returns null when no candidate exists, and each loader then returns an empty list.
        ArrayList<File> cfgFiles;
        String xmlFilePath = MOTION_CONFIG_PATH + configName;
        try {
            cfgFiles = HwCfgFilePolicy.getCfgFileList(xmlFilePath, 0);
        } catch (NoClassDefFoundError error) {
            MotionLog.error("HwXmlParse", "NoClassDefFoundError:" + error.getClass());
            cfgFiles = new ArrayList<>(10);
        }
        if (cfgFiles != null && cfgFiles.size() > 0) {
            MotionLog.debug("HwXmlParse", "getHwCfgFileList, files.size = " + cfgFiles.size());
            // Walks from the highest index down. For a list [a, b, c] where c does not exist, b's
            // path is returned.
            int i = cfgFiles.size() - 1;
            while (i >= 0) {
                File xmlCfgFile = cfgFiles.get(i);
                if (xmlCfgFile == null || !xmlCfgFile.exists()) {
                    i--;
                } else {
                    return xmlCfgFile.getPath();
                }
            }
        }
        File custFile = new File("/data/cust/xml", configName);
        if (custFile.exists()) {
            return custFile.getPath();
        }
        File systemFile = new File("/system/etc/xml", configName);
        if (!systemFile.exists()) {
            return null;
        }
        return systemFile.getPath();
    }

    /**
     * Asks HwCfgFilePolicy for one file and parses it if it exists. The fallback runs only when
     * that file is null or missing: /system is parsed first, then /data/cust, and a /data/cust
     * result replaces the /system list entirely rather than merging with it.
     */
    public static ArrayList loadHwMotionConfig() {
        ArrayList configArrayList = new ArrayList(10);
        File xmlCfgFile = null;
        String exceptionMessage = "class HwCfgFilePolicy exception";
        try {
            xmlCfgFile = HwCfgFilePolicy.getCfgFile("xml/hw_motion_config.xml", 0);
            if (xmlCfgFile != null && xmlCfgFile.exists()) {
                configArrayList = parseHwMotionFile(xmlCfgFile);
            } else {
                MotionLog.info("HwXmlParse", "HwCfgFilePolicy file not exists.");
            }
        } catch (NoClassDefFoundError e) {
            // Switches the logged text so the log shows the class was missing rather than the
            // generic message.
            exceptionMessage = "class HwCfgFilePolicy not found error";
            MotionLog.error("HwXmlParse", exceptionMessage);
        } catch (Exception e) {
            MotionLog.error("HwXmlParse", exceptionMessage);
        }
        if (xmlCfgFile == null || !xmlCfgFile.exists()) {
            MotionLog.info("HwXmlParse", "get config file without HwCfgPolicy.");
            File systemFile = new File("/system/etc/xml/hw_motion_config.xml");
            if (systemFile.exists()) {
                configArrayList = parseHwMotionFile(systemFile);
            } else {
                MotionLog.info("HwXmlParse", "/system/etc/xml/hw_motion_config.xml not exists.");
            }
            File custFile = new File("/data/cust/xml/hw_motion_config.xml");
            if (custFile.exists()) {
                configArrayList = parseHwMotionFile(custFile);
            } else {
                MotionLog.info("HwXmlParse", "/data/cust/xml/hw_motion_config.xml not exists.");
            }
        }
        return configArrayList;
    }

    /**
     * Returns an empty list for a missing file and a partial list after a caught parse error.
     * Unlike the two loaders above it has no catch for generic Exception, so other runtime
     * exceptions reach the caller after the stream is closed.
     */
    public static ArrayList parseHwMotionFile(File file) {
        ArrayList configArrayList = new ArrayList(10);
        if (!file.exists()) {
            return configArrayList;
        }
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            XmlPullParser xmlParser = Xml.newPullParser();
            xmlParser.setInput(inputStream, "UTF-8");
            for (int event = xmlParser.getEventType(); event != 1; event = xmlParser.next()) {
                switch (event) {
                    case 0:
                        MotionLog.info("HwXmlParse", "Start parse hw_motion_config");
                        break;
                    case 2:
                        parseHwMotionItem(configArrayList, xmlParser);
                        break;
                }
            }
            MotionLog.info("HwXmlParse", "End parse hw_motion_config");
        } catch (FileNotFoundException e) {
            MotionLog.error("HwXmlParse", "hw_motion_config.xml FileNotFoundException");
        } catch (XmlPullParserException e) {
            MotionLog.error("HwXmlParse", "hw_motion_config.xml XmlPullParserException");
        } catch (IOException e) {
            MotionLog.error("HwXmlParse", "hw_motion_config.xml IOException");
        } catch (NumberFormatException e) {
            MotionLog.error("HwXmlParse", "hw_motion_config.xml NumberFormatException");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    MotionLog.error("HwXmlParse", "hw_motion_config.xml IOException");
                }
            }
        }
        return configArrayList;
    }

    /**
     * Reads the preferences file that saveDefaultPackage writes and returns pkgName when the key
     * was never saved.
     */
    public static String getDefaultPackage(Context ctx, String name, String pkgName) {
        return ctx.getSharedPreferences(MOTION_DEFAULT_PACKAGE_PREFERENCES, 0).getString(name, pkgName);
    }

    /**
     * For type "drawLetterC", app "A" and package "p", this gives "{type:drawLetterC, appName:A,
     * packageName:p}" at level 25 or above, and "drawLetterC {appName:A | packageName:p}" below
     * it, where reportHiEvent only logs.
     */
    private static String formatAppContent(String type, String appName, String packageName) {
        if (25 > BuildEx.VERSION.EMUI_SDK_INT) {
            return String.format(Locale.ROOT, "%s {appName:%s | packageName:%s}", type, appName, packageName);
        }
        return String.format(Locale.ROOT, "{type:%s, appName:%s, packageName:%s}", type, appName, packageName);
    }

    /**
     * The flag becomes a quoted digit, so true yields {state : "1"}.
     */
    public static void reportMotionState(Context context, int eventId, boolean stateValues) {
        if (context == null) {
            return;
        }
        reportHiEvent(context, eventId, String.format(Locale.ENGLISH, "{state : \"%d\"}", Integer.valueOf(stateValues ? 1 : 0)));
    }

    /**
     * Events 124 to 127 always use the older "name {appName:... | packageName:...}" text whatever
     * the SDK level. reportLetterC and its siblings instead send 130 to 133 through
     * formatAppContent. A null context or an empty name skips the report.
     */
    public static void reportDrawLetterC(Context context, String appName, String packageName) {
        if (context != null && !TextUtils.isEmpty(appName) && !TextUtils.isEmpty(packageName)) {
            reportHiEvent(context, 124, String.format(Locale.ROOT, "drawLetterC {appName:%s | packageName:%s}", appName, packageName));
        }
    }

    public static void reportDrawLetterE(Context context, String appName, String packageName) {
        if (context != null && !TextUtils.isEmpty(appName) && !TextUtils.isEmpty(packageName)) {
            reportHiEvent(context, 125, String.format(Locale.ROOT, "drawLetterE {appName:%s | packageName:%s}", appName, packageName));
        }
    }

    public static void reportDrawLetterM(Context context, String appName, String packageName) {
        if (context != null && !TextUtils.isEmpty(appName) && !TextUtils.isEmpty(packageName)) {
            reportHiEvent(context, 126, String.format(Locale.ROOT, "drawLetterM {appName:%s | packageName:%s}", appName, packageName));
        }
    }

    public static void reportDrawLetterW(Context context, String appName, String packageName) {
        if (context != null && !TextUtils.isEmpty(appName) && !TextUtils.isEmpty(packageName)) {
            reportHiEvent(context, 127, String.format(Locale.ROOT, "drawLetterW {appName:%s | packageName:%s}", appName, packageName));
        }
    }

    /**
     * The empty string is not null, so at level 25 or above this event is sent with an empty body.
     */
    public static void reportEvent101(Context context) {
        reportHiEvent(context, 101, "");
    }

    /**
     * Booleans map to 0 or 1, so false sends "{status:0}"; every status method below uses this
     * same shape with its own id.
     */
    public static void reportEvent102(Context context, boolean status) {
        reportHiEvent(context, 102, String.format(Locale.ROOT, "{status:%d}", new Object[] { Integer.valueOf(status ? 1 : 0) }));
    }

    public static void reportEvent103(Context context, boolean status) {
        reportHiEvent(context, 103, String.format(Locale.ROOT, "{status:%d}", new Object[] { Integer.valueOf(status ? 1 : 0) }));
    }

    public static void reportEvent104(Context context) {
        reportHiEvent(context, 104, "");
    }

    public static void reportEvent105(Context context, boolean status) {
        reportHiEvent(context, 105, String.format(Locale.ROOT, "{status:%d}", new Object[] { Integer.valueOf(status ? 1 : 0) }));
    }

    public static void reportEvent106(Context context, boolean status) {
        reportHiEvent(context, 106, String.format(Locale.ROOT, "{status:%d}", new Object[] { Integer.valueOf(status ? 1 : 0) }));
    }

    public static void reportEvent107(Context context) {
        reportHiEvent(context, 107, "");
    }

    public static void reportEvent108(Context context, boolean status) {
        reportHiEvent(context, 108, String.format(Locale.ROOT, "{status:%d}", new Object[] { Integer.valueOf(status ? 1 : 0) }));
    }

    public static void reportEvent109(Context context, boolean status) {
        reportHiEvent(context, 109, String.format(Locale.ROOT, "{status:%d}", new Object[] { Integer.valueOf(status ? 1 : 0) }));
    }

    public static void reportEvent110(Context context, boolean status) {
        reportHiEvent(context, 110, String.format(Locale.ROOT, "{status:%d}", new Object[] { Integer.valueOf(status ? 1 : 0) }));
    }

    public static void reportEvent111(Context context, boolean status) {
        reportHiEvent(context, 111, String.format(Locale.ROOT, "{status:%d}", new Object[] { Integer.valueOf(status ? 1 : 0) }));
    }

    public static void reportEvent112(Context context) {
        reportHiEvent(context, 112, "");
    }

    public static void reportEvent113(Context context, boolean status) {
        reportHiEvent(context, 113, String.format(Locale.ROOT, "{status:%d}", new Object[] { Integer.valueOf(status ? 1 : 0) }));
    }

    public static void reportEvent114(Context context) {
        reportHiEvent(context, 114, "");
    }

    public static void reportEvent115(Context context, boolean status) {
        reportHiEvent(context, 115, String.format(Locale.ROOT, "{status:%d}", new Object[] { Integer.valueOf(status ? 1 : 0) }));
    }

    public static void reportEvent116(Context context) {
        reportHiEvent(context, 116, "");
    }

    public static void reportEvent117(Context context, boolean status) {
        reportHiEvent(context, 117, String.format(Locale.ROOT, "{status:%d}", new Object[] { Integer.valueOf(status ? 1 : 0) }));
    }

    public static void reportEvent118(Context context) {
        reportHiEvent(context, 118, "");
    }

    public static void reportEvent119(Context context, boolean status) {
        reportHiEvent(context, 119, String.format(Locale.ROOT, "{status:%d}", new Object[] { Integer.valueOf(status ? 1 : 0) }));
    }

    public static void reportEvent120(Context context) {
        reportHiEvent(context, 120, "");
    }

    public static void reportEvent121(Context context, boolean status) {
        reportHiEvent(context, 121, String.format(Locale.ROOT, "{status:%d}", new Object[] { Integer.valueOf(status ? 1 : 0) }));
    }

    public static void reportEvent122(Context context) {
        reportHiEvent(context, 122, "");
    }

    public static void reportEvent123(Context context, boolean status) {
        reportHiEvent(context, 123, String.format(Locale.ROOT, "{status:%d}", new Object[] { Integer.valueOf(status ? 1 : 0) }));
    }

    public static void reportEvent128(Context context) {
        reportHiEvent(context, 128, "");
    }

    public static void reportEvent129(Context context, boolean status) {
        reportHiEvent(context, 129, String.format(Locale.ROOT, "{status:%d}", new Object[] { Integer.valueOf(status ? 1 : 0) }));
    }

    public static void reportEvent134(Context context, boolean status) {
        reportHiEvent(context, 134, String.format(Locale.ROOT, "{status:%d}", new Object[] { Integer.valueOf(status ? 1 : 0) }));
    }

    public static void reportEvent136(Context context, boolean status) {
        reportHiEvent(context, 136, String.format(Locale.ROOT, "{status:%d}", new Object[] { Integer.valueOf(status ? 1 : 0) }));
    }

    public static void reportEvent140(Context context, boolean status) {
        reportHiEvent(context, 140, String.format(Locale.ROOT, "{status:%d}", new Object[] { Integer.valueOf(status ? 1 : 0) }));
    }

    public static void reportEvent142(Context context, boolean status) {
        reportHiEvent(context, 142, String.format(Locale.ROOT, "{status:%d}", new Object[] { Integer.valueOf(status ? 1 : 0) }));
    }

    public static void reportEvent160(Context context, boolean status) {
        reportHiEvent(context, 160, String.format(Locale.ROOT, "{status:%d}", new Object[] { Integer.valueOf(status ? 1 : 0) }));
    }

    public static void reportEvent161(Context context) {
        // Always reports status 1, and this text has a space after the colon, "{status: 1}",
        // unlike the "{status:0}" shape of the boolean methods.
        reportHiEvent(context, 161, String.format(Locale.ROOT, "{status: %d}", new Object[] { Integer.valueOf(1) }));
    }

    public static void reportEvent170(Context context) {
        reportHiEvent(context, 170, String.format(Locale.ROOT, "{status: %d}", new Object[] { Integer.valueOf(1) }));
    }

    public static void reportEvent188(Context context, boolean status) {
        reportHiEvent(context, 188, String.format(Locale.ROOT, "{status:%d}", new Object[] { Integer.valueOf(status ? 1 : 0) }));
    }

    public static void reportEvent135(Context context) {
        reportHiEvent(context, 135, "");
    }

    /**
     * Sends the raw integer as event 151 with no range check, so a negative position is reported
     * unchanged.
     */
    public static void reportEdgePosition(Context context, int edgePosition) {
        reportHiEvent(context, 151, String.format(Locale.ROOT, "{motionEdgePosition:%d}", new Object[] { Integer.valueOf(edgePosition) }));
    }

    /**
     * At level 25 or above it sends a bare HiEventEx with app info and no content, going around
     * reportHiEvent. Below that level, reportHiEvent only logs.
     */
    public static void reportEventId(Context context, int eventId) {
        if (context == null) {
            return;
        }
        MotionLog.info(REPORT_EVENT, "eventId = " + eventId);
        if (25 > BuildEx.VERSION.EMUI_SDK_INT) {
            reportHiEvent(context, eventId, "");
            return;
        }
        HiEventEx hiEvent = new HiEventEx(990120000 + eventId);
        HiViewEx.report(hiEvent.putAppInfo(context));
    }

    /**
     * The content is sent unchanged; empty or null content and a null context are skipped.
     */
    public static void reportRawContent(Context context, int eventId, String content) {
        if (context != null && !TextUtils.isEmpty(content)) {
            reportHiEvent(context, eventId, content);
        }
    }

    /**
     * stateType values 1 to 6 map to events 179 to 184; any other value leaves eventId at -1 and
     * nothing is sent. For example, type 3, state "on" and time 1000 send event 181 with JSON
     * fields state "on" and time "1000", the time written as a string.
     */
    public static void reportWakeUpState(Context context, int stateType, String stateValue, long time) {
        if (context != null && !TextUtils.isEmpty(stateValue)) {
            int eventId = -1;
            switch (stateType) {
                case 1:
                    eventId = 179;
                    break;
                case 2:
                    eventId = 180;
                    break;
                case 3:
                    eventId = 181;
                    break;
                case 4:
                    eventId = 182;
                    break;
                case 5:
                    eventId = 183;
                    break;
                case 6:
                    eventId = 184;
                    break;
            }
            if (eventId != -1) {
                JSONObject report = new JSONObject();
                putJsonField(report, "state", stateValue);
                putJsonField(report, "time", String.valueOf(time));
                reportHiEvent(context, eventId, report.toString());
            }
        }
    }

    /**
     * Unlike reportDrawLetterC, the content follows formatAppContent, so its shape depends on the
     * SDK level.
     */
    public static void reportLetterC(Context context, String appName, String packageName) {
        if (context != null && !TextUtils.isEmpty(appName) && !TextUtils.isEmpty(packageName)) {
            reportHiEvent(context, 130, formatAppContent("drawLetterC", appName, packageName));
        }
    }

    public static void reportLetterE(Context context, String appName, String packageName) {
        if (context != null && !TextUtils.isEmpty(appName) && !TextUtils.isEmpty(packageName)) {
            reportHiEvent(context, 131, formatAppContent("drawLetterE", appName, packageName));
        }
    }

    public static void reportLetterM(Context context, String appName, String packageName) {
        if (context != null && !TextUtils.isEmpty(appName) && !TextUtils.isEmpty(packageName)) {
            reportHiEvent(context, 132, formatAppContent("drawLetterM", appName, packageName));
        }
    }

    public static void reportLetterW(Context context, String appName, String packageName) {
        if (context != null && !TextUtils.isEmpty(appName) && !TextUtils.isEmpty(packageName)) {
            reportHiEvent(context, 133, formatAppContent("drawLetterW", appName, packageName));
        }
    }

    // Returns the group (1-5) the motion id belongs to, or 0 if it is in none.
    public static int getMotionType(int motionId) {
        // For example, 43 is not among the group-one ids and matches in the second array, giving
        // 2, while 14 matches no array and gives 0.
        for (int id : typeOneIds) {
            if (motionId == id) {
                return 1;
            }
        }
        for (int id : typeTwoIds) {
            if (motionId == id) {
                return 2;
            }
        }
        for (int id : typeThreeIds) {
            if (motionId == id) {
                return 3;
            }
        }
        for (int id : typeFourIds) {
            if (motionId == id) {
                return 4;
            }
        }
        for (int id : typeFiveIds) {
            if (motionId == id) {
                return 5;
            }
        }
        return 0;
    }
}
