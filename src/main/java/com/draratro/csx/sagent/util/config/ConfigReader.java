/*
 * Contract for filling a ConfigMap from a stream, returning whether it succeeded.
 */
package com.draratro.csx.sagent.util.config;

import java.io.InputStream;

public interface ConfigReader {
    public boolean load(InputStream _inStream, ConfigMap _configMap);
}
