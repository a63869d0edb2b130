/*
 * Requests a session change code for an existing session id. The constructor puts the session id
 * into the request, and the base class reads that request and the expected response class through
 * the two overrides. setResponseObject keeps the reply, and the accessors return INVALID or null
 * until a reply exists. The change_code received here is the value SessionMigration sends as its
 * change_code.
 */
package com.zenvito.lagclient.spec;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

/*
    Get Session Change Code Specification

    [Request Data Format]
        {
            "session_id" : NOT NULL,  // ALPHA_NUM:64
        }

    [Response Data Format]
        {
            "result_code" : INVALID / RESULT_OK / NG,
            "change_code" : Alphanumeric(16)
        }
 */
public class SessionChangeCodeGet extends RequestResponse {

    @Keep
    private static class Request implements RequestResponse.Request {
        /**
         * Mirrors the spec block: required, and up to 64 alphanumeric characters.
         */
        @MustSpecify @AlphaNum(64)
        String session_id;
    }

    @Keep
    private static class Response implements RequestResponse.Response {
        @ResultCodes.ResponseResultCode
        int result_code;
        @OnlySucceeded
        String change_code;
    }

    private SessionChangeCodeGet.Request mReq;
    @Nullable private SessionChangeCodeGet.Response mRes;

    public SessionChangeCodeGet(Context c, String sessionId) {
        super(c, Type.SESSION_CHANGE_CODE_GET);
        mReq = new SessionChangeCodeGet.Request();
        mReq.session_id = sessionId;
    }

    @Nullable
    @Override
    protected RequestResponse.Request getRequestObject() throws IllegalRequestParameterException {
        return mReq;
    }

    @Override
    protected Class<? extends RequestResponse.Response> getResponseClass() {
        return SessionChangeCodeGet.Response.class;
    }

    @Override
    protected <T extends RequestResponse.Response> void setResponseObject(T res) {
        // The cast relies on res being a SessionChangeCodeGet.Response, the class that
        // getResponseClass reports; any other type throws ClassCastException.
        mRes = (SessionChangeCodeGet.Response) res;
    }

    @Nullable
    public SessionChangeCodeGet.Response getResponseObject() {
        return mRes;
    }

    @Override
    public @ResultCodes.ResponseResultCode int getResponseResultCode() {
        return mRes == null ? ResultCodes.INVALID : mRes.result_code;
    }

    @Nullable
    public String getSessionChangeCode() {
        // Returns null until setResponseObject has stored a response; the spec block documents the
        // code as 16 alphanumeric characters.
        return mRes == null ? null : mRes.change_code;
    }
}
