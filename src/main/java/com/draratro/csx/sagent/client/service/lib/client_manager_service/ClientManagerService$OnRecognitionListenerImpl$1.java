/*
 * Forwards the recognizer's pre-recognition event to the client. When the session is initialized,
 * it records the onPreRecognition trace point with PerformanceLog and then calls
 * onRecognizerPreRecognition on the session callback.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import android.os.RemoteException;

import com.draratro.csx.sagent.util.common.SAgentException;
import com.draratro.csx.sagent.util.common.TracePoint;
import com.draratro.csx.sagent.util.performance.PerformanceLog;

class ClientManagerService$OnRecognitionListenerImpl$1 implements Runnable {
	final com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.OnRecognitionListenerImpl this$1;

	ClientManagerService$OnRecognitionListenerImpl$1(com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.OnRecognitionListenerImpl paramOnRecognitionListenerImpl) {
		this.this$1 = paramOnRecognitionListenerImpl;
	}

	public void run() {
		if (this.this$1.mSc.mSessionStateManager.isInitialized()) {
			try {
				PerformanceLog
						.logEntry(TracePoint.C_ClientManagerService_OnRecognitionListener_onPreRecognition);
				try {
					this.this$1.mSc.mCallback.onRecognizerPreRecognition();
				} catch (RemoteException localRemoteException) {
					// A failed remote call is only logged; it is not turned into a session error
					// and does not reach the outer catch.
					ClientManagerService.LOGGER.error("mCallback.onRecognizerPreRecognition() failed.", localRemoteException);
				}
			} catch (SAgentException ex) {
				// Any SAgentException from the trace logging or the callback goes to
				// ClientManagerService.error with true, the same handling used by each recognition
				// listener runnable here.
				ClientManagerService.error(this.this$1.mSc, ex, true);
			}
		}
	}
}
