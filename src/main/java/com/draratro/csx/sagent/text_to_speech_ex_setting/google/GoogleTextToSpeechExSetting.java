/*
 * A named setting that carries a Google speak-parameter and hands back the same object that was
 * passed to the constructor.
 */
package com.draratro.csx.sagent.text_to_speech_ex_setting.google;

import com.draratro.csx.sagent.text_to_speech_ex.TextToSpeechExSpeakParam;
import com.draratro.csx.sagent.text_to_speech_ex.google.GoogleTextToSpeechExSpeakParam;
import com.draratro.csx.sagent.text_to_speech_ex_setting.TextToSpeechExSetting;

/**
 * TextToSpeech setting for Google.<br>
 */
public final class GoogleTextToSpeechExSetting extends TextToSpeechExSetting {

    private final GoogleTextToSpeechExSpeakParam mSpeakParam;

    /**
     * Constructor.
     * 
     * @param name
     * @param isExtra
     * @param speakParam
     */
    public GoogleTextToSpeechExSetting(final String name, final boolean isExtra, final GoogleTextToSpeechExSpeakParam speakParam) {
        // The name and extra flag are kept by the base class; only the speak-parameter is stored
        // here.
        super(name, isExtra);
        this.mSpeakParam = speakParam;
    }

    @Override
    public TextToSpeechExSpeakParam getSpeakParam() {
        return this.mSpeakParam;
    }
}
