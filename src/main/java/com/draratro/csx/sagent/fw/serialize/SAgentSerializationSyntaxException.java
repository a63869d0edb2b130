/*
 * Unchecked exception for input whose syntax cannot be parsed; it extends
 * SAgentSerializationParseException, so handlers of parse failures or general serialization
 * failures also catch it.
 */
package com.draratro.csx.sagent.fw.serialize;

public class SAgentSerializationSyntaxException extends SAgentSerializationParseException {

    private static final long serialVersionUID = 5489191062115183027L;

    public SAgentSerializationSyntaxException(final String message) {
        super(message);
    }

    public SAgentSerializationSyntaxException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public SAgentSerializationSyntaxException(final Throwable cause) {
        super(cause);
    }
}
