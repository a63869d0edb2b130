/*
 * Reports the result of a word gacha back to the server: per-word gacha flags and statuses for an
 * event, an optional item id and count, and the gacha type. The constructor copies its arguments
 * into the request and converts GachaType to a number the same way WordGacha does. The base class
 * reads the request through getRequestObject, and the stored reply carries only result_code.
 */
package com.zenvito.lagclient.spec;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.zenvito.lagclient.event.GachaType;

/*
    Word Gacha Flag Set Specification

    [Request Data Format]
        {
            "session_id" : NOT NULL,    // Alphanumeric(64)
            "event_id" : NOT NULL,      // Numeric(5)
            "item_id" : NULLABLE,       // Numeric(5)
            "item_num" : NULLABLE,      // Numeric(3)
            "word_gacha_flag" : NOT NULL,   // Array(Numeric(1))
            "word_status" : NOT NULL,   // Array(Numeric(1))
            "gacha_type" : NOT NULL     // Numeric(1)
        }

    [Response Data Format]
        {
            "result_code" : INVALID / RESULT_OK / NG
        }
 */

public class WordGachaFlagSet extends RequestResponse {

    @Keep
    private static class Request implements RequestResponse.Request {
        @MustSpecify @AlphaNum(64)
        String session_id;
        @MustSpecify @Digit(5)
        int event_id;
        /**
         * Boxed Integer lets item_id and item_num be null, matching NULLABLE in the spec block.
         * event_id and gacha_type are primitives, so they always hold a value, 0 if never set.
         */
        @OptionParameter @Digit(5)
        Integer item_id;
        @OptionParameter @Digit(3)
        Integer item_num;
        /**
         * Each element is a one-digit code, such as the getGachaFlagInt and getStatusInt values of
         * WordGacha.WordListItem.
         */
        @MustSpecify @Digit(1)
        Integer[] word_gacha_flag;
        @MustSpecify @Digit(1)
        Integer[] word_status;

        @MustSpecify @Digit(1)
        int gacha_type;
    }

    @Keep
    private static class Response implements RequestResponse.Response {
        @ResultCodes.ResponseResultCode
        int result_code;
    }

    private Request mReq;
    @Nullable private Response mRes;

    public WordGachaFlagSet(Context c,
                            String sessionId,
                            int eventId,
                            Integer[] wordGachaFlag,
                            Integer[] wordStatus,
                            Integer itemId,
                            Integer itemNum,
                            GachaType gachaType) {
        super(c, Type.WORD_GACHA_FLAG_SET);
        mReq = new Request();
        mReq.session_id = sessionId;
        mReq.event_id = eventId;
        // The arrays are stored by reference, not copied, so any later change the caller makes to
        // them shows up in the request object.
        mReq.word_gacha_flag = wordGachaFlag;
        mReq.word_status = wordStatus;
        mReq.item_id = itemId;
        mReq.item_num = itemNum;

        // FREE, PAID_3 and PAID_10 send 1, 2 and 3. Other constants leave 0, and a null gachaType
        // throws NullPointerException.
        switch (gachaType) {
            case FREE:      mReq.gacha_type = 1;    break;
            case PAID_3:    mReq.gacha_type = 2;    break;
            case PAID_10:   mReq.gacha_type = 3;    break;
        }
    }

    @Nullable
    @Override
    protected RequestResponse.Request getRequestObject() throws IllegalRequestParameterException {
        return mReq;
    }

    @Override
    protected Class<? extends RequestResponse.Response> getResponseClass() {
        return WordGachaFlagSet.Response.class;
    }

    @Override
    protected <T extends RequestResponse.Response> void setResponseObject(T res) {
        // The cast relies on res being a WordGachaFlagSet.Response, the class that
        // getResponseClass reports.
        mRes = (WordGachaFlagSet.Response) res;
    }

    @Nullable
    public WordGachaFlagSet.Response getResponseObject() {
        return mRes;
    }

    @Override
    public @ResultCodes.ResponseResultCode int getResponseResultCode() {
        return mRes == null ? ResultCodes.INVALID : mRes.result_code;
    }
}
