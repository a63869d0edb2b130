/*
 * Draw kinds: one free and two paid, named for 3 and 10.
 */
package com.zenvito.lagclient.event;

public enum GachaType
{
    /**
     * 無料
     */
    FREE,

    /**
     * 有料＠こまち：3連、4連
     */
    PAID_3,

    /**
     * 有料＠こまち：10連
     */
    PAID_10
}
