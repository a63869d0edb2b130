package com.draratro.csx.ooy_service_lib.status;

/**
 * task that notifies an error of service status checking.
 *
 */
class CompletionNotifyTask implements Runnable {

    final StatusChecker.HandlerStatusCallback cb;

    /**
     * Constructor.
     *
     * @param cb call back.
     */
    CompletionNotifyTask(StatusChecker.HandlerStatusCallback cb) {
        this.cb = cb;
    }

    /**
     * On error notify.
     */
    @Override
    public void run() {
        // Runs on the handler's thread, as posted by HandlerStatusCallback.onError.
        cb.deliverError();
    }

}
