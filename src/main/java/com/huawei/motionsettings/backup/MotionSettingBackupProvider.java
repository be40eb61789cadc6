/*
 * Backs up and restores the motion feature switch states through a content provider. A caller
 * first invokes call with "backup_query", which snapshots the switch states through CybeZaSpUtils
 * and answers with a version number and the single shared_prefs URI. query on that URI returns one
 * row whose columns are the motion keys. On restore, "backup_recover_start" accepts or refuses the
 * incoming version, insert hands the ContentValues to CybeZaSpUtils to apply, and
 * "backup_recover_complete" clears the snapshot.
 */
package com.huawei.motionsettings.backup;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.text.TextUtils;

import app.cybeza.CybeZaSpUtils;
import motion.util.MotionLog;
import motion.MotionUtils;

import java.util.ArrayList;
import java.util.Objects;

public class MotionSettingBackupProvider extends ContentProvider {
    private static final String TAG = "MotionSettingCloneProvider";
    private static final String AUTHORITY = "com.huawei.motionservice.provider.BackupProvider";
    private static final String SUPPORTED_SP_PATH = "shared_prefs";
    private static final int SHARED_PREFS_URI_CODE = 1;
    /**
     * Version reported by "backup_query"; a restore is permitted only when the incoming version is
     * not greater than this one.
     */
    private static final int CLONE_VERSION = 10;

    /**
     * Matches only AUTHORITY plus "shared_prefs" to code 1; the static block at the end of the
     * class builds it, and every other URI yields NO_MATCH.
     */
    private static final UriMatcher uriMatcher;
    /**
     * Captured in onCreate and used by query, insert and the recover-complete branch.
     */
    private Context context;

    @Override
    public boolean onCreate() {
        context = getContext();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
        String sortOrder) {
        MotionLog.info(TAG, "query: uri = " + uri);
        MatrixCursor matrixCursor = null;
        // An unmatched URI leaves the cursor null, so the caller receives null rather than an
        // empty cursor.
        int patternCode = uriMatcher.match(uri);
        if (patternCode == SHARED_PREFS_URI_CODE) {
            MotionLog.info(TAG, "backupSharedPreferences");
            String[] allMotionKey = CybeZaSpUtils.getAllMotionKeys();
            MotionLog.info(TAG, "allMotionKey = " + allMotionKey.length);
            // Each motion key becomes one column, so the cursor is one row wide across all keys
            // rather than one row per key.
            matrixCursor = new MatrixCursor(allMotionKey);
            // Only a single row is built; every key's value goes into this same row.
            MatrixCursor.RowBuilder rowBuilder = matrixCursor.newRow();
            for (String motionKey : allMotionKey) {
                int columnValue = CybeZaSpUtils.getPrefInt(context, motionKey);
                // -1 from getPrefInt is treated as "no stored value"; that column is skipped and
                // stays null in the row, since MatrixCursor leaves unset columns null.
                if (columnValue == -1) {
                    MotionLog.info(TAG, "key = " + motionKey + " has no backup data");
                    continue;
                }
                rowBuilder.add(motionKey, columnValue);
            }
            MotionLog.info(TAG, "backupSharedPreferences : matrixCursor = "
                + matrixCursor.getColumnCount());
        } else {
            MotionLog.info(TAG, "query: unknown path.");
        }
        if (matrixCursor != null) {
            MotionLog.info(TAG, "query cursor.getCount() = " + matrixCursor.getCount());
        }
        return matrixCursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        MotionLog.info(TAG, "insert!");
        // Null values are logged and ignored, and the URI is still returned as if the insert
        // succeeded.
        if (values == null) {
            MotionLog.info(TAG, "contentValues = null");
            return uri;
        }
        int patternCode = uriMatcher.match(uri);
        if (patternCode == SHARED_PREFS_URI_CODE) {
            // Restore applies only to the shared_prefs URI; other URIs are logged and nothing is
            // written.
            CybeZaSpUtils.restoreMotionSwitchStates(context, values);
        } else {
            MotionLog.info(TAG, "insert: unknown path.");
        }
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        MotionLog.info(TAG, "for clone delete");
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        MotionLog.info(TAG, "call method = " + method + " arg = " + arg);
        Bundle result = null;
        // The calling identity is read from Binder so the permission check applies to the remote
        // caller, not to this process.
        int callingUid = Binder.getCallingUid();
        Context context = getContext();
        String readPermission = getReadPermission();
        int callingPid = Binder.getCallingPid();
        // With no read permission declared there is no check; otherwise enforcePermission throws
        // SecurityException and the method never reaches the switch.
        if (readPermission != null) {

            // check if right permission is granted
            context.enforcePermission(
                readPermission, callingPid, callingUid,
                "Permission Denial: reading " + getClass().getName() + " from pid="
                    + Binder.getCallingPid() + ", uid=" + Binder.getCallingUid()
                    + " requires " + readPermission);
        }
        // A null or empty method name returns null without logging an error.
        if (TextUtils.isEmpty(method)) {
            return result;
        }
        Objects.requireNonNull(method);
        switch (method) {
            case "backup_query":
                // On configurations where isTailoredConfig is false, the backup is refused by
                // returning null, and nothing is snapshotted.
                if (!MotionUtils.isTailoredConfig()) {
                    MotionLog.warn(TAG, "Old motion view don`t support clone");
                    return null;
                }
                boolean isSharedPreWrite = false;
                MotionLog.info(TAG, "backupQuery: thread = " + Thread.currentThread().getName()
                    + " isSharedPreWrite = " + isSharedPreWrite);
                // The switch states are snapshotted here, before the URI list is returned, so that
                // the later query on the URI reads the prepared data.
                CybeZaSpUtils.backupMotionSwitchStates(getContext());
                ArrayList<String> uriList = new ArrayList<>(10);
                // "uri_list" and "uri_list_need_count" both contain exactly the one shared_prefs
                // URI.
                uriList.add("content://" + AUTHORITY + "/" + SUPPORTED_SP_PATH);
                ArrayList<String> uriListNeedCount = new ArrayList<>(10);
                uriListNeedCount.add("content://" + AUTHORITY + "/" + SUPPORTED_SP_PATH);
                result = new Bundle();
                result.putInt("version", CLONE_VERSION);
                result.putStringArrayList("uri_list", uriList);
                result.putStringArrayList("uri_list_need_count", uriListNeedCount);
                MotionLog.info(TAG, "backupQuery: result = " + result);
                break;
            case "backup_recover_start":
                MotionLog.info(TAG, "Do backupRecoverStart!");
                result = new Bundle();
                // A missing extras Bundle yields an empty result Bundle with neither "permit" nor
                // "uri_list" set.
                if (extras == null) {
                    break;
                }
                ArrayList<String> recoverUriList = new ArrayList<>(1);
                int version = extras.getInt("version", CLONE_VERSION);
                // Example: an incoming version of 10 gives permit true and a list holding the
                // shared_prefs URI; 11 gives permit false and an empty list. A missing "version"
                // defaults to 10, so it is permitted.
                boolean isPermit = version <= CLONE_VERSION;
                if (isPermit) {
                    recoverUriList.add("content://" + AUTHORITY + "/" + SUPPORTED_SP_PATH);
                }
                result.putBoolean("permit", isPermit);
                result.putStringArrayList("uri_list", recoverUriList);
                break;
            case "backup_recover_complete":
                MotionLog.info(TAG, "handleBackupRecoverComplete");
                // After the restore completes the snapshot is cleared; this branch leaves result
                // null.
                CybeZaSpUtils.clearBackup(this.context);
                break;
            default:
                MotionLog.error(TAG, "unkonw method");
                break;
        }
        return result;
    }

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AUTHORITY, SUPPORTED_SP_PATH, SHARED_PREFS_URI_CODE);
    }
}
