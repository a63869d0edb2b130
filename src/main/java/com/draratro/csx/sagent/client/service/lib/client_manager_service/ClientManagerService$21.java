/*
 * Runnable that copies a session's current text-to-speech lexicon into a caller-supplied LexParcel
 * and then counts down a CountDownLatch, so a caller waiting on the latch can read either the
 * filled parcel or the error code. The parcel and the ErrorCodeHolder are the only output
 * channels, and each run writes to one of them.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.SessionContext;
import com.draratro.csx.sagent.common.util.common.ErrorCodeHolder;
import com.draratro.csx.sagent.text_to_speech_ex_lex.LexParcel;
import com.draratro.csx.sagent.util.common.SAgentErrorCode;

import java.util.concurrent.CountDownLatch;

class ClientManagerService$21 implements Runnable
{
	final ClientManagerService s;
	final String val$sessionName;
	final SessionContext val$sc;
	final LexParcel val$lexParcel;
	final ErrorCodeHolder val$errorCodeHolder;
	final CountDownLatch val$latch;

	ClientManagerService$21(
			ClientManagerService s,
			String val$sessionName,
			SessionContext val$sc,
			LexParcel val$lexParcel,
			ErrorCodeHolder val$errorCodeHolder,
			CountDownLatch val$latch)
	{
		this.s = s;
		this.val$sessionName = val$sessionName;
		this.val$sc = val$sc;
		this.val$lexParcel = val$lexParcel;
		this.val$errorCodeHolder = val$errorCodeHolder;
		this.val$latch = val$latch;
	}

	public void run() {
		ClientManagerService.LOGGER.debug("getTextToSpeechLex(" + this.val$sessionName + ") run enter");
		if (this.val$sc.mSessionStateManager.isInitialized()) {
			// fromLex fills the caller's parcel rather than returning a new object, so the caller
			// reads the result through the reference it passed in.
			this.val$lexParcel.fromLex(this.val$sc.mTextToSpeechExLex);
		} else {
			// On an uninitialized session the parcel stays untouched, and the holder carries
			// SERVICE_NOT_INITIALIZED instead.
			this.val$errorCodeHolder.setValue(SAgentErrorCode.SERVICE_NOT_INITIALIZED);
		}
		// Counting down after either branch has written means a thread returning from await sees
		// that write, by CountDownLatch's memory guarantee.
		this.val$latch.countDown();
		ClientManagerService.LOGGER.debug("getTextToSpeechLex(" + this.val$sessionName + ") run leave");
	}
}
