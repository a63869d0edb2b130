/*
 * Runnable that, when run, sets the speed of the session's selected text-to-speech setting to
 * val$rate and then saves the setting set with mContext, the session's mSessionName and its
 * agent-speech locale. Nothing is reported back, since there is no latch or error holder, so a
 * caller cannot tell whether the change was applied.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.SessionContext;
import com.draratro.csx.sagent.text_to_speech_ex.TextToSpeechExSpeakParam;
import com.draratro.csx.sagent.text_to_speech_ex.google.GoogleTextToSpeechExSpeakParam;
import com.draratro.csx.sagent.text_to_speech_ex_setting.TextToSpeechExSetting;

class ClientManagerService$20 implements Runnable
{
	final ClientManagerService s;
	final String val$sessionName;
	final SessionContext val$sc;
	final float val$rate;

	ClientManagerService$20(ClientManagerService s, String val$sessionName, SessionContext val$sc, float val$rate)
	{
		this.s = s;
		this.val$sessionName = val$sessionName;
		this.val$sc = val$sc;
		this.val$rate = val$rate;
	}

	public void run() {
		ClientManagerService.LOGGER.debug("setTextToSpeechRate(" + this.val$sessionName + ") run enter");
		// An uninitialized session drops the request without saving or signalling anything.
		if (this.val$sc.mSessionStateManager.isInitialized()) {
			TextToSpeechExSetting setting = this.val$sc.mTextToSpeechExSettingSet
					.getSelectedSetting();
			if (setting != null) {
				TextToSpeechExSpeakParam speakParam = setting.getSpeakParam();
				// Only Google speak parameters take a speed here; for any other parameter type, or
				// when no setting is selected, the rate is discarded and nothing is saved.
				if ((speakParam instanceof GoogleTextToSpeechExSpeakParam)) {
					GoogleTextToSpeechExSpeakParam ttsSpeakParam = GoogleTextToSpeechExSpeakParam.class
							.cast(speakParam);
					// The speed is changed in place on the selected setting's parameter object,
					// which is why saving the whole set afterwards is enough to persist it.
					ttsSpeakParam.setSpeed(this.val$rate);
					this.val$sc.mTextToSpeechExSettingSet.save(this.s.mContext,
							this.val$sc.mSessionName,
							this.val$sc.mClientAppInfo.getLocaleForAgentSpeech());
				}
			}
		}
		ClientManagerService.LOGGER.debug("setTextToSpeechRate(" + this.val$sessionName + ") run leave");
	}
}
