package com.draratro.csx.sagent.recipe.schedule;

import android.content.ContentResolver;

import com.draratro.csx.sagent.recipe.common.api.schedule.ScheduleItemCommon;
import com.draratro.csx.sagent.recipe.common.calendar.CalendarProvider;
import com.draratro.csx.sagent.recipe.schedule.api.a1.ScheduleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The calendar as the schedule recipe uses it: {@link CalendarProvider} with the recipe's items.
 */
public class ScheduleCalendarProvider extends CalendarProvider {

    public ScheduleCalendarProvider(ContentResolver resolver) {
        super(resolver);
    }

    /**
     * Registers the event in the user's first own calendar.
     *
     * @return the new event id, or -1 when there is no calendar
     */
    public long insert(ScheduleItem item) {
        return insertEvent(item);
    }

    /**
     * Reads the events (not all-day) of the span, at most limit of them.
     */
    public List<ScheduleItem> query(long beginMillis, long endMillis, int limit) {
        List<ScheduleItem> items = new ArrayList<ScheduleItem>();
        for (ScheduleItemCommon item : queryInstances(beginMillis, endMillis, limit)) {
            items.add(new ScheduleItem(item));
        }
        return items;
    }
}
