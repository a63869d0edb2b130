/*
 * Passes a service status value to the manager's notify listener when run, and does nothing if no
 * listener is set.
 */
package com.draratro.csx.sagent.client.ooy_manager;

import com.draratro.csx.sagent.util.common.ServiceStatus;

class ServiceStatusNotifier implements Runnable {

    final OoyClientManagerImpl manager;
    final ServiceStatus status;

    ServiceStatusNotifier(OoyClientManagerImpl manager, ServiceStatus status) {
        this.manager = manager;
        this.status = status;
    }

    @Override
    public void run() {
        if (manager.mNotifyListener != null) {
            manager.mNotifyListener.onServiceStatus(status);
        }
    }

}
