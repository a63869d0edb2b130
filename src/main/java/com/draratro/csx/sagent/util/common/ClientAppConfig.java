package com.draratro.csx.sagent.util.common;

import com.google.common.base.Preconditions;
import com.draratro.csx.sagent.common.util.common.Transportable;

/**
 * This class holds the result of retrieving client application configuration.
 */
public class ClientAppConfig extends ServiceInfo
{
    /** This enum defines result of retrieving client application configuration. */
    public static enum ResultType implements Transportable
    {
        /** Succeeded to retrieve client application configuration. */
        SUCCEEDED,
        /** Failed to retrieve client application configuration. */
        FAILED,

        ;
    }

    /**
     * Only SUCCEEDED guarantees that the help config was supplied. FAILED always has a null
     * config.
     */
    private final ResultType mResult;
    private final ShowHelpConfig mShowHelpConfig;

    /**
     * This creates an object which represents a failed result.
     */
    public ClientAppConfig()
    {
        // The no-argument form always means failure, and getShowHelpConfig then returns null.
        mResult = ResultType.FAILED;
        mShowHelpConfig = null;
    }

    /**
     * This creates a object.
     * @param showHelpConfig instance of {@link ShowHelpConfig}
     */
    public ClientAppConfig( ShowHelpConfig showHelpConfig )
    {
        mShowHelpConfig = Preconditions.checkNotNull( showHelpConfig );
        // SUCCEEDED is set only by this constructor.
        mResult = ResultType.SUCCEEDED;
    }

    /**
     * Retrieves result of retrieving client application configuration.
     * @return instance of {@link ResultType} which indicates a result of retrieving client application configuration
     */
    public ResultType getResult()
    {
        return mResult;
    }

    /**
     * Retrieves config for Show Help.
     * @return instance of {@link ShowHelpConfig}
     */
    public ShowHelpConfig getShowHelpConfig()
    {
        return mShowHelpConfig;
    }
}
