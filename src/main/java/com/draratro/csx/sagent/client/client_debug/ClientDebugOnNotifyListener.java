/*
 * Callback told when a ClientDebug has connected to its service.
 */
package com.draratro.csx.sagent.client.client_debug;

public interface ClientDebugOnNotifyListener {

    void onAttached(ClientDebug clientDebug);
}
