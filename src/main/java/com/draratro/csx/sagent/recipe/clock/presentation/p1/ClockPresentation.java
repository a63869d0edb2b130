package com.draratro.csx.sagent.recipe.clock.presentation.p1;

import com.draratro.csx.sagent.recipe.common.presentation.implement.BasePresentation;

import java.util.Calendar;

/**
 * Presentation of the clock recipe: an alarm, a timer or the time, with the values the client
 * shows or sets.
 */
public abstract class ClockPresentation extends BasePresentation {

    public ClockPresentation() {
        super();
    }

    public abstract String getActionType();

    public abstract Calendar getAlarmCalendar();

    public abstract String getAlarmTime();

    public abstract Calendar getDateTimeCalendar();

    public abstract String getDurationSecond();

    public abstract String getHour();

    public abstract String getMessage();

    public abstract String getMinute();

    public abstract String getSecond();

    public abstract String getStartClockApp();

    /**
     * @return true if the clock app is to be started
     */
    public abstract boolean getStartClockAppBoolean();

    public abstract String getTimerTime();
}
