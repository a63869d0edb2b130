/*
 * Holds SQL scripts as enum constants, each reached by name through fromName and read through
 * getSqlScript; the only constant creates the alarm table.
 */
package com.draratro.csx.ooy_service_lib.ooy_alarm.model;

public enum AlarmTableSql {

    /**
     * Names come from AlarmColumn in lower case, so ALARM_TABLE gives alarm_table. This column
     * order matches AlarmStore's cursor indexes, where volume is index 7 and is not read.
     */
    CREATE_ALARM_TABLE("CREATE TABLE " + AlarmColumn.ALARM_TABLE.getColumnName() + " (" +
            AlarmColumn.ALARM_ID.getColumnName() + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            AlarmColumn.ALARM_TITLE.getColumnName() + " TEXT, " +
            AlarmColumn.WAKE_HOUR.getColumnName() + " INTEGER, " +
            AlarmColumn.WAKE_MINUTE.getColumnName() + " INTEGER, " +
            AlarmColumn.WEEK_DAY.getColumnName() + " TEXT, " +
            AlarmColumn.SNOOZE.getColumnName() + " INTEGER, " +
            AlarmColumn.WILL_GO_TIME.getColumnName() + " TEXT, " +
            AlarmColumn.VOLUME.getColumnName() + " INTEGER, " +
            AlarmColumn.ACTION_STATE.getColumnName() + " TEXT, " +
            AlarmColumn.GOING_OUT.getColumnName() + " INTEGER, " +
            AlarmColumn.ACTION_FLAGS.getColumnName() + " INTEGER, " +
            AlarmColumn.REMINDER_FLAGS.getColumnName() + " INTEGER, " +
            AlarmColumn.WAKEUP_FLAGS.getColumnName() + " INTEGER, " +
            AlarmColumn.SUBSTITUTE_VALUE.getColumnName() + " TEXT);");


    private String sqlScript;

    AlarmTableSql(String sqlScript) {
        this.sqlScript = sqlScript;
    }

    /**
     * Enum.valueOf needs an exact constant name such as CREATE_ALARM_TABLE; it throws
     * IllegalArgumentException for an unknown name and NullPointerException for null.
     */
    public static AlarmTableSql fromName(String actionState) {
        return Enum.valueOf(AlarmTableSql.class, actionState);
    }

    /**
     * Returns a copied array of all constants, so changing it leaves the enum untouched.
     */
    public static AlarmTableSql[] allValues() {
        return AlarmTableSql.values().clone();
    }

    public String getSqlScript() {
        return sqlScript;
    }
}
