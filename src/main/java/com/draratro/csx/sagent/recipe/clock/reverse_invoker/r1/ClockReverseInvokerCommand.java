/*
 * Transportable set of commands for the clock reverse-invoker, holding just one command, the
 * alarm-set check.
 */
package com.draratro.csx.sagent.recipe.clock.reverse_invoker.r1;

import com.draratro.csx.sagent.common.util.common.Transportable;

public enum ClockReverseInvokerCommand implements Transportable {
    ALARM_SET_CHECK, // Smart Alarm check
}
