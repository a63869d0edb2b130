package com.draratro.csx.sagent.client.ooy_manager;

import android.content.Context;

import com.draratro.csx.ooy_service_lib.ooy_alarm.AlarmScheduler;
import com.draratro.csx.ooy_service_lib.ooy_alarm.AlarmState;
import com.draratro.csx.ooy_service_lib.ooy_alarm.model.AlarmDto;

import java.util.ArrayList;

/**
 * Extends AlarmScheduler to reuse its updateAlarm for persisting state changes.
 */
final class AlarmStateUpdater extends AlarmScheduler {

    /**
     * Related alarm update
     * @param alarms list of {@link AlarmDto} which need to make StopState
     */
    public void markAlarmsStopped(Context context, ArrayList<AlarmDto> alarms ) {
            // Each alarm is written on its own; if updateAlarm throws partway, earlier alarms keep
            // the new state.
            for (AlarmDto tmpAlarm : alarms) {
                // The state is stored as the enum constant's name string.
                tmpAlarm.setActionState(AlarmState.STOP_STATE.name());
                updateAlarm(context, tmpAlarm);
            }
        return;
    }

    /**
     * Related alarm update
     * @param alarms list of {@link AlarmDto} which need to make WaitState
     */
    public void markAlarmsWaiting(Context context, ArrayList<AlarmDto> alarms  ) {
        for (AlarmDto tmpAlarm : alarms) {
            tmpAlarm.setActionState(AlarmState.WAIT_STATE.name());
            updateAlarm(context, tmpAlarm);
        }
        return;
    }

    /**
     * Stops or resumes the related alarms depending on whether this package
     * is the stop package or the wait package.
     * @param weekDaysInt ids used to read the alarms
     * @param stopPackageName package whose alarms are stopped
     * @param waitPackageName package whose alarms are set to wait
     */
    public void dispatchAlarmsByPackage(Context context, Integer[] weekDaysInt, String stopPackageName, String waitPackageName) {
        // get alarm list
        AlarmDataStore alarmStore = new AlarmDataStore(context);
        ArrayList<AlarmDto> listAlarm = alarmStore.alarmReadByIds(weekDaysInt);

        // When both package names are equal nothing changes. A null stopPackageName throws
        // NullPointerException.
        if (!stopPackageName.equals(waitPackageName)) {
            // Only the package this context belongs to acts; stop is checked before wait.
            if (listAlarm.size() > 0 && context.getPackageName().equals(stopPackageName)) {
                markAlarmsStopped(context, listAlarm);
            }
            else if (listAlarm.size() > 0 && context.getPackageName().equals(waitPackageName)) {
                markAlarmsWaiting(context, listAlarm);
            }
        }
    }
}
