/*
 * Runnable posted by the engine-selection listener to deliver the completion callback to the
 * client on the session thread.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import android.os.RemoteException;

class ClientManagerService$3$1$1 implements Runnable
{
	final ClientManagerService$3$1 this$1;
	final boolean val$preloaded;

	ClientManagerService$3$1$1(ClientManagerService$3$1 this$1, boolean val$preloaded)
	{
		this.this$1 = this$1;
		this.val$preloaded = val$preloaded;
	}

	public void run() {
		try {
			ClientManagerService.LOGGER
					.debug("<{}>onSelectEngineCompleted(preloaded:{}) run enter sc.mCallback.onPrepareTextToSpeechEngineCompleted({})",
							Long.valueOf(Thread.currentThread().getId()),
							Boolean.valueOf(this.val$preloaded),
							this.this$1.this$0.val$localeForAgentSpeech);

			// The client receives the locale parcel captured by the outer prepare task; preloaded
			// is only logged and is never sent.
			this.this$1.this$0.val$sc.mCallback
					.onPrepareTextToSpeechEngineCompleted(this.this$1.this$0.val$localeParcelableForAgentSpeech);
		} catch (RemoteException e) {
			ClientManagerService.LOGGER.error("<{}>onSelectEngineCompleted() run failed",
					Long.valueOf(Thread.currentThread().getId()), e);
		}
	}
}
