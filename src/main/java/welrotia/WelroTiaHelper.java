/*
 * Opens the hwmotions.db SQLite database at version 1. Its constructor also makes sure the
 * database file carries the SecurityLevel label S0 through HwSfpPolicyManager. onCreate defines
 * the hwmotions table, and onUpgrade adds a column and then reruns onCreate. Both schema methods
 * catch and log their failures rather than throwing.
 */
package welrotia;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.fileprotect.HwSfpPolicyManager;

import java.io.File;

import motion.util.MotionLog;
import motion.MotionUtils;

public final class WelroTiaHelper extends SQLiteOpenHelper {
    public WelroTiaHelper(Context context) {
        // SQLiteOpenHelper's constructor does not open the database, so the labeling below can run
        // before onCreate has created anything.
        super(context, "hwmotions.db", null, 1);
        boolean isLabelS0;
        File databasePath;
        String message = "hwSfpPolicyManager is null";
        HwSfpPolicyManager policyManager;
        try {
            databasePath = context.getDatabasePath("hwmotions.db");
        } catch (IllegalArgumentException e) {
            databasePath = null;
            MotionLog.error("HwMotionProviderBase", "file open Exception");
        }
        // With no usable path, whether from a thrown IllegalArgumentException or an empty string,
        // the constructor ends without labeling.
        if (databasePath == null) {
            return;
        }
        String dbPath = databasePath.getPath();
        if (TextUtils.isEmpty(dbPath)) {
            MotionLog.info("HwMotionProviderBase", "dbPath is null");
            return;
        }
        Uri uri = MotionUtils.sMotionsUri;
        // isLabelS0 ends true only when a policy manager exists and returns the label "S0"; a
        // missing manager or a null or different label leaves it false.
        isLabelS0 = true;
        if (context != null && !TextUtils.isEmpty(dbPath)) {
            HwSfpPolicyManager currentManager = HwSfpPolicyManager.getDefault();
            if (currentManager == null) {
                MotionLog.info("MotionUtils", "hwSfpPolicyManager is null");
                isLabelS0 = false;
            } else {
                String securityLabel = currentManager.getLabel(context, dbPath, "SecurityLevel");
                if (securityLabel != null) {
                    if ("S0".equals(securityLabel)) {
                        MotionLog.info("MotionUtils", "get security label is s0");
                    } else {
                        isLabelS0 = false;
                    }
                } else {
                    MotionLog.info("MotionUtils", "securityLabel is null");
                    isLabelS0 = false;
                }
            }
        } else {
            MotionLog.info("MotionUtils", "context or dbpath is null ");
            isLabelS0 = false;
        }
        // Label the database file as S0 unless it already carries that label
        if (!isLabelS0) {
            // When relabeling is needed the manager is fetched again; if it is null, the log keeps
            // the initial "hwSfpPolicyManager is null" message, otherwise it records setLabel's
            // error code.
            if (context == null || TextUtils.isEmpty(dbPath)) {
                message = "context or dbpath is null ";
            } else {
                policyManager = HwSfpPolicyManager.getDefault();
                if (policyManager != null) {
                    int state = policyManager.setLabel(context, dbPath, "SecurityLevel", "S0", 0);
                    message = "setSecurityLabelProtect: errorCode = " + state;
                }
            }
            MotionLog.info("MotionUtils", message);
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        try {
            // name is UNIQUE ON CONFLICT REPLACE, so inserting an existing name replaces that row
            // instead of failing; IF NOT EXISTS lets onUpgrade call this again on an existing
            // table without error.
            db.execSQL("CREATE TABLE IF NOT EXISTS hwmotions(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE ON CONFLICT REPLACE, value INTEGER, type INTEGER, support INTEGER, enable INTEGER)");
        } catch (SQLException | IllegalStateException e) {
            MotionLog.error("HwMotionProviderBase", "createMotionsConfigTable SQL Exception");
        } catch (Exception e) {
            MotionLog.error("HwMotionProviderBase", "createMotionsConfigTable Exception");
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // If the other column already exists, the ALTER throws and is logged, and onCreate
            // still runs; once the table exists, onCreate changes nothing.
            db.execSQL("ALTER TABLE hwmotions ADD COLUMN other STRING");
        } catch (SQLException | IllegalStateException e) {
            MotionLog.error("HwMotionProviderBase", "onUpgrade SQL Exception");
        } catch (Exception e) {
            MotionLog.error("HwMotionProviderBase", "onUpgrade Exception");
        }
        onCreate(db);
    }
}
