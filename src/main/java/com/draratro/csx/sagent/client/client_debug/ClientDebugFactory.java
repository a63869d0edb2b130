/*
 * Keeps a process-wide registry of ClientDebug instances keyed by session name: createClientDebug
 * builds, registers and attaches one, getClientDebug looks it up, and disposeClientDebug removes
 * and detaches it. The map is concurrent, so these static calls may come from different threads.
 */
package com.draratro.csx.sagent.client.client_debug;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link ClientDebug} のインスタンスを管理するファクトリ
 */
public abstract class ClientDebugFactory {

    static private final Logger LOGGER = LoggerFactory.getLogger(ClientDebugFactory.class.getSimpleName());

    //--------------------------------------------------------------------------------------------------------------------------
    // [static]
    //--------------------------------------------------------------------------------------------------------------------------

    /**
     * {@link ClientDebug}のインスタンスを生成し、セッション名で登録してattachする。
     */
    static public ClientDebug createClientDebug(final Context context, String sessionName, final ClientDebugOnNotifyListener onNotifyListener) {
        LOGGER.debug("createClientDebug(" + sessionName + ")");
        final ClientDebug clientDebug = new ClientDebugImpl(context);
        // Registered before attach, so the instance is already in the map while the service
        // binding is still pending; a second create with the same name replaces the earlier entry.
        CLIENT_DEBUG_MAP.put(sessionName, clientDebug);
        clientDebug.attach(sessionName, onNotifyListener);
        return clientDebug;
    }

    static public void disposeClientDebug(String sessionName) {
        ClientDebugFactory.LOGGER.debug("disposeClientDebug(" + sessionName + ")");
        // Removing before detaching means a lookup never returns an instance that is being
        // detached; an unknown name does nothing.
        ClientDebug clientDebug = CLIENT_DEBUG_MAP.remove(sessionName);
        if (clientDebug != null) {
            clientDebug.detach();
        }
    }

    static public ClientDebug getClientDebug(String sessionName) {
        return CLIENT_DEBUG_MAP.get(sessionName);
    }

    /**
     * ConcurrentHashMap rejects null keys and values, so sessionName must not be null.
     */
    static private final Map<String, ClientDebug> CLIENT_DEBUG_MAP = new ConcurrentHashMap<String, ClientDebug>();
}
