/*
 * Handles a final recognition result on an initialized session. It records the onResult trace
 * point and sends the top sentence to the client callback. It then moves the client state to
 * RECOGNIZE_STOPPED and PROCESS_RUNNING. Finally it starts dispatching the full sentence and
 * confidence lists, either through the presentation path when a UI document was given or through
 * the sentence path otherwise.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import android.os.RemoteException;

import com.draratro.csx.sagent.client.service.lib.client_state.SAgentClientStateUpdate;
import com.draratro.csx.sagent.speech_recognizer_ex.SpeechRecognizerExManager;
import com.draratro.csx.sagent.util.common.SAgentException;
import com.draratro.csx.sagent.util.common.TracePoint;
import com.draratro.csx.sagent.util.performance.PerformanceLog;

import java.util.EnumSet;
import java.util.List;

class ClientManagerService$OnRecognitionListenerImpl$6 implements Runnable {
	final com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.OnRecognitionListenerImpl this$1;
	final List sentences;
	final List confidences;

	ClientManagerService$OnRecognitionListenerImpl$6(com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.OnRecognitionListenerImpl paramOnRecognitionListenerImpl, List paramList1, List paramList2) {
		this.this$1 = paramOnRecognitionListenerImpl;
		this.sentences = paramList1;
		this.confidences = paramList2;
	}

	public void run() {
		// Stays false unless the recognizer manager reports a save file path.
		boolean isSaveFile = false;
		if (this.this$1.mSc.mSessionStateManager.isInitialized()) {
			try {
				PerformanceLog.logEntry(TracePoint.C_ClientManagerService_OnRecognitionListener_onResult);
				// Only the first sentence goes to the client callback, and a null or empty list
				// sends an empty string. For example, ["turn left","turn light"] sends "turn
				// left".
				String topCandidate = (this.sentences == null) || (this.sentences.size() <= 0) ? "" : (String) this.sentences
						.get(0);
				try {
					this.this$1.mSc.mCallback.onRecognizerResult(this.this$1.mSentenceId, topCandidate);
				} catch (RemoteException localRemoteException) {
					ClientManagerService.LOGGER.error("mCallback.onRecognizerResult() failed.", localRemoteException);
				}

				// The state update comes after the callback and before dispatching begins, whether
				// or not the callback succeeded.
				this.this$1.mSc.mStateManager.updateState(EnumSet.of(SAgentClientStateUpdate.RECOGNIZE_STOPPED,
						SAgentClientStateUpdate.PROCESS_RUNNING));
				// A non-null save file path turns isSaveFile on, and the flag is passed to
				// whichever dispatch method runs.
				if (SpeechRecognizerExManager.getSaveFilePathName() != null) {
					isSaveFile = true;
				}
				// A UI document supplied with the start request selects presentation dispatch;
				// otherwise sentence dispatch runs. Both receive mSentenceId, the same id sent
				// with the callback.
				if (this.this$1.mUiDocParcelable != null) {
					this.this$1.this$0.startDispatchingFromPresentation(this.this$1.mSc, this.this$1.mSentenceId,
							this.this$1.mUiDocParcelable, this.sentences, this.confidences, isSaveFile);
				} else {
					this.this$1.this$0.startDispatchingFromSentences(this.this$1.mSc, this.this$1.mSentenceId,
							this.sentences, this.confidences, isSaveFile);
				}
			} catch (SAgentException ex) {
				ClientManagerService.error(this.this$1.mSc, ex, true);
			}
		}
	}
}
