package com.draratro.csx.sagent.client.fetch;

/**
 * Exception when the network is unavailable.
 */
public final class NetworkUnavailableException extends LoadException {

    /**
     * Thrown before any thread or connection starts when no active network is connected.
     */
    public NetworkUnavailableException() {
    }

    public NetworkUnavailableException(final Throwable cause) {
        super(cause);
    }
}
