/*
 * Reports a Bluetooth headset connection change. It wraps the ConnectionStatus in a
 * BluetoothHeadsetStatesParcelable for the client callback, then tells the device capability
 * manager whether the headset is available. Unlike the ClientManagerService runnables, it does not
 * check whether the session is initialized.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import android.os.RemoteException;

import com.draratro.csx.sagent.client.aidl.BluetoothHeadsetStatesParcelable;
import com.draratro.csx.sagent.client.api.connection.ConnectionState;
import com.draratro.csx.sagent.client.api.connection.ConnectionStatus;

class ClientManagerService$SessionContext$1$1 implements Runnable {
	final ClientManagerService$SessionContext$1 this$2;
	final ConnectionStatus val$states;

	ClientManagerService$SessionContext$1$1(ClientManagerService$SessionContext$1 param1, ConnectionStatus paramConnectionStatus) {
		this.this$2 = param1;
		this.val$states = paramConnectionStatus;
	}

	public void run() {
		try {
			this.this$2.sessionContext.mCallback
					.onBluetoothHeadsetStatesChanged(new BluetoothHeadsetStatesParcelable(this.val$states));
		} catch (RemoteException localRemoteException) {
			// A failed remote call is logged, and the capability update below still runs.
			ClientManagerService.LOGGER.error("mCallback.onBluetoothHeadsetStatesChanged() failed.",
					localRemoteException);
		}
		// Availability is true only when the connection state is CONNECTED; the update is skipped
		// when the session has no device capability manager.
		if (this.this$2.sessionContext.mDeviceCapabilityManager != null)
			this.this$2.sessionContext.mDeviceCapabilityManager.applyHeadSetAvailability(ConnectionState.CONNECTED == this.val$states
					.getConnectionState());
	}
}
