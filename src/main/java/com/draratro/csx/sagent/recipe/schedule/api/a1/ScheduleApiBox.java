/*
 * Carries the schedule recipe's events with whether they may be edited and what they are shown
 * for; the constructor starts an empty mutable list that callers fill through getScheduleItems or
 * replace with setScheduleItems.
 */
package com.draratro.csx.sagent.recipe.schedule.api.a1;

import com.draratro.csx.sagent.common.util.common.Transportable;

import java.util.ArrayList;
import java.util.List;

/**
 * Values of the schedule recipe: the events and what they are shown for.
 */
public class ScheduleApiBox implements Transportable {

    private Boolean mIsEditable;

    private PresentationScheduleType mPresentationScheduleType;

    private List<ScheduleItem> mScheduleItems;

    public ScheduleApiBox(boolean isEditable, PresentationScheduleType presentationScheduleType) {
        mIsEditable = isEditable;
        mPresentationScheduleType = presentationScheduleType;
        mScheduleItems = new ArrayList<ScheduleItem>();
    }

    public boolean isEditable() {
        // The field is a boxed Boolean, so a null value reads as false instead of throwing on
        // unboxing.
        return (mIsEditable == null) ? false : mIsEditable;
    }

    public List<ScheduleItem> getScheduleItems() {
        return mScheduleItems;
    }

    public void setScheduleItems(List<ScheduleItem> scheduleItems) {
        mScheduleItems = scheduleItems;
    }
}
