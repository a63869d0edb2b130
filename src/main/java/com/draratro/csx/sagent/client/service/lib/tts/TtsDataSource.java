package com.draratro.csx.sagent.client.service.lib.tts;

import android.content.Context;

import com.draratro.csx.sagent.client.install2.DataInstallManager;

/**
 * The TTS voice data manager: installs the archive {@link #PRODUCT_NAME} into
 * {@code <filesDir>/tts-data-ja} (where SetUpTTS also puts the bundled data), and keeps a download
 * in {@code <filesDir>/tts-data-ja-download} until it is installed. Subclasses name the config
 * source.
 */
abstract class TtsDataSource extends DataInstallManager {

    static final String PRODUCT_NAME = "tts-data-ja";

    /** The zip password, used only for an encrypted archive; the data served here is plain. */
    private static final String CONTENT_KEY = "";

    TtsDataSource(final Context installContext, final Context dataContext, final String serverUrl) {
        super(installContext, dataContext, serverUrl, PRODUCT_NAME,
                dataContext.getFilesDir() + "/" + PRODUCT_NAME,
                dataContext.getFilesDir() + "/" + PRODUCT_NAME + "-download", CONTENT_KEY);
    }
}
