/*
 * Handles the recognizer's end-of-speech event on an initialized session. It records the
 * onEndOfSpeech trace point, plays the "Waiting" sound if sound effects are enabled, and then
 * calls onRecognizerEndOfSpeech on the session callback.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import android.os.RemoteException;

import com.draratro.csx.sagent.util.common.SAgentException;
import com.draratro.csx.sagent.util.common.TracePoint;
import com.draratro.csx.sagent.util.performance.PerformanceLog;

class ClientManagerService$OnRecognitionListenerImpl$5 implements Runnable {
	final com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.OnRecognitionListenerImpl this$1;

	ClientManagerService$OnRecognitionListenerImpl$5(com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.OnRecognitionListenerImpl paramOnRecognitionListenerImpl) {
		this.this$1 = paramOnRecognitionListenerImpl;
	}

	public void run() {
		if (this.this$1.mSc.mSessionStateManager.isInitialized()) {
			try {
				PerformanceLog.logEntry(TracePoint.C_ClientManagerService_OnRecognitionListener_onEndOfSpeech);
				// The sound depends on the dialog parameters stored at start; the callback below
				// is called either way.
				if (this.this$1.mSc.mDialogParam.isSoundEffectEnabled()) {
					// The sound goes to the headset manager's current device id, with -1 as the
					// third argument and 0 as the fifth. The delay and interval come from the
					// debug preferences soundPlayerWaitingDelay and soundPlayerWaitingInterval.
					// OnRecognitionListenerImpl$7 stops the sound player when a recognition error
					// arrives.
					this.this$1.mSc.mSoundPlayManager.play("Waiting", this.this$1.mSc.mHeadsetManager.getDevice()
							.getDeviceId(), -1,
							this.this$1.mSc.mDebugPreference
									.getIntValue("soundPlayerWaitingDelay"),
							0L, this.this$1.mSc.mDebugPreference
									.getIntValue("soundPlayerWaitingInterval"));
				}
				try {
					this.this$1.mSc.mCallback.onRecognizerEndOfSpeech();
				} catch (RemoteException localRemoteException) {
					// A failed remote call is only logged, after the sound has already been
					// started.
					ClientManagerService.LOGGER.error("mCallback.onRecognizerEndOfSpeech() failed.", localRemoteException);
				}
			} catch (SAgentException ex) {
				ClientManagerService.error(this.this$1.mSc, ex, true);
			}
		}
	}
}
