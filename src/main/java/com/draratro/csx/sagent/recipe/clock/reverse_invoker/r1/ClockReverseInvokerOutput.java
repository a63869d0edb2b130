/*
 * Transportable response from the clock reverse-invoker, carrying the outcome of a slot check as a
 * ClockSlotCheckResultStatus.
 */
package com.draratro.csx.sagent.recipe.clock.reverse_invoker.r1;

import com.draratro.csx.sagent.common.util.common.Transportable;

public class ClockReverseInvokerOutput implements Transportable {

    private ClockSlotCheckResultStatus mSmartAlarmSetCheckResult = null;

    /**
     * Because this constructor is private and unused here, it can only be reached through
     * reflection, and it leaves the result null.
     */
    @SuppressWarnings("unused")
    private ClockReverseInvokerOutput() {
    };

    public ClockReverseInvokerOutput(ClockSlotCheckResultStatus SmartAlarmSetCheckResult) {
        mSmartAlarmSetCheckResult = SmartAlarmSetCheckResult;
    }

    public ClockSlotCheckResultStatus getmSmartAlarmSetCheckResult() {
        return mSmartAlarmSetCheckResult;
    }

}
