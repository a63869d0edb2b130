/*
 * Schedule recipe's event type, built either empty or as a field-by-field copy of a common
 * calendar event such as those ScheduleCalendarProvider reads.
 */
package com.draratro.csx.sagent.recipe.schedule.api.a1;

import com.draratro.csx.sagent.recipe.common.api.schedule.ScheduleItemCommon;

/**
 * One calendar event of the schedule recipe.
 */
public class ScheduleItem extends ScheduleItemCommon {

    private static final long serialVersionUID = 1L;

    public ScheduleItem() {
    }

    /**
     * Copies the values of a calendar event.
     */
    public ScheduleItem(ScheduleItemCommon item) {
        setTitle(item.getTitle());
        // Start and end are rebuilt from milliseconds, so the copy holds its own Date objects
        // rather than the source's.
        setStartDate(new java.util.Date(item.getStartDateInMillis()));
        setEndDate(new java.util.Date(item.getEndDateInMillis()));
        setAlldateFlag(item.getAlldateFlag());
        setPlace(item.getPlace());
        setContent(item.getContent());
        setEventId(item.getEventId());
        setAttendeeList(item.getAttendeeList());
    }
}
