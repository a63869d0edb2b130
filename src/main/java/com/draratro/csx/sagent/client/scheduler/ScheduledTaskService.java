/*
 * Base Android service for tasks that repeat on a timer. Each start command posts an exec call on
 * the Handler. exec packs battery and network state into a TaskCondition and asks the subclass's
 * TaskScheduler whether to run: if yes it runs the task, if not it finishes at once. Completion
 * arrives through TaskListener.onFinished and is posted back to the Handler. There, onTaskFinished
 * arms a repeating RTC alarm aimed at the subclass's receiver and stops the service. handler and
 * systemContext are set in onCreate, so they exist before onStartCommand posts work.
 */
package com.draratro.csx.sagent.client.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.draratro.csx.sagent.common.util.SystemContextAndroid;
import com.draratro.csx.sagent.util.battery.BatteryStatus;
import com.draratro.csx.sagent.util.battery.BatteryStatusReader;
import com.draratro.csx.sagent.util.network.NetworkUtils;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * スケジュールするタスクと、その実行の親クラス
 *
 * 実行するタスクはこのクラスを継承して定義する。
 *
 */
public abstract class ScheduledTaskService extends Service
{
    /** フラグ値の有効性に関わらず使用をしないことを意味する値 */
    private static final int NO_FLAGS = 0;


    /**
     * Package-visible so that ServiceTaskListener can log through the service's logger.
     */
    final Logger mLogger = LoggerFactory.getLogger(ScheduledTaskService.class);

    /** サービスクラスエクストラ */
    public static final String SERVICE_CLASS_EXTRA = "EXTRA_SERVICE_CLASS_NAME";

    /** システムのオブジェクトを扱う */
    private SystemContextAndroid systemContext;

    /** ハンドル */
    Handler handler;

    /** リスナー */
    TaskListener taskListener = new ServiceTaskListener(this);

    /** タスクを実行するrunnable */
    private Runnable taskRunnable = new ExecTaskRunnable(this);

    /**
     * タスクスケジューラを提供する。このメソッドが返す{@link TaskScheduler}を通してタスクの実行条件を確認する。<br>
     * タスクの実行条件を満たすとき{@link TaskScheduler#execute(TaskListener)}が呼び出される。
     *
     * @return スケジューラ
     */
    protected abstract TaskScheduler getTaskScheduler();

    /**
     * The app's own {@link ScheduledTaskReceiver} (declared in the manifest), which the next alarm
     * is sent to.
     *
     * @return レシーバクラス
     */
    protected abstract Class<? extends ScheduledTaskReceiver> getReceiverClass();


    /**
     * システムコンテキストを取得する
     * @return システムコンテキスト
     */
    protected SystemContextAndroid getSystemContext()
    {
        return this.systemContext;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Returns null, so clients cannot bind to this service; it is only ever started.
        return null;
    }

    @Override
    public void onCreate()
    {
        mLogger.debug("ScheduledTaskService.onCreate()");

        // Built in onCreate, which runs on the main thread, so posts go to the main looper. exec
        // and onTaskFinished therefore both run on that thread.
        handler = new Handler();
        // Wraps the application context; exec reads battery and network state through it.
        systemContext = new SystemContextAndroid(getApplicationContext());
    }

    @Override
    public void onDestroy()
    {
        mLogger.debug("ScheduledTaskService.onDestroy()");
        super.onDestroy();
    }

    /**
     * 次の動作スケジュールを設定する。<br>
     * 動作は{@link ScheduledTaskReceiver}を特殊なイベント以外のイベントとして受信する。
     *
     * @param interval スケジュールを実行する間隔
     * @param receiverClass 動作をトリガするレシーバ
     * @param taskClass スケジュールするタスクを実行するクラス
     */
    private void setNextTask(long interval,
            Class<? extends BroadcastReceiver> receiverClass,
            Class<? extends Service> taskClass)
    {
        mLogger.debug("ScheduledTaskService.setNextTask()");
        // Explicit intent to the receiver with no action set, so onReceive treats it as
        // SCHEDULED_TASK and dispatches by name.
        Intent intent = new Intent(getApplicationContext(), receiverClass);
        intent.putExtra(SERVICE_CLASS_EXTRA, taskClass.getName());
        // With request code and flags both 0, a later call with an equal intent gets the existing
        // PendingIntent back. setRepeating with an equal PendingIntent then replaces the earlier
        // alarm instead of adding a second one.
        PendingIntent pending = PendingIntent.getBroadcast(this, NO_FLAGS, intent, NO_FLAGS);

        // The interval is in milliseconds. For example, 3600000 first fires one hour from now and
        // then every hour after that.
        long nextTime = System.currentTimeMillis() + interval;
        ((AlarmManager) getSystemService(ALARM_SERVICE)).setRepeating(
            AlarmManager.RTC, nextTime, interval, pending);

        // Minutes come from integer division, so an interval of 90000 ms is logged as 1.
        mLogger.debug("ScheduledTaskService.setNextTask() : next time = {}, interval minutes = {}", new Date(nextTime).toString(), interval / 60 / 1000);
    }


    /**
     * タスクを実行する。
     *
     * {@link TaskScheduler}のタスク実行条件チェックを行い、継続可能なときのみタスク実行を行う。
     * @param listener リスナ
     */
    final void exec(TaskListener listener)
    {
        mLogger.debug("ScheduledTaskService.exec()");

        // Battery and network are read fresh on every run, so canRun decides on the current state.
        BatteryStatus status = BatteryStatusReader.getBatteryStatus(systemContext);

        NetworkUtils mNetworkUtils  = new NetworkUtils(systemContext);
        boolean isConnected = mNetworkUtils.isConnected();

        TaskScheduler scheduler = getTaskScheduler();
        TaskCondition info = new TaskCondition(status, isConnected);
        // When canRun returns false, the task is skipped but onFinished is still called. The next
        // alarm is still set and the service still stops.
        if (scheduler.canRun(info))
        {
            // The service stops only after the scheduler calls listener.onFinished; until then it
            // stays running.
            scheduler.execute(listener);
        }
        else
        {
          listener.onFinished();
        }
    }

    /**
     * タスク実行完了を受けての処理。<br>
     * 次回のスケジュールを設定し、サービスインスタンスを停止する。
     */
    final void onTaskFinished()
    {
        mLogger.debug("ScheduledTaskService.onTaskFinished()");
        // getTaskScheduler is called again here, so the interval comes from the scheduler returned
        // at finish time. getClass gives the concrete subclass, whose name the receiver later
        // matches.
        setNextTask(getTaskScheduler().getInterval(), getReceiverClass(), getClass());

        // stopSelf without a start id stops the service even if more start commands arrived while
        // the task was running.
        this.stopSelf();
    }

    @Override
	public int onStartCommand(Intent intent, int flag, int startId)
    {
        mLogger.debug("ScheduledTaskService.onStartCommand()");
        // Each start command posts one run, so several starts before a finish post several runs.
        handler.post(taskRunnable);
        // START_STICKY asks the system to recreate the service after it is killed. The restart may
        // pass a null intent, but this method does not read the intent.
        return Service.START_STICKY;
    }

}
