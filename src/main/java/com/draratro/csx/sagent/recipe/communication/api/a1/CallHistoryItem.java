package com.draratro.csx.sagent.recipe.communication.api.a1;

import com.draratro.csx.sagent.recipe.common.api.HistoryItem;

/**
 * One call in the recipe's history: the number and the time of the call.
 */
public class CallHistoryItem extends HistoryItem {

    private String mPhoneNumber;

    private Long mCallTime;

    /**
     * @param type CALL_MISSED or CALL_OUTGOING
     */
    public CallHistoryItem(CommunicationHistoryType type, String phoneNumber, Long callTime) {
        super(type.getIntValue());
        mPhoneNumber = phoneNumber;
        mCallTime = callTime;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    /**
     * @return the time of the call in epoch milliseconds
     */
    public Long getCallTime() {
        return mCallTime;
    }
}
