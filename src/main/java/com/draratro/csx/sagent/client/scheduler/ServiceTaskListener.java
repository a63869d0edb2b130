/*
 * TaskListener handed to schedulers. onFinished posts a FinishTaskRunnable to the service's
 * Handler, so completion is handled on the handler's thread whichever thread reports it.
 */
package com.draratro.csx.sagent.client.scheduler;

/**
 * タスク実行完了を通知するリスナーの実装
 *
 */
class ServiceTaskListener implements TaskListener
{

    final ScheduledTaskService service;

    ServiceTaskListener(ScheduledTaskService service)
    {
        this.service = service;
    }

    @Override
    public void onFinished()
    {
        service.mLogger.debug("ScheduledTaskService.TaskListener.onFinished()");
        service.handler.post(new FinishTaskRunnable(this));
    }
}
