/*
 * Unchecked base exception for failures while serializing or deserializing; as a RuntimeException,
 * callers are not forced to declare or catch it, and its three constructors mirror those of
 * RuntimeException.
 */
package com.draratro.csx.sagent.fw.serialize;

/**
 * Generic exception class that SAgent serialization process may throw.
 */
public class SAgentSerializationException extends RuntimeException {

    private static final long serialVersionUID = -4078431294293871432L;

    public SAgentSerializationException(final String message) {
        super(message);
    }

    public SAgentSerializationException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public SAgentSerializationException(final Throwable cause) {
        super(cause);
    }
}
