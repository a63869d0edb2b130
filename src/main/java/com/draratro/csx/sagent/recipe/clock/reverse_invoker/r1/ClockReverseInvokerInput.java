/*
 * Transportable request for the clock reverse-invoker. It carries a command type, given at
 * construction, plus an optional alarm time in milliseconds and an optional data string, each
 * filled in through setters.
 */
package com.draratro.csx.sagent.recipe.clock.reverse_invoker.r1;

import com.draratro.csx.sagent.common.util.common.Transportable;

public class ClockReverseInvokerInput implements Transportable {
    private ClockReverseInvokerCommand mCommandType = null;
    /**
     * A boxed Long, so an alarm time that was never set stays null rather than 0. Callers must
     * check for null before unboxing.
     */
    private Long mAlarmTimeInMillis = null;
    private String mData = null;

    public ClockReverseInvokerInput(ClockReverseInvokerCommand CommandType) {
        mCommandType = CommandType;
    }

    public Long getAlarmTimeInMillis() {
        return mAlarmTimeInMillis;
    }

    public ClockReverseInvokerCommand getCommandType() {
        return mCommandType;
    }

    public String getData() {
        return mData;
    }

    public void setAlarmTimeInMillis(Long mAlarmTimeInMillis) {
        this.mAlarmTimeInMillis = mAlarmTimeInMillis;
    }

    public void setCommandType(ClockReverseInvokerCommand mCommandType) {
        this.mCommandType = mCommandType;
    }

    public void setData(String smartAlarmOutput) {
        this.mData = smartAlarmOutput;
    }

}
