package com.draratro.csx.sagent.recipe.schedule.api.a1;

import com.draratro.csx.sagent.common.util.common.Transportable;

/**
 * What a {@link ScheduleApiBox} is shown for.
 */
public enum PresentationScheduleType implements Transportable {
    /** Registering a new event. */
    NEW_SCHEDULE,
    /** Reading the events of a span. */
    READ_SCHEDULE,
}
