/*
 * Handles clock requests from the reverse invoker. invoke accepts only a ClockReverseInvokerInput
 * and passes it to invokeClockRequest. For ALARM_SET_CHECK, that method asks the helper set by
 * init to set a smart alarm, then maps the returned ResultCode to a ClockSlotCheckResultStatus
 * wrapped in a ClockReverseInvokerOutput. Any other command type, or a result code without a case,
 * yields null.
 */
package com.draratro.csx.sagent.client.lib.reverse_invoker_target.clock.r1;

import android.content.Context;

import com.draratro.csx.sagent.client.lib.reverse_invoker_target.ReverseInvokerTarget;
import com.draratro.csx.sagent.recipe.clock.reverse_invoker.r1.ClockReverseInvokerInput;
import com.draratro.csx.sagent.recipe.clock.reverse_invoker.r1.ClockReverseInvokerOutput;
import com.draratro.csx.sagent.recipe.clock.reverse_invoker.r1.ClockSlotCheckResultStatus;
import com.draratro.csx.sagent.util.result.ResultCode;

import java.util.Locale;

public class ClockReverseInvokerTarget extends ReverseInvokerTarget {
    private ClockReverseInvokerOutput invokeClockRequest(ClockReverseInvokerInput input,
            Locale locale, Context context) throws InterruptedException {
        ClockReverseInvokerOutput output = null;

        switch (input.getCommandType()) {
            case ALARM_SET_CHECK:
                // getHelper returns whatever init stored, so init must have run before this call.
                ResultCode result = getHelper().setSmartAlarm(input.getAlarmTimeInMillis());
                // A null result from the helper is treated as a plain set-alarm failure, the same
                // status given for too early or too late.
                if (result == null) {
                    output = new ClockReverseInvokerOutput(
                            ClockSlotCheckResultStatus.CHECK_RESULT_FAIL_SET_ALARM);
                } else {
                    switch (result) {
                        case SUCCESS:
                            output = new ClockReverseInvokerOutput(
                                    ClockSlotCheckResultStatus.CHECK_RESULT_SUCCESS);
                            break;
                        // Both timing failures share one status, so the output does not say which
                        // bound was missed.
                        case FAILED_TOO_EARLY:
                        case FAILED_TOO_LATE:
                            output = new ClockReverseInvokerOutput(
                                    ClockSlotCheckResultStatus.CHECK_RESULT_FAIL_SET_ALARM);
                            break;
                        case FAILED_CONFLICT:
                            output = new ClockReverseInvokerOutput(
                                    ClockSlotCheckResultStatus.CHECK_RESULT_FAIL_CONFLICT_SET_ALARM);
                            break;
                        case FAILED_FULL:
                            output = new ClockReverseInvokerOutput(
                                    ClockSlotCheckResultStatus.CHECK_RESULT_FAIL_FULL_SET_ALARM);
                            break;
                        // Result codes without a case leave output null, and invoke returns that
                        // null unchanged.
                        default:
                            break;
                    }
                }

                break;
            default:
                break;

        }

        return output;
    }

    @Override
    public Object invoke(Context context, Object input, Locale locale)
            throws InterruptedException {
        Object output = null;

        if (input instanceof ClockReverseInvokerInput) {
            ClockReverseInvokerInput defaultInvokerInput = (ClockReverseInvokerInput) input;
            output = invokeClockRequest(defaultInvokerInput, locale, context);
        } else {
            // With assertions enabled this throws AssertionError. Otherwise a non-clock input
            // falls through and null is returned.
            assert false;
        }
        return output;
    }
}
