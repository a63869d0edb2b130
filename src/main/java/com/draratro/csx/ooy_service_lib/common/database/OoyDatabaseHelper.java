package com.draratro.csx.ooy_service_lib.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.draratro.csx.ooy_service_lib.ooy_alarm.model.AlarmTableSql;
import com.draratro.csx.ooy_service_lib.ooy_app.model.AppInfoSchema;
import com.draratro.csx.ooy_service_lib.ooy_shift.model.ShiftSchema;
import com.draratro.csx.ooy_service_lib.ooy_user.model.UserSchema;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class OoyDatabaseHelper handles the creation and upgrade of the SQLite database.
 */
public final class OoyDatabaseHelper extends SQLiteOpenHelper {

    /** The logger. */
    private final Logger LOGGER = LoggerFactory.getLogger(OoyDatabaseHelper.class.getSimpleName());

    /** The Constant DATABASE_NAME. */
    private static final String DATABASE_NAME = "ooy_db";

    /** The instance. */
    private static OoyDatabaseHelper INSTANCE;

    /**
     * Instantiates a new ooy databasehelper
     *
     * @param context the context
     * @param version the database version
     */
    public OoyDatabaseHelper(Context context, int version) {
        // SQLiteOpenHelper compares this version with the stored one to decide between onCreate
        // and onUpgrade.
        super(context, DATABASE_NAME, null, version);
    }

    public static int getDatabaseVersion(@SuppressWarnings("unused") Context context) {
        // Always returns 1, whatever context is passed.
        int intVersion = 1;
        return intVersion;
    }

    /**
     * Gets the single instance of OoyDatabaseHelper.
     *
     * @param context the context
     * @param version the database version
     * @return single instance of OoyDatabaseHelper
     */
    public static synchronized OoyDatabaseHelper getInstance(final Context context, final int version) {

        // Only the first call creates the helper, so the context and version from later calls are
        // ignored.
        if (INSTANCE == null) {
            INSTANCE = new OoyDatabaseHelper(context, version);
        }

        return INSTANCE;
    }

    /* (non-Javadoc)
     * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
     */
    @Override
    public void onCreate(final SQLiteDatabase db) {
        // All events have to be successful for the transaction to be successful.
        // If any event is not successful or if an exception occurs, the transaction is not successful.
        db.beginTransaction();
        try {
            // All four tables are created in one transaction. If any execSQL throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back every table.
            db.execSQL(AppInfoSchema.CREATE_APP_INFO_TABLE.getSql());
            db.execSQL(UserSchema.CREATE_USER_TABLE.getSqlStatement());
            db.execSQL(ShiftSchema.CREATE_SHIFT_TABLE.getSqlStatement());
            db.execSQL(AlarmTableSql.CREATE_ALARM_TABLE.getSqlScript());
            
            // Only successful when transaction successful is called.
            // Same as commit.
            db.setTransactionSuccessful();
        } finally {
            // Same as rollback if transaction is not successful.
            db.endTransaction();
        }
    }

    /* (non-Javadoc)
     * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        LOGGER.debug("###" + "oldVersion=" + oldVersion);
        LOGGER.debug("###" + "newVersion=" + newVersion);

        int version = oldVersion;
        // Upgrades go one version at a time. For example, going from 1 to 3 runs case 1 and then
        // version 2, which has no case and so changes nothing.
        while (newVersion > version) {
            switch (version) {
                case 1:
                    upgradeFrom1To2(db);
                    break;
            }

            version++;
        }

    }

    /**
     * Upgrade to version 2.
     *
     * @param db the db
     */
    private void upgradeFrom1To2(SQLiteDatabase db) {
        // At present this step only logs.
        LOGGER.debug("###upgrade1to2()");
    }

}
