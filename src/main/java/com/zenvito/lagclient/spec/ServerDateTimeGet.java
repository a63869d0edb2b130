/*
 * Asks the server for its current date and time for a session and returns it as a Calendar. The
 * constructor fills the request, and getRequestObject and getResponseClass give RequestResponse
 * the request and the expected reply type. setResponseObject stores the parsed reply, which
 * getResponseResultCode and getDateTime then read.
 */
package com.zenvito.lagclient.spec;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import java.util.Calendar;

/*
    Get Server Datetime Specification

    [Request Data Format]
        {
            "session_id" : NOT NULL,  // ALPHA_NUM:64
        }

    [Response Data Format]
        {
            "result_code" : INVALID / RESULT_OK / NG,
            "datetime" : String
        }
 */
public class ServerDateTimeGet extends RequestResponse {

    @Keep
    private static class Request implements RequestResponse.Request {
        /**
         * The annotations mirror the spec block: session_id is required and holds up to 64
         * alphanumeric characters.
         */
        @MustSpecify @AlphaNum(64)
        String session_id;
    }

    @Keep
    private static class Response implements RequestResponse.Response {
        @ResultCodes.ResponseResultCode
        int result_code;
        @OnlySucceeded
        String datetime;
    }

    private ServerDateTimeGet.Request mReq;
    @Nullable private ServerDateTimeGet.Response mRes;

    public ServerDateTimeGet(Context c, String sessionId) {
        super(c, Type.SERVER_DATE_TIME_GET);
        mReq = new ServerDateTimeGet.Request();
        mReq.session_id = sessionId;
    }

    @Nullable
    @Override
    protected RequestResponse.Request getRequestObject() throws IllegalRequestParameterException {
        return mReq;
    }

    @Override
    protected Class<? extends RequestResponse.Response> getResponseClass() {
        return ServerDateTimeGet.Response.class;
    }

    @Override
    protected <T extends RequestResponse.Response> void setResponseObject(T res) {
        // The cast assumes res is an instance of the class that getResponseClass reports; any
        // other type throws ClassCastException.
        mRes = (ServerDateTimeGet.Response) res;
    }

    @Override
    public @ResultCodes.ResponseResultCode int getResponseResultCode() {
        return mRes == null ? ResultCodes.INVALID : mRes.result_code;
    }

    @Nullable
    public Calendar getDateTime() {
        // Returns null until a response is stored. After that, the datetime string goes to
        // parseDateFormat exactly as received, even when it is null.
        return mRes == null ?
                null :
                parseDateFormat(mRes.datetime);
    }
}
