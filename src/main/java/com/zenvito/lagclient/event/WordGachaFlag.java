/*
 * Whether a word was found through the gacha, plus INVALID.
 */
package com.zenvito.lagclient.event;

public enum WordGachaFlag {
    INVALID,
    NOT_FOUND_AT_GACHA,
    FOUND_AT_GACHA,
}
