package com.draratro.csx.sagent.recipe.communication.api.a1;

import com.draratro.csx.sagent.common.util.common.Transportable;

/**
 * The kinds of communication history the recipe keeps; the int value is the history item type.
 */
public enum CommunicationHistoryType implements Transportable {
    /** A missed call. */
    CALL_MISSED(0),
    /** An outgoing call. */
    CALL_OUTGOING(1),
    /** The id of a short message that was read out. */
    SMS_READ_MSG_ID(2),
    ;

    private final int mIntValue;

    private CommunicationHistoryType(int intValue) {
        mIntValue = intValue;
    }

    public int getIntValue() {
        return mIntValue;
    }
}
