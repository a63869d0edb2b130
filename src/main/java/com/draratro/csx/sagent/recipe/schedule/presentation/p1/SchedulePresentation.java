/*
 * Presentation type of the schedule recipe; it adds nothing to BasePresentation and only calls its
 * no-argument constructor.
 */
package com.draratro.csx.sagent.recipe.schedule.presentation.p1;

import com.draratro.csx.sagent.recipe.common.presentation.implement.BasePresentation;

/**
 * Presentation of the schedule recipe.
 */
public class SchedulePresentation extends BasePresentation {

    public SchedulePresentation() {
        super();
    }
}
