/*
 * Represents one text-to-speech setting: the base class keeps the setting name and flag, and this
 * class adds a fixed speak parameter object that getSpeakParam returns unchanged as the general
 * speak parameter type.
 */
package com.draratro.csx.sagent.text_to_speech_ex_setting.toshiba;

import com.draratro.csx.sagent.text_to_speech_ex.TextToSpeechExSpeakParam;
import com.draratro.csx.sagent.text_to_speech_ex.toshiba.ToshibaTextToSpeechExSpeakParam;
import com.draratro.csx.sagent.text_to_speech_ex_setting.TextToSpeechExSetting;

public final class ToshibaTextToSpeechExSetting extends TextToSpeechExSetting {
	private final ToshibaTextToSpeechExSpeakParam mSpeakParam;

    public ToshibaTextToSpeechExSetting(String _settingName, boolean _hordeEnabled,
			ToshibaTextToSpeechExSpeakParam _speakParam) {
        super(_settingName, _hordeEnabled);
        mSpeakParam = _speakParam;
    }

    @Override
	public TextToSpeechExSpeakParam getSpeakParam() {
    	return mSpeakParam;
    }
}
