/*
 * Implements a content provider over a single SQLite table, hwmotions, reached through a helper
 * created in onCreate. Each of delete, insert, query and update fetches a database from the helper
 * into the shared database field and runs one call. It logs any exception under a fixed tag
 * instead of throwing, and notifies observers only when rows changed. Subclasses supply the item
 * URI for inserted rows, and onCreate must run before any other operation because the helper is
 * null until then.
 */
package com.huawei.motionservice.common;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import welrotia.WelroTiaHelper;
import motion.util.MotionLog;

public abstract class HwMotionProviderBase extends ContentProvider {
    /**
     * Overwritten on every operation; finalize closes whichever handle was stored last.
     */
    protected SQLiteDatabase database = null;
    protected WelroTiaHelper dbHelper = null;

    protected abstract Uri buildItemUri(long rowId);

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        // Opened outside the try, so a failure to open the database reaches the caller instead of
        // being logged.
        this.database = this.dbHelper.getWritableDatabase();
        int iRet = 0;
        String message = "delete Exception";
        try {
            // Selection and arguments go straight to SQLite, where a null selection deletes every
            // row.
            iRet = this.database.delete("hwmotions", selection, selectionArgs);
        } catch (SQLException | IllegalStateException e) {
            message = "delete SQL Exception";
            MotionLog.error("HwMotionProviderBase", message);
        } catch (Exception e) {
            MotionLog.error("HwMotionProviderBase", message);
        }
        // iRet stays 0 when nothing matched or the delete threw, so observers hear nothing in
        // either case.
        if (iRet > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return iRet;
    }

    @Override
    protected final void finalize() {
        try {
            if (this.database != null && this.database.isOpen()) {
                this.database.close();
            }
            super.finalize();
        } catch (Throwable e) {
            MotionLog.error("HwMotionProviderBase", "finalize() failed Exception ...... ");
        }
    }

    @Override
    public final String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        this.database = this.dbHelper.getWritableDatabase();
        String message = "motionservice insert Exception";
        try {
            long rowId = this.database.insert("hwmotions", "", contentValues);
            // SQLiteDatabase.insert returns -1 on failure, so only positive ids produce a URI and
            // a change notification; otherwise the caller gets null.
            if (rowId > 0) {
                Uri item = buildItemUri(rowId);
                getContext().getContentResolver().notifyChange(item, null);
                return item;
            }
            return null;
        } catch (SQLException | IllegalStateException e) {
            message = "motionservice insert SQL Exception";
        } catch (Exception e) {
        }
        MotionLog.error("HwMotionProviderBase", message);
        return null;
    }

    @Override
    public final boolean onCreate() {
        // Only creates the helper; no database is opened until the first operation.
        this.dbHelper = new WelroTiaHelper(getContext());
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        this.database = this.dbHelper.getReadableDatabase();
        Cursor c = null;
        String message = "motionservice query Exception";
        try {
            builder.setTables("hwmotions");
            // Runs without grouping or having; if this throws, c stays null and null is returned
            // after logging.
            c = builder.query(this.database, projection, selection, selectionArgs, null, null, sortOrder);
            // Ties the cursor to the request URI so notifyChange calls on that URI reach its
            // observers.
            c.setNotificationUri(getContext().getContentResolver(), uri);
            return c;
        } catch (SQLException | IllegalStateException e) {
            message = "motionservice query SQL Exception";
        } catch (Exception e) {
        }
        MotionLog.error("HwMotionProviderBase", message);
        return c;
    }

    @Override
    public final int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        this.database = this.dbHelper.getWritableDatabase();
        int iRet = 0;
        String message = "motionservice update Exception";
        try {
            iRet = this.database.update("hwmotions", contentValues, selection, selectionArgs);
        } catch (SQLException | IllegalStateException e) {
            message = "motionservice update SQL Exception";
            MotionLog.error("HwMotionProviderBase", message);
        } catch (Exception e) {
            MotionLog.error("HwMotionProviderBase", message);
        }
        // As in delete, only a positive row count triggers a change notification.
        if (iRet > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return iRet;
    }
}
