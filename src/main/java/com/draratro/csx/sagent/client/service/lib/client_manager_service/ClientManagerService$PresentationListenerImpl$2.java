/*
 * Handles an error result from presentation. It clears mRunnableForOnResultError, and on an
 * initialized session it forgets the last presentation, forwards the service status, and reports
 * the exception through ClientManagerService.error with true.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import com.draratro.csx.sagent.util.common.SAgentException;
import com.draratro.csx.sagent.util.common.ServiceStatus;

class ClientManagerService$PresentationListenerImpl$2 implements Runnable {
	final ClientManagerService.PresentationListenerImpl this$1;
	final ServiceStatus status;
	final SAgentException sagentException;

	ClientManagerService$PresentationListenerImpl$2(ClientManagerService.PresentationListenerImpl paramPresentationListenerImpl, ServiceStatus paramServiceStatus, SAgentException paramSAgentException) {
		this.this$1 = paramPresentationListenerImpl;
		this.status = paramServiceStatus;
		this.sagentException = paramSAgentException;
	}

	public void run() {
		// The field is reset first, even for an uninitialized session.
		this.this$1.mSc.mRunnableForOnResultError = null;
		if (this.this$1.mSc.mSessionStateManager.isInitialized()) {
			// Dropping the stored presentation makes a later repeat request in
			// ClientManagerService$9 return without replaying.
			this.this$1.mSc.mLastPresentationSet = null;
			ClientManagerService.onServiceStatus(this.this$1.mSc, this.status);
			ClientManagerService.error(this.this$1.mSc, this.sagentException, true);
		}
	}
}
