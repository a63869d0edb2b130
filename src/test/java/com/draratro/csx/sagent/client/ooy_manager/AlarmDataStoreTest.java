/*
 * Exercises AlarmDataStore, ShiftDataStore, UserDataStore and AppInfoDataStore against the app's
 * content providers and checks AlarmManager's schedule for alarms. The shift row sets whether an
 * inserted alarm is scheduled. When tomorrow's shift names this package, the alarm is scheduled
 * for its next 07:30 with the START_ALARM action. When it names another package, the alarm is only
 * stored. The tests share one provider database, so the assertions check relative outcomes and
 * signs of returned ids rather than exact counts.
 */
package com.draratro.csx.sagent.client.ooy_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.draratro.csx.ooy_service_lib.common.OoyActionPath;
import com.draratro.csx.ooy_service_lib.ooy_alarm.AlarmState;
import com.draratro.csx.ooy_service_lib.ooy_alarm.model.AlarmDto;
import com.draratro.csx.ooy_service_lib.ooy_alarm.model.WeekHolder;
import com.draratro.csx.ooy_service_lib.ooy_app.model.AppInfoDto;
import com.draratro.csx.ooy_service_lib.ooy_shift.model.ShiftDto;
import com.draratro.csx.ooy_service_lib.ooy_user.model.UserDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

/** Alarms, users and shifts stored through the client stores reach the manifest's ooy providers. */
@RunWith(RobolectricTestRunner.class)
public class AlarmDataStoreTest {

    /**
     * Assigns the package to all seven days, so the test holds whatever weekday tomorrow happens
     * to be.
     */
    private static ShiftDto shiftOfAllDays(String pkg) {
        ShiftDto shift = new ShiftDto();
        shift.setSun(pkg); shift.setMon(pkg); shift.setTue(pkg); shift.setWed(pkg);
        shift.setThu(pkg); shift.setFri(pkg); shift.setSat(pkg);
        return shift;
    }

    /** An alarm at 07:30 on tomorrow's weekday only. */
    private static AlarmDto tomorrowAlarm(Calendar tomorrow) {
        AlarmDto alarm = new AlarmDto();
        alarm.setTitle("wake");
        // Hour and minute are stored as strings, not numbers.
        alarm.setHour("7");
        alarm.setMinute("30");
        WeekHolder week = new WeekHolder();
        // Calendar.DAY_OF_WEEK runs from 1 (SUNDAY) to 7 (SATURDAY); only that one day is checked.
        week.setCheck(tomorrow.get(Calendar.DAY_OF_WEEK));
        alarm.setWeekOfDay(week);
        return alarm;
    }

    @Test
    public void storedAlarmIsReadBackAndScheduledForItsNextTimeAndDeletingCancelsIt() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // The shift is saved first so that inserting the alarm already sees this package as owning
        // tomorrow.
        assertTrue(new ShiftDataStore(context).shiftSave(shiftOfAllDays(context.getPackageName())) > 0);

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        AlarmDataStore store = new AlarmDataStore(context);
        AlarmDto alarm = tomorrowAlarm(tomorrow);
        // Insert alone must schedule the alarm: the test checks AlarmManager without any further
        // call.
        long id = store.alarmInsert(context, alarm);
        assertTrue(id > 0);

        AlarmDto read = store.alarmReadForOneData(id);
        assertEquals("wake", read.getTitle());
        assertEquals(AlarmState.WAIT_STATE.name(), read.getActionState());
        // The sparse array is indexed from zero, so the day is shifted down one, e.g. Monday (2)
        // is index 1.
        assertTrue(read.getWeekOfDay().getWeekSparseArray().get(tomorrow.get(Calendar.DAY_OF_WEEK) - 1));

        // Builds the expected trigger time of tomorrow at 07:30:00. Milliseconds left over from
        // getInstance are not cleared, so the comparison divides both sides by 1000.
        tomorrow.set(Calendar.HOUR_OF_DAY, 7);
        tomorrow.set(Calendar.MINUTE, 30);
        tomorrow.set(Calendar.SECOND, 0);
        // peek leaves the alarm in place, so the null peek after deletion proves the alarm was
        // cancelled.
        ShadowAlarmManager.ScheduledAlarm scheduled = alarms.peekNextScheduledAlarm();
        assertNotNull(scheduled);
        assertEquals(tomorrow.getTimeInMillis() / 1000, scheduled.getTriggerAtMs() / 1000);
        // The action is read from the intent saved in the scheduled PendingIntent.
        Intent fired = shadowOf(scheduled.operation).getSavedIntent();
        assertEquals(OoyActionPath.START_ALARM.getPath(), fired.getAction());

        // alarmDelete returns the id of the removed row and also cancels the schedule and removes
        // the row, as the next two assertions show.
        assertEquals(id, store.alarmDelete(context, read));
        assertNull(alarms.peekNextScheduledAlarm());
        assertNull(store.alarmReadForOneData(id));
    }

    @Test
    public void alarmOnAnotherAppsShiftDayIsStoredButNotScheduled() {
        Context context = RuntimeEnvironment.getApplication();
        new ShiftDataStore(context).shiftSave(shiftOfAllDays("other.app"));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);

        assertTrue(new AlarmDataStore(context).alarmInsert(context, tomorrowAlarm(tomorrow)) > 0);
        // getNextScheduledAlarm being null means the insert scheduled nothing for a day owned by
        // other.app.
        assertNull(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test
    public void userUpdateOverwritesTheRowAndShiftDayChangesOnlyToAKnownApp() {
        Context context = RuntimeEnvironment.getApplication();
        UserDataStore users = new UserDataStore(context);
        UserDto user = new UserDto();
        user.setName("Aoi");
        assertTrue(users.userSave(user) > 0);
        user.setName("Ren");
        // userRead returns the new name, so the update changed the saved row rather than storing a
        // second one.
        assertTrue(users.userUpdate(context, user) > 0);
        assertEquals("Ren", users.userRead().getName());

        ShiftDataStore shifts = new ShiftDataStore(context);
        shifts.shiftSave(shiftOfAllDays("other.app"));
        // no app info of that name yet: nothing changes
        assertEquals(-1, shifts.shiftUpdate(context, Calendar.MONDAY, "sibling.app"));
        AppInfoDto app = new AppInfoDto();
        app.setName("sibling.app");
        // Once an app info of that name is stored, the same shift update succeeds.
        new AppInfoDataStore(context).appInfoInsert(context, app);
        // every shift row takes the new day (rows of earlier tests stay in the static helper's db)
        assertTrue(shifts.shiftUpdate(context, Calendar.MONDAY, "sibling.app") > 0);
        // Monday now names sibling.app while Sunday still names other.app, so only the given day's
        // column changed.
        assertEquals("sibling.app", shifts.shiftRead().getMon());
        assertEquals("other.app", shifts.shiftRead().getSun());
    }
}
