/*
 * Immutable snapshot of battery status and network connectivity. ScheduledTaskService.exec builds
 * one for each run and passes it to TaskScheduler.canRun, which decides from it whether the task
 * runs now.
 */
package com.draratro.csx.sagent.client.scheduler;

import com.draratro.csx.sagent.util.battery.BatteryStatus;

/**
 *
 * スケジュールタスクの実行条件 クラス
 *
 */
public class TaskCondition
{
    /** バッテリーステータス */
    private final BatteryStatus status;
    /** ネットワーク接続ステータス */
    private final boolean connected;;

    public TaskCondition(BatteryStatus batteryStatus, boolean isConnected)
    {
        this.status = batteryStatus;
        this.connected = isConnected;
    }

    /**
     * バッテリーステータスを取得する。
     * @return バッテリーステータス
     */
    public BatteryStatus getStatus()
    {
        return this.status;
    }

    /**
     * ネットワーク接続されているかを示すフラグを取得する。
     *
     * @return ネットワーク接続されていればtrue
     */
    public boolean isConnected()
    {
        return this.connected;
    }
}
