package com.draratro.csx.sagent.client.fetch;

/**
 * Exception that occurred while writing loaded content.
 */
public final class WriteException extends LoadException {
    /**
     * Construct exception without detailed message.
     */
    public WriteException() {
        // Separates failures writing the output file from failures reading the source.
        super();
    }

    /**
     * Construct exception with cause.
     *
     * @param cause Cause of exception
     */
    public WriteException(final Throwable cause) {
        super(cause);
    }
}
