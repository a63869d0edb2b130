package com.draratro.csx.sagent.fw.serialize;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Exception class thrown if an object to be serialized was not {@link SAgentSerializable}.
 */
public class NotSAgentSerializableException extends SAgentSerializationException {

    private static final long serialVersionUID = 4265156512377248022L;

    /**
     * Only the message derived from the object is kept, not the object.
     */
    public NotSAgentSerializableException(Object object) {
        super(ToStringBuilder.reflectionToString(object));
    }
}
