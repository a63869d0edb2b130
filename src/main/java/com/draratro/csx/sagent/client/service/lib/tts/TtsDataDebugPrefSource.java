package com.draratro.csx.sagent.client.service.lib.tts;

import android.content.Context;

import com.draratro.csx.sagent.client.debug_preference.DebugPreference;

/**
 * TTS data from the server the debug preference {@link DebugPreference#TTS_DATA_URL_KEY} names
 * (tts_data_install 0, the product setting). The preference is the one the client service keeps
 * for the app's session (named after the package, as PreferenceFactory names it).
 */
public class TtsDataDebugPrefSource extends TtsDataSource {
    public TtsDataDebugPrefSource(final Context installContext, final Context dataContext) {
        super(installContext, dataContext, new DebugPreference(dataContext.getPackageName() + "." + DebugPreference.class.getSimpleName(), dataContext)
                .getStringValue(DebugPreference.TTS_DATA_URL_KEY));
    }
}
