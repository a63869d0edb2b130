package com.draratro.csx.sagent.client.service.lib.tts;

import android.content.Context;

/**
 * TTS data whose config comes with the app's assets (tts_data_install 1, development).
 */
public class TtsDataAssetSource extends TtsDataSource {
    static final String CONFIG_URI = "file:///android_asset/tts-data/data-install-config.xml";

    public TtsDataAssetSource(final Context installContext, final Context dataContext) {
        super(installContext, dataContext, CONFIG_URI);
    }
}
