/*
 * Runnable that ServiceTaskListener posts on the service's Handler, so that onTaskFinished (which
 * reschedules and stops the service) runs on the handler's thread.
 */
package com.draratro.csx.sagent.client.scheduler;

/**
 * タスク実行完了後の処理を実行するrunnableの実装
 *
 */
class FinishTaskRunnable implements Runnable
{
    final ServiceTaskListener service;

    FinishTaskRunnable(ServiceTaskListener service)
    {
        this.service = service;
    }

    @Override
    public void run()
    {
        service.service.onTaskFinished();
    }
}
