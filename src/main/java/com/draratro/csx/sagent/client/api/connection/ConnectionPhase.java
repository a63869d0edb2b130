package com.draratro.csx.sagent.client.api.connection;

/**
 * Connection phases with fixed int codes 10 to 12, which can be looked up by code or by constant
 * name.
 */
public enum ConnectionPhase {
    DISCONNECTED(10)
    , CONNECTING(11)
    , CONNECTED(12)
    ;

    private final int mValue;

    private ConnectionPhase(final int value) {
        mValue = value;
    }

    /**
     * Linear search over the codes; an unmatched value such as 0 or 13 falls back to DISCONNECTED
     * instead of throwing.
     */
    public static ConnectionPhase fromInt(final int v) {
        for (final ConnectionPhase e : copyValues()) {
            if (e.getValue() == v) {
                return e;
            }
        }
        return DISCONNECTED;
    }

    public static ConnectionPhase fromString(final String s) {
        // Unlike fromInt, an unknown name makes valueOf throw IllegalArgumentException.
        return valueOf(s);
    }


    public static ConnectionPhase [] copyValues() {
        return values().clone();
    }

    public int getValue() {
        return mValue;
    }
}
