/*
 * Carries out a stop request. When the session is initialized, it calls stopInternal with the
 * stopTTS flag and, only when that flag is true, also clears the session's queued runnables. An
 * uninitialized session makes it do nothing, not even log.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

class ClientManagerService$7 implements Runnable {
	final ClientManagerService this$0;
	final ClientManagerService.SessionContext sc;
	final String sessionName;
	final boolean stopTTS;

	ClientManagerService$7(ClientManagerService paramClientManagerService, ClientManagerService.SessionContext paramSessionContext, String paramString, boolean paramBoolean) {
		this.this$0 = paramClientManagerService;
		this.sc = paramSessionContext;
		this.sessionName = paramString;
		this.stopTTS = paramBoolean;
	}

	public void run() {
		if (this.sc.mSessionStateManager.isInitialized()) {
			ClientManagerService.LOGGER.debug("<{}>stop(session:{}, stopTTS:{}) run enter", Long.valueOf(Thread.currentThread().getId()),
					this.sessionName, Boolean.valueOf(this.stopTTS));
			this.this$0.stopInternal(this.sc, this.stopTTS);
			// Queued work is dropped only for a full stop; with stopTTS false, pending runnables
			// are left in place.
			if (this.stopTTS)
				ClientManagerService.removeQueuedRunnables(this.sc);
			ClientManagerService.LOGGER.debug("<{}>stop() run leave", Long.valueOf(Thread.currentThread().getId()));
		}
	}
}
