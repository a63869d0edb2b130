package com.draratro.csx.sagent.util.common;

import com.draratro.csx.sagent.common.util.common.Transportable;

/**
 * This enum defines confirmation type to be applied at client. 
 */
public enum ConfirmType implements Transportable
{
    /** Normal confirmation type. */
    NORMAL ( 0, "normal" ),

    /** Simple confirmation type. */
    SIMPLE ( 1, "simple" ),

    ;

    /**
     * fromInt and fromName look up by these, so each value and each name must stay unique.
     */
    private int mValue;
    private String mName;

    private ConfirmType( int value, String name )
    {
        mValue = value;
        mName = name;
    }

    /**
     * Converts to ConfirmType from integer.
     * @param value value to be converted to ConfirmType
     * @return one of constants of ConfirmType when corresponding ConfirmType exists. Otherwise, returns null.
     */
    public static ConfirmType fromInt( int value )
    {
        // Returns null for any value other than 0 or 1.
        for ( ConfirmType type : ConfirmType.values() )
        {
            if ( type.getValue() == value )
            {
                return type;
            }
        }

        return null;
    }

    /**
     * Converts to ConfirmType from name.
     * @param name name of ConfirmType
     * @return corresponding ConfirmType, or null if none matches
     */
    public static ConfirmType fromName( String name )
    {
        for ( ConfirmType type : ConfirmType.values() )
        {
            // Exact, case-sensitive match: "Normal" returns null. A null name also returns null,
            // since equals(null) is false.
            if ( type.getName().equals( name ) )
            {
                return type;
            }
        }

        return null;
    }

    /**
     * Retrieves name of ConfirmType.
     * @return name of ConfirmType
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
