/*
 * Unchecked exception for failures while parsing serialized input, a narrower kind of
 * SAgentSerializationException, so code catching the base type also receives it.
 */
package com.draratro.csx.sagent.fw.serialize;

public class SAgentSerializationParseException extends SAgentSerializationException {

    private static final long serialVersionUID = 3660400303192871946L;

    public SAgentSerializationParseException(final String message) {
        super(message);
    }

    public SAgentSerializationParseException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public SAgentSerializationParseException(final Throwable cause) {
        super(cause);
    }
}
