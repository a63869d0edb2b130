/*
 * Abstract base for upload requests. It holds the ConfigMap from which uploader clients read their
 * connection and destination settings.
 */
package com.draratro.csx.sagent.client.task;

import com.draratro.csx.sagent.util.config.ConfigMap;

public  abstract class UploadBase
{

    private final ConfigMap config;


    public UploadBase(ConfigMap config)
    {
        this.config = config;
    }

    public ConfigMap getConfig()
    {
        return this.config;
    }
}
