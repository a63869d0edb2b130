/*
 * Keeps a process-wide registry of client managers keyed by client ID. Creation builds a
 * ThreadedClientManager, registers it and then attaches it; disposal removes the entry and
 * detaches it; lookup returns the registered manager, or null when there is none.
 */
package com.draratro.csx.sagent.client.ooy_manager;

import android.content.Context;

import com.draratro.csx.sagent.util.component_config.ComponentConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class OoyClientManagerFactory {

    private static final Logger LOGGER = LoggerFactory.getLogger(OoyClientManagerFactory.class
            .getSimpleName());

    /**
     * ConcurrentHashMap lets threads register and look up managers at the same time, but it
     * rejects null keys, so clientId must not be null.
     */
    private static final Map<String, OoyClientManager> CLIENT_MANAGER_MAP = new ConcurrentHashMap<String, OoyClientManager>();

    public static OoyClientManager createClientManager(Context context, String clientId,
            ComponentConfig componentConfig,
            OoyClientManagerNotifyListener listener) {

        LOGGER.debug("createClientManager(" + clientId + ")");

        OoyClientManager manager = new ThreadedClientManager(context);

        // Creating again with the same ID replaces the map entry, and the earlier manager is not
        // detached here.
        CLIENT_MANAGER_MAP.put(clientId, manager);

        manager.attach(clientId, componentConfig, listener);

        return manager;
    }

    public static void disposeClientManager(String clientId) {
        LOGGER.debug("disposeClientManager(" + clientId + ")");

        // The entry is removed before detach, so a second dispose for the same ID finds nothing
        // and does nothing.
        OoyClientManager manager = CLIENT_MANAGER_MAP.remove(clientId);
        if (manager != null) {
            manager.detach();
        }
    }

    public static OoyClientManager getClientManager(String clientId) {
        return CLIENT_MANAGER_MAP.get(clientId);
    }
}
