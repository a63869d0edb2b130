/*
 * Runs one log send on the logging handler thread; any exception from loggingInternal goes to
 * sendLoggingUnexpectedError instead of escaping into the looper.
 */
package com.draratro.csx.sagent.client.service.lib.recipe_manager_invoker;

import com.draratro.csx.sagent.logging.log.SAgentClientLog;

class LoggingTask implements Runnable {

    final SAgentClientLog log;
    final LocalClientLoggingService service;

    LoggingTask(LocalClientLoggingService service, SAgentClientLog log) {
        this.service = service;
        this.log = log;
    }

    @Override
    public void run() {
        try {
            service.loggingInternal(log);
        } catch (Exception ex) {
            service.sendLoggingUnexpectedError(log, ex);
        }
    }
}
