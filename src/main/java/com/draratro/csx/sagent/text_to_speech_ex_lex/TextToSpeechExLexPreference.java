package com.draratro.csx.sagent.text_to_speech_ex_lex;

import android.content.Context;

import com.draratro.csx.sagent.util.preference.Preference;

/**
 * {@link Preference} for {@link TextToSpeechExLex}.
 */
public final class TextToSpeechExLexPreference extends Preference {

    /**
     * Constructor.
     * 
     * @param sessionId
     * @param context
     */
    public TextToSpeechExLexPreference(final String sessionId, final Context context) {
        // This gives PreferenceFactory.getPreference a distinct class for lex data, keyed by
        // language code.
        super(sessionId, context);
    }

}
