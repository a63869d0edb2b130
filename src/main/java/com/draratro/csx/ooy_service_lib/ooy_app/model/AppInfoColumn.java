package com.draratro.csx.ooy_service_lib.ooy_app.model;

import android.annotation.SuppressLint;

/**
 * Definition of AppInfo table column.
 */
public enum AppInfoColumn {

    APP_INFO_TABLE, APP_NAME, SHIFT, CREATED_AT, UPDATED_AT, DELETE_FLAGS, QUERY_PARAMS;

    /**
     * The name is the lowercased constant, e.g. DELETE_FLAGS gives "delete_flags". Renaming a
     * constant renames the table, column or Uri key.
     */
    @SuppressLint("DefaultLocale")
    private final String columnName = name().toLowerCase();

    /**
     * Convert name(String) to appInfoColumn.
     *
     * @param name column name
     * @return one of this enum
     */
    public static AppInfoColumn fromName(final String name) {
        // Throws IllegalArgumentException for an unknown name.
        return Enum.valueOf(AppInfoColumn.class, name);
    }

    /**
     * Get all of columns.
     *
     * @return array of columns
     */
    public static AppInfoColumn[] getAllColumns() {
        return values().clone();
    }

    /**
     * getter of column name.
     *
     * @return column name
     */
    public String getColumnName() {
        return columnName;
    }
}
