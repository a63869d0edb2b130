/*
 * Records a new status for one word of an event. The constructor fills in the session, event and
 * word ids and converts the WordStatus enum to the number the server uses. The base class reads
 * the request through getRequestObject, and the reply stored by setResponseObject holds only
 * result_code. The number mapping is the reverse of WordGacha.WordListItem.getStatus.
 */
package com.zenvito.lagclient.spec;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.zenvito.lagclient.event.WordStatus;

/*
    Word Set Specification

    [Request Data Format]
        {
            "session_id" : NOT NULL,    // Alphanumeric(64)
            "event_id" : NOT NULL,      // Numeric(5)
            "word_id" : NOT NULL,       // Numeric(5)
            "word_status" : NOT NULL    // Numeric(1)
        }

    [Response Data Format]
        {
            "result_code" : INVALID / RESULT_OK / NG,
        }
 */
public class WordStatusSet extends RequestResponse {

    @Keep
    private static class Request implements RequestResponse.Request {
        @MustSpecify @AlphaNum(64)
        String session_id;
        @MustSpecify @Digit(5)
        int event_id;
        /**
         * word_id holds up to 5 digits and word_status a single digit.
         */
        @MustSpecify @Digit(5)
        int word_id;
        @MustSpecify @Digit(1)
        int word_status;
    }

    @Keep
    private static class Response implements RequestResponse.Response {
        @ResultCodes.ResponseResultCode
        int result_code;
    }

    private WordStatusSet.Request mReq;
    @Nullable private WordStatusSet.Response mRes;

    public WordStatusSet(Context c, String sessionId, int eventId, int wordId, WordStatus wordStatus) {
        super(c, RequestResponse.Type.WORD_STATUS_SET);
        mReq = new WordStatusSet.Request();
        mReq.session_id = sessionId;
        mReq.event_id = eventId;
        mReq.word_id = wordId;

        // Convert WordStatus Enum to Integer
        switch (wordStatus) {
            // For example, TRIED_TO_ANSWER becomes 2, and reading 2 back through
            // WordGacha.WordListItem.getStatus gives TRIED_TO_ANSWER again.
            case NOT_GET:                       mReq.word_status = 0;   break;
            case HAS_IDEA_BUT_NOT_SAID_YET:     mReq.word_status = 1;   break;
            case TRIED_TO_ANSWER:               mReq.word_status = 2;   break;
            // Any other constant, such as INVALID, sends -1. A null wordStatus throws
            // NullPointerException from the switch, after the id fields above have already been
            // set.
            default:                            mReq.word_status = -1;  break;
        }
    }

    @Nullable
    @Override
    protected RequestResponse.Request getRequestObject() throws IllegalRequestParameterException {
        return mReq;
    }

    @Override
    protected Class<? extends RequestResponse.Response> getResponseClass() {
        return WordStatusSet.Response.class;
    }

    @Override
    protected <T extends RequestResponse.Response> void setResponseObject(T res) {
        mRes = (WordStatusSet.Response) res;
    }

    @Nullable
    public WordStatusSet.Response getResponseObject() {
        return mRes;
    }

    @Override
    public @ResultCodes.ResponseResultCode int getResponseResultCode() {
        // Returns INVALID (-1) until a response is stored; after that it returns the server's
        // result_code.
        return mRes == null ? ResultCodes.INVALID : mRes.result_code;
    }
}
