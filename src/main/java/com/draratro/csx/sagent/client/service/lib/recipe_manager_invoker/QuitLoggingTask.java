/*
 * When run on the handler thread, quits the logging looper after the tasks posted before it.
 */
package com.draratro.csx.sagent.client.service.lib.recipe_manager_invoker;

class QuitLoggingTask implements Runnable {

    final LocalClientLoggingService service;

    QuitLoggingTask(LocalClientLoggingService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.mHandlerThread.quit();
    }

}
