/*
 * Describes the gokigen set call. The constructor fills a Request that RequestResponse checks by
 * its annotations and sends as JSON. The server's reply is parsed into Response and handed back
 * through setResponseObject, and getResponseResultCode reads that reply's result_code.
 */
package com.zenvito.lagclient.spec;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

/*
    Gokigen Set Specification

    [Request Data Format]
        {
            "session_id" : NOT NULL,    // Alphanumeric(64)
            "gokigen" : NOT NULL,       // Numeric(3)
            "item_id" : NULLABLE,       // Numeric(5)
            "item_num" : NULLABLE       // Numeric(3)
        }

    [Response Data Format]
        {
            "result_code" : INVALID / RESULT_OK / NG
        }
 */
public class GokigenSet extends RequestResponse {

    /**
     * The field names here are the JSON keys, read through reflection and Gson, so they have to
     * stay as declared.
     */
    @Keep
    private static class Request implements RequestResponse.Request {
        @MustSpecify @AlphaNum(64)
        String session_id;
        /**
         * Must be non-null and one to three digits. For example, 100 passes, while 1000 or -1 make
         * prepareRequest fail with CLIENT_ERROR.
         */
        @MustSpecify @Digit(3)
        Integer gokigen;
        /**
         * The two optional fields may be null. A null field skips the format checks, and Gson
         * leaves it out of the JSON.
         */
        @OptionParameter @Digit(5)
        Integer item_id;
        @OptionParameter @Digit(3)
        Integer item_num;
    }

    @Keep
    private static class Response implements RequestResponse.Response {
        @ResultCodes.ResponseResultCode
        int result_code;
    }

    private Request mReq;
    @Nullable private Response mRes;

    public GokigenSet(Context c, String sessionId, Integer gokigen, Integer itemId, Integer itemNum) {
        super(c, Type.GOKIGEN_SET);
        mReq = new Request();
        mReq.session_id = sessionId;
        mReq.gokigen = gokigen;
        mReq.item_id = itemId;
        mReq.item_num = itemNum;
    }

    @Nullable
    @Override
    protected RequestResponse.Request getRequestObject() throws IllegalRequestParameterException {
        return mReq;
    }

    @Override
    protected Class<? extends RequestResponse.Response> getResponseClass() {
        return GokigenSet.Response.class;
    }

    @Override
    protected <T extends RequestResponse.Response> void setResponseObject(T res) {
        mRes = (GokigenSet.Response) res;
    }

    @Override
    public @ResultCodes.ResponseResultCode int getResponseResultCode() {
        // INVALID until setResponse has read a complete answer.
        return mRes == null ? ResultCodes.INVALID : mRes.result_code;
    }
}
