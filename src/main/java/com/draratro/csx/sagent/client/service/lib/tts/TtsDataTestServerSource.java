package com.draratro.csx.sagent.client.service.lib.tts;

import android.content.Context;

/**
 * TTS data from the test server on this machine (tts_data_install 2).
 */
public class TtsDataTestServerSource extends TtsDataSource {
    static final String CONFIG_URI = "http://127.0.0.1:18080/tts-data/data-install-config.xml";

    public TtsDataTestServerSource(final Context installContext, final Context dataContext) {
        super(installContext, dataContext, CONFIG_URI);
    }
}
