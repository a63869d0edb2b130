/*
 * Passes a new client state to the manager's notify listener when run, and does nothing if no
 * listener is set at that moment.
 */
package com.draratro.csx.sagent.client.ooy_manager;

import com.draratro.csx.sagent.client.api.client_state.SAgentClientState;

class StateChangedNotifier implements Runnable {

    final OoyClientManagerImpl manager;
    final SAgentClientState state;

    StateChangedNotifier(OoyClientManagerImpl manager, SAgentClientState state) {
        this.manager = manager;
        this.state = state;
    }

    @Override
    public void run() {
        if (manager.mNotifyListener != null) {
            manager.mNotifyListener.onStateChanged(state);
        }
    }

}
