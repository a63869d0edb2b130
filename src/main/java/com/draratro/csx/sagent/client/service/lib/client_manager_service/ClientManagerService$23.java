/*
 * Runnable that checks with LocaleChecker whether a caller-supplied locale is accepted for speech
 * recognition, writes the answer into a BooleanParcelable, and counts down a CountDownLatch for
 * the waiting caller. Results travel only through the objects passed in: the boolean parcel when
 * the session is initialized, and the ErrorCodeHolder when it is not.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import com.draratro.csx.sagent.client.aidl.BooleanParcelable;
import com.draratro.csx.sagent.client.aidl.LocaleParcelable;
import com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.SessionContext;
import com.draratro.csx.sagent.common.util.common.ErrorCodeHolder;
import com.draratro.csx.sagent.speech_recognizer_ex.google.LocaleChecker;
import com.draratro.csx.sagent.util.common.SAgentErrorCode;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;

class ClientManagerService$23 implements Runnable
{
	final ClientManagerService s;
	final String val$sessionName;
	final SessionContext val$sc;
	final LocaleParcelable val$localeParcelable;
	final BooleanParcelable val$resultParcelable;
	final ErrorCodeHolder val$errorCodeHolder;
	final CountDownLatch val$latch;

	ClientManagerService$23(
			ClientManagerService s,
			String val$sessionName,
			SessionContext val$sc,
			LocaleParcelable val$localeParcelable,
			BooleanParcelable val$resultParcelable,
			ErrorCodeHolder val$errorCodeHolder,
			CountDownLatch val$latch)
	{
		this.s = s;
		this.val$sessionName = val$sessionName;
		this.val$sc = val$sc;
		this.val$localeParcelable = val$localeParcelable;
		this.val$resultParcelable = val$resultParcelable;
		this.val$errorCodeHolder = val$errorCodeHolder;
		this.val$latch = val$latch;
	}

	public void run() {
		ClientManagerService.LOGGER.debug("isValidLocaleForSpeechRecognition(" + this.val$sessionName
				+ ") run enter");
		if (this.val$sc.mSessionStateManager.isInitialized()) {
			Locale locale = this.val$localeParcelable.getLocale();
			// A new LocaleChecker is built from mContext on every run, so nothing is cached
			// between calls.
			boolean result = new LocaleChecker(this.s.mContext).isValidLocale(locale);
			this.val$resultParcelable.setBoolean(result);
		} else {
			// The result parcel is left as the caller created it, so the caller must check the
			// error code before trusting the boolean.
			this.val$errorCodeHolder.setValue(SAgentErrorCode.SERVICE_NOT_INITIALIZED);
		}
		// The latch is counted down on both branches, so a waiting caller is released whether or
		// not the session was ready.
		this.val$latch.countDown();
		ClientManagerService.LOGGER.debug("isValidLocaleForSpeechRecognition(" + this.val$sessionName
				+ ") run leave");
	}
}
