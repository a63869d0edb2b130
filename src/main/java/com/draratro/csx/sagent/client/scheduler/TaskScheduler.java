package com.draratro.csx.sagent.client.scheduler;

import java.io.Closeable;

/**
 *
 * タスクのスケジューリングを行うスケジューラーインターフェース
 *
 */
public interface TaskScheduler extends Closeable
{
    /**
     * タスクの実行が継続可能かを判断する。<br>
     * 実行可能な場合、すぐに{@link TaskScheduler#execute(TaskListener)}が呼び出される。
     *
     * @param condition バッテリーおよびネットワークの状態
     * @return 実行可能な場合true
     */
    boolean canRun(TaskCondition condition);

    /**
     * インターバル時間を取得する。
     *
     * @return インターバル時間
     */
    long getInterval();

    /**
     * スケジュールされたタスクを実行する。<br>
     * 実行が完了する場合は、引数のリスナを通して完了を通知する。
     *
     * @param listener タスクの実行結果を通知するリスナ
     */
    void execute(TaskListener listener);
}
