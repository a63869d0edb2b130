package com.draratro.csx.ooy_service_lib.status;

import java.util.Locale;

/**
 * The Class StatusCheckTask.
 */
class StatusCheckTask implements Runnable {
    
    final OoyServiceStatusChecker checker;
    final Locale locale;
    final StatusChecker.StatusCallback cb;
    
    /**
     * Instantiates a new status check task.
     *
     * @param checker the checker
     * @param locale the locale
     * @param cb the cb
     */
    StatusCheckTask(OoyServiceStatusChecker checker, Locale locale, StatusChecker.StatusCallback cb) {
        this.checker = checker;
        this.locale = locale;
        this.cb = cb;
    }

    /**
     * Run.
     */
    @Override
    public void run() {
        // Runs on the thread started by requestStatus, so the network read stays off the caller's
        // thread.
        checker.fetchStatus(locale, cb);
    }

}
