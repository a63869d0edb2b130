/*
 * Checked exception for message handling that pairs an error Type, exposed as a string code, with
 * the message that caused it, if any.
 */
package com.draratro.csx.sagent.fw.messaging;

import com.draratro.csx.sagent.fw.io.CodeProvider;
import com.draratro.csx.sagent.fw.preconditions.Preconditions;

import java.util.Objects;

public class SAgentMessageException extends Exception implements CodeProvider {

    /**
     * Each constant's code is the same text as its name, e.g. DISPATCH_FAILED has code
     * "DISPATCH_FAILED".
     */
    public static enum Type implements CodeProvider {
        NOT_ACCEPTABLE_MESSAGE_TYPE("NOT_ACCEPTABLE_MESSAGE_TYPE"),
        MALFORMED_MESSAGE("MALFORMED_MESSAGE"),
        DISPATCH_FAILED("DISPATCH_FAILED"),
        INTERNAL_ERROR("INTERNAL_ERROR");

        private final String mCode;

        Type(String code) {
            mCode = code;
        }

        @Override
        public String getCode() {
            return mCode;
        }
    }

    private static final long serialVersionUID = 494942470234725162L;

    private final SAgentMessageException.Type mType;

    private final SAgentMessage mMessage;

    public SAgentMessageException(SAgentMessageException.Type type) {
        this(type, null);
    }

    public SAgentMessageException(SAgentMessageException.Type type, SAgentMessage message) {
        this(type, message, null);
    }

    /**
     * A null type raises IllegalArgumentException before the superclass is built. The detail text
     * is the type name followed by the message's toString, or by nothing when message is null,
     * e.g. just MALFORMED_MESSAGE.
     */
    public SAgentMessageException(SAgentMessageException.Type type, SAgentMessage message,
            Throwable cause) {
        super(String.valueOf(Preconditions.requireNonNull(type, "SAgentMessageException.Type"))
                + Objects.toString(message, ""), cause);
        mType = type;
        mMessage = message;
    }

    @Override
    public String getCode() {
        return mType.getCode();
    }

    public Type getErrorType() {
        return mType;
    }

    public SAgentMessage getSAgentMessage() {
        return mMessage;
    }

}
