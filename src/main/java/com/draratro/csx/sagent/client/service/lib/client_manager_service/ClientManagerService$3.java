/*
 * Runnable that starts text-to-speech engine selection for a session and agent-speech locale,
 * passing a listener that posts the outcome back to the session thread. An exception thrown while
 * starting selection is reported through ClientManagerService.error as
 * SERVICE_PREPARE_TEXT_TO_SPEECH_ENGINE_FAILED, with the original exception as its cause. A
 * failure reported later by the listener uses the same code. Both locale forms are kept: the
 * Locale drives selection and logging, and the LocaleParcelable is what the completion callback
 * returns to the client.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import com.draratro.csx.sagent.client.aidl.LocaleParcelable;
import com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.SessionContext;
import com.draratro.csx.sagent.util.common.SAgentErrorCode;
import com.draratro.csx.sagent.util.common.SAgentException;

import java.util.Locale;

class ClientManagerService$3 implements Runnable
{
	final ClientManagerService s;
	final String val$sessionName;
	final Locale val$localeForAgentSpeech;
	final SessionContext val$sc;
	final LocaleParcelable val$localeParcelableForAgentSpeech;

	ClientManagerService$3(
			ClientManagerService s,
			String val$sessionName,
			Locale val$localeForAgentSpeech,
			SessionContext val$sc,
			LocaleParcelable val$localeParcelableForAgentSpeech)
	{
		this.s = s;
		this.val$sessionName = val$sessionName;
		this.val$localeForAgentSpeech = val$localeForAgentSpeech;
		this.val$sc = val$sc;
		this.val$localeParcelableForAgentSpeech = val$localeParcelableForAgentSpeech;
	}

	public void run() {
		try {
			ClientManagerService.LOGGER.debug(
					"<{}>prepareTextToSpeechEngine(session:{}, localeForAgentSpeech:{}) run enter",
					Long.valueOf(Thread.currentThread().getId()),
					this.val$sessionName,
					this.val$localeForAgentSpeech);

			// The listener is created with this task as its this$0, which is how later callbacks
			// reach val$sc and the locale parcel.
			ClientManagerService.selectTextToSpeechExEngine(
					this.val$sc,
					this.val$sc.mTextToSpeechExManager,
					this.val$localeForAgentSpeech,
					new ClientManagerService$3$1(this));
		} catch (SAgentException e) {
			ClientManagerService.LOGGER
					.debug("<{}>prepareTextToSpeechEngine() run failed",
							Long.valueOf(Thread.currentThread().getId()));
			// Wrapping gives the client a single prepare-failure code, while the cause keeps the
			// specific SAgentException.
			SAgentException exception = new SAgentException(
					SAgentErrorCode.SERVICE_PREPARE_TEXT_TO_SPEECH_ENGINE_FAILED, e);
			ClientManagerService.error(this.val$sc, exception, false);
		} catch (InterruptedException ex) {
			// Interruption is reported to the client as a prepare-engine failure, and the interrupt
			// flag is set again.
			ClientManagerService.LOGGER.debug("<{}>prepareTextToSpeechEngine() run interrupted",
					Long.valueOf(Thread.currentThread().getId()));
			SAgentException exception = new SAgentException(
					SAgentErrorCode.SERVICE_PREPARE_TEXT_TO_SPEECH_ENGINE_FAILED, ex);
			ClientManagerService.error(this.val$sc, exception, false);
			Thread.currentThread().interrupt();
		} finally {
			// The leave log is in finally, so it is written on success and on both failure paths.
			ClientManagerService.LOGGER.debug("<{}>prepareTextToSpeechEngine() run leave",
					Long.valueOf(Thread.currentThread().getId()));
		}
	}
}
