/*
 * Kinds of answer given for a word, plus an INVALID value.
 */
package com.zenvito.lagclient.event;

public enum WordAnswerType {
    INVALID,
    RIGHT_ANSWER,
    BAD_IDEA,
    NOT_MAKE_SENSE,
}
