package com.draratro.csx.sagent.speech_recognizer_ex.upload;

import com.draratro.csx.sagent.client.error2.ClientException;
import com.draratro.csx.sagent.client.error2.ErrorCode;
import com.draratro.csx.sagent.client.nuance.NuanceConfig;
import com.draratro.csx.sagent.common.util.common.SystemContext;
import com.draratro.csx.sagent.util.config.AssetConfigLoader;
import com.draratro.csx.sagent.util.config.ConfigMap;
import com.draratro.csx.sagent.util.config.JsonConfigReader;

import java.io.IOException;

/**
 * Loads the voice upload configuration (bucket, region and keys of the upload server) from the
 * assets. The uploader needs it as a {@link NuanceConfig}.
 */
public final class UploadConfigLoader {

    /** Flat JSON object, one string value per NuanceConfig key. */
    private static final String ASSET_NAME = "Upload";

    private UploadConfigLoader() {
    }

    /**
     * The caller checks valid(). A missing or unreadable asset throws ClientException.
     */
    public static ConfigMap load(SystemContext context) throws IOException, ClientException {
        NuanceConfig config = new NuanceConfig();
        if (!AssetConfigLoader.loadFromAssets(context, ASSET_NAME, new JsonConfigReader(), config)) {
            throw new ClientException(ErrorCode.SERVER_CONFIG_INVALID);
        }
        return config;
    }
}
