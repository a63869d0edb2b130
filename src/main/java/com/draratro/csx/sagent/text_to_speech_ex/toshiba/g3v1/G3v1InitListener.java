/*
 * Handles the vendor init callback for ToshibaG3v1Engine. On status 0 it waits for the engine
 * field, installs license data from ToshibaG3v1Engine.readLicenseData, calls setUserLex and
 * registers a G3v1UtteranceForwarder. On any status it reports the outcome to the optional load
 * callback.
 */
package com.draratro.csx.sagent.text_to_speech_ex.toshiba.g3v1;

import android.content.Context;

import com.draratro.csx.sagent.text_to_speech_ex.BaseTextToSpeechExEngine;

import jp.co.selletor.tospeakg3v1.jp.exts.TextToSpeech;
import jp.co.selletor.tospeakg3v1.jp.exts.UseLimitKey;

/* package */class G3v1InitListener implements TextToSpeech.OnInitListener {

    /* package */final ToshibaG3v1Engine engine;
    /* package */final Context context;
    /* package */final BaseTextToSpeechExEngine.EngineLoadListener initCallback;

    /* package */G3v1InitListener(final ToshibaG3v1Engine engine, final Context context,
            final BaseTextToSpeechExEngine.EngineLoadListener initCallback) {
        this.engine = engine;
        this.context = context;
        this.initCallback = initCallback;
    }

    @Override
    public void onInit(final int status) {
        // Any status other than 0 is a failure; no license, lexicon or listener setup happens, but
        // a non-null callback still receives false.
        boolean success = (status == 0) ? true : false;
        if (success) {
            // wait until the engine's constructor has stored the TextToSpeech instance
            while (this.engine.engine == null) {
            }
            final byte[] licenseData = ToshibaG3v1Engine.readLicenseData(this.context);
            UseLimitKey limit = new UseLimitKey();
            this.engine.engine.setLibInfo(licenseData, limit);
            // Six flags with only the first set, and null for the other two arguments; this runs
            // once per successful init rather than per request.
            this.engine.engine.setUserLex(new boolean[] { true, false, false, false, false, false }, null, null);
            this.engine.engine.setOnUtteranceCompletedListener(new G3v1UtteranceForwarder(this));
        }
        if (this.initCallback != null) {
            this.initCallback.onEngineLoaded(success);
        }
    }
}
