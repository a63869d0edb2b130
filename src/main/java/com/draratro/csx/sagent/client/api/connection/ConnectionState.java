package com.draratro.csx.sagent.client.api.connection;

/**
 * Connection states with int codes 0 to 3. DISCONNECTING is declared first but has code 3, so
 * ordinal() and getValue() differ, and only getValue gives the code.
 */
public enum ConnectionState {
    DISCONNECTING(3)

    /**
     * {@code fromXXX(disconnectedValue)}.
     */
    , DISCONNECTED(0)

    , CONNECTING(1)

    , CONNECTED(2)
    ;

    private final int mValue;

    private ConnectionState(final int value) {
        mValue = value;
    }

    /**
     * An unmatched code such as -1 or 4 yields DISCONNECTED, the same result as fromInt(0).
     */
    public static ConnectionState fromInt(final int v) {
        for (final ConnectionState e : copyValues()) {
            if (e.getValue() == v) {
                return e;
            }
        }
        // default
        return DISCONNECTED;
    }

    public static ConnectionState fromString(final String s) {
        // Throws IllegalArgumentException for a name that matches no constant, rather than
        // defaulting.
        return valueOf(s);
    }

    public static ConnectionState [] copyValues() {
        return values().clone();
    }

    public int getValue() {
        return mValue;
    }
}
