/*
 * Names the insert, update and delete events for alarms, users, shifts and apps; users and shifts
 * have no delete.
 */
package com.draratro.csx.ooy_service_lib.common;

/**
 * enum ActionEventInfo
 * define action events
 * 
 * 
 */
public enum ActionEventInfo {
    ALARM_INSERT,
    ALARM_UPDATE,
    ALARM_DELETE,
    USER_INSERT,
    USER_UPDATE,
    SHIFT_INSERT,
    SHIFT_UPDATE,
    APP_INSERT,
    APP_UPDATE,
    APP_DELETE;
}
