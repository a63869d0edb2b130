/*
 * Runnable that waits up to val$timeout for the session's headset audio to disconnect and reports
 * the outcome to a caller blocked on a CountDownLatch. The ErrorCodeHolder is the only result
 * channel. It is left unchanged on success and is set to SERVICE_TIMEOUT or
 * SERVICE_INTERRUPTED_EXCEPTION otherwise.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.SessionContext;
import com.draratro.csx.sagent.common.util.common.ErrorCodeHolder;
import com.draratro.csx.sagent.util.common.SAgentErrorCode;

import java.util.concurrent.CountDownLatch;

class ClientManagerService$31 implements Runnable
{
	final ClientManagerService s;
	final String val$sessionName;
	final SessionContext val$sc;
	final long val$timeout;
	final ErrorCodeHolder val$errorCodeHolder;
	final CountDownLatch val$latch;

	ClientManagerService$31(
			ClientManagerService s,
			String val$sessionName,
			SessionContext val$sc,
			long val$timeout,
			ErrorCodeHolder val$errorCodeHolder,
			CountDownLatch val$latch)
	{
		this.s = s;
		this.val$sessionName = val$sessionName;
		this.val$sc = val$sc;
		this.val$timeout = val$timeout;
		this.val$errorCodeHolder = val$errorCodeHolder;
		this.val$latch = val$latch;
	}

	public void run() {
		ClientManagerService.LOGGER.debug("disconnectBluetoothHeadsetAudio(" + this.val$sessionName
				+ ") run enter");
		try {
			boolean completed = this.val$sc.mHeadsetManager
					.waitForDisconnect(this.val$timeout);
			// A false return from waitForDisconnect means the wait ended without a disconnect, and
			// that case is recorded as a timeout.
			if (!completed) {
				this.val$errorCodeHolder.setValue(SAgentErrorCode.SERVICE_TIMEOUT);
			}
		} catch (InterruptedException ex) {
			this.val$errorCodeHolder
					.setValue(SAgentErrorCode.SERVICE_INTERRUPTED_EXCEPTION);
		}
		ClientManagerService.LOGGER.debug("disconnectBluetoothHeadsetAudio(" + this.val$sessionName
				+ ") run leave");

		// Counting down last, after the holder is written, means a caller returning from await
		// sees the final error code.
		this.val$latch.countDown();
	}
}
