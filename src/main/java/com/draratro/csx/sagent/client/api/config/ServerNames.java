package com.draratro.csx.sagent.client.api.config;

/**
 * Class defines Server model names.
 */
abstract public class ServerNames
{
    /**
     * Model name for development server.
     */
    public static final String MODEL_DEVELOPMENT = "DEVELOPMENT";

    /**
     * Model name for CROFT model.
     */
    public static final String MODEL_CROFT = "CROFT";

    /**
     * Model name for A3 model.
     */
    public static final String MODEL_A3 = "A3";

    /**
     * Model name for AIZU model.
     */
    public static final String MODEL_AIZU = "AIZU";
}
