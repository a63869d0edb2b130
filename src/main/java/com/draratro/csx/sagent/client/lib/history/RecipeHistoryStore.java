/*
 * Keeps recipe history in an SQLite table, with one row per serialized HistoryItemContainer keyed
 * by recipe id, item type and save time in milliseconds. HistoryDbHelper creates the table.
 * initialize builds the helper from a Context, open obtains a writable database, and close
 * releases it and clears the handle. insert, loadHistory, trimRecords and clear act only while a
 * handle is held and otherwise log an error, so calls must follow initialize and then open. Rows
 * are read newest first, and each stored JSON string is turned back into a container as it is
 * read.
 */
package com.draratro.csx.sagent.client.lib.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.draratro.csx.sagent.fw.serialize.DefaultSpec;
import com.draratro.csx.sagent.fw.serialize.SAgentSerialization;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializationParseException;
import com.draratro.csx.sagent.fw.serialize.spi.SAgentCharacterBasedSerializer;
import com.draratro.csx.sagent.recipe.container.HistoryItemContainer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manage (load/save) History information between SAgentClient and Recipe
 * implementations.
 */
public class RecipeHistoryStore {
    private final Logger mLogger = LoggerFactory.getLogger(RecipeHistoryStore.class);

    /**
     * Immutable row value. id is null for records built for insert, because the AUTOINCREMENT key
     * assigns it and insert never writes it.
     */
    public static class HistoryRecord {
        private final String recipeId;

        private final Date savedDate;

        private final Integer itemType;

        private final Integer id;

        private final HistoryItemContainer container;

        public HistoryRecord(Integer id, String recipeId, Date savedDate, Integer itemType,
                HistoryItemContainer container) {
            this.id = id;
            this.recipeId = recipeId;
            this.savedDate = savedDate;
            this.itemType = itemType;
            this.container = container;
        }

        public HistoryItemContainer getContainer() {
            return container;
        }

        public Date getSavedDate() {
            return savedDate;
        }

        public Integer getId() {
            return id;
        }

        public Integer getItemType() {
            return itemType;
        }

        public String getRecipeId() {
            return recipeId;
        }
    }

    /**
     * Upgrading from an older version drops the table and recreates it, so stored history is
     * discarded rather than migrated.
     */
    private static class HistoryDbHelper extends SQLiteOpenHelper {
        public HistoryDbHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            sqLiteDatabase.execSQL(String.format(CREATE_TABLE_SQL, TABLE_NAME, COLUMN_ID,
                    COLUMN_RECIPE_ID, COLUMN_SAVED_DATE, COLUMN_ITEM_TYPE, COLUMN_ITEM));
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(sqLiteDatabase);
        }
    }

    private static final int DATABASE_VERSION = 2;

    private static final String DATABASE_NAME = "history.db";

    private static final String TABLE_NAME = "table_recipe_history";

    private static final String COLUMN_ID = "_id";

    private static final String COLUMN_RECIPE_ID = "recipe_history_recipe_id";

    private static final String COLUMN_SAVED_DATE = "recipe_history_saved_date";

    private static final String COLUMN_ITEM_TYPE = "recipe_history_history_item_type";

    private static final String COLUMN_ITEM = "recipe_history_history_item";

    /**
     * onCreate fills the five %s column slots in order. Saved date and item type are INTEGER, so
     * the date is held as epoch milliseconds and sorts numerically.
     */
    private static final String CREATE_TABLE_SQL = "CREATE TABLE %s (" +
            "%s INTEGER PRIMARY KEY AUTOINCREMENT," +
            "%s TEXT NOT NULL," +
            "%s INTEGER NOT NULL," +
            "%s INTEGER NOT NULL," +
            "%s TEXT NOT NULL" +
            ");";

    /**
     * Non-null only between open and close. Every public data method checks it before touching the
     * table.
     */
    private SQLiteDatabase database;

    private HistoryDbHelper dbHelper;

    /**
     * Orders by saved time descending, so the newest row comes first. Both the early stop in
     * loadHistory and the skip in trimRecords depend on this order.
     */
    private Cursor queryRecords(String recipeId, int itemType) {
        return database.query(TABLE_NAME, null, COLUMN_RECIPE_ID + " = ? AND "
                + COLUMN_ITEM_TYPE + " = ?", new String[] {
            recipeId, String.valueOf(itemType)
        }, null, null, COLUMN_SAVED_DATE + " DESC");
    }

    /**
     * recipeId comes from the caller rather than the row, since the query has already filtered on
     * it.
     */
    private HistoryRecord readRecord(Cursor c, String recipeId) {

        int id = c.getInt(c.getColumnIndex(COLUMN_ID));
        long savedDateInMilliSecond = c.getLong(c.getColumnIndex(COLUMN_SAVED_DATE));
        Date savedDate = new Date(savedDateInMilliSecond);
        int itemType = c.getInt(c.getColumnIndex(COLUMN_ITEM_TYPE));
        String json = c.getString(c.getColumnIndex(COLUMN_ITEM));
        HistoryItemContainer container = deserializeContainer(json);

        return new HistoryRecord(id, recipeId, savedDate, itemType, container);
    }

    /**
     * A new serializer is built on each call. On a parse failure the error is logged and null is
     * returned, so a record may carry a null container.
     */
    private HistoryItemContainer deserializeContainer(String json) {
        SAgentCharacterBasedSerializer serializer = SAgentSerialization
                .createCharacterBasedSerializer(DefaultSpec.SIMPLEJSON_1);

        HistoryItemContainer item = null;
        try {
            item = serializer.deserialize(json, HistoryItemContainer.class);
        } catch (SAgentSerializationParseException e) {
            mLogger.error("HistoryItemContainer, can not deserialize()");
        }
        return item;
    }

    private String serializeContainer(HistoryItemContainer item) {
        SAgentCharacterBasedSerializer serializer = SAgentSerialization
                .createCharacterBasedSerializer(DefaultSpec.SIMPLEJSON_1);

        // Passing the runtime class rather than HistoryItemContainer serializes the concrete
        // object with all its fields.
        return serializer.serializeToString(item, item.getClass());
    }

    private boolean deleteById(int id) {
        int r = database.delete(TABLE_NAME, "_id=?", new String[] {
            String.valueOf(id)
        });

        return r > 0;
    }

    public RecipeHistoryStore open() {
        database = dbHelper.getWritableDatabase();
        return this;
    }

    public List<HistoryRecord> loadHistory(String recipeId, int itemType, Date endDate,
            Integer maxRecordCount) {
        List<HistoryRecord> records = new ArrayList<HistoryRecord>();
        if (database != null) {
            Cursor c = queryRecords(recipeId, itemType);
            // moveToFirst returns false on an empty result, so no row is read and an empty list is
            // returned.
            for (boolean isLast = c.moveToFirst(); isLast; isLast = c.moveToNext()) {
                HistoryRecord r = readRecord(c, recipeId);
                // Rows are newest first, so once a row is older than endDate all later rows are
                // older too, and reading stops. Example: with endDate at 1000 ms and rows at 3000,
                // 2000 and 500, two records are returned.
                if (endDate != null && endDate.getTime() > r.savedDate.getTime()) {
                    break;
                }
                // A maxRecordCount of 0 adds nothing. With 2, the third row stops the loop.
                if (maxRecordCount != null && records.size() >= maxRecordCount) {
                    break;
                }
                records.add(r);
            }
            c.close();

        } else {
            mLogger.error("Database is not opened.");
        }

        return records;
    }

    public void insert(HistoryRecord record) {
        if (database != null) {
            String json = serializeContainer(record.container);

            ContentValues values = new ContentValues();
            values.put(COLUMN_RECIPE_ID, record.recipeId);
            // Stored as epoch milliseconds so that readRecord can rebuild the Date and the DESC
            // ordering follows time.
            values.put(COLUMN_SAVED_DATE, record.savedDate.getTime());
            values.put(COLUMN_ITEM, json);
            values.put(COLUMN_ITEM_TYPE, record.itemType);
            database.insert(TABLE_NAME, null, values);
        } else {
            mLogger.error("Database is not opened.");
        }
    }

    public void trimRecords(String recipeId, int itemType, int recordsToKeep) {
        if (database != null) {
            List<Integer> recordsToDelete = new ArrayList<Integer>();

            // A new cursor sits before the first row, so move(recordsToKeep + 1) lands on row
            // index recordsToKeep. With 10 it passes over the 10 newest rows and starts at the
            // 11th. If there are that many rows or fewer, move returns false and nothing is
            // deleted.
            Cursor c = queryRecords(recipeId, itemType);
            // ignore records need to keep by move(records to keep + 1)
            for (boolean isLast = c.move(recordsToKeep + 1);
                    isLast;
                    isLast = c.moveToNext()) {
                recordsToDelete.add(readRecord(c, recipeId).getId());
            }
            // Ids are collected first, and deleteById runs only after this cursor is closed.
            c.close();

            // remove all records need to delete
            for (Integer id : recordsToDelete) {
                deleteById(id);
            }
        } else {
            mLogger.error("Database is not opened.");
        }

    }

    /**
     * Must run before open, because open asks this helper for the database.
     */
    public void initialize(Context context) {
        dbHelper = new HistoryDbHelper(context);
    }

    public void clear() {
        if (database != null) {
            // A null where clause deletes every row, for all recipes and item types.
            database.delete(TABLE_NAME, null, null);
        } else {
            mLogger.error("Database is not opened.");
        }
    }

    /**
     * The handle is cleared after closing, so later data calls only log an error until open is
     * called again.
     */
    public void close() {
        dbHelper.close();
        database = null;
    }

    public void destroy() {
        close();
    }
}
