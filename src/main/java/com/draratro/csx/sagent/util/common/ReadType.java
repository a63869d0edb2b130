package com.draratro.csx.sagent.util.common;

import com.draratro.csx.sagent.common.util.common.Transportable;

/**
 * This enum defines read type.
 */
public enum ReadType implements Transportable
{
    /** Enables read. */
    READ_ON ( 0 ),

    /** Disables read. */
    READ_OFF ( 1 ),

    ;

    /**
     * NotificationHelper stores this ID in intent extras, and valueOf maps it back.
     */
    private final int mId;

    private ReadType( int id )
    {
        mId = id;
    }

    /**
     * This converts integer value into ReadType.
     * @param id ID of ReadType
     * @return instance of {@link ReadType} which has specified ID, or READ_OFF if none matches
     */
    public static ReadType valueOf( int id )
    {
        // Unknown IDs fall back to READ_OFF rather than null, unlike DialogType.fromInt;
        // valueOf(5) gives READ_OFF. This overload sits beside the enum's valueOf(String) and does
        // not replace it.
        ReadType readType = READ_OFF;

        for ( ReadType type : ReadType.values() )
        {
            if ( type.getId() == id )
            {
                readType = type;
                break;
            }
        }

        return readType;
    }

    /**
     * This retrieves ID of ReadType.
     * @return ID of ReadType
     */
    public int getId()
    {
        return mId;
    }
}
