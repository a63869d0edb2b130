/*
 * Progress states of a single word, plus an INVALID value.
 */
package com.zenvito.lagclient.event;

public enum WordStatus {
    INVALID,
    NOT_GET,
    HAS_IDEA_BUT_NOT_SAID_YET,
    TRIED_TO_ANSWER,
}
