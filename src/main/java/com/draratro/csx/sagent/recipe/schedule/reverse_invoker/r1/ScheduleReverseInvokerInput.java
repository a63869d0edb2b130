package com.draratro.csx.sagent.recipe.schedule.reverse_invoker.r1;

import com.draratro.csx.sagent.common.util.common.Transportable;
import com.draratro.csx.sagent.recipe.schedule.api.a1.ScheduleApiBox;

/**
 * Request of the schedule recipe to the client. Which values are set depends on the command: the
 * box for NEW and ALERT, the span and limit for READ, the alert time and node for ALERT.
 */
public class ScheduleReverseInvokerInput implements Transportable {

    private ScheduleReverseInvokerCommand mCommandType;

    private ScheduleApiBox mScheduleApiBox;

    private long mReadStartMillis;

    private long mReadEndMillis;

    private int mReadLimit;

    private long mAlertMillis;

    /** The node to resume when the alert fires, as JSON. */
    private String mAlertNodeContainerJson;

    public ScheduleReverseInvokerInput(ScheduleReverseInvokerCommand commandType) {
        mCommandType = commandType;
    }

    public ScheduleReverseInvokerCommand getCommandType() {
        return mCommandType;
    }

    public ScheduleApiBox getScheduleApiBox() {
        return mScheduleApiBox;
    }

    public long getReadStartMillis() {
        return mReadStartMillis;
    }

    public long getReadEndMillis() {
        return mReadEndMillis;
    }

    public int getReadLimit() {
        return mReadLimit;
    }

    public long getAlertMillis() {
        return mAlertMillis;
    }

    public String getAlertNodeContainerJson() {
        return mAlertNodeContainerJson;
    }
}
