package com.draratro.csx.ooy_service_lib.status;

import com.draratro.csx.sagent.util.common.ServiceStatus;

/**
 * The Class StatusNotifyTask.
 */
class StatusNotifyTask implements Runnable {
    
    /**
     * Holds the callback and the status until the handler runs the task.
     */
    final StatusChecker.HandlerStatusCallback cb;
    final ServiceStatus status;
    
    /**
     * Instantiates a new status notify task.
     *
     * @param cb the cb
     * @param status the status
     */
    StatusNotifyTask(StatusChecker.HandlerStatusCallback cb, ServiceStatus status) {
        this.cb = cb;
        this.status = status;
    }

    /**
     * Runs client response handling.
     */
    @Override
    public void run() {
        // Runs on the handler's thread, as posted by HandlerStatusCallback.onStatus.
        cb.deliverStatus(status);
    }

}
