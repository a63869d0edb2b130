/*
 * Result codes for a clock slot check, each tied to a numeric ID (0, 10, 20 or 30). Conversion
 * from a numeric string or from a constant name falls back to CHECK_RESULT_FAIL_SET_ALARM when
 * nothing matches, and toStrValue gives the ID back as a string.
 */
package com.draratro.csx.sagent.recipe.clock.reverse_invoker.r1;

import com.draratro.csx.sagent.common.util.common.StringUtil;
import com.draratro.csx.sagent.common.util.common.Transportable;

public enum ClockSlotCheckResultStatus implements Transportable {

    CHECK_RESULT_SUCCESS(0),

    CHECK_RESULT_FAIL_SET_ALARM(10),

    CHECK_RESULT_FAIL_CONFLICT_SET_ALARM(20),

    CHECK_RESULT_FAIL_FULL_SET_ALARM(30),

    ;

    private ClockSlotCheckResultStatus(int id) {
        this.mId = id;
    }

    private final int mId;

    /**
     * Scans values() in order. An ID that matches no constant, such as 15, yields
     * CHECK_RESULT_FAIL_SET_ALARM.
     */
    private static ClockSlotCheckResultStatus fromValue(int id) {
        ClockSlotCheckResultStatus res = ClockSlotCheckResultStatus.CHECK_RESULT_FAIL_SET_ALARM;
        for (ClockSlotCheckResultStatus e : ClockSlotCheckResultStatus.values()) {
            if (e.toValue() == id) {
                res = e;
                break;
            }
        }
        return res;
    }

    /**
     * Empty input takes the fallback ID 10, so "" returns CHECK_RESULT_FAIL_SET_ALARM. Non-numeric
     * text such as "abc" makes Integer.parseInt throw NumberFormatException instead of falling
     * back.
     */
    public static ClockSlotCheckResultStatus fromValueString(String strId) {
        int id = ClockSlotCheckResultStatus.CHECK_RESULT_FAIL_SET_ALARM.toValue();

        if (StringUtil.isNotEmpty(strId)) {
            id = Integer.parseInt(strId);
        }
        return fromValue(id);
    }

    /**
     * Matches the constant name exactly and case-sensitively. Unlike valueOf, an unknown name
     * returns the fallback instead of throwing.
     */
    public static ClockSlotCheckResultStatus getEnum(String name) {
        ClockSlotCheckResultStatus res = ClockSlotCheckResultStatus.CHECK_RESULT_FAIL_SET_ALARM;
        for (ClockSlotCheckResultStatus e : ClockSlotCheckResultStatus.values()) {
            if (e.name().equals(name)) {
                res = e;
                break;
            }
        }
        return res;
    }

    private int toValue() {
        return mId;
    }

    public String toStrValue() {
        return Integer.toString(mId);
    }

}
