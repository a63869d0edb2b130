package com.draratro.csx.ooy_service_lib.ooy_alarm;

/**
 * enum AlarmState define alarm status
 * 
 * 
 */
public enum AlarmState {
    /**
     * Handled in AlarmScheduler.updateAlarm. ACTIVE_STATE has no case there, so it leaves alarms
     * as they are.
     */
    ACTIVE_STATE, WAIT_STATE, GO_OUT_STATE, NEXT_GO_OUT_STATE, STOP_STATE;
}
