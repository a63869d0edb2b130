package com.zenvito.lagclient.event;

/**
 * Progress of a single event; INVALID marks no valid value.
 */
public enum EventStatus
{
    /**
     * 無効
     */
    INVALID,

    /**
     * 未開放のイベント
     */
    NOT_OPENED_YET,

    /**
     * 考え中
     */
    THINKING,

    /**
     * Answer the guessed word and finished event.
     */
    CLEARED
}
