package com.draratro.csx.sagent.client.scheduler;

/**
 *
 * タスクの完了を通知するリスナーインターフェース
 *
 */
public interface TaskListener
{
    /**
     * 登録されたスケジュール済みタスクが完了したことを受け付ける。
     */
    void onFinished();
}
