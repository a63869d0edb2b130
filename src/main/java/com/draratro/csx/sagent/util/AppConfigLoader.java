/*
 * Builds the application configuration from an encrypted JSON asset named by the service tag,
 * decrypting it with the fixed key bytes below. It throws a RuntimeException when the asset cannot
 * be read or parsed, or when it lacks the required keys.
 */
package com.draratro.csx.sagent.util;

import android.content.Context;

import com.draratro.csx.sagent.common.util.SystemContextAndroid;
import com.draratro.csx.sagent.common.util.common.SystemContext;
import com.draratro.csx.sagent.util.config.AssetConfigLoader;
import com.draratro.csx.sagent.util.config.EncryptedJsonConfigReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * application configuration loader.
 * load options from assets filed
 */
public final class AppConfigLoader {

    private static final String serviceTag = "SAgent";
    // header {0, 1} followed by the 16-byte key (placeholder)
    private static final byte[] cipherKeyPrefix = { 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    private static final Logger logger = LoggerFactory.getLogger(AppConfigLoader.class.getSimpleName());

    private AppConfigLoader() {
    }

    public static AppConfig loadAppConfig(final Context _context) {

        SystemContext systemContext = new SystemContextAndroid(_context);

        logger.debug("loadProperties()");

        AppConfig appConfig = new AppConfig();

        // Short-circuit evaluation means valid() runs only after a successful load, and both
        // failures end in the same exception, so every returned config has passed valid().
        if (!AssetConfigLoader.loadFromAssets(systemContext, serviceTag, new EncryptedJsonConfigReader(
                cipherKeyPrefix), appConfig) || !appConfig.valid()) {
            logger.debug("[fail] load sagent config");
            throw new RuntimeException("[fail] load sagent config");
        }

        return appConfig;
    }
}
