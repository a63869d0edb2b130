/*
 * Lists the three kinds of event a received broadcast can be. The receiver starts every task for
 * BOOT_COMPLETED and POWER_CONNECTED, and treats any other action as SCHEDULED_TASK.
 */
package com.draratro.csx.sagent.client.scheduler;

/**
 *
 * 受信したブロードキャストをイベントとして扱う為の定義
 *
 */
public enum ScheduleEvent
{
    /*
     * アプリが起動されていないときに端末が再起動された場合のイベント
     */
    BOOT_COMPLETED,
    /*
     * 端末が充電された場合のイベント
     */
    POWER_CONNECTED,
    /*
     * 即時実行以外でのタスクを実行するイベント
     */
    SCHEDULED_TASK;

    /**
     * 名前に一致するイベントを取得する。
     *
     * @param errorCodeName イベント名
     * @return イベント
     */
    public static ScheduleEvent parse(String errorCodeName)
    {
        // Follows Enum.valueOf, so an unknown name throws IllegalArgumentException.
        return ScheduleEvent.valueOf(ScheduleEvent.class, errorCodeName);
    }

    public static ScheduleEvent[] valuesCopy()
    {
        return values().clone();
    }
}
