/*
 * Serves the shift table from the database of the shared OoyDatabaseHelper. Insert, query and
 * update each act on the whole table, whatever URI, projection or selection is passed in. Results
 * come back in the forms ShiftContentAccess reads: the new row ID is returned as a URI query
 * parameter, and zero updated rows are returned as -1.
 */
package com.draratro.csx.ooy_service_lib.ooy_shift.model;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.draratro.csx.ooy_service_lib.common.database.OoyDatabaseHelper;

/**
 * シフト管理用のContentProvider。
 */
public final class ShiftDBProvider extends ContentProvider {

    /** OODBとの接続用DBHelper。 */
    OoyDatabaseHelper dbHelper;

    @Override
    public final int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        // サポート外のため使用しません。
        return -1;
    }

    @Override
    public final String getType(final Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(final Uri uri, final ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // SQLiteDatabase.insert gives the new row ID, or -1 on error. The returned URI keeps only
        // the request path, with no scheme or authority, and carries the ID as "query_params", for
        // example "?query_params=1".
        long id = db.insert(ShiftColumn.SHIFT_TABLE.getLowerName(), null, values);
        Uri.Builder build = new Uri.Builder();
        build.path(uri.getPath());
        build.appendQueryParameter(ShiftColumn.QUERY_PARAMS.getLowerName(), String.valueOf(id));
        return build.build();
    }

    @Override
    public final boolean onCreate() {
        dbHelper = OoyDatabaseHelper.getInstance(getContext(),
                OoyDatabaseHelper.getDatabaseVersion(getContext()));
        // Returning false when the helper is null tells the platform that the provider did not
        // start.
        return dbHelper != null;
    }

    @Override
    public final Cursor query(final Uri uri, final String[] projection, final String selection,
            final String[] selectionArgs, final String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return db.query(ShiftColumn.SHIFT_TABLE.getLowerName(), null, null, null, null, null,
                null, null);
    }

    @Override
    public final int update(final Uri uri, final ContentValues values, final String selection,
            final String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int ret = db.update(ShiftColumn.SHIFT_TABLE.getLowerName(), values, null, null);
        // Zero changed rows become -1 so that callers testing for a positive count treat the call
        // as a failure.
        if (ret <= 0) {
            ret = -1;
        }
        return ret;
    }

}
