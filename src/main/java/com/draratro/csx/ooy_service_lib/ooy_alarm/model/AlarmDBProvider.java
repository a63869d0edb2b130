/*
 * Serves the alarm table through the ContentProvider interface, using the database that onCreate
 * obtains from OoyDatabaseHelper. Insert returns a URI carrying the new row ID as a query
 * parameter. Delete and update match rows by alarm ID only and return that ID rather than a row
 * count. Query treats its selection argument as a column name that picks one of three fixed
 * filters. applyBatch wraps the framework's per-operation dispatch, which calls back into these
 * methods, in one transaction.
 */
package com.draratro.csx.ooy_service_lib.ooy_alarm.model;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.draratro.csx.ooy_service_lib.common.database.OoyDatabaseHelper;

import java.util.ArrayList;

/**
 * データへの操作を提供する
 */
public final class AlarmDBProvider extends ContentProvider {
    /**
     * データベース処理
     */
    OoyDatabaseHelper databaseHelper;

    /**
     * 一括追加
     */
    @SuppressLint("NewApi")
    @Override
    public ContentProviderResult[] applyBatch(final ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        // super.applyBatch calls insert, update or delete for each operation in order. If one of
        // them throws, the finally block ends the transaction without marking it successful, so
        // every change in the batch is rolled back before the exception propagates.
        ContentProviderResult[] result = null;
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            result = super.applyBatch(operations);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return result;
    }


    /**
     * 削除
     */
    @Override
    public final int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        // Returns the alarm ID from selectionArgs[0] when at least one row was deleted, and -1
        // otherwise; for example, args {"12"} that match a row give 12. The selection argument is
        // not read, because the WHERE clause is always ALARM_ID = ?.
        int id = -1;
        // 削除件数
        int result = 0;
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // 削除条件
        final String delDate = AlarmColumn.ALARM_ID.getColumnName() + " = ?";

        result = db.delete(AlarmColumn.ALARM_TABLE.getColumnName(), delDate, selectionArgs);
        if (result > 0) {
            try {
                // A non-numeric first argument, or any other Throwable such as a missing argument,
                // gives -1 even though rows were already deleted.
                id = Integer.parseInt(selectionArgs[0]);
            } catch (final NumberFormatException e) {
                id = -1;
            } catch (final Throwable e) {
                id = -1;
            }
        }
        return id;
    }

    /**
     * 処理未定
     */
    @Override
    public final String getType(final Uri uri) {
        return null;
    }

    /**
     * 新規追加
     */
    @Override
    public final Uri insert(final Uri uri, final ContentValues values) {
        // SQLiteDatabase.insert returns -1 when the row cannot be inserted, so the returned URI
        // then carries -1 as the ID.
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // レコードID
        final long rowId = db.insert(AlarmColumn.ALARM_TABLE.getColumnName(), null, values);
        // 新規登録された ID（ユニークなキー）を戻す
        final Uri.Builder builder = new Uri.Builder();
        // Only the path of the incoming URI is kept and its scheme and authority are dropped, so
        // the result is relative: the path followed by the alarm ID column name and, for example,
        // =7.
        builder.path(uri.getPath());
        final String rowIdStr = String.valueOf(rowId);
        final String key = AlarmColumn.ALARM_ID.getColumnName();
        builder.appendQueryParameter(key, rowIdStr);

        return builder.build();
    }

    @Override
    public final boolean onCreate() {
        // ヘルパーオブジェクトの取得
        databaseHelper = OoyDatabaseHelper.getInstance(getContext(),
                OoyDatabaseHelper.getDatabaseVersion(getContext()));
        // Returning false tells the platform that the provider failed to start; the other methods
        // use databaseHelper without checking it for null.
        return (databaseHelper != null) ? true : false;
    }

    /**
     * データを参照する
     * selection にはカラム名を指定し、該当しない場合は null を返す
     */
    @Override
    public final Cursor query(final Uri uri, final String[] projection,
            final String selection, final String[] selectionArgs, final String sortOrder) {
        // 処理結果の取得
        Cursor cursor = null;
        final SQLiteDatabase db = databaseHelper.getReadableDatabase();
        // 全データの取得する
        if (selection == null) {
            // A null selection returns every row ordered by alarm ID. No branch applies projection
            // or sortOrder, and any unrecognised selection leaves the cursor null.
            cursor = db.query(AlarmColumn.ALARM_TABLE.getColumnName(), null, null, null, null, null,
                    AlarmColumn.ALARM_ID.getColumnName(), null);
        }
        // 指定された条件がある場合
        else {
            // アラームIDの参照
            if (selection.equals(AlarmColumn.ALARM_ID.getColumnName())) {
                // The IN clause has one placeholder, so it matches a single value from
                // selectionArgs, not a list.
                final String keySelect = AlarmColumn.ALARM_ID.getColumnName() + " IN (?)";
                cursor = db.query(AlarmColumn.ALARM_TABLE.getColumnName(), null, keySelect,
                        selectionArgs, null, null, null, null);
            }
            // アクションの状況を参照する
            else if (selection.equals(AlarmColumn.ACTION_STATE.getColumnName())) {
                final String keySelect = AlarmColumn.ACTION_STATE.getColumnName() + " IN (?)";
                cursor = db.query(AlarmColumn.ALARM_TABLE.getColumnName(), null, keySelect,
                        selectionArgs, null, null, null, null);
            } else if (selection.equals(AlarmColumn.ACTION_FLAGS.getColumnName())) {
                // This filter is fixed to rows whose flag equals 1, so selectionArgs is not
                // passed.
                final String keySelect = AlarmColumn.ACTION_FLAGS.getColumnName() + " = 1";
                cursor = db.query(AlarmColumn.ALARM_TABLE.getColumnName(), null, keySelect,
                        null, null, null, null, null);
            }
        }
        return cursor;
    }

    /**
     * 更新
     */
    @Override
    public final int update(final Uri uri, final ContentValues values,
            final String selection, final String[] selectionArgs) {
        // As in delete, a successful update returns the alarm ID parsed from selectionArgs[0]. It
        // returns -1 when no row changed or the argument cannot be parsed.
        int changeCount = -1;
        // 更新条件
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();
        final String updateDate = AlarmColumn.ALARM_ID.toString() + " = ?";
        // データベーステーブルの更新
        if (db.update(AlarmColumn.ALARM_TABLE.getColumnName(), values, updateDate,
                selectionArgs) > 0) {
            try {
                changeCount = Integer.parseInt(selectionArgs[0]);
            } catch (final NumberFormatException e) {
                changeCount = -1;
            } catch (final Throwable e) {
                changeCount = -1;
            }
        }
        return changeCount;
    }
}
