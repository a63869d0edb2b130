/*
 * Keeps a system alarm in step with an alarm record's state, as named by the dto's action state.
 * Scheduling asks the schedule package's AlarmScheduler for the next firing time and reads the
 * latest shift. It registers a wake-up broadcast only when that weekday's shift names this app's
 * package. Each alarm's PendingIntent uses the numeric alarm ID as its request code, so cancelling
 * and scheduling address the same registration.
 */
package com.draratro.csx.ooy_service_lib.ooy_alarm;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.draratro.csx.ooy_service_lib.common.ActionKeyInfo;
import com.draratro.csx.ooy_service_lib.common.OoyActionPath;
import com.draratro.csx.ooy_service_lib.ooy_alarm.model.AlarmDto;
import com.draratro.csx.ooy_service_lib.ooy_shift.model.ShiftContentAccess;
import com.draratro.csx.ooy_service_lib.ooy_shift.model.ShiftDto;

import java.util.Calendar;

/**
 * class AlarmScheduler registers and cancels alarms according to their state
 * 
 * 
 */
@SuppressWarnings("deprecation")
public abstract class AlarmScheduler {

    /**
     * shiftread
     *
     * @param context the context
     * @return ShiftDto
     */
    private class ShiftReader extends ShiftContentAccess {
        /**
         * Inner class that exposes the protected getLatestAppInfo of ShiftContentAccess to this
         * scheduler.
         */
        protected ShiftReader(Context context) {
            super(context);
        }

        public ShiftDto shiftRead() {
            return super.getLatestAppInfo();
        }
    }

    /**
     * switch staff shift.
     *
     * @param context the context
     * @param time the time
     * @return String.
     */
    private String getShiftPackage(Context context, Calendar time) {

        ShiftReader reader = new ShiftReader(context);
        ShiftDto sd = reader.shiftRead();
        // Stays empty when time or the shift is null, and an empty name never equals this app's
        // package, so no alarm is set.
        String packageName = "";

        // switch shift
        if (time != null && sd != null) {
            // The weekday of the alarm time picks the shift column, so an alarm computed for a
            // Tuesday reads getTue.
            switch (time.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.SUNDAY:
                    packageName = sd.getSun();
                    break;
                case Calendar.MONDAY:
                    packageName = sd.getMon();
                    break;
                case Calendar.TUESDAY:
                    packageName = sd.getTue();
                    break;
                case Calendar.WEDNESDAY:
                    packageName = sd.getWed();
                    break;
                case Calendar.THURSDAY:
                    packageName = sd.getThu();
                    break;
                case Calendar.FRIDAY:
                    packageName = sd.getFri();
                    break;

                case Calendar.SATURDAY:
                    packageName = sd.getSat();
                    break;
            }
        }

        return packageName;
    }

    /**
     * For API19 or later. setExact High accuracy set API
     *
     * @param mgr the mgr
     * @param cal the cal
     * @param pi the pi
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setExactAlarm(final AlarmManager mgr, final Calendar cal, final PendingIntent pi) {
        mgr.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pi);
    }

    /**
     * execute to register the alram schedule.
     *
     * @param context the context
     * @param dto the dto
     */
    @SuppressLint({
            "InlinedApi", "NewApi"
    })
    private void scheduleAlarm(Context context, final AlarmDto dto) {

        // Fully qualified because the schedule package's class has the same simple name as this
        // one.
        final com.draratro.csx.ooy_service_lib.ooy_alarm.schedule.AlarmScheduler schedule =
                new com.draratro.csx.ooy_service_lib.ooy_alarm.schedule.AlarmScheduler();
        Calendar cal = schedule.getNextAlarmCalendar(context, dto);

        final String packageName = getShiftPackage(context, cal);
        final String myPackageName = context.getPackageName();

        // If there is shift.
        if (myPackageName.equals(packageName)) {
            // The alarm ID must be a decimal integer string, or parseInt throws
            // NumberFormatException. It also serves as the PendingIntent request code.
            final int id = Integer.parseInt(dto.getAlarmID());

            // Alarm setting
            AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            final Intent intent;

            // Read from the same instance that computed cal; true picks the outing broadcast and
            // false the plain alarm broadcast.
            if (!schedule.getMatched()) {
                intent = new Intent(OoyActionPath.START_ALARM.getPath());
            } else {
                intent = new Intent(OoyActionPath.START_OUTING.getPath());
            }
            dto.setCheckFlags(true);

            intent.putExtra(ActionKeyInfo._ID.name(), id);

            // FLAG_UPDATE_CURRENT reuses a PendingIntent with the same action and request code and
            // replaces its extras, so rescheduling replaces the alarm rather than duplicating it.
            final PendingIntent pi = PendingIntent.getBroadcast(context, id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            // From API 19, set is inexact and may be batched, so setExact keeps the firing time.
            if (Build.VERSION.SDK_INT >= 19) {
                setExactAlarm(mgr, cal, pi);
            } else {
                mgr.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pi);
            }
        }
    }

    /**
     * Cancel alarm.
     *
     * @param dto the dto
     */
    private void cancelAlarm(Context context, final AlarmDto dto) {
        final int id = Integer.parseInt(dto.getAlarmID());

        // Alarm cancel process.
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        final Intent intent;
        // PendingIntent matching ignores extras but compares the action and request code, so the
        // action chosen here decides which registration is cancelled.
        if (!dto.isGoingOut()) {
            intent = new Intent(OoyActionPath.START_ALARM.getPath());
        } else {
            intent = new Intent(OoyActionPath.START_OUTING.getPath());
        }
        final PendingIntent pi = PendingIntent.getBroadcast(context, id, intent, 0);

        mgr.cancel(pi);
    }

    /**
     * execute to polling
     *
     * @param context the context
     * @param dto the dto
     */
    protected final void updateAlarm(Context context, final AlarmDto dto) {
        // Processing classification based on state
        switch (AlarmState.valueOf(dto.getActionState())) {
            case STOP_STATE:
                cancelAlarm(context, dto);
                break;

            // Cancelling first drops any alarm under the isGoingOut action. scheduleAlarm then
            // registers again only if the shift matches, so a shift that does not match leaves no
            // alarm.
            case WAIT_STATE:
            case NEXT_GO_OUT_STATE:
                cancelAlarm(context, dto);
                scheduleAlarm(context, dto);
                break;

            // Only schedules, and relies on FLAG_UPDATE_CURRENT to replace an existing
            // registration with the same action and ID.
            case GO_OUT_STATE:
                scheduleAlarm(context, dto);
                break;

        }

    }

}
