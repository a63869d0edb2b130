package com.draratro.csx.sagent.client.api.config;

/**
 * Class defines Server model names, including the automatic one.
 */
abstract public class AutoServerNames extends ServerNames
{
    /**
     * Model name for automatic selection.
     */
    public static final String MODEL_AUTO = "AUTO";
}
