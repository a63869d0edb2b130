package com.draratro.csx.sagent.recipe.schedule.reverse_invoker.r1;

import com.draratro.csx.sagent.common.util.common.Transportable;

/**
 * What the schedule recipe asks the client to do.
 */
public enum ScheduleReverseInvokerCommand implements Transportable {
    /** Register the first event of the box in the calendar. */
    NEW,
    /** Read the events of a span from the calendar. */
    READ,
    /** Set an alarm that reminds of an event. */
    ALERT,
}
