/*
 * Forwards dialog type changes from DialogTypeManager to the session's remote callback, wrapping
 * the DialogType in a DialogTypeParcelable.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import android.os.RemoteException;

import com.draratro.csx.sagent.client.aidl.DialogTypeParcelable;
import com.draratro.csx.sagent.util.common.DialogType;

class ClientManagerService$SessionContext$3 implements DialogTypeManager.OnDialogTypeChangedListener {

    final ClientManagerService.SessionContext sessionContext;

    ClientManagerService$SessionContext$3(ClientManagerService.SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    @Override // com.draratro.csx.sagent.client.service.lib.client_manager_service.DialogTypeManager.OnDialogTypeChangedListener
    public void onDialogTypeChanged(DialogType dialogType) {
        try {
            this.sessionContext.mCallback.onDialogTypeChanged(new DialogTypeParcelable(dialogType));
        } catch (RemoteException e) {
            ClientManagerService.LOGGER.error("mCallback.onDialogTypeChanged() failed.", e);
        }
    }
}
