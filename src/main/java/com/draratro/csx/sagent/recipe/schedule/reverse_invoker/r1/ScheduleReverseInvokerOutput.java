package com.draratro.csx.sagent.recipe.schedule.reverse_invoker.r1;

import com.draratro.csx.sagent.common.util.common.Transportable;
import com.draratro.csx.sagent.recipe.schedule.api.a1.ScheduleApiBox;

/**
 * Answer of the client to the schedule recipe: the events registered or read.
 */
public class ScheduleReverseInvokerOutput implements Transportable {

    private ScheduleApiBox mScheduleApiBox;

    public ScheduleReverseInvokerOutput() {
    }

    public ScheduleApiBox getScheduleApiBox() {
        return mScheduleApiBox;
    }

    public void setScheduleApiBox(ScheduleApiBox scheduleApiBox) {
        mScheduleApiBox = scheduleApiBox;
    }
}
