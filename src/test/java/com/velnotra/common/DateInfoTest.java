package com.velnotra.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The birthday and boot dates as the save file keeps them and the boot count compares them. */
@RunWith(RobolectricTestRunner.class)
public class DateInfoTest {

    @Test
    public void saveTextGivesBackTheSameDate() {
        DateInfo birthday = new DateInfo();
        birthday.setYear(1999);
        birthday.setMonth(2); // March: months are 0-based
        birthday.setDay(14);

        DateInfo loaded = new DateInfo();
        loaded.setDefault();
        loaded.setTimeInString(birthday.toString());

        assertEquals(birthday.getTimeInMillis(), loaded.getTimeInMillis());
        assertEquals(2, loaded.getMonth());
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
        evening.setDay(evening.getDay() == 1 ? 2 : 1);
        assertFalse(morning.compareYMD(evening));
    }
}
