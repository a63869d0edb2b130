package com.draratro.csx.ooy_service_lib.ooy_alarm.model;

import android.annotation.SuppressLint;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.draratro.csx.ooy_service_lib.common.ActionEventInfo;
import com.draratro.csx.ooy_service_lib.common.ActionKeyInfo;
import com.draratro.csx.ooy_service_lib.ooy_alarm.AlarmScheduler;
import com.draratro.csx.ooy_service_lib.ooy_alarm.AlarmState;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Provides methods to access the alarm content provider.
 */
public abstract class AlarmStore extends AlarmScheduler {

    private ContentResolver contentResolver;

    private Uri uri;

    private String authority;

    protected AlarmStore(Context context) {
        contentResolver = context.getContentResolver();
        uri = Uri.parse("content://" + context.getPackageName() + ".ooy_alarm");
        authority = context.getPackageName() + ".ooy_alarm";
    }

    protected AlarmStore(Context context, String packageName) {
        contentResolver = context.getContentResolver();
        // Addresses the provider of the given package, using the same format as the other
        // constructor.
        uri = Uri.parse("content://" + packageName + ".ooy_alarm");
        authority = packageName + ".ooy_alarm";
    }

    /**
     * Applies alarm state to the alarm information.
     *
     * @param alarmDto
     * @return AlarmDto
     */
    private AlarmDto applyAlarmState(AlarmDto alarmDto) {
        // Changes and returns the same object. The check flag is always switched on, whatever the
        // caller set.
        alarmDto.setCheckFlags(true);

        com.draratro.csx.ooy_service_lib.ooy_alarm.schedule.AlarmScheduler goOutCalculator =
                new com.draratro.csx.ooy_service_lib.ooy_alarm.schedule.AlarmScheduler();

        int goOutOffset = goOutCalculator.getGoOutOffsetDelayed(alarmDto);
        // GO_OUT_STATE only when the calculator matched and the offset is positive. No match, or
        // an offset of zero or less, gives WAIT_STATE.
        if (goOutCalculator.getMatched() && goOutOffset > 0) {
            alarmDto.setGoingOut(true);
            alarmDto.setActionState(AlarmState.GO_OUT_STATE.name());
        } else {
            alarmDto.setGoingOut(false);
            alarmDto.setActionState(AlarmState.WAIT_STATE.name());
        }
        return alarmDto;
    }

    @SuppressLint("InlinedApi")
    private void sendAlarmBroadcast(Context context, AlarmDto alarmDto, ActionEventInfo eventInfo) {
        // The action is this prefix plus the event name, for example
        // "com.draratro.csx.sagent.client.ooy_manager.ALARM_UPDATE". It carries the own package name
        // and the alarm as extras.
        Intent intent = new Intent("com.draratro.csx.sagent.client.ooy_manager." + eventInfo.name());
        // Deliver the intent to stopped packages too
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra(ActionKeyInfo._PACKAGE_NAME.name(), context.getPackageName());
        intent.putExtra(ActionKeyInfo._DATA.name(), alarmDto);
    }

    /**
     * Read alarm based on cursor.
     *
     * @param cursor value
     */
    private final ArrayList<AlarmDto> readAlarms(Cursor cursor) {

        // Returns null for a null or empty cursor, otherwise a non-empty list. Every non-null
        // cursor is closed here, so callers must not reuse it.
        ArrayList<AlarmDto> alarms = null;
        //Null check
        if (cursor != null) {
            //Empty Check
            if (cursor.getCount() == 0) {
                cursor.close();
            } else {
                alarms = new ArrayList<>();
                while (cursor.moveToNext()) {
                    AlarmDto alarmDto = new AlarmDto();
                    // These indices follow the column order of CREATE_ALARM_TABLE and rely on the
                    // queries passing a null projection. Index 7 (volume) is not read.
                    alarmDto.setAlarmID(cursor.getString(0));
                    alarmDto.setTitle(cursor.getString(1));
                    alarmDto.setHour(cursor.getString(2));
                    alarmDto.setMinute(cursor.getString(3));
                    alarmDto.setWeekOfDay(alarmDto.getWeekdayFromText(cursor.getString(4)));
                    alarmDto.setSnoozeTime(cursor.getInt(5));
                    alarmDto.setGoOutTimeHolder(alarmDto.getGoOutTimeHolder(cursor.getString(6)));
                    alarmDto.setActionState(cursor.getString(8));
                    alarmDto.setGoingOut(cursor.getInt(9) != 0);
                    alarmDto.setCheckFlags(cursor.getInt(10) != 0);
                    alarmDto.setReminder(cursor.getInt(11) != 0);
                    alarmDto.setWakeUp(cursor.getInt(12) != 0);
                    alarmDto.setSubstituteValue(cursor.getString(13));
                    alarms.add(alarmDto);
                }
                cursor.close();
            }
        }

        return alarms;
    }

    /**
     * Checks for the selected day of the week in the alarm information.
     *
     * @param day          selected day in Calendar
     * @param calendarWeek week of the day set in the alarm information
     * @return boolean
     */
    private boolean isDayOfWeekSet(int day, WeekHolder calendarWeek) {
        // day is a Calendar.DAY_OF_WEEK value, 1 (SUNDAY) to 7 (SATURDAY). Any other value gives
        // false.
        boolean flag = false;
        switch (day) {
            case Calendar.SUNDAY:
                flag = calendarWeek.getSunday();
                break;
            case Calendar.MONDAY:
                flag = calendarWeek.getMonday();
                break;
            case Calendar.TUESDAY:
                flag = calendarWeek.getTuesday();
                break;
            case Calendar.WEDNESDAY:
                flag = calendarWeek.getWednesday();
                break;
            case Calendar.THURSDAY:
                flag = calendarWeek.getThursday();
                break;
            case Calendar.FRIDAY:
                flag = calendarWeek.getFriday();
                break;
            case Calendar.SATURDAY:
                flag = calendarWeek.getSaturday();
                break;
            default:
        }
        return flag;
    }

    /**
     * Check for the selected day of the week in the alarm information.
     *
     * @param weekdays value
     * @param week     value
     * @param alarm    value
     */
    private boolean matchesWeekdays(Integer[] weekdays, WeekHolder week, AlarmDto alarm) {
        boolean flag = false;
        // An alarm without the check flag never matches. An empty weekdays array also gives false.
        if (alarm.isCheckFlags()) {
            for (Integer day : weekdays) {
                flag = isDayOfWeekSet(day, week);
                    /* Break if you find one matching day */
                if (flag) {
                    break;
                }
            }
        }

        return flag;
    }

    /**
     * Insert the alarm information in the database.
     *
     * @param context
     * @param alarmDto alarm information
     * @return ID value
     */
    protected final long insertAlarm(Context context, AlarmDto alarmDto) {
        // Stays -1 when hour or minute don't parse or the insert returns null. Unlike
        // scheduleAlarm, no state is applied, no id is set on the alarm and no intent is built.
        long id = -1;
        ContentValues values = toContentValues(alarmDto);
        if (values != null) {
            Uri resultUri = contentResolver.insert(uri, values);
            if (resultUri != null) {
                String idString = resultUri.getQueryParameter(AlarmColumn.ALARM_ID.getColumnName());
                // The provider must return the new row id as the alarm_id query parameter of the
                // result uri; without it parseLong throws.
                id = Long.parseLong(idString);
                //update the next nearest alarm
                if (id > 0) {
                    super.updateAlarm(context, alarmDto);
                }
            }

        }
        return id;
    }

    /**
     * Update the state of alarm variable at database.
     *
     * @param context
     * @param alarmDto   alarm information
     * @param alarmState value of the state needs to be set
     * @return id
     */
    protected final long updateAlarmState(Context context, AlarmDto alarmDto, AlarmState alarmState) {
        long id = -1;
        if (alarmDto != null && alarmState != null) {
            alarmDto.setActionState(alarmState.name());
            ContentValues values = toContentValues(alarmDto);
            if (values != null && alarmDto.getAlarmID() != null) {
                // Returns the updated row count, not an id. The alarm id is the only selection
                // argument and the selection is null, so matching is left to the provider.
                id = contentResolver.update(uri, values, null, new String[]{alarmDto.getAlarmID()});
                //send intent only on successful update
                if (id > 0) {
                    super.updateAlarm(context, alarmDto);
                    sendAlarmBroadcast(context, alarmDto, ActionEventInfo.ALARM_UPDATE);
                }
            }
        }
        return id;
    }

    /**
     * Convert the alarm variable into ContentValues object
     *
     * @param alarmDto alarm information
     * @return ContentValues
     */
    protected ContentValues toContentValues(final AlarmDto alarmDto) {
        // A null alarmDto is caught by the Throwable branch and gives empty values, not null.
        ContentValues values = new ContentValues();
        try {
            // An empty or missing id is left out so the AUTOINCREMENT key assigns one on insert.
            if (alarmDto.getAlarmID() != null && !alarmDto.getAlarmID().equals("")) {
                values.put(AlarmColumn.ALARM_ID.getColumnName(), alarmDto.getAlarmID());
            }
            values.put(AlarmColumn.ALARM_TITLE.getColumnName(), alarmDto.getTitle());
            values.put(AlarmColumn.WAKE_HOUR.getColumnName(), Integer.parseInt(alarmDto.getHour()));
            values.put(AlarmColumn.WAKE_MINUTE.getColumnName(), Integer.parseInt(alarmDto.getMinute()));
            values.put(AlarmColumn.WEEK_DAY.getColumnName(), alarmDto.setWeekOfDay(alarmDto.getWeekOfDay()));
            values.put(AlarmColumn.SNOOZE.getColumnName(), alarmDto.getSnoozeTime());
            values.put(AlarmColumn.WILL_GO_TIME.getColumnName(), alarmDto.setGoOutTimeHolder(alarmDto.getGoOutTimeHolder()));
            values.put(AlarmColumn.ACTION_STATE.getColumnName(), alarmDto.getActionState());
            values.put(AlarmColumn.GOING_OUT.getColumnName(), alarmDto.isGoingOut() ? 1 : 0);
            values.put(AlarmColumn.ACTION_FLAGS.getColumnName(), alarmDto.isCheckFlags() ? 1 : 0);
            values.put(AlarmColumn.REMINDER_FLAGS.getColumnName(), alarmDto.isReminder() ? 1 : 0);
            values.put(AlarmColumn.WAKEUP_FLAGS.getColumnName(), alarmDto.isWakeUp() ? 1 : 0);
            values.put(AlarmColumn.SUBSTITUTE_VALUE.getColumnName(), alarmDto.getSubstituteValue());
        } catch (NumberFormatException e) {
            // Hour and minute must be integer text. For example "7" passes, while "07a" makes the
            // whole result null.
            values = null;
        } catch (Throwable tr) {
            // Other failures keep the values collected so far
        }
        return values;
    }

    /**
     * Get the next alarm information from the specified position
     *
     * @param alarmId position
     * @return alarm information
     */
    protected final AlarmDto getAlarm(long alarmId) {
        AlarmDto alarmDto = null;
        // Ids of zero or less return null without a query. Otherwise this is the first matching
        // row, or null.
        if (alarmId > 0) {
            ArrayList<AlarmDto> alarms = readAlarms(contentResolver.query(uri, null, AlarmColumn.ALARM_ID.getColumnName(),
                    new String[]{Long.toString(alarmId)}, null));

            if (alarms != null && alarms.size() > 0) {
                alarmDto = alarms.get(0);
            }
        }
        return alarmDto;
    }

    /**
     * Read all alarms from the database and keep those that have one of the given Calendar.DAY_OF_WEEK values set.
     *
     * @param weekdays value of Calendar.DAY_OF_WEEK
     * @return matching alarms
     */
    protected final ArrayList<AlarmDto> getAlarmsByWeekdays(Integer[] weekdays) {
        // Never returns null. The result is an empty list when there are no rows or nothing
        // matches.
        ArrayList<AlarmDto> allAlarms = readAlarms(contentResolver.query(uri, null, null, null, null));

        ArrayList<AlarmDto> alarms = new ArrayList<>();

        if (allAlarms != null && allAlarms.size() > 0) {
            for (AlarmDto alarm : allAlarms) {
                if(matchesWeekdays(weekdays, alarm.getWeekOfDay(), alarm)){
                    alarms.add(alarm);
                }
            }
        }
        return alarms;
    }

    /**
     * Apply the insert/update/delete operations on the database.
     *
     * @param operations values
     */
    @SuppressLint("NewApi")
    protected final void applyBatch(ArrayList<ContentProviderOperation> operations) {
        try {
            // The operations run against this store's authority. The caller cannot tell whether
            // the batch was applied.
            contentResolver.applyBatch(authority, operations);
        } catch (RemoteException | OperationApplicationException e) {
            // Batch failures are ignored
        }
    }

    /**
     * Schedule an alarm and the notifies to the next nearest alarm. If the alarmdto has a id exists then it updates it.
     *
     * @param context
     * @param alarmDto alarm information
     * @return alarm id
     */
    protected final long scheduleAlarm(Context context, AlarmDto alarmDto) {
        long id = -1;
        // An alarm that has an id goes to the update path. upsertAlarm calls back here only when
        // the id is null, so the two never loop.
        if (alarmDto != null && alarmDto.getAlarmID() != null) {
            id = upsertAlarm(context, alarmDto);
        } else if (alarmDto != null) {
            alarmDto = applyAlarmState(alarmDto);
            ContentValues values = toContentValues(alarmDto);
            if (values != null) {
                Uri resultUri = contentResolver.insert(uri, values);
                if (resultUri != null) {
                    String idString = resultUri.getQueryParameter(AlarmColumn.ALARM_ID.getColumnName());
                    id = Long.parseLong(idString);
                }
                // The id stays -1 when the insert returned null.
                if (id > 0) {
                    // The new id is set before the scheduler and the intent use the alarm.
                    alarmDto.setAlarmID(String.valueOf(id));
                    //send intent and update the next nearest alarm
                    super.updateAlarm(context, alarmDto);
                    sendAlarmBroadcast(context, alarmDto, ActionEventInfo.ALARM_INSERT);
                }
            }
        }
        return id;
    }

    /**
     * Update the specified alarm in the database without a broadcast.
     *
     * @param context
     * @param alarmDto alarm information
     * @return number of updated rows
     */
    protected final long cancelAlarm(Context context, AlarmDto alarmDto) {
        // alarmDto must not be null. This writes the alarm as given, with no state recalculation
        // and no intent.
        ContentValues values = toContentValues(alarmDto);
        long id = -1;

        if (values != null && alarmDto.getAlarmID() != null) {
            id = contentResolver.update(uri, values, null, new String[]{alarmDto.getAlarmID()});
            //update the next nearest alarm only when successfully updated
            if (id > 0) {
                super.updateAlarm(context, alarmDto);
            }
        }
        return id;
    }

    /**
     * Get the all the alarms stored.
     *
     * @return alarm values
     */
    protected final ArrayList<AlarmDto> getAllAlarms() {
        // Null when there are no rows.
        return readAlarms(contentResolver.query(uri, null, null, null, null));
    }


    /**
     * Insert/Update the alarm based the presence of an id, update the alarm information in the database.
     *
     * @param context
     * @param alarmDto alarm information
     * @return alarm ID
     */
    protected final long upsertAlarm(Context context, AlarmDto alarmDto) {
        long id = -1;
        // Returns the new id on the insert path and the updated row count on the update path.
        if (alarmDto != null && alarmDto.getAlarmID() == null) {
            id = scheduleAlarm(context, alarmDto);
        } else if (alarmDto != null) {
            // The action state and going-out flag are recomputed here, overwriting the values
            // passed in.
            alarmDto = applyAlarmState(alarmDto);
            ContentValues values = toContentValues(alarmDto);
            if (values != null) {
                id = contentResolver.update(uri, values, null, new String[]{alarmDto.getAlarmID()});
                //send intent and update the next nearest alarm only when successfully updated
                if (id > 0) {
                    super.updateAlarm(context, alarmDto);
                    sendAlarmBroadcast(context, alarmDto, ActionEventInfo.ALARM_UPDATE);
                }
            }
        }
        return id;
    }

    /**
     * Get all the active alarms from database.
     *
     * @return alarms
     */
    protected final ArrayList<AlarmDto> getActiveAlarms() {
        ArrayList<AlarmDto> alarms = readAlarms(contentResolver.query(uri, null,
                AlarmColumn.ACTION_STATE.getColumnName(), new String[]{AlarmState.ACTIVE_STATE.name()}, null));

        // Null rather than an empty list when no alarm is active.
        return alarms != null && alarms.size() > 0 ? alarms : null;
    }

    /**
     * Remove the specified alarm from the database, notifies it to the next nearest alarm.
     *
     * @param context
     * @param alarmDto alarm information
     * @return Flag
     */
    protected final long removeAlarm(Context context, AlarmDto alarmDto) {
        long id = -1;
        if (alarmDto != null && alarmDto.getAlarmID() != null) {
            id = contentResolver.delete(uri, null, new String[]{alarmDto.getAlarmID()});
            // No intent is built here, unlike deleteAlarm. The scheduler hears of the removal only
            // for alarms with the check flag set.
            if (id > 0) {
                //If the alarm has its check flag set, mark the removed alarm as STOP_STATE
                if (alarmDto.isCheckFlags()) {
                    // Only the in-memory alarm changes; its row is already deleted.
                    alarmDto.setActionState(AlarmState.STOP_STATE.name());
                    super.updateAlarm(context, alarmDto);
                }
            }

        }
        return id;
    }

    /**
     * Get the alarms queried with the action flags column as selection.
     *
     * @return alarm information
     */
    protected final ArrayList<AlarmDto> getAlarmsWithActionFlags() {
        // Null when no rows are returned.
        return readAlarms(contentResolver.query(uri, null,
                AlarmColumn.ACTION_FLAGS.getColumnName(), null, null));
    }

    /**
     * Deletes the alarm permanently.
     *
     * @param context
     * @param alarmDto alarm information
     * @return flag value
     */
    protected final long deleteAlarm(Context context, AlarmDto alarmDto) {
        long id = -1;
        if (alarmDto != null && alarmDto.getAlarmID() != null) {
            id = contentResolver.delete(uri, null, new String[]{alarmDto.getAlarmID()});
            // After a positive delete count the scheduler is always told, and the alarm carries
            // STOP_STATE.
            if (id > 0) {
                alarmDto.setActionState(AlarmState.STOP_STATE.name());
                super.updateAlarm(context, alarmDto);
                sendAlarmBroadcast(context, alarmDto, ActionEventInfo.ALARM_DELETE);
            }
        }
        return id;
    }

    protected Uri getUri() {
        return uri;
    }
}
