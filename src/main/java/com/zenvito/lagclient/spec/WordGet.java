/*
 * Fetches the words of one event for a session, using the same item layout as WordGacha. The
 * constructor fills in the session id and event id, and the base class reads the request and the
 * expected response class. setResponseObject stores the reply that getWordList and
 * getResponseResultCode read. Its WordListItem is a separate class from WordGacha.WordListItem and
 * converts only the answer type to an enum.
 */
package com.zenvito.lagclient.spec;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.zenvito.lagclient.event.WordAnswerType;

/*
    Word Get Specification

    [Request Data Format]
        {
            "session_id" : NOT NULL,    // Alphanumeric(64)
            "event_id" : NOT NULL       // Numeric(5)
        }

    [Response Data Format]
        {
            "result_code" : INVALID / RESULT_OK / NG,
            "word_list" : [
                {
                    "word_id" : NOT NULL,           // Numeric
                    "word" : NOT NULL,              // String
                    "word_status" : NOT NULL,       // Numeric
                    "word_gacha_flag" : NOT NULL,   // Numeric
                    "word_answer_type" : NOT NULL   // Numeric
                },
                {...},
            ]
        }
 */
public class WordGet extends RequestResponse {

    @Keep
    private static class Request implements RequestResponse.Request {
        @MustSpecify @AlphaNum(64)
        String session_id;
        /**
         * Up to 5 digits, per Numeric(5) in the spec block.
         */
        @MustSpecify @Digit(5)
        int event_id;
    }

    @Keep
    private static class Response implements RequestResponse.Response {
        @ResultCodes.ResponseResultCode
        int result_code;
        @OnlySucceeded
        WordGet.WordListItem[] word_list;
    }

    /**
     * The fields keep the server's numbers unchanged. word_status and word_gacha_flag are stored
     * alongside the others, but this class has no getter for them.
     */
    @Keep public static class WordListItem {
        int word_id;
        String word;
        int word_status;
        int word_gacha_flag;
        int word_answer_type;

        public int getWordId() { return word_id; }
        public String getWord() { return word; }
        public WordAnswerType getAnswerType() {
            WordAnswerType answerType;
            // Answer types start at 1: 1 is RIGHT_ANSWER, 2 is BAD_IDEA and 3 is NOT_MAKE_SENSE; 0
            // or any other number gives INVALID.
            switch (word_answer_type) {
                case 1: answerType = WordAnswerType.RIGHT_ANSWER;   break;
                case 2: answerType = WordAnswerType.BAD_IDEA;       break;
                case 3: answerType = WordAnswerType.NOT_MAKE_SENSE; break;
                default:answerType = WordAnswerType.INVALID;        break;
            }
            return answerType;
        }
    }

    private Request mReq;
    @Nullable private Response mRes;

    public WordGet(Context c, String sessionId, int eventId) {
        super(c, RequestResponse.Type.WORD_GET);
        mReq = new Request();

        mReq.session_id = sessionId;
        mReq.event_id = eventId;
    }

    @Nullable
    @Override
    protected RequestResponse.Request getRequestObject() throws IllegalRequestParameterException {
        return mReq;
    }

    @Override
    protected Class<? extends RequestResponse.Response> getResponseClass() {
        return WordGet.Response.class;
    }

    @Override
    protected <T extends RequestResponse.Response> void setResponseObject(T res) {
        // The cast relies on res being a WordGet.Response, the class that getResponseClass
        // reports.
        mRes = (WordGet.Response) res;
    }

    @Nullable
    public WordGet.Response getResponseObject() {
        return mRes;
    }

    @Override
    public @ResultCodes.ResponseResultCode int getResponseResultCode() {
        return mRes == null ? ResultCodes.INVALID : mRes.result_code;
    }

    @Nullable
    public WordGet.WordListItem[] getWordList() {
        // Returns null until a response is stored.
        return mRes == null ? null : mRes.word_list;
    }
}
