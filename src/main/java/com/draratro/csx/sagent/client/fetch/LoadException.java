package com.draratro.csx.sagent.client.fetch;

/**
 * Exception that occurred while loading resource.
 */
public class LoadException extends Exception {
    /**
     * Construct exception without detailed message.
     */
    public LoadException() {
        // Base of every loader failure. Subclasses mark the timeout, write and network cases.
        super();
    }

    /**
     * Construct exception with cause.
     *
     * @param cause Cause of exception
     */
    public LoadException(final Throwable cause) {
        super(cause);
    }
}
