/*
 * Holds the mail items that a read request produced; the constructor stores the list it is given,
 * without copying it or checking it for null.
 */
package com.draratro.csx.sagent.recipe.communication.reverse_invoker.r1;

import com.draratro.csx.sagent.common.util.common.Transportable;
import com.draratro.csx.sagent.recipe.common.api.contact.MailReadItem;

import java.util.List;

/**
 * The mails read.
 */
public class MailReadReverseInvokerOutput implements Transportable {

    private List<MailReadItem> mMailReadItems;

    public MailReadReverseInvokerOutput(List<MailReadItem> mailReadItems) {
        mMailReadItems = mailReadItems;
    }
}
