/*
 * Event period states: invalid, before, within and after the period.
 */
package com.zenvito.lagclient.event;

public enum EventPeriod
{
    /**
     * 無効
     */
    INVALID,

    /**
     * 開催前
     */
    BEFORE,

    /**
     * 開催期間
     */
    IN_PERIOD,

    /**
     * 開催期間外
     */
    AFTER
}
