package com.draratro.csx.sagent.client.fetch;

/**
 * Exception thrown when loading a resource times out.
 */
public final class LoadTimeoutException extends LoadException {
    /**
     * Raised both when the whole task times out and when a socket times out.
     */
    public LoadTimeoutException() {
    }

    public LoadTimeoutException(final Throwable cause) {
        super(cause);
    }
}
