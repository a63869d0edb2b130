package com.draratro.csx.sagent.client.api.connection;

import com.google.common.base.Preconditions;

/**
 * Immutable snapshot. Phase and MAC address are kept only when the state is CONNECTED; otherwise
 * they are forced to DISCONNECTED and null.
 */
public final class ConnectionStatus {

    private final ConnectionState state;
    private final ConnectionPhase phase;
    private final MacAddress macAddress;

    public ConnectionStatus(final ConnectionState state, final ConnectionPhase phase, final MacAddress macAddress) {
        this.state = Preconditions.checkNotNull(state);
        if (ConnectionState.CONNECTED == this.state) {
            this.phase = Preconditions.checkNotNull(phase);
            this.macAddress = Preconditions.checkNotNull(macAddress);
        } else {
            this.phase = ConnectionPhase.DISCONNECTED;
            this.macAddress = null;
        }
    }

    /**
     * If connection state equals to {@code ConnectionState.CONNECTED}, {@code 0}.<br>
     * If connection state equals to other than {@code ConnectionState.CONNECTED}, {@code 3}.
     *
     * @return 0 or 3
     */
    public int getCode() {
        return ConnectionState.CONNECTED == state ? 0 : 3;
    }

    /**
     * <p>Always {@code null} if {@link #ConnectionStatus(ConnectionState, ConnectionPhase, MacAddress)} state parameter is not
     * {@code ConnectionState.CONNECTED}.
     *
     * @return {@code null} if connection state is not {@code ConnectionState.CONNECTED}
     */
    public MacAddress getMacAddress() {
        return this.macAddress;
    }

    /**
     * {@link ConnectionPhase#DISCONNECTED}, if connection state is anything other than {@code ConnectionState.CONNECTED}.
     *
     * @return connection phase
     */
    public ConnectionPhase getPhase() {
        return this.phase;
    }

    /**
     *
     * @return connection state
     */
    public ConnectionState getState() {
        return this.state;
    }

    /**
     * Connection status
     *
     * @return {@code true} on connection state equals to {@code ConnectionState.CONNECTED}
     */
    public boolean isConnected() {
        return ConnectionState.CONNECTED == this.state;
    }

    @Override
    public boolean equals(final Object o) {
        if (o instanceof ConnectionStatus) {
            final ConnectionStatus s = ConnectionStatus.class.cast(o);
            if (state == s.state && phase == s.phase) {
                // Only connected statuses compare MAC addresses. When not connected, both sides
                // have phase DISCONNECTED and no address, so matching state is enough.
                return ConnectionState.CONNECTED != state ? true : macAddress.equals(s.macAddress);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Built from the same fields that equals compares, so equal statuses hash alike.
        final StringBuilder sb = new StringBuilder();
        sb.append(state.toString());
        sb.append(phase.toString());
        if (null != macAddress) {
            sb.append(macAddress.toString());
        }
        return sb.toString().hashCode();
    }
}
