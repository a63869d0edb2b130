/*
 * Listener that the prepare task hands to selectTextToSpeechExEngine; it reaches the session
 * context and the locales through this$0. Completion and failure are not handled in place but
 * posted to the session thread's handler, so the client callback and the error reporting run
 * there. An abort is only logged, and the client hears nothing.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import com.draratro.csx.sagent.text_to_speech_ex.TextToSpeechExManager;

class ClientManagerService$3$1 implements TextToSpeechExManager.SelectEngineListener
{
	final ClientManagerService$3 this$0;

	ClientManagerService$3$1(ClientManagerService$3 this$0)
	{
		this.this$0 = this$0;
	}

	public void onSelectEngineAborted() {
		// Each log line records the calling thread's id, which shows which thread the selection
		// manager calls the listener on.
		ClientManagerService.LOGGER.debug("<{}>onSelectEngineAborted() enter", Long.valueOf(Thread
				.currentThread().getId()));

		ClientManagerService.LOGGER.debug("<{}>onSelectEngineAborted() leave", Long.valueOf(Thread
				.currentThread().getId()));
	}

	public void onSelectEngineCompleted(boolean preloaded) {
		ClientManagerService.LOGGER
				.debug("<{}>onSelectEngineCompleted(preloaded:{}) enter sc.mCallback.onPrepareTextToSpeechEngineCompleted({})",
						Long.valueOf(Thread.currentThread().getId()),
						Boolean.valueOf(preloaded),
						this.this$0.val$localeForAgentSpeech);

		// Notify the client from the session thread
		this.this$0.val$sc.mHandlerForSessionThread.post(new ClientManagerService$3$1$1(this, preloaded));
		ClientManagerService.LOGGER.debug("<{}>onSelectEngineCompleted() leave", Long.valueOf(Thread
				.currentThread().getId()));
	}

	public void onSelectEngineFailed() {
		ClientManagerService.LOGGER.debug("<{}>onSelectEngineFailed() enter", Long.valueOf(Thread
				.currentThread().getId()));

		// Failure is posted through the same handler as completion, so both outcomes reach the
		// client from the session thread.
		this.this$0.val$sc.mHandlerForSessionThread.post(new ClientManagerService$3$1$2(this));
		ClientManagerService.LOGGER.debug("<{}>onSelectEngineFailed() leave", Long.valueOf(Thread
				.currentThread().getId()));
	}
}
