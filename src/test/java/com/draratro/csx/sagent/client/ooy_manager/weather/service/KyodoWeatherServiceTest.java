/*
 * Runs the weather service under Robolectric against StandInServer and checks what one start
 * leaves behind: an alarm that restarts the service, both forecast lists cached as JSON in the
 * default shared preferences, and a trigger time in a morning or afternoon slot in Japan time. A
 * second test calls the static getNextTimeMillis directly through hourOfNextRun, fixing the clock
 * in Asia/Tokyo so the slots can be checked without waiting. The server is started before the
 * service is built because the start command fetches from it.
 */
package com.draratro.csx.sagent.client.ooy_manager.weather.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import standin.StandInServer;

/** The resident weather service: a start fetches both forecasts, caches them and plans its next run. */
@RunWith(RobolectricTestRunner.class)
public class KyodoWeatherServiceTest {

    @Test
    public void startFetchesAndCachesBothForecastsAndSchedulesTheNextUpdate() throws Exception {
        StandInServer.start();
        final Application app = RuntimeEnvironment.getApplication();
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

        Robolectric.buildService(KyodoWeatherService.class, new Intent(app, KyodoWeatherService.class))
                .create().startCommand(0, 1);
        // The alarm is set only after the fetch finishes, so each pass idles the main looper and
        // sleeps 10 ms, giving up after 1000 passes (about 10 s); the assertNotNull below then
        // reports the timeout.
        for (int i = 0; i < 1000 && alarms.peekNextScheduledAlarm() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        final ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        assertNotNull(next);
        // The alarm's PendingIntent must name this same service so that the next run restarts it.
        assertEquals(KyodoWeatherService.class.getName(),
                shadowOf(next.operation).getSavedIntent().getComponent().getClassName());
        // the stand-in's text parsed and cached: Tokyo's point in the Japan list, a world list
        assertTrue(prefs.getString("kyodo_fcst_list", "").contains("134401"));
        assertTrue(prefs.getString("kyodo_world_list", "").contains("\"mForecastDate1\":\"100\""));
        // the run succeeded, so the next one is no retry: tomorrow morning or this afternoon (JST)
        final Calendar at = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"), Locale.JAPAN);
        at.setTimeInMillis(next.getTriggerAtMs());
        final int hour = at.get(Calendar.HOUR_OF_DAY);
        // Either slot is accepted because which one comes next depends on the host's current hour
        // in Tokyo.
        assertTrue(String.valueOf(hour), (6 <= hour && hour <= 7) || (13 <= hour && hour <= 16));
    }

    /**
     * Packs the result as day-of-month times 100 plus hour, so the 11th at 06:00 reads 1106.
     */
    private static int hourOfNextRun(int hourNow, int minuteNow, boolean isRetry) {
        final Calendar now = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"), Locale.JAPAN);
        now.set(2026, Calendar.MARCH, 10, hourNow, minuteNow, 0);
        final Calendar next = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"), Locale.JAPAN);
        next.setTimeInMillis(KyodoWeatherService.getNextTimeMillis(isRetry, now));
        return next.get(Calendar.DAY_OF_MONTH) * 100 + next.get(Calendar.HOUR_OF_DAY);
    }

    @Test
    public void nextRunIsThisAfternoonOrTomorrowMorningAndARetryComesAnHourLaterOnlyUntilMidnight() {
        final int morning = hourOfNextRun(9, 0, false);
        assertTrue(String.valueOf(morning), 1013 <= morning && morning <= 1016);
        final int afternoon = hourOfNextRun(14, 0, false);
        assertTrue(String.valueOf(afternoon), 1106 <= afternoon && afternoon <= 1107);
        // A retry at 14:20 lands in hour 15 of the same day, hence 1015.
        assertEquals(1015, hourOfNextRun(14, 20, true));
        final int lateRetry = hourOfNextRun(23, 30, true);
        // An hour after 23:30 would pass midnight, so the retry falls back to the next morning's
        // slot, 1106 or 1107.
        assertTrue(String.valueOf(lateRetry), 1106 <= lateRetry && lateRetry <= 1107);
    }
}
