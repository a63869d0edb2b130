/*
 * Serves the user table from the OoyDatabaseHelper database. Every operation ignores the URI's
 * selection, projection and sort arguments and works on the full table. The insert result URI and
 * the -1 update result match what UserContentAccess parses and tests.
 */
package com.draratro.csx.ooy_service_lib.ooy_user.model;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.draratro.csx.ooy_service_lib.common.database.OoyDatabaseHelper;

/**
 * ユーザ情報管理用のContentProvider。
 */
public final class UserDBProvider extends ContentProvider {

    /** OODBとの接続用DBHelper。 */
    OoyDatabaseHelper dbHelper;

    @Override
    public final int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        // サポート外のため使用しません。
        return -1;
    }

    @Override
    public String getType(final Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(final Uri uri, final ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The row ID from SQLiteDatabase.insert, or -1 on error, goes back as the "query_params"
        // parameter on a path-only URI, for example "?query_params=2".
        long id = db.insert(UserColumn.USER_TABLE.getLowerName(), null, values);
        Uri.Builder build = new Uri.Builder();
        build.path(uri.getPath());
        build.appendQueryParameter(UserColumn.QUERY_PARAMS.getLowerName(), String.valueOf(id));
        return build.build();
    }

    @Override
    public final boolean onCreate() {
        dbHelper = OoyDatabaseHelper.getInstance(getContext(),
                OoyDatabaseHelper.getDatabaseVersion(getContext()));
        // A null helper makes onCreate report failure to the platform.
        return dbHelper != null;
    }

    @Override
    public final Cursor query(final Uri uri, final String[] projection, final String selection,
            final String[] selectionArgs, final String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return db.query(UserColumn.USER_TABLE.getLowerName(), null, null, null, null, null, null,
                null);
    }

    @Override
    public final int update(final Uri uri, final ContentValues values, final String selection,
            final String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int ret = db.update(UserColumn.USER_TABLE.getLowerName(), values, null, null);
        // A count of zero is turned into -1, so a positive value is the only success signal for
        // callers.
        if (ret <= 0) {
            ret = -1;
        }
        return ret;
    }

}
