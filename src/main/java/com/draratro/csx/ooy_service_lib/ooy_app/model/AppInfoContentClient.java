package com.draratro.csx.ooy_service_lib.ooy_app.model;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.draratro.csx.ooy_service_lib.common.ActionEventInfo;
import com.draratro.csx.ooy_service_lib.common.ActionKeyInfo;
import com.draratro.csx.ooy_service_lib.common.database.AppChangeType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Client for the app info ContentProvider.
 *
 */
public abstract class AppInfoContentClient {
    /**
     * Fixed-width fields with the largest unit first, so timestamps compare correctly as plain
     * strings.
     */
    private static final String DATE_FORMAT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private ContentResolver resolver;
    private Uri baseUri;

    /**
     * Constructor.
     * Create ContentResolver and base URI of application contentProvider.
     * @param context getting ContentResolver from this Context.
     */
    protected AppInfoContentClient(final Context context) {
        resolver = context.getContentResolver();
        baseUri = Uri.parse("content://" + context.getPackageName() + ".ooy_app");
    }

    /**
     * Constructor.
     * Create ContentResolver and base URI of application contentProvider.
     * @param context getting ContentResolver from this Context.
     * @param packageName package whose provider is used.
     */
    protected AppInfoContentClient(final Context context, final String packageName) {
        resolver = context.getContentResolver();
        baseUri = Uri.parse("content://" + packageName + ".ooy_app");
    }

    /**
     * Convert AppInfoDto to ContentValues.
     *
     * @param appInfo application info
     * @return ContentValues object
     */
    private final ContentValues toContentValues(final AppInfoDto appInfo) {

        final ContentValues values = new ContentValues();
        // A null dto or null field is stored as an empty string, never as null.
        values.put(AppInfoColumn.APP_NAME.getColumnName(),
                (appInfo == null || appInfo.getName() == null) ? "" : appInfo.getName());
        values.put(AppInfoColumn.SHIFT.getColumnName(),
                (appInfo == null || appInfo.getShift() == null) ? "" : appInfo.getShift());
        // createdAt falls back to now. updatedAt is always now here, so every write refreshes it.
        values.put(AppInfoColumn.CREATED_AT.getColumnName(),
                (appInfo == null || appInfo.getCreatedAt() == null)
                        ? currentTimestamp()
                        : appInfo.getCreatedAt());
        values.put(AppInfoColumn.UPDATED_AT.getColumnName(), currentTimestamp());
        // The delete flag is stored as 0 or 1.
        values.put(AppInfoColumn.DELETE_FLAGS.getColumnName(),
                (appInfo == null || !appInfo.isDelete()) ? 0 : 1);
        return values;
    }

    /**
     * Compare the given app info with stored records to decide how to save it.
     *
     * @param appInfo application info
     * @return kind of change
     */
    private AppChangeType resolveChangeType(final AppInfoDto appInfo) {
        // Starts as NEW_APP. Each stored row with the same name overrides the result, so the last
        // matching row wins. Throws if appInfo or a stored name is null.
        AppChangeType result = AppChangeType.NEW_APP;

        final ArrayList<AppInfoDto> apps = getAll();
        if (apps != null && apps.size() > 0) {
            for (final AppInfoDto app : apps) {
                // When updatedAt is given, a different stored value means modified. Otherwise only
                // a changed delete flag counts, and an equal name alone gives NONE.
                if (appInfo.getUpdatedAt() != null
                        && app.getName().equals(appInfo.getName())
                        && !app.getUpdatedAt().equals(appInfo.getUpdatedAt())) {
                    result = AppChangeType.MODIFY_APP;
                } else if (app.getName().equals(appInfo.getName())
                        && app.isDelete() != appInfo.isDelete()) {
                    result = AppChangeType.MODIFY_APP;
                } else if (app.getName().equals(appInfo.getName())) {
                    result = AppChangeType.NONE;
                }
            }
        }
        return result;
    }

    /**
     * Covert cursor to Dto list object.
     *
     * @param cursor Cursor object
     * @return Dto list object
     */
    private final ArrayList<AppInfoDto> cursorToList(final Cursor cursor) {
        // Returns null, not an empty list, for a null or empty cursor. The cursor is closed on
        // both non-null paths.
        ArrayList<AppInfoDto> result = null;

        if (cursor != null) {

            if (cursor.getCount() == 0) {
                cursor.close();

            } else {
                result = new ArrayList<AppInfoDto>();
                while (cursor.moveToNext()) {
                    final AppInfoDto app = new AppInfoDto();
                    // The column indexes rely on the provider returning all columns in schema
                    // order: app_name, shift, created_at, updated_at, delete_flags.
                    app.setName(cursor.getString(0));
                    app.setShift(cursor.getString(1));
                    app.setCreatedAt(cursor.getString(2));
                    app.setUpdatedAt(cursor.getString(3));
                    app.setDelete(cursor.getInt(4) != 0);
                    result.add(app);
                }
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Build an Intent carrying an AppInfoDto object.
     * <p>
     * Intent action can select by 2nd parameter.
     * The intent is built but not sent.
     *
     * @param context Context object
     * @param app application data object
     * @param eventInfo Event information
     */
    @SuppressLint("InlinedApi")
    private void sendAppInfoIntent(final Context context, final AppInfoDto app,
            final ActionEventInfo eventInfo) {
        // The action is the fixed prefix plus the event constant's name, for example the prefix
        // followed by "APP_INSERT".
        final Intent intent = new Intent("com.draratro.csx.sagent.client.ooy_manager."
                + eventInfo.name());
        // Lets receivers in apps that are in the stopped state match the intent.
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra(ActionKeyInfo._PACKAGE_NAME.name(), context.getPackageName());
        intent.putExtra(ActionKeyInfo._DATA.name(), app);
    }

    /**
     * Getting current time stamp.
     *
     * @return time stamp as String
     */
    @SuppressLint("SimpleDateFormat")
    private String currentTimestamp() {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
        return new SimpleDateFormat(DATE_FORMAT_PATTERN, Locale.US)
                .format(new Date());
    }

    /**
     * Save application info to database.
     * <p>
     * If data already save in database, this method do update.
     *
     * @param context Context object
     * @param appInfo data object for save
     * @return id of inserted record or number of updated records, -1 if nothing saved
     */
    protected final long save(final Context context, final AppInfoDto appInfo) {

        long result = -1;

        final AppChangeType changeType = resolveChangeType(appInfo);
        switch (changeType) {
            case NEW_APP:
                final ContentValues values = toContentValues(appInfo);
                // For a new record, timestamps supplied by the caller replace the defaults set by
                // toContentValues.
                if (appInfo.getCreatedAt() != null) {
                    values.put(AppInfoColumn.CREATED_AT.getColumnName(), appInfo.getCreatedAt());
                }
                if (appInfo.getUpdatedAt() != null) {
                    values.put(AppInfoColumn.UPDATED_AT.getColumnName(), appInfo.getUpdatedAt());
                }

                final Uri uri = resolver.insert(baseUri, values);
                if (uri != null) {
                    // The provider returns -1 here when the insert fails. parseLong throws if the
                    // parameter is missing.
                    result = Long.parseLong(uri
                            .getQueryParameter(AppInfoColumn.QUERY_PARAMS.getColumnName()));
                    if (result > 0) {
                        final AppInfoDto saved = getAppInfoByName(appInfo.getName());
                        if (saved != null) {
                            sendAppInfoIntent(context, saved, ActionEventInfo.APP_INSERT);
                        }
                    }
                }
                break;
            case MODIFY_APP:
                // do update for ContentProvider
                final ContentValues updateValues = toContentValues(appInfo);
                // The provider ignores the selection and matches app_name against args[0]. It
                // returns -1 when no row matched.
                result = resolver.update(baseUri, updateValues, null, new String[] {
                    appInfo.getName()
                });
                if (result > 0) {
                    sendAppInfoIntent(context, getAppInfoByName(appInfo.getName()),
                            ActionEventInfo.APP_INSERT);
                }
                break;
            // NONE falls through to default. Nothing is written and -1 is returned.
            case NONE:
                // nothing to do
            default:
                // do nothing
                break;
        }
        return result;
    }

    /**
     * Update application info if changed.
     *
     * @param appInfo data object for save
     * @return number of updated records, -1 if not modified
     */
    protected final long updateIfModified(final AppInfoDto appInfo) {

        long result = -1;

        final AppChangeType changeType = resolveChangeType(appInfo);
        // Unlike save, a NEW_APP result inserts nothing; only existing, changed rows are updated.
        if (changeType.equals(AppChangeType.MODIFY_APP)) {
            // do update for ContentProvider
            final ContentValues updateValues = toContentValues(appInfo);
            result = resolver.update(baseUri, updateValues, null, new String[] {
                appInfo.getName()
            });
        }

        return result;
    }

    /**
     * Get the most recently updated application info.
     *
     * @return application info object
     */
    protected final AppInfoDto getLatestAppInfo() {
        // Passing the updated_at column name as the selection asks the provider for only the
        // newest row.
        final ArrayList<AppInfoDto> result = cursorToList(
                resolver.query(baseUri, null, AppInfoColumn.UPDATED_AT.getColumnName(),
                        null, null));

        return (result != null && result.size() > 0) ? result.get(0) : null;
    }

    /**
     * Get application info selected by "app_name" column.
     *
     * @param AppName value for selection
     * @return application info object
     */
    protected final AppInfoDto getAppInfoByName(final String AppName) {

        final ArrayList<AppInfoDto> result = cursorToList(
                resolver.query(baseUri, null, AppInfoColumn.APP_NAME.getColumnName(),
                        new String[] {
                            AppName
                        }, null));

        return (result != null && result.size() > 0) ? result.get(0) : null;
    }

    /**
     * Update application info.
     *
     * @param context Context object
     * @param app application info object
     * @return number of updated records
     */
    protected final long update(final Context context, final AppInfoDto app) {
        final ContentValues values = toContentValues(app);

        final long result = resolver.update(baseUri, values, null, new String[] {
            app.getName()
        });

        if (result > 0) {
            final AppInfoDto updated = getAppInfoByName(app.getName());
            sendAppInfoIntent(context, updated, ActionEventInfo.APP_UPDATE);
        }
        return result;
    }

    /**
     * Get names of DB records that are not flagged as deleted.
     *
     * @return names of not deleted DB records
     */
    protected final ArrayList<String> getNotDeletedNames() {
        ArrayList<String> result = null;

        final Cursor cursor = resolver.query(baseUri, null,
                AppInfoColumn.DELETE_FLAGS.getColumnName(), new String[] {
                    "0"
                }, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                result = new ArrayList<String>();
                while (cursor.moveToNext()) {
                    result.add(cursor.getString(0));
                }
                cursor.close();

            } else {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Get all of DB records.
     *
     * @return all of registered DB records
     */
    protected final ArrayList<AppInfoDto> getAll() {
        // A null selection makes the provider return every row.
        return cursorToList(resolver.query(baseUri, null, null, null, null));
    }
}
