/*
 * Forwards the recognizer's beginning-of-speech event to the client. On an initialized session it
 * records the onBeginningOfSpeech trace point and then calls onRecognizerBeginningOfSpeech on the
 * session callback.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import android.os.RemoteException;

import com.draratro.csx.sagent.util.common.SAgentException;
import com.draratro.csx.sagent.util.common.TracePoint;
import com.draratro.csx.sagent.util.performance.PerformanceLog;

class ClientManagerService$OnRecognitionListenerImpl$3 implements Runnable {
	final com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.OnRecognitionListenerImpl this$1;

	ClientManagerService$OnRecognitionListenerImpl$3(com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.OnRecognitionListenerImpl paramOnRecognitionListenerImpl) {
		this.this$1 = paramOnRecognitionListenerImpl;
	}

	public void run() {
		if (this.this$1.mSc.mSessionStateManager.isInitialized()) {
			try {
				PerformanceLog
						.logEntry(TracePoint.C_ClientManagerService_OnRecognitionListener_onBeginningOfSpeech);
				try {
					this.this$1.mSc.mCallback.onRecognizerBeginningOfSpeech();
				} catch (RemoteException localRemoteException) {
					// Only logging happens when the remote call fails; the runnable then ends
					// normally, without error handling.
					ClientManagerService.LOGGER.error("mCallback.onRecognizerBeginningOfSpeech() failed.", localRemoteException);
				}
			} catch (SAgentException ex) {
				// An SAgentException from the trace point or callback goes to
				// ClientManagerService.error with true, the same handling as the other recognition
				// listener runnables.
				ClientManagerService.error(this.this$1.mSc, ex, true);
			}
		}
	}
}
