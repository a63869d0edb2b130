/*
 * Tracks one word of an event: its text, answer type, status and gacha flag. Each setter ignores
 * null and the INVALID value, and status and gacha flag only move one way, so callers can pass
 * values without checking the current state first.
 */
package com.zenvito.lagclient.event;

import android.support.annotation.Nullable;

public class EventWordInfo
{
    EventWordInfo( @Ids.WordId int wordId )
    {
        WORD_ID = wordId;

        mWord = null;

        mWordAnswerType = WordAnswerType.INVALID;

        mWordStatus = WordStatus.NOT_GET;

        mWordGachaFlag = WordGachaFlag.NOT_FOUND_AT_GACHA;
    }



    public final @Ids.WordId int WORD_ID;



    public @Nullable String getWord() { return( mWord ); }

    public void setWord( String a ) {
        // Once set, the word can be replaced but not cleared back to null.
        if ( a != null ) { mWord = a; }
    }

    public WordAnswerType getWordAnswerType() { return( mWordAnswerType ); }

    public void setWordAnswerType( WordAnswerType a ) {
        if ( a != null && a != WordAnswerType.INVALID ) { mWordAnswerType = a; }
    }

    public WordStatus getWordStatus() { return( mWordStatus ); }

    public void setWordStatus( WordStatus a )
    {
        if ( a != null && a != WordStatus.INVALID )
        {
            // status only moves forward: NOT_GET -> HAS_IDEA_BUT_NOT_SAID_YET -> TRIED_TO_ANSWER
            switch ( mWordStatus )
            {
                case NOT_GET:
                    // From NOT_GET either later state is accepted, including a jump straight to
                    // TRIED_TO_ANSWER; setting NOT_GET again is ignored.
                    if ( a != WordStatus.HAS_IDEA_BUT_NOT_SAID_YET && a != WordStatus.TRIED_TO_ANSWER ) { return; }
                    break;

                case HAS_IDEA_BUT_NOT_SAID_YET:
                    if ( a != WordStatus.TRIED_TO_ANSWER ) { return; }
                    break;

                // TRIED_TO_ANSWER is final: every later value is ignored.
                case TRIED_TO_ANSWER:
                    return;
            }

            mWordStatus = a;
        }
    }

    public WordGachaFlag getWordGachaFlag() { return( mWordGachaFlag ); }

    public void setWordGachaFlag( WordGachaFlag a ) {
        // FOUND_AT_GACHA is final: once reached, later flags are ignored.
        if ( a != null && a != WordGachaFlag.INVALID && mWordGachaFlag != WordGachaFlag.FOUND_AT_GACHA ) { mWordGachaFlag = a; }
    }



    private String mWord;

    private WordAnswerType mWordAnswerType;

    private WordStatus mWordStatus;

    private WordGachaFlag mWordGachaFlag;
}
