/*
 * Fetches the latest word gacha information for a session: a list of event ids and a gacha draw
 * date. The constructor stores the session id, and the base class reads the request and the
 * expected response class. setResponseObject keeps the reply, and getGachaDrawDate turns its date
 * string into a Calendar. The event ids can only be reached through getResponseObject.
 */
package com.zenvito.lagclient.spec;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import java.util.Calendar;

/*
    Get Latest Word Gacha Information Specification

    [Request Data Format]
        {
            "session_id" : NOT NULL,  // ALPHA_NUM
        }

    [Response Data Format]
        {
            "result_code" : INVALID / RESULT_OK / NG,
            "event_id" : [ ... ],
            "gacha_draw_date" : String
        }
 */
public class WordGachaInfoGet extends RequestResponse {

    @Keep
    private static class Request implements RequestResponse.Request {
        String session_id;
    }

    @Keep
    private static class Response implements RequestResponse.Response {
        @ResultCodes.ResponseResultCode
        int result_code;
        /**
         * The event ids arrive as an array, matching the bracketed list in the spec block.
         */
        @OnlySucceeded
        int[] event_id;
        @OnlySucceeded
        String gacha_draw_date;
    }

    private WordGachaInfoGet.Request mReq;
    @Nullable private WordGachaInfoGet.Response mRes;

    public WordGachaInfoGet(Context c, String sessionId) {
        super(c, RequestResponse.Type.WORD_GACHA_INFO_GET);
        mReq = new WordGachaInfoGet.Request();
        mReq.session_id = sessionId;
    }

    @Nullable
    @Override
    protected RequestResponse.Request getRequestObject() throws IllegalRequestParameterException {
        return mReq;
    }

    @Override
    protected Class<? extends RequestResponse.Response> getResponseClass() {
        return WordGachaInfoGet.Response.class;
    }

    @Override
    protected <T extends RequestResponse.Response> void setResponseObject(T res) {
        // The cast relies on res being the class that getResponseClass reports.
        mRes = (WordGachaInfoGet.Response) res;
    }

    @Nullable
    public WordGachaInfoGet.Response getResponseObject() {
        return mRes;
    }

    @Override
    public @ResultCodes.ResponseResultCode int getResponseResultCode() {
        return mRes == null ? ResultCodes.INVALID : mRes.result_code;
    }

    @Nullable
    public Calendar getGachaDrawDate() {
        // Returns null both when no response is stored and when the date field is null. As a
        // result, parseDateFormat only ever receives a non-null string here, unlike in
        // ServerDateTimeGet.getDateTime.
        return (mRes == null || mRes.gacha_draw_date == null) ?
                null :
                parseDateFormat(mRes.gacha_draw_date);
    }
}
