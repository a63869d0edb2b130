package com.draratro.csx.sagent.client.ooy_manager;

import com.draratro.csx.sagent.util.common.SAgentClientUpdate;

/**
 * Runnable when onClientUpdateInfo.
 * <p>
 * Instances of this class are instantiated and used by instances of {@link OoyClientManagerImpl}.
 * </p>
 */
class ClientUpdateNotifier implements Runnable {

    /**
     * The manager.
     */
    final OoyClientManagerImpl manager;

    /**
     * The client update.
     */
    final SAgentClientUpdate clientUpdate;

    /**
     * Instantiates a new client update notifier.
     *
     * @param manager
     *            the manager
     * @param clientUpdate
     *            the client update
     */
    ClientUpdateNotifier(final OoyClientManagerImpl manager, final SAgentClientUpdate clientUpdate) {
        this.manager = manager;
        this.clientUpdate = clientUpdate;
    }

    /**
     * Raises the client update event.
     */
    @Override
    public void run() {
        // The update is captured when queued and delivered only if a listener is present at run
        // time. Otherwise it is lost.
        if (manager.mNotifyListener != null) {
            manager.mNotifyListener.onClientUpdateInfo(clientUpdate);
        }
    }
}
