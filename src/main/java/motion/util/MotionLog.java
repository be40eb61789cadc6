package motion.util;

import android.util.Log;

import java.lang.reflect.Field;

/**
 * Log.
 *
 */
public final class MotionLog {
    private static boolean debugEnabled;

    private static boolean infoEnabled = true;

    private static boolean moduleDebugEnabled = true;

    static {
        // Starts with debug off and the info and module flags on; these stay unless the reflective
        // reads get far enough.
        String tag = "Log";
        String msg = "error:getLogField--NoSuchFieldException";
        readLogFields:
        {
            try {
                Field logField = Log.class.getField("HWLog");
                Field moduleField = Log.class.getField("HWModuleLog");
                Field infoField = Log.class.getField("HWINFO");
                // Flags are assigned one by one, so a failure on a later read leaves the earlier
                // ones updated.
                debugEnabled = logField.getBoolean(null);
                infoEnabled = infoField.getBoolean(null);
                moduleDebugEnabled = moduleField.getBoolean(null);
                // Debug also turns on when the module flag is set and "Log" is loggable at DEBUG;
                // info works the same way at INFO.
                debugEnabled = debugEnabled ||
                        moduleDebugEnabled && Log.isLoggable(tag, Log.DEBUG);
                infoEnabled = infoEnabled ||
                        (moduleDebugEnabled && Log.isLoggable(tag, Log.INFO));
                info(tag, "HwDebug:" + debugEnabled + " HwModuleDebug:" + moduleDebugEnabled);
                // Skips the error below; every caught exception reaches it, a missing field with
                // the initial message.
                break readLogFields;
            } catch (IllegalArgumentException ex) {
                msg = "error:getLogField--IllegalArgumentException";
            } catch (IllegalAccessException e) {
                msg = "error:getLogField--IllegalAccessException";
            } catch (NoSuchFieldException e) {
                  /* when field NoSuchField, then
                   don't display any definitions for log variables. */
            }

            error(tag, msg);
        }
    }

    /**
     * Send a DEBUG log message.
     *
     * @param tag tag of message
     * @param msg debug message
     */
    public static void debug(final String tag, final String msg) {
        if (debugEnabled) {
            // All output uses one fixed log tag; the caller's tag goes into the message.
            Log.d("HwMotionRecognition", tag + " debug:" + msg);
        }
    }

    /**
     * Send an ERROR log message.
     *
     * @param tag tag of message
     * @param msg error message
     */
    public static void error(final String tag, final String msg) {
        // Error and warn are never gated by the flags.
        Log.e("HwMotionRecognition", tag + " error:" + msg);
    }

    /**
     * Send an INFO log message.
     *
     * @param tag tag of message
     * @param msg info message
     */
    public static void info(final String tag, final String msg) {
        if (infoEnabled) {
            Log.i("HwMotionRecognition", tag + " info:" + msg);
        }
    }

    /**
     * Send a VERBOSE log message.
     *
     * @param tag tag of message
     * @param msg verbose message
     */
    public static void verbose(final String tag, final String msg) {
        if (debugEnabled) {
            Log.v("HwMotionRecognition", tag + " verbose:" + msg);
        }
    }

    /**
     * Send a WARNING log message.
     *
     * @param tag tag of message
     * @param msg warn message
     */
    public static void warn(final String tag, final String msg) {
        Log.w("HwMotionRecognition", tag + " warn: " + msg);
    }

}
