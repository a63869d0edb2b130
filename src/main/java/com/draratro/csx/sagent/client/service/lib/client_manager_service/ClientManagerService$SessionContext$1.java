/*
 * Turns connection status callbacks into work on the session's own thread. onStatesChanged does
 * nothing with the status itself. It wraps the status in a ClientManagerService$SessionContext$1$1
 * and posts it to mHandlerForSessionThread, so the status is handled there and not on the caller's
 * thread.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import com.draratro.csx.sagent.client.api.connection.ConnectionListener;
import com.draratro.csx.sagent.client.api.connection.ConnectionStatus;

class ClientManagerService$SessionContext$1 implements ConnectionListener {

    final ClientManagerService.SessionContext sessionContext;

    ClientManagerService$SessionContext$1(ClientManagerService.SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    @Override // com.draratro.csx.sagent.client.api.connection.ConnectionListener
    public void onStatesChanged(ConnectionStatus status) {
        this.sessionContext.mHandlerForSessionThread.post(new ClientManagerService$SessionContext$1$1(this, status));
    }
}
