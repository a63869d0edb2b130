/*
 * Handles the vendor engine's init callback for ToshibaG2v3Engine. On status 0 it installs license
 * data from ToshibaG2v3Engine.readLicenseData and registers a G2v3UtteranceForwarder for
 * completion events. On any status it reports the outcome to the optional load callback.
 */
package com.draratro.csx.sagent.text_to_speech_ex.toshiba.g2v3;

import android.content.Context;

import com.draratro.csx.sagent.text_to_speech_ex.BaseTextToSpeechExEngine;

import jp.co.selletor.tospeakg2v3.jp.exts.TextToSpeech;
import jp.co.selletor.tospeakg2v3.jp.exts.UseLimitKey;

class G2v3InitListener implements TextToSpeech.OnInitListener {

    /* package */final ToshibaG2v3Engine engine;
    /* package */final Context context;
    /* package */final BaseTextToSpeechExEngine.EngineLoadListener initCallback;

    /* package */G2v3InitListener(final ToshibaG2v3Engine engine, final Context context,
            final BaseTextToSpeechExEngine.EngineLoadListener initCallback) {
        this.engine = engine;
        this.context = context;
        this.initCallback = initCallback;
    }

    @Override
    public void onInit(final int status) {
        // Only status 0 counts as success. Any other value skips license and listener setup, but a
        // non-null callback still receives false.
        boolean success = (status == 0) ? true : false;
        if (success) {
            // wait until the engine's constructor has stored the TextToSpeech instance
            while (this.engine.engine == null) {
            }
            final byte[] licenseData = ToshibaG2v3Engine.readLicenseData(this.context);
            UseLimitKey limit = new UseLimitKey();
            // readLicenseData returns null when the file cannot be opened or read, and that null
            // is passed to setLibInfo as is.
            this.engine.engine.setLibInfo(licenseData, limit);
            this.engine.engine.setOnUtteranceCompletedListener(new G2v3UtteranceForwarder(this));
        }
        if (this.initCallback != null) {
            this.initCallback.onEngineLoaded(success);
        }
    }
}
