package com.draratro.csx.sagent.client.ooy_manager;

import com.draratro.csx.sagent.util.common.ClientAppConfig;

/**
 * Runnable when onClientAppConfig.
 * <p>
 * Instances of this class are instantiated and used by instances of {@link OoyClientManagerImpl}.
 * </p>
 */
class ClientAppConfigNotifier implements Runnable {

    /**
     * The manager.
     */
    final OoyClientManagerImpl manager;

    /**
     * The client app config.
     */
    final ClientAppConfig clientAppConfig;

    /**
     * Instantiates a new client app config notifier.
     *
     * @param manager
     *            the manager
     * @param clientAppConfig
     *            the client app config
     */
    ClientAppConfigNotifier(final OoyClientManagerImpl manager, final ClientAppConfig clientAppConfig) {
        this.manager = manager;
        this.clientAppConfig = clientAppConfig;
    }

    /**
     * Raises the client application config Info event.
     */
    @Override
    public void run() {
        // The config is captured when queued. It reaches the listener only if one is set when this
        // runs, and is lost otherwise.
        if (manager.mNotifyListener != null) {
            manager.mNotifyListener.onClientAppConfig(clientAppConfig);
        }
    }
}
