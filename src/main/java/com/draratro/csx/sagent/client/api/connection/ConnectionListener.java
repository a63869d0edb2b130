package com.draratro.csx.sagent.client.api.connection;

/**
 * Receives each new status. Check isConnected() before relying on its phase or MAC address.
 */
public interface ConnectionListener {

    /**
     * Called when connection state is changed.<br>
     * In order to retrieve connection state, see {@link ConnectionStatus#getState()}.
     *
     * @param status changed status
     */
    void onStatesChanged(ConnectionStatus status);
}
