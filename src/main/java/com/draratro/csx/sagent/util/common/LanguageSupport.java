package com.draratro.csx.sagent.util.common;

import com.draratro.csx.sagent.common.util.common.Transportable;

/**
 * This class holds whether the service supports the user's language.
 */
public class LanguageSupport extends ServiceInfo
{
    /** This enum defines the support of the language. */
    public static enum SupportType implements Transportable
    {
        /** The support could not be retrieved. */
        UNKNOWN,

        ;
    }

    private final SupportType mSupportType;

    /**
     * This creates a object.
     * @param supportType the support of the language
     */
    public LanguageSupport( SupportType supportType )
    {
        mSupportType = supportType;
    }

    /**
     * Retrieves the support of the language.
     * @return instance of {@link SupportType}
     */
    public SupportType getSupportType()
    {
        return mSupportType;
    }
}
