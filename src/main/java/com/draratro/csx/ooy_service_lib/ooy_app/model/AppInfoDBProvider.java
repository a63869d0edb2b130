/*
 * Serves the app info table through the ContentProvider interface. onCreate opens the shared
 * database helper, and insert, query and update then use it. query treats the selection string as
 * a mode keyword equal to a column name, not as SQL: delete_flags or app_name filter on the single
 * given argument, updated_at yields only the newest row, and anything else yields every row.
 * insert returns the new row id as a query parameter on the URI, and update always matches on
 * app_name.
 */
package com.draratro.csx.ooy_service_lib.ooy_app.model;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.draratro.csx.ooy_service_lib.common.database.OoyDatabaseHelper;

/**
 * ContentProvider for AppInfo table
 */
public final class AppInfoDBProvider extends ContentProvider {
    /**
     * Set only in onCreate, which the framework runs before any other call; every other method
     * reads it.
     */
    OoyDatabaseHelper dbHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public final int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        // Returns -1 without touching the table.
        return -1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getType(final Uri uri) {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Uri insert(final Uri uri, final ContentValues values) {
        // SQLiteDatabase.insert returns the new row id, or -1 on error, and that value is passed
        // on unchanged.
        final long result = dbHelper.getWritableDatabase().insert(
                AppInfoColumn.APP_INFO_TABLE.getColumnName(), null, values);

        final Uri.Builder builder = new Uri.Builder();
        builder.path(uri.getPath());
        // The parameter is named query_params, so row id 5 gives a URI ending in ?query_params=5,
        // which callers parse with Long.parseLong.
        builder.appendQueryParameter(AppInfoColumn.QUERY_PARAMS.getColumnName(),
                String.valueOf(result));

        return builder.build();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean onCreate() {
        dbHelper = OoyDatabaseHelper.getInstance(getContext(),
                OoyDatabaseHelper.getDatabaseVersion(getContext()));
        return dbHelper != null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Cursor query(final Uri uri, final String[] projection, final String selection,
            final String[] selectionArgs, final String sortOrder) {
        final SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor;
        // For example, selection "delete_flags" with arguments {"0"} becomes "delete_flags = ?"
        // bound to "0".
        if (AppInfoColumn.DELETE_FLAGS.getColumnName().equals(selection)) {
            final String selections =
                    AppInfoColumn.DELETE_FLAGS.getColumnName() + " = ?";
            // rows matching the given delete flag
            cursor = db.query(
                    AppInfoColumn.APP_INFO_TABLE.getColumnName(),
                    null, selections, selectionArgs, null, null, null, null);

        } else if (AppInfoColumn.APP_NAME.getColumnName().equals(selection)) {
            final String selections =
                    AppInfoColumn.APP_NAME.getColumnName() + " = ?";

            cursor = db.query(
                    AppInfoColumn.APP_INFO_TABLE.getColumnName(),
                    null, selections, selectionArgs, null, null, null, null);

        } else if (AppInfoColumn.UPDATED_AT.getColumnName().equals(selection)) {
            // only the most recently updated row
            final String orderby =
                    AppInfoColumn.UPDATED_AT.getColumnName() + " " + "DESC";

            // Timestamps stored as "yyyy-MM-dd HH:mm:ss" text sort in time order, so DESC with
            // limit "1" gives the latest row.
            cursor = db.query(
                    AppInfoColumn.APP_INFO_TABLE.getColumnName(),
                    null, null, null, null, null, orderby, "1");

        } else {
            // The projection is ignored, so columns come back in table order and callers can read
            // them by index.
            cursor = db.query(
                    AppInfoColumn.APP_INFO_TABLE.getColumnName(),
                    null, null, null, null, null, null, null);
        }

        return cursor;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int update(final Uri uri, final ContentValues values, final String selection,
            final String[] selectionArgs) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();

        // The caller's selection is ignored; selectionArgs must hold exactly one app name.
        final String column = AppInfoColumn.APP_NAME.getColumnName() + " = ?";
        int result = db.update(
                AppInfoColumn.APP_INFO_TABLE.getColumnName(),
                values, column, selectionArgs);

        // A count of zero becomes -1, so callers only need to test for a result above zero.
        if (result <= 0) {
            // report -1 when nothing was updated
            result = -1;
        }
        return result;
    }
}
