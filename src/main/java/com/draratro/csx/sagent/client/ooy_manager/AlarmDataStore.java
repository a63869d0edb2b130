package com.draratro.csx.sagent.client.ooy_manager;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.draratro.csx.ooy_service_lib.ooy_alarm.AlarmState;
import com.draratro.csx.ooy_service_lib.ooy_alarm.model.AlarmDto;
import com.draratro.csx.ooy_service_lib.ooy_alarm.model.AlarmStore;

import java.util.ArrayList;

/**
 * Thin wrapper over AlarmStore. Names differ from the base calls: alarmInsert runs scheduleAlarm,
 * alarmSave runs insertAlarm, alarmUpdate runs upsertAlarm, alarmUpdateRecord runs cancelAlarm,
 * alarmInsertWithState runs updateAlarmState.
 */
final class AlarmDataStore extends AlarmStore {

    /**
     * AlarmDataStore constructor
     * @param context {@link Context}
     */
    public AlarmDataStore(Context context) {
        super(context);
    }

    /**
     * AlarmDataStore constructor
     * @param context {@link Context}
     */
    public AlarmDataStore(Context context, String authorityName) {
        // Passes authorityName straight to AlarmStore.
        super(context, authorityName);
    }

    /**
     * convert {@link AlarmDto} to ContentValues
     * @param alarm data to be converted
     * @return converted data
     */
    @Override
    public ContentValues toContentValues(AlarmDto alarm) {
        return super.toContentValues(alarm);
    }

    /**
     * delete alarm data
     * @param alarm data to be deleted
     */
    public long alarmDelete(Context context, AlarmDto alarm) {
        return super.deleteAlarm(context, alarm);
    }

    /**
     * insert alarm data
     * @param alarm data to be inserted
     */
    public long alarmInsert(Context context, AlarmDto alarm) {
        return super.scheduleAlarm(context, alarm);
    }

    /**
     * get all alarm data
     * @return arraylist of {@link AlarmDto}
     */
    public ArrayList<AlarmDto> alarmReadAll() {
        return super.getAllAlarms();
    }

    /**
     * get specified alarm data
     * @param alarmDetailId ID of the alarm to retrieve
     * @return matching {@link AlarmDto}
     */
    public AlarmDto alarmReadForOneData(long alarmDetailId) {
        // ActionEventDispatcher treats a null result as no stored alarm with this id.
        return super.getAlarm(alarmDetailId);
    }

    /**
     * update alarm data
     * @param alarm data to be updated
     */
    public long alarmUpdate(Context context, AlarmDto alarm) {
        return super.upsertAlarm(context, alarm);
    }

    /**
     * store alarm data with the passed {@link AlarmState} alarm state
     * @param alarm data to be stored
     * @param alarmState {@link AlarmState}
     */
    public long alarmInsertWithState(Context context, AlarmDto alarm, AlarmState alarmState) {
        return super.updateAlarmState(context, alarm, alarmState);
    }

    /**
     * get alarms according to id list
     * @param idList ids of the alarms
     * @return arraylist of {@link AlarmDto} which matches id list
     */
    public ArrayList<AlarmDto> alarmReadByIds(Integer[] idList) {
        // The ids are passed to getAlarmsByWeekdays, so they are read as weekdays;
        // AlarmStateUpdater passes its weekDaysInt here.
        return super.getAlarmsByWeekdays(idList);
    }

    /**
     * Exposes AlarmStore.applyBatch under its own name.
     */
    public void applyBatch2(ArrayList<ContentProviderOperation> cpos) {
        super.applyBatch(cpos);
    }

    /**
     * This is the insert path that ALARM_INSERT events use.
     */
    public long alarmSave(Context context, AlarmDto data) {
        return super.insertAlarm(context, data);
    }

    @Override
    public Uri getUri() {
        return super.getUri();
    }

    public long alarmUpdateRecord(Context context, AlarmDto data) {
        return super.cancelAlarm(context, data);
    }

    public long alarmRemove(Context context, AlarmDto alarm) {
        return super.removeAlarm(context, alarm);
    }

}
