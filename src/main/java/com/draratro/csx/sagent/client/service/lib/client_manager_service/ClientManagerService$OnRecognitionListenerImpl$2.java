/*
 * Forwards the recognizer's ready-for-speech event to the client. On an initialized session it
 * records the onReadyForSpeech trace point and then calls onRecognizerReadyForSpeech on the
 * session callback. An uninitialized session drops the event.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import android.os.RemoteException;

import com.draratro.csx.sagent.util.common.SAgentException;
import com.draratro.csx.sagent.util.common.TracePoint;
import com.draratro.csx.sagent.util.performance.PerformanceLog;

class ClientManagerService$OnRecognitionListenerImpl$2 implements Runnable {
	final com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.OnRecognitionListenerImpl this$1;

	ClientManagerService$OnRecognitionListenerImpl$2(com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.OnRecognitionListenerImpl paramOnRecognitionListenerImpl) {
		this.this$1 = paramOnRecognitionListenerImpl;
	}

	public void run() {
		if (this.this$1.mSc.mSessionStateManager.isInitialized()) {
			try {
				PerformanceLog.logEntry(TracePoint.C_ClientManagerService_OnRecognitionListener_onReadyForSpeech);
				try {
					this.this$1.mSc.mCallback.onRecognizerReadyForSpeech();
				} catch (RemoteException localRemoteException) {
					// A remote failure is logged and swallowed, so the client missing this
					// notification has no effect on the session state.
					ClientManagerService.LOGGER.error("mCallback.onRecognizerReadyForSpeech() failed.", localRemoteException);
				}
			} catch (SAgentException ex) {
				// An SAgentException raised while tracing or calling back is reported through
				// ClientManagerService.error with sound true.
				ClientManagerService.error(this.this$1.mSc, ex, true);
			}
		}
	}
}
