package com.draratro.csx.ooy_service_lib.ooy_app.model;

/**
 * Definition of AppInfo table schemes.
 */
public enum AppInfoSchema {

    /**
     * Column order must match cursor indexes 0 to 4 used by AppInfoContentClient. There is no key
     * or unique constraint, so duplicate app_name rows are not rejected by the table. The DATETIME
     * columns hold the text timestamps the client writes.
     */
    CREATE_APP_INFO_TABLE(
            "CREATE TABLE " + AppInfoColumn.APP_INFO_TABLE.getColumnName() + " ("
                    + AppInfoColumn.APP_NAME.getColumnName() + " TEXT, "
                    + AppInfoColumn.SHIFT.getColumnName() + " TEXT, "
                    + AppInfoColumn.CREATED_AT.getColumnName() + " DATETIME, "
                    + AppInfoColumn.UPDATED_AT.getColumnName() + " DATETIME, "
                    + AppInfoColumn.DELETE_FLAGS.getColumnName() + " INTEGER);"
            );

    private String sql;

    private AppInfoSchema(final String sql) {
        this.sql = sql;
    }

    /**
     * getting AppInfoSchema by name string.
     *
     * @param name schema name
     * @return one of AppInfoSchema
     */
    public static AppInfoSchema fromName(final String name) {
        // Throws IllegalArgumentException for an unknown name.
        return Enum.valueOf(AppInfoSchema.class, name);
    }

    /**
     * getting All of schemas.
     *
     * @return list of schemas
     */
    public static AppInfoSchema[] getAllSchemas() {
        return values().clone();
    }

    /**
     * getter of SQL statement.
     *
     * @return SQL string
     */
    public String getSql() {
        return sql;
    }

}
