package com.draratro.csx.sagent.recipe.communication.reverse_invoker.r1;

import com.draratro.csx.sagent.common.util.common.Transportable;

import java.util.List;

/**
 * Request to mark messages as read.
 */
public class MarkReadReverseInvokerInput implements Transportable {

    /** The kind of the messages. */
    public enum MarkReadType implements Transportable {
        /** Mails of the mail app. */
        MARK_READ_MAIL,
        /** A short message. */
        MARK_READ_SMS,
    }

    private MarkReadType mMarkReadType;

    private List<String> mMsgIds;

    public MarkReadReverseInvokerInput(MarkReadType markReadType, List<String> msgIds) {
        mMarkReadType = markReadType;
        mMsgIds = msgIds;
    }

    public MarkReadType getMarkReadType() {
        return mMarkReadType;
    }

    public List<String> getMsgIds() {
        return mMsgIds;
    }
}
