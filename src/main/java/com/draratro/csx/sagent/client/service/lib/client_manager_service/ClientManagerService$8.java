/*
 * Carries out a cancel request. On an initialized session it calls cancelInternal, and if that
 * returns true it raises a SERVICE_INTERRUPTED_EXCEPTION through ClientManagerService.error. The
 * enter and leave log lines are written whether or not the session is initialized.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import com.draratro.csx.sagent.util.common.SAgentErrorCode;
import com.draratro.csx.sagent.util.common.SAgentException;

class ClientManagerService$8 implements Runnable {
	final ClientManagerService this$0;
	final String sessionName;
	final boolean sound;
	final ClientManagerService.SessionContext sc;

	ClientManagerService$8(ClientManagerService paramClientManagerService, String paramString, boolean paramBoolean, ClientManagerService.SessionContext paramSessionContext) {
		this.this$0 = paramClientManagerService;
		this.sessionName = paramString;
		this.sound = paramBoolean;
		this.sc = paramSessionContext;
	}

	public void run() {
		ClientManagerService.LOGGER.debug("<{}>cancel(session:{}, sound:{}) run enter", Long.valueOf(Thread.currentThread().getId()),
				this.sessionName, Boolean.valueOf(this.sound));
		if (this.sc.mSessionStateManager.isInitialized()) {
			// The boolean result alone decides whether an error is reported; when cancelInternal
			// returns false the cancel ends silently.
			boolean isSpeaking = this.this$0.cancelInternal(this.sc);
			if (isSpeaking) {
				// The caller's sound flag is passed on here, unlike the other error calls in these
				// runnables, which all pass true.
				ClientManagerService.error(this.sc, new SAgentException(
						SAgentErrorCode.SERVICE_INTERRUPTED_EXCEPTION), this.sound);
			}
		}

		ClientManagerService.LOGGER.debug("<{}>cancel() run leave", Long.valueOf(Thread.currentThread().getId()));
	}
}
