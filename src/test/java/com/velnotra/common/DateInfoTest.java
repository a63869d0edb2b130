/*
 * Checks DateInfo in two ways: a birthday saved through DataManager is read back unchanged by a
 * second DataManager, and the day and hour-minute comparisons tell apart dates that differ in only
 * one of these.
 */
package com.velnotra.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The birthday and boot dates as the save file keeps them and the boot count compares them. */
@RunWith(RobolectricTestRunner.class)
public class DateInfoTest {

    @Test
    public void theBirthdayComesBackFromTheSaveFile() {
        Context app = RuntimeEnvironment.getApplication();
        DataManager data = new DataManager();
        data.create(app, true);
        DateInfo birthday = data.birthdayInfo();
        birthday.setYear(1999);
        birthday.setMonth(2); // March: months are 0-based
        birthday.setDay(14);
        // Saving here and creating a new DataManager below means the loaded birthday can only come
        // from the save file.
        data.saveBaseData(app);

        // a later start reads the save file through SaveDataManager
        DataManager later = new DataManager();
        later.create(app, true);
        DateInfo loaded = later.birthdayInfo();

        assertEquals(birthday.getTimeInMillis(), loaded.getTimeInMillis());
        assertEquals(2, loaded.getMonth());
        // The stored month 2 is shown plus one: 2 + 1 gives 3月.
        assertEquals("3月14日", loaded.toStringMMDD());
    }

    @Test
    public void sameDayAndSameMinuteAreToldApart() {
        DateInfo morning = new DateInfo();
        morning.setHour(7);
        morning.setMinute(0);
        DateInfo evening = new DateInfo(morning.getTimeInMillis());
        evening.setHour(19);

        assertTrue(morning.compareYMD(evening));
        assertFalse(morning.compareHM(evening));
        evening.setHour(7);
        assertTrue(morning.compareHM(evening));
        // Picks 1 or 2, whichever differs from the current day, so the day always changes and
        // stays valid in every month.
        evening.setDay(evening.getDay() == 1 ? 2 : 1);
        assertFalse(morning.compareYMD(evening));
    }
}
