/*
 * Holds the short-message items that a read request produced; the constructor stores the list it
 * is given, without copying it or checking it for null.
 */
package com.draratro.csx.sagent.recipe.communication.reverse_invoker.r1;

import com.draratro.csx.sagent.common.util.common.Transportable;
import com.draratro.csx.sagent.recipe.common.api.contact.SmsReadItem;

import java.util.List;

/**
 * The short messages read.
 */
public class MessageReadReverseInvokerOutput implements Transportable {

    private List<SmsReadItem> mSmsReadItems;

    public MessageReadReverseInvokerOutput(List<SmsReadItem> smsReadItems) {
        mSmsReadItems = smsReadItems;
    }
}
