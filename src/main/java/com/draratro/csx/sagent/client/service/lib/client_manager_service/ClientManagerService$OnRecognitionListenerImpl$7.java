/*
 * Handles a recognizer error on an initialized session by either retrying recognition or ending
 * it. The session's sound player is stopped first. A new retry count is derived from the error
 * reason and compared with the limit 3. Below the limit, recognition restarts. At or above it, the
 * Error sound may play, the headset manager is notified, the state becomes RECOGNIZE_STOPPED, and
 * the client receives the error name.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import android.os.RemoteException;

import com.draratro.csx.sagent.client.service.lib.client_manager_service.audio.ControlEvent;
import com.draratro.csx.sagent.client.service.lib.client_manager_service.audio.HeadsetNotConnectedException;
import com.draratro.csx.sagent.client.service.lib.client_state.SAgentClientStateUpdate;
import com.draratro.csx.sagent.speech_recognizer_ex.RecognizerApi;
import com.draratro.csx.sagent.util.common.SAgentErrorCode;
import com.draratro.csx.sagent.util.common.SAgentException;
import com.draratro.csx.sagent.util.common.TracePoint;
import com.draratro.csx.sagent.util.performance.PerformanceLog;

import java.util.EnumSet;

class ClientManagerService$OnRecognitionListenerImpl$7 implements Runnable {
	final com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.OnRecognitionListenerImpl this$1;
	final RecognizerApi.ErrorCode errorReason;

	ClientManagerService$OnRecognitionListenerImpl$7(com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.OnRecognitionListenerImpl paramOnRecognitionListenerImpl, RecognizerApi.ErrorCode paramErrorCode) {
		this.this$1 = paramOnRecognitionListenerImpl;
		this.errorReason = paramErrorCode;
	}

	public void run() {
		// The default equals the retry limit checked below, which sends unlisted error codes
		// straight to the final-error branch. For example, with mRetryCount 2 a speech timeout
		// gives 3 and ends recognition, while a no-match keeps 2 and retries.
		int nextRetryCount = 3;
		if (this.this$1.mSc.mSessionStateManager.isInitialized()) {
			try {
				PerformanceLog.logEntry(TracePoint.C_ClientManagerService_OnRecognitionListener_onError);
				// The sound player is stopped before the branch is chosen, so this happens on both
				// retries and final errors.
				this.this$1.mSc.mSoundPlayManager.stop();

				// No match retries without counting, a speech timeout counts one retry, any other error ends recognition.
				if (this.errorReason.equals(RecognizerApi.ErrorCode.ERROR_NO_MATCH)) {
					nextRetryCount = this.this$1.mRetryCount;
				} else if (this.errorReason.equals(RecognizerApi.ErrorCode.ERROR_SPEECH_TIMEOUT)) {
					nextRetryCount = this.this$1.mRetryCount + 1;
				}

				// The Error sound plays only when no retry follows and sound effects are on. It
				// uses the headset's current device, with the remaining arguments 0.
				if ((nextRetryCount >= 3) && (this.this$1.mSc.mDialogParam.isSoundEffectEnabled())) {
					this.this$1.mSc.mSoundPlayManager.play(
							"Error",
							this.this$1.mSc.mHeadsetManager.getDevice().getDeviceId(),
							0, 0L, 0L, 0L);
				}
				if (nextRetryCount < 3) {
					// A retry restarts recognition with the same UI document, a null label and the
					// new count, so the next no-match or timeout continues from that count.
					this.this$1.this$0.startRecognition(this.this$1.mSc, this.this$1.mUiDocParcelable, null,
							nextRetryCount);
				} else {
					try {
						// The headset manager is told of the error. An interruption becomes a
						// SERVICE_INTERRUPTED_EXCEPTION for the outer catch, while a missing
						// headset is ignored so that the state update and callback still run.
						this.this$1.mSc.mHeadsetManager.handleEvent(ControlEvent.RECOGNITION_ERROR);
					} catch (InterruptedException localInterruptedException) {
						throw new SAgentException(SAgentErrorCode.SERVICE_INTERRUPTED_EXCEPTION,
								localInterruptedException);
					} catch (HeadsetNotConnectedException localHeadsetNotConnectedException) {
					}
					this.this$1.mSc.mStateManager.updateState(EnumSet.of(SAgentClientStateUpdate.RECOGNIZE_STOPPED));
					try {
						// The client receives the error code's enum name as a string.
						this.this$1.mSc.mCallback.onRecognizerError(this.errorReason.name());
					} catch (RemoteException localRemoteException) {
						ClientManagerService.LOGGER.error("mCallback.onRecognizerError() failed.", localRemoteException);
					}
				}
			} catch (SAgentException ex) {
				ClientManagerService.error(this.this$1.mSc, ex, true);
			}
		}
	}
}
