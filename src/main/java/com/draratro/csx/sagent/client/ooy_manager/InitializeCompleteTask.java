/*
 * Ends initialization when run: it stops debug method tracing, copies the staged client app info
 * into the manager's live field, and then tells the listener.
 */
package com.draratro.csx.sagent.client.ooy_manager;

import com.draratro.csx.sagent.common.util.DebugTraces;

class InitializeCompleteTask implements Runnable {

    final OoyClientManagerImpl manager;

    InitializeCompleteTask(OoyClientManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // -------------------------------------- Debug  -------------------------------------->>
        DebugTraces.stopMethodTracing(manager.mContext);
        // -------------------------------------- Debug  --------------------------------------<<
        manager.mClientAppInfo = manager.mClientAppInfoTemp;
        // The info is published before the callback, so the listener already sees the new value
        // when it is notified.
        if (manager.mNotifyListener != null) {
            manager.mNotifyListener.onInitializeCompleted();
        }
    }

}
