package com.draratro.csx.sagent.recipe.communication.reverse_invoker.r1;

import com.draratro.csx.sagent.common.util.common.Transportable;

/**
 * Request to read unread short messages: the newest ("latest"), or those of a sender whose name or
 * number holds the condition.
 */
public class MessageReadReverseInvokerInput implements Transportable {

    private String mCondition;

    public MessageReadReverseInvokerInput(String condition) {
        mCondition = condition;
    }

    public String getCondition() {
        return mCondition;
    }
}
