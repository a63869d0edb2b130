/*
 * Passes a time value to the manager's notify listener when run, and does nothing if no listener
 * is set at that moment.
 */
package com.draratro.csx.sagent.client.ooy_manager;

import com.draratro.csx.sagent.util.common.CurrentTime;

class CurrentTimeNotifier implements Runnable {

    final OoyClientManagerImpl manager;
    final CurrentTime currentTime;

    CurrentTimeNotifier(OoyClientManagerImpl manager, CurrentTime time) {
        this.manager = manager;
        this.currentTime = time;
    }

    @Override
    public void run() {
        if (manager.mNotifyListener != null) {
            manager.mNotifyListener.onCurrentTime(currentTime);
        }
    }

}
