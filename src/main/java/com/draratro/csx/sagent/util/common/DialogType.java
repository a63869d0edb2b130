package com.draratro.csx.sagent.util.common;

import com.draratro.csx.sagent.common.util.common.Transportable;

/**
 * This enum defines dialog type.
 */
public enum DialogType implements Transportable
{
    /** Dialog type of full screen. */
    FULL_DISP ( 0, "fullDsp" ),

    /** Dialog type of screen with limited size. */
    TINY_DISP ( 1, "tinyDsp" ),

    /** Dialog type of none screen. */
    NO_DISP ( 2, "noDisp" ),

    /** Dialog type of none screen. */
    NO_DISP_A3 ( 3, "noDispA3" ),

    /** Dialog type of small screen. */
    TINY_DISP_AIZU ( 4, "tinyDispAizu" ),

    ;

    /**
     * fromInt and fromName look up by these, so each value and each name must stay unique.
     * NotificationHelper stores the value in intent extras.
     */
    private int mValue;
    private String mName;

    private DialogType( int value, String name )
    {
        mValue = value;
        mName = name;
    }

    /**
     * Converts to DialogType from integer.
     * @param value Value to be converted to DialogType
     * @return When corresponding DialogType exists, returns any constant of DialogType.Otherwise, returns null.
     */
    public static DialogType fromInt( int value )
    {
        // Returns null for any number outside 0 to 4. NotificationHelper.getDialogType passes that
        // null on.
        for ( DialogType type : DialogType.values() )
        {
            if ( type.getValue() == value )
            {
                return type;
            }
        }

        return null;
    }

    /**
     * Converts to DialogType from name.
     * @param name name of DialogType
     * @return corresponding DialogType, or null if none matches
     */
    public static DialogType fromName( String name )
    {
        // Exact, case-sensitive match: "fulldsp" returns null, and so does a null name.
        for ( DialogType type : DialogType.values() )
        {
            if ( type.getName().equals( name ) )
            {
                return type;
            }
        }

        return null;
    }

    /**
     * Retrieves name of DialogType.
     * @return name of DialogType
     */
    public String getName()
    {
        return mName;
    }

    public int getValue()
    {
        return mValue;
    }
}
