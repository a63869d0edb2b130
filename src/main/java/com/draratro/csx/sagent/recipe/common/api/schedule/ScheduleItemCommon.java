/*
 * Mutable calendar-event bean that can be sent across the messaging layer. Start and end are set
 * from a Date but stored and read back as epoch milliseconds, so the setters and getters use
 * different types. clone makes a new list of cloned attendees, while getAttendeeList and
 * setAttendeeList return and store the live list.
 */
package com.draratro.csx.sagent.recipe.common.api.schedule;

import com.draratro.csx.sagent.common.util.common.Transportable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One calendar event: title, time span, all-day flag, place, content, event id and attendees.
 */
public class ScheduleItemCommon implements Transportable, Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    private String mTitle;

    /** Start time in epoch milliseconds. */
    private long mStartDate;

    /** End time in epoch milliseconds. */
    private long mEndDate;

    private boolean mAlldateFlag;

    private String mPlace;

    private String mContent;

    private long mEventId;

    private List<ScheduleAttendeeCommon> mAttendeeList;

    /**
     * Copies the attendee list and each attendee, so the copy shares no mutable state with the
     * original.
     */
    @Override
    public ScheduleItemCommon clone() {
        try {
            ScheduleItemCommon ret = (ScheduleItemCommon) super.clone();
            if (mAttendeeList != null) {
                // A null list stays null in the copy; any non-null list, even an empty one,
                // becomes a new ArrayList.
                ret.mAttendeeList = new ArrayList<ScheduleAttendeeCommon>();
                for (ScheduleAttendeeCommon attendee : mAttendeeList) {
                    // A null element in the list throws NullPointerException here.
                    ret.mAttendeeList.add(attendee.clone());
                }
            }
            return ret;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public long getStartDateInMillis() {
        return mStartDate;
    }

    public void setStartDate(Date startDate) {
        // startDate must not be null. For example, new Date(1000L) stores 1000.
        mStartDate = startDate.getTime();
    }

    public long getEndDateInMillis() {
        return mEndDate;
    }

    public void setEndDate(Date endDate) {
        // endDate must not be null; no check against the start time is made.
        mEndDate = endDate.getTime();
    }

    public boolean getAlldateFlag() {
        return mAlldateFlag;
    }

    public void setAlldateFlag(boolean alldateFlag) {
        mAlldateFlag = alldateFlag;
    }

    public String getPlace() {
        return mPlace;
    }

    public void setPlace(String place) {
        mPlace = place;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public long getEventId() {
        return mEventId;
    }

    public void setEventId(long eventId) {
        mEventId = eventId;
    }

    public List<ScheduleAttendeeCommon> getAttendeeList() {
        // Returns the stored list itself, so changes made through it change this item.
        return mAttendeeList;
    }

    public void setAttendeeList(List<ScheduleAttendeeCommon> attendeeList) {
        // Stores the given list without copying it.
        mAttendeeList = attendeeList;
    }
}
