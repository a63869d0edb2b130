/*
 * Replays the last presentation of a session. When the session is initialized and
 * mLastPresentationSet is set, it stops current activity and drops queued runnables. It then logs
 * a CLIENT_UI_REPEAT event naming the recipe function and its state, and starts that presentation
 * again. PresentationListenerImpl$1 stores the presentation and PresentationListenerImpl$2 clears
 * it on error, so after an error a repeat does nothing until a new result arrives.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import com.draratro.csx.sagent.logging.log.SAgentClientLoggingLog;

class ClientManagerService$9 implements Runnable {
	final ClientManagerService this$0;
	final String sessionName;
	final ClientManagerService.SessionContext sc;

	ClientManagerService$9(ClientManagerService paramClientManagerService, String paramString, ClientManagerService.SessionContext paramSessionContext) {
		this.this$0 = paramClientManagerService;
		this.sessionName = paramString;
		this.sc = paramSessionContext;
	}

	public void run() {
		ClientManagerService.LOGGER.debug("<{}>repeatLastPresentation(session:{}) run enter", Long.valueOf(Thread.currentThread().getId()),
				this.sessionName);

		// mDialogParam is read before the initialization check, so it must already be set, as
		// ClientManagerService$6 does on start.
		ClientManagerService.LOGGER.debug("<{}>repeatLastPresentation() run textToSpeechEnabled: {}, soundEffectEnabled:{}", Long
				.valueOf(Thread.currentThread().getId()), Boolean.valueOf(this.sc.mDialogParam.isTextToSpeechEnabled()),
				Boolean.valueOf(this.sc.mDialogParam.isSoundEffectEnabled()));
		if (this.sc.mSessionStateManager.isInitialized()) {
			// With nothing stored, the method returns here without the leave log line.
			if (this.sc.mLastPresentationSet == null) {
				return;
			}
			// Stopping and clearing the queue happen only once a presentation is known to exist,
			// so a repeat with nothing stored leaves current activity untouched.
			this.this$0.stopInternal(this.sc, true);
			ClientManagerService.removeQueuedRunnables(this.sc);
			ClientManagerService.logEvent(
					this.sc,
					new SAgentClientLoggingLog("CLIENT_UI_REPEAT", String.format("RecipeFunction=%s, RecipeFunctionState=%s",
							new Object[] { this.sc.mLastPresentationSet.getFunctionSource().getRecipeFunction(),
									this.sc.mLastPresentationSet.getStateSource().getRecipeFunctionState() })));
			// This call passes true, while PresentationListenerImpl$1 passes false when it starts
			// a newly received presentation.
			this.this$0.startPresentation(this.sc, this.sc.mLastPresentationSet, true);
		}
		ClientManagerService.LOGGER.debug("<{}>repeatLastPresentation() run leave", Long.valueOf(Thread.currentThread().getId()));
	}
}
