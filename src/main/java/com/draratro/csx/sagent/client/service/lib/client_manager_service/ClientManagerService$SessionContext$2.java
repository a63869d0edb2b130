/*
 * Passes device capability changes from DeviceCapabilityManager outward in two steps. It first
 * reports the new ScreenDensityHolder to the session's remote callback as a
 * DeviceCapabilityParcelable. It then feeds the same holder into the session's DialogTypeManager,
 * which may recompute and report the dialog type.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import android.os.RemoteException;

import com.draratro.csx.sagent.client.aidl.DeviceCapabilityParcelable;
import com.draratro.csx.sagent.client.api.config.ScreenDensityHolder;

class ClientManagerService$SessionContext$2 implements DeviceCapabilityManager.OnDeviceCapabilityChangedListener {

    final ClientManagerService.SessionContext sessionContext;

    ClientManagerService$SessionContext$2(ClientManagerService.SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    @Override // com.draratro.csx.sagent.client.service.lib.client_manager_service.DeviceCapabilityManager.OnDeviceCapabilityChangedListener
    public void onDeviceCapabilityChanged(ScreenDensityHolder deviceCapability) {
        try {
            this.sessionContext.mCallback.onDeviceCapabilityChanged(new DeviceCapabilityParcelable(deviceCapability));
        } catch (RemoteException e) {
            ClientManagerService.LOGGER.error("mCallback.onDeviceCapabilityChanged() failed.", e);
        }
        // mDialogTypeManager may be null; in that case the capability is only reported, not
        // applied.
        if (this.sessionContext.mDialogTypeManager != null) {
            this.sessionContext.mDialogTypeManager.applyDeviceCapability(deviceCapability);
        }
    }
}
