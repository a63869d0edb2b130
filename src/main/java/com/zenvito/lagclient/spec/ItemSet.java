/*
 * Describes the item set call on the same pattern. A Request holding the session, the item id and
 * the count is checked by its annotations and sent as JSON. The Response holds only result_code.
 */
package com.zenvito.lagclient.spec;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

/*
    Item Set Specification

    [Request Data Format]
        {
            "session_id" : NOT NULL,    // Alphanumeric(64)
            "item_id" : NOT NULL,       // Numeric(5)
            "item_num" : NOT NULL       // Numeric(8); the stamp backup items carry dates
        }

    [Response Data Format]
        {
            "result_code" : INVALID / RESULT_OK / NG
        }
 */
public class ItemSet extends RequestResponse {

    @Keep
    private static class Request implements RequestResponse.Request {
        @MustSpecify @AlphaNum(64)
        String session_id;
        /**
         * A primitive int is boxed when it is read, so it is never null and always passes
         * MustSpecify. Digit(5) still rejects 100000 and any negative id.
         */
        @MustSpecify @Digit(5)
        int item_id;
        /**
         * Allows up to eight digits. For example, 12345678 passes, 123456789 fails, and null fails
         * MustSpecify.
         */
        @MustSpecify @Digit(8)
        Integer item_num;
    }

    @Keep
    private static class Response implements RequestResponse.Response {
        @ResultCodes.ResponseResultCode
        int result_code;
    }

    private Request mReq;
    @Nullable private Response mRes;

    public ItemSet(Context c, String sessionId, int itemId, Integer itemNum) {
        super(c, Type.ITEM_SET);
        mReq = new Request();
        mReq.session_id = sessionId;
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
        return ItemSet.Response.class;
    }

    @Override
    protected <T extends RequestResponse.Response> void setResponseObject(T res) {
        // Receives only the parsed instance of ItemSet.Response, the class that getResponseClass
        // names.
        mRes = (ItemSet.Response) res;
    }

    @Override
    public @ResultCodes.ResponseResultCode int getResponseResultCode() {
        // INVALID until a complete answer has been read.
        return mRes == null ? ResultCodes.INVALID : mRes.result_code;
    }
}
