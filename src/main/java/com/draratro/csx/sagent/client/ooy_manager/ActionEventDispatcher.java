/*
 * Applies a named data-change event to local storage. The event name becomes an ActionEventInfo
 * constant, and the parcelable payload is cast to the model that constant implies. The payload
 * then goes to a freshly built alarm, user, shift or app-info store. Each call creates its own
 * store from the passed Context, so nothing is kept between dispatches.
 */
package com.draratro.csx.sagent.client.ooy_manager;

import android.content.Context;
import android.os.Parcelable;

import com.draratro.csx.ooy_service_lib.common.ActionEventInfo;
import com.draratro.csx.ooy_service_lib.ooy_alarm.model.AlarmDto;
import com.draratro.csx.ooy_service_lib.ooy_app.model.AppInfoDto;
import com.draratro.csx.ooy_service_lib.ooy_shift.model.ShiftDto;
import com.draratro.csx.ooy_service_lib.ooy_user.model.UserDto;

final class ActionEventDispatcher {
    public void dispatch(Context context, Parcelable dto, String eventName) {
        // Enum valueOf needs the exact constant name; a name with no matching constant throws
        // IllegalArgumentException rather than yielding null.
        ActionEventInfo type = ActionEventInfo.valueOf(eventName);
        // A null payload makes the call do nothing for every event.
        if (type != null && dto != null) {
            switch (type) {
            case ALARM_INSERT:
                // The payload must be the type the event implies; any other Parcelable fails with
                // ClassCastException here and in each case below.
                AlarmDto insertAlarmDto = (AlarmDto)dto;
                AlarmDataStore insertAlarmStore = new AlarmDataStore(context);
                boolean isMatch = false;
                // Only an ID that is non-null, non-empty, parses as a long and reads back a stored
                // alarm counts as a match. For example, "42" with alarm 42 already stored skips
                // the save, while "abc", "" or null all fall through to alarmSave.
                if (null != insertAlarmDto.getAlarmID() && !insertAlarmDto.getAlarmID().equals("")) {
                    try {
                        AlarmDto alarmResult = insertAlarmStore.alarmReadForOneData(Long.parseLong(insertAlarmDto.getAlarmID()));
                        if (null != alarmResult) {
                            isMatch = true;
                        }
                    } catch (NumberFormatException e) {
                        // a non-numeric id is treated as not yet stored
                    }
                }
                if (!isMatch) {
                    insertAlarmStore.alarmSave(context, insertAlarmDto);
                }
                break;
            case ALARM_UPDATE:
                AlarmDto updateAlarmDto = (AlarmDto)dto;
                AlarmDataStore updateAlarmStore = new AlarmDataStore(context);
                updateAlarmStore.alarmUpdateRecord(context, updateAlarmDto);
                break;
            case ALARM_DELETE:
                AlarmDto deleteAlarmDto = (AlarmDto)dto;
                AlarmDataStore deleteAlarmStore = new AlarmDataStore(context);
                deleteAlarmStore.alarmRemove(context, deleteAlarmDto);
                break;
            case USER_INSERT:
                UserDto insertUserDto = (UserDto)dto;
                UserDataStore insertUserStore = new UserDataStore(context);
                // Insert acts as an upsert: when a user record can already be read, it is updated
                // in place; otherwise the payload is saved as a new record.
                UserDto latestUserInfo = insertUserStore.userRead();
                if (latestUserInfo != null) {
                    insertUserStore.userUpdateRecord(insertUserDto);
                }else{
                    insertUserStore.userSave(insertUserDto);
                }
                break;
            case USER_UPDATE:
                UserDto updateUserDto = (UserDto)dto;
                UserDataStore updateUserStore = new UserDataStore(context);
                updateUserStore.userUpdateRecord(updateUserDto);
                break;
            case SHIFT_UPDATE:
                ShiftDto updateShiftDto = (ShiftDto)dto;
                ShiftDataStore updateShiftStore = new ShiftDataStore(context);
                updateShiftStore.shiftUpdateRecord(updateShiftDto);
                break;
            case APP_INSERT:
                AppInfoDto insertAppInfoDto = (AppInfoDto)dto;
                // The delete flag is cleared on the caller's payload object itself before
                // insertion, so an app entry inserted through this event is stored as not deleted.
                insertAppInfoDto.setDelete(false);
                AppInfoDataStore insertAppInfoStore = new AppInfoDataStore(context);
                insertAppInfoStore.appInfoInsert(context, insertAppInfoDto);
                break;
            case APP_UPDATE:
                AppInfoDto updateAppInfoDto = (AppInfoDto)dto;
                AppInfoDataStore updateAppInfoStore = new AppInfoDataStore(context);
                updateAppInfoStore.appInfoUpdate(updateAppInfoDto);
                break;
            // Constants without a case here are ignored.
            default:
                break;
            }
        }
    }

}
