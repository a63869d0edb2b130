/*
 * Runnable that passes a volume direction and flags straight to the session's headset manager,
 * with no session-state check and nothing returned.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.SessionContext;

class ClientManagerService$32 implements Runnable
{
	final ClientManagerService s;
	final SessionContext val$sc;
	final int val$direction;
	final int val$flags;

	ClientManagerService$32(ClientManagerService s, SessionContext val$sc, int val$direction, int val$flags)
	{
		this.s = s;
		this.val$sc = val$sc;
		this.val$direction = val$direction;
		this.val$flags = val$flags;
	}

	public void run() {
		ClientManagerService.LOGGER.debug("<{}>adjustVolume() run enter",
				Long.valueOf(Thread.currentThread().getId()));

		// direction and flags are forwarded unchanged and are not range-checked here.
		this.val$sc.mHeadsetManager.adjustVolume(this.val$direction, this.val$flags);

		ClientManagerService.LOGGER.debug("<{}>adjustVolume() run leave",
				Long.valueOf(Thread.currentThread().getId()));
	}
}
