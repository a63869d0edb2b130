package com.draratro.csx.sagent.text_to_speech_ex_setting;

import android.content.Context;

import com.draratro.csx.sagent.util.preference.Preference;

/**
 * {@link Preference} for {@link TextToSpeechExSetting}.
 */
public final class TextToSpeechExSettingPreference extends Preference {

    /**
     * Constructor.
     * 
     * @param sessionId
     * @param context
     */
    public TextToSpeechExSettingPreference(final String sessionId, final Context context) {
        // This gives PreferenceFactory.getPreference a distinct class for setting-set data, keyed
        // by language code.
        super(sessionId, context);
    }

}
