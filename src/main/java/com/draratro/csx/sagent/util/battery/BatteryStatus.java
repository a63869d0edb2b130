package com.draratro.csx.sagent.util.battery;

import com.draratro.csx.sagent.common.util.common.Transportable;
import com.draratro.csx.sagent.fw.io.ReflectiveObject;

/**
 * This class represents battery status.
 */
public class BatteryStatus extends ReflectiveObject implements Transportable
{
    /** Invalid level */
    public static final int INVALID_LEVEL = -1;

    /** Invalid scale */
    public static final int INVALID_SCALE = -1;

    /** Maximum value of battery level */
    private final int mScale;

    /** One of the remaining battery capacity information */
    private final int mLevel;

    /** Charging status */
    private final Charging mCharging;

    /** Plug status */
    private final Plugged mPlugged;

    /**
     * This is Plugged status
     */
    public enum Plugged implements Transportable
    {
        /**
         * These codes are this class's own numbering, not the Android extra values, and fromInt
         * looks them up, so each must stay distinct. UNKNOWN is never produced by
         * BatteryStatusReader.
         */
        NONE ( 0 ),
        AC ( 1 ),
        USB ( 2 ),
        UNKNOWN ( 3 ),

        ;

        private int mValue;

        private Plugged( int value )
        {
            mValue = value;
        }

        /**
         * This returns Plugged type corresponding to specified value.
         * @param value The value which you want to convert to Plugged type
         * @return When specified value has Plugged type, returns it.Otherwise, returns null.
         */
        public static Plugged fromInt( int value )
        {
            // Linear scan over all constants. Returns null for any number not listed above, so
            // callers must handle null.
            for ( Plugged type : Plugged.values() )
            {
                if ( type.getValue() == value )
                {
                    return type;
                }
            }

            return null;
        }

        public int getValue()
        {
            return mValue;
        }
    }

    /**
     * This is Charging status
     */
    public enum Charging implements Transportable
    {
        /**
         * UNKNOWN is 0 and is also what BatteryStatusReader.toCharging returns for any status it
         * does not map.
         */
        UNKNOWN ( 0 ),
        CHARGING ( 1 ),
        DISCHARGING ( 2 ),
        NOT_CHARGING ( 3 ),
        FULL ( 4 ),

        ;

        private int mValue;

        private Charging( int value )
        {
            mValue = value;
        }

        /**
         * This returns Charging type corresponding to specified value.
         * @param value The value which you want to convert to Charging type
         * @return When specified value has Charging type, returns it.Otherwise, returns null.
         */
        public static Charging fromInt( int value )
        {
            for ( Charging type : Charging.values() )
            {
                if ( type.getValue() == value )
                {
                    return type;
                }
            }

            return null;
        }

        public int getValue()
        {
            return mValue;
        }
    }

    /**
     * This is a constructor.
     * @param level one of the remaining battery capacity information 
     * @param scale maximum value of battery level
     * @param charging charging status
     * @param plugged plug status
     */
    public BatteryStatus( int level, int scale, Charging charging, Plugged plugged )
    {
        // Nothing is checked here. A level or scale out of range, including INVALID_LEVEL or
        // INVALID_SCALE, is stored as given and only screened by isValidLevel. Charging and
        // plugged may be null.
        mScale = scale;
        mLevel = level;
        mCharging = charging;
        mPlugged = plugged;
    }

    /**
     * This returns charging status
     * @return charging status
     */
    public Charging getCharging()
    {
        return mCharging;
    }

    /**
     * This returns one of the remaining battery capacity information
     * @return one of the remaining battery capacity information
     */
    public int getLevel()
    {
        return mLevel;
    }

    /**
     * This returns remaining battery capacity percentage of total capacity.
     * @return remaining battery capacity percentage of total capacity
     */
    public float getPercentage() {
        // Returns 0.0 when the level is not valid.
        return !isValidLevel() ? 0.0f : mLevel * 100.0f / mScale;
    }

    /**
     * This returns plug status.
     * @return plug status
     */
    public Plugged getPlugged()
    {
        return mPlugged;
    }

    /**
     * This returns maximum value of battery level
     * @return maximum value of battery level
     */
    public int getScale()
    {
        return mScale;
    }

    /**
     * This judges whether current plug status is plugging or not.
     * @return When current plug status is plugging, returns true.Otherwise, returns false.
     */
    public boolean isPlugged()
    {
        // A null plug status counts as plugged here, and so does UNKNOWN.
        return Plugged.NONE != mPlugged;
    }

    /**
     * Indicates whether this BatteryStatus valid level.
     * @return true if valid. false if not valid.
     */
    public boolean isValidLevel()
    {
        // A scale of at least 1 keeps getPercentage from dividing by zero. Level may equal scale.
        // For example, level 50 with scale 200 gives 25.0, and a level of -1 gives 0.0.
        return ( mLevel >= 0 && mScale >= 1 && mLevel <= mScale );
    }

}
