package com.draratro.csx.sagent.util.common;

import com.google.common.base.Preconditions;

/**
 * This class represents current time.
 */
public class CurrentTime extends ServiceInfo
{
    /**
     * Marker for "no time". A real timestamp of -1 ms would also read as invalid.
     */
    private static final long INVALID_TIME = -1;

    /** Time converted to Unix Time. */
    private final long mCurrentTimeMillis;

    /**
     * This creates an object holding an invalid time.
     */
    public CurrentTime()
    {
        mCurrentTimeMillis = INVALID_TIME;
    }

    /**
     * This creates an object.
     * @param currentTimeUnixTime Current time converted to Unix Time
     */
    public CurrentTime( long currentTimeUnixTime )
    {
        mCurrentTimeMillis = currentTimeUnixTime;
    }

    /**
     * This retrieves current time.
     * @return current time converted to UNIX time
     */
    public long getCurrentTimeMillis()
    {
        // Callers are expected to call isValid first, as this message states.
        Preconditions.checkState( isValid(), "check isValid() before use getCurrentTimeMillis()" );
        return mCurrentTimeMillis;
    }

    public boolean isValid()
    {
        return ( INVALID_TIME != mCurrentTimeMillis );
    }

}
