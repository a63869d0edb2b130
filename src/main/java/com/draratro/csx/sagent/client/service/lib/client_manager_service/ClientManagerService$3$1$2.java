/*
 * Runnable posted by the engine-selection listener when selection fails. On the session thread it
 * reports SERVICE_PREPARE_TEXT_TO_SPEECH_ENGINE_FAILED for the session through
 * ClientManagerService.error.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import com.draratro.csx.sagent.util.common.SAgentErrorCode;
import com.draratro.csx.sagent.util.common.SAgentException;

class ClientManagerService$3$1$2 implements Runnable
{
	final ClientManagerService$3$1 this$1;

	ClientManagerService$3$1$2(ClientManagerService$3$1 this$1)
	{
		this.this$1 = this$1;
	}

	public void run() {
		ClientManagerService.LOGGER.debug("<{}>onSelectEngineFailed() run enter",
				Long.valueOf(Thread.currentThread().getId()));

		// The exception has no cause here, unlike the one built when selectTextToSpeechExEngine
		// throws during the prepare task.
		SAgentException e = new SAgentException(
				SAgentErrorCode.SERVICE_PREPARE_TEXT_TO_SPEECH_ENGINE_FAILED);
		ClientManagerService.error(this.this$1.this$0.val$sc, e, false);

		ClientManagerService.LOGGER.debug("<{}>onSelectEngineFailed() run leave",
				Long.valueOf(Thread.currentThread().getId()));
	}
}
