/*
 * Unveil conditions, read from each item JSON entry's unveil field; DEFAULT is the only value.
 */
package com.zenvito.lagclient.event;

public enum ItemUnveilCondition
{
    /**
     * すぐ一覧に表示
     */
    DEFAULT
}
