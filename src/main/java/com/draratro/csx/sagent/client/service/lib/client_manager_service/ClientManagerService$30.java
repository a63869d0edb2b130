/*
 * Runnable that turns off headset control through the session's headset manager, logging entry and
 * exit with the session name. It mirrors the activate task and, like it, makes no session-state
 * check.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.SessionContext;

class ClientManagerService$30 implements Runnable
{
	final ClientManagerService s;
	final String val$sessionName;
	final SessionContext val$sc;

	ClientManagerService$30(ClientManagerService s, String val$sessionName, SessionContext val$sc)
	{
		this.s = s;
		this.val$sessionName = val$sessionName;
		this.val$sc = val$sc;
	}

	public void run() {
		ClientManagerService.LOGGER.debug("deactivateBluetoothHeadsetControl(" + this.val$sessionName
				+ ") run enter");
		try {
			this.val$sc.mHeadsetManager.deactivateHeadsetControl();
		} catch (InterruptedException ex) {
			// The interrupt flag is restored instead of reporting an error, so the caller gets no
			// sign of the interruption beyond the flag.
			Thread.currentThread().interrupt();
		}
		ClientManagerService.LOGGER.debug("deactivateBluetoothHeadsetControl(" + this.val$sessionName
				+ ") run leave");
	}
}
