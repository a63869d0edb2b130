/*
 * Broadcast receiver that turns each received intent into service starts. onReceive sorts the
 * intent by its action. Boot-completed and power-connected start every service class the subclass
 * returns from getTaskClasses. Any other action starts only the listed class whose name matches
 * the class-name extra, which ScheduledTaskService sets when it schedules its next alarm.
 */
package com.draratro.csx.sagent.client.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * 受信した終了にイベントとタスクを紐付けるクラス<br>
 * <ul>
 * <li> ブーとコンプリートイベント BOOT_COMPLETED </li>
 * <li> 充電イベント POWER_CONNECTED </li>
 * <li> 即時実行以外のタスク実行 SCHEDULED_TASK</li>
 * </ul>
 *
 * イベントを受け取った場合、登録されたタスクを順次実行する。
 *
 */
public abstract class ScheduledTaskReceiver extends BroadcastReceiver
{

    private final Logger mLogger = LoggerFactory.getLogger(ScheduledTaskReceiver.class);

    /**
     * イベントを実行するために登録されたタスクを取得する。
     *
     * @return 実行するタスク
     */
    protected abstract Class<? extends ScheduledTaskService>[] getTaskClasses();

    /**
     * タスクを実行する。
     *
     * @param event イベント
     * @param context コンテキスト
     * @param intent 受信した受信したインテント
     */
    private void dispatch(ScheduleEvent event, Context context, Intent intent)
    {
        // Asked again on every dispatch and walked in array order. An empty array starts nothing,
        // and a null array throws NullPointerException in the loop.
        Class<? extends ScheduledTaskService>[] tasks = getTaskClasses();
        for (Class<? extends ScheduledTaskService> clazz : tasks)
        {
            startTask(clazz, event, context, intent);
        }
    }

    /**
     * タスクをサービスとして起動する。
     *
     * @param clazz サービスクラス
     * @param event イベント
     * @param context コンテキスト
     * @param intent 受信したターゲットインテント
     */
    private void startTask(Class<? extends ScheduledTaskService> clazz, ScheduleEvent event, Context context,
            Intent intent)
    {
        // Starts the service by explicit class. ScheduledTaskService.onStartCommand then posts the
        // task run onto its Handler.
        context.startService(new Intent(context, clazz));
    }

    /**
     * タスクを実行する。但し、登録されたサービスと受信したイベントのサービスが一致した場合のみ実行する。
     *
     * @param event イベント
     * @param context コンテキスト
     * @param intent 受信したターゲットインテント
     */
    private void dispatchByName(ScheduleEvent event, Context context, Intent intent)
    {
        // ScheduledTaskService.setNextTask stores the fully qualified name of the service that
        // armed the alarm under this key.
        String findClassName = intent.getStringExtra(ScheduledTaskService.SERVICE_CLASS_EXTRA);
       // A broadcast without this extra starts no service at all.
       if (findClassName != null)
        {
            for (Class<? extends ScheduledTaskService> clazz : getTaskClasses())
            {
                // Compares against Class.getName, the same form setNextTask stores. The break
                // stops at the first match, so a class listed twice is started only once.
                if (clazz.getName().equals(findClassName))
                {
                    startTask(clazz, event, context, intent);
                    break;
                }
            }
        }
    }

		@Override
    public void onReceive(Context context, Intent intent)
    {
        // Defaults to SCHEDULED_TASK. Any action other than the two system ones, including the
        // null action of the alarm intent built in setNextTask, is therefore routed by name.
        ScheduleEvent event = ScheduleEvent.SCHEDULED_TASK;
        String action =  intent.getAction();
        mLogger.debug("ScheduledTaskBroadcastReceiver.onReceive() : action = {}", action);

        if (Intent.ACTION_BOOT_COMPLETED.equals(action))
        {
            event = ScheduleEvent.BOOT_COMPLETED;
        }
        else if (Intent.ACTION_POWER_CONNECTED.equals(action))
        {
          event = ScheduleEvent.POWER_CONNECTED;
        }

        if (event == ScheduleEvent.SCHEDULED_TASK)
        {
            dispatchByName(event, context, intent);
        }
        else
        {
            // For the two system events, every listed service is started, and each one then checks
            // its own run conditions in exec.
            dispatch(event, context, intent);
        }
    }
}
