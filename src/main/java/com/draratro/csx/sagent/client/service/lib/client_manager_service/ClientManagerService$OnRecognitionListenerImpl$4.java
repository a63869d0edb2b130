/*
 * Passes a recognizer input level, rmsdB, to the client callback's onRecognizerRmsChanged while
 * the session is initialized. Unlike the other recognition listener runnables, it records no
 * PerformanceLog trace point.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import android.os.RemoteException;

import com.draratro.csx.sagent.util.common.SAgentException;

class ClientManagerService$OnRecognitionListenerImpl$4 implements Runnable {
	final com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.OnRecognitionListenerImpl this$1;
	final int rmsdB;

	ClientManagerService$OnRecognitionListenerImpl$4(com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.OnRecognitionListenerImpl paramOnRecognitionListenerImpl, int paramInt) {
		this.this$1 = paramOnRecognitionListenerImpl;
		this.rmsdB = paramInt;
	}

	public void run() {
		if (this.this$1.mSc.mSessionStateManager.isInitialized()) {
			try {
				try {
					// The int reaches the client unchanged; nothing here scales or range-checks
					// it.
					this.this$1.mSc.mCallback.onRecognizerRmsChanged(this.rmsdB);
				} catch (RemoteException localRemoteException) {
					// A remote failure is logged only, so a lost level update does not reach the
					// error path.
					ClientManagerService.LOGGER.error("mCallback.onRecognizerRmsChanged() failed.", localRemoteException);
				}
			} catch (SAgentException ex) {
				ClientManagerService.error(this.this$1.mSc, ex, true);
			}
		}
	}
}
