package com.draratro.csx.sagent.recipe.communication.api.a1;

import com.draratro.csx.sagent.recipe.common.api.HistoryItem;

/**
 * One short message that was read out: its id and date.
 */
public class SmsHistoryItem extends HistoryItem {

    private String mMessageId;

    private Long mDate;

    public SmsHistoryItem(String messageId, Long date) {
        super(CommunicationHistoryType.SMS_READ_MSG_ID.getIntValue());
        mMessageId = messageId;
        mDate = date;
    }

    public String getMessageId() {
        return mMessageId;
    }

    /**
     * @return the date of the message in epoch milliseconds
     */
    public Long getDate() {
        return mDate;
    }
}
