/*
 * Carries out a start request for one session. It first stores the dialog parameters on the
 * session context. If the session is initialized and the client state is STOPPED or SPEAKING, it
 * stops current activity and begins recognition with the given UI document. Any other state makes
 * the request a no-op. An SAgentException from stopping or starting goes to
 * ClientManagerService.error with true.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import com.draratro.csx.sagent.client.aidl.DialogParamParcelable;
import com.draratro.csx.sagent.client.aidl.UiDocParcelable;
import com.draratro.csx.sagent.client.api.client_state.SAgentClientState;
import com.draratro.csx.sagent.client.api.dialog_param.DialogParam;
import com.draratro.csx.sagent.util.common.SAgentException;

import java.util.EnumSet;

class ClientManagerService$6 implements Runnable {
	final ClientManagerService this$0;
	final String sessionName;
	final ClientManagerService.SessionContext sc;
	final DialogParamParcelable dialogParamParcelable;
	final UiDocParcelable uiDocParcelable;

	ClientManagerService$6(ClientManagerService paramClientManagerService, String paramString, ClientManagerService.SessionContext paramSessionContext, DialogParamParcelable paramDialogParamParcelable, UiDocParcelable paramUiDocParcelable) {
		this.this$0 = paramClientManagerService;
		this.sessionName = paramString;
		this.sc = paramSessionContext;
		this.dialogParamParcelable = paramDialogParamParcelable;
		this.uiDocParcelable = paramUiDocParcelable;
	}

	public void run() {
		ClientManagerService.LOGGER.debug("<{}>start(session:{}) run enter", Long.valueOf(Thread.currentThread().getId()), this.sessionName);
		// A null parcelable falls back to a new DialogParam. This assignment comes before the
		// initialization check, so it takes effect even when the rest of run is skipped.
		this.sc.mDialogParam = (this.dialogParamParcelable == null ? new DialogParam() : this.dialogParamParcelable.getDialogParam());
		ClientManagerService.LOGGER.debug("<{}>start() run textToSpeechEnabled: {}, soundEffectEnabled:{}", Long.valueOf(Thread.currentThread().getId()), Boolean.valueOf(this.sc.mDialogParam.isTextToSpeechEnabled()), Boolean.valueOf(this.sc.mDialogParam.isSoundEffectEnabled()));
		if (this.sc.mSessionStateManager.isInitialized()) {
			try {
				// Only STOPPED or SPEAKING lets a new start go ahead; in any other state the
				// method returns before stopping anything.
				if (!this.sc.mStateManager.getState().isOneOf(
						EnumSet.of(SAgentClientState.STOPPED, SAgentClientState.SPEAKING))) {
					ClientManagerService.LOGGER.debug("start() nop state:" + this.sc.mStateManager.getState());
					return;
				}
				this.this$0.stopInternal(this.sc, true);
				// Current activity is stopped first, using the same true that
				// ClientManagerService$7 forwards as stopTTS. Recognition then starts with the
				// label "Start" and a retry count of 0, which OnRecognitionListenerImpl$7 compares
				// against its limit of 3.
				this.this$0.startRecognition(this.sc, this.uiDocParcelable, "Start", 0);
			} catch (SAgentException localSAgentException) {
				ClientManagerService.error(this.sc, localSAgentException, true);
			}
		}
		ClientManagerService.LOGGER.debug("<{}>start() run leave", Long.valueOf(Thread.currentThread().getId()));
	}
}
