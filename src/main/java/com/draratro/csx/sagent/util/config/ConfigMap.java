package com.draratro.csx.sagent.util.config;

import java.util.concurrent.ConcurrentHashMap;

/**
 * config data is stored with string key/values.
 */
public abstract class ConfigMap extends ConcurrentHashMap<String, String> {

    private static final long serialVersionUID = 1L;

    /**
     * Backed by ConcurrentHashMap, so putting a null key or value throws.
     */
    public abstract boolean valid();
}
