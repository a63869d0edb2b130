package com.draratro.csx.ooy_service_lib.ooy_alarm.model;

import android.annotation.SuppressLint;

/**
 * Alarm Column.
 */
@SuppressLint("DefaultLocale")
public enum AlarmColumn {
    /**
     * ALARM_TABLE and QUERY_PARAMS name no table column. ALARM_TABLE gives the table name
     * "alarm_table".
     */
    ALARM_TABLE, //database table name
    ALARM_ID, // integer primary key autoincrement
    ALARM_TITLE, // text
    WAKE_HOUR, // integer
    WAKE_MINUTE, // integer
    WEEK_DAY, // text
    SNOOZE, // integer
    WILL_GO_TIME, // text
    VOLUME, // integer
    ACTION_STATE, // text
    GOING_OUT, // integer
    ACTION_FLAGS, // integer
    REMINDER_FLAGS, // integer
    WAKEUP_FLAGS, // integer
    SUBSTITUTE_VALUE,
    QUERY_PARAMS;

    /**
     * Lower-cased constant name, for example WAKE_HOUR gives "wake_hour".
     */
    private final String columnName = name().toLowerCase();

    public static AlarmColumn fromName(String name) {
        // Throws IllegalArgumentException for an unknown name.
        return Enum.valueOf(AlarmColumn.class, name);
    }

    public static AlarmColumn[] columns() {
        // A copy, so changes by the caller don't reach other callers.
        return AlarmColumn.values().clone();
    }

    public String getColumnName() {
        return columnName;
    }
}
