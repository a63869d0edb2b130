/*
 * Runnable that replaces a session's text-to-speech lexicon with the one built from a LexParcel
 * and saves it under the session name and agent-speech locale. It has no latch or error holder, so
 * the caller gets no result.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.SessionContext;
import com.draratro.csx.sagent.text_to_speech_ex_lex.LexParcel;

class ClientManagerService$22 implements Runnable
{
	final ClientManagerService s;
	final String val$sessionName;
	final SessionContext val$sc;
	final LexParcel val$lexParcel;

	ClientManagerService$22(ClientManagerService s, String val$sessionName, SessionContext val$sc, LexParcel val$lexParcel)
	{
		this.s = s;
		this.val$sessionName = val$sessionName;
		this.val$sc = val$sc;
		this.val$lexParcel = val$lexParcel;
	}

	public void run() {
		ClientManagerService.LOGGER.debug("setTextToSpeechLex(" + this.val$sessionName + ") run enter");
		if (this.val$sc.mSessionStateManager.isInitialized()) {
			// The field is overwritten before the null check, so if toLex returns null the
			// session's previous lexicon becomes null and nothing is saved.
			this.val$sc.mTextToSpeechExLex = this.val$lexParcel.toLex();
			if (this.val$sc.mTextToSpeechExLex != null) {
				this.val$sc.mTextToSpeechExLex.save(this.s.mContext,
						this.val$sc.mSessionName,
						this.val$sc.mClientAppInfo.getLocaleForAgentSpeech());
			}
		}
		ClientManagerService.LOGGER.debug("setTextToSpeechLex(" + this.val$sessionName + ") run leave");
	}
}
