/*
 * Supplies a configuration input stream by opening a named file from the application's assets. A
 * failed open becomes an SAgentException carrying the resource-not-found code.
 */
package com.draratro.csx.sagent.recipe.common.component_config;

import android.content.Context;

import com.draratro.csx.sagent.fw.io.InputSource;
import com.draratro.csx.sagent.util.common.SAgentErrorCode;
import com.draratro.csx.sagent.util.common.SAgentException;

import java.io.IOException;
import java.io.InputStream;

class AssetConfigSource extends InputSource {

    final AndroidComponentConfigLoader owner;

    final Context context;

    final String fileName;

    AssetConfigSource(AndroidComponentConfigLoader owner, Context context, String fileName) {
        this.owner = owner;
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    public InputStream openStream() {
        InputStream iStream = null;
        try {
            // The stream is returned open, and the caller of openStream is the one that must close
            // it.
            iStream = context.getResources().getAssets().open(this.fileName);
        } catch (IOException e) {
            // Any IOException from the open is reported with this code, not only a missing file,
            // and the message names the assets path.
            throw new SAgentException(SAgentErrorCode.COMPONENT_CONFIG_RESOURCE_NOT_FOUND, "no assets/" + fileName);
        }
        return iStream;
    }

}
