/*
 * Runnable that ScheduledTaskService posts on its Handler for each start command; it starts a task
 * run by calling exec with the service's own listener.
 */
package com.draratro.csx.sagent.client.scheduler;

/**
 * スケジューラサービス対象を実行するrunnableの実装
 *
 */
class ExecTaskRunnable implements Runnable
{
    final ScheduledTaskService service;

    ExecTaskRunnable(ScheduledTaskService service)
    {
        this.service = service;
    }

    @Override
    public void run()
    {
        service.exec(service.taskListener);
    }
}
