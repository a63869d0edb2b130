/*
 * Opens a session for this client by sending client_id, access_key and an account-derived
 * client_user_id, and returns a new session_id. The constructor needs only a Context, because
 * every request field comes from base-class helpers and findAccount. The base class reads the
 * request through getRequestObject, and setResponseObject stores the reply that
 * getResponseResultCode and getSessionId read. The returned id fills the session_id field that the
 * other request classes send.
 */
package com.zenvito.lagclient.spec;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

/*
    Start User Specification

    [Request Data Format]
        {
            "client_id" : NOT NULL,         // ALPHA_NUM:64
            "access_key" : NOT NULL,        // ALPHA_NUM:64
            "client_user_id" : OPTIONAL     // ALPHA_NUM:128
        }

    [Response Data Format]
        {
            "result_code" : INVALID / RESULT_OK / NG,
            "session_id" : Alphanumeric
        }
 */
public class SessionStart extends RequestResponse {

    @Keep
    private static class Request implements RequestResponse.Request {
        /**
         * Both ids are required and hold up to 64 alphanumeric characters; client_user_id below is
         * optional, up to 128.
         */
        @MustSpecify @AlphaNum(64)
        String client_id;
        @MustSpecify @AlphaNum(64)
        String access_key;
        @OptionParameter @AlphaNum(128)
        String client_user_id;
    }

    @Keep
    private static class Response implements RequestResponse.Response {
        @ResultCodes.ResponseResultCode
        int result_code;
        @OnlySucceeded
        String session_id;
    }

    private Request mReq;
    @Nullable private Response mRes;

    public SessionStart(Context c) {
        super(c, RequestResponse.Type.SESSION_START);

        mReq = new Request();

        mReq.client_id = getClientId();
        mReq.access_key = getAccessKey();
        String accountName = findAccount(c);
        // As in SessionMigration, only the getMessageDigestHex output of the account name goes
        // into the request.
        mReq.client_user_id = getMessageDigestHex(accountName);
    }

    @Nullable
    @Override
    protected RequestResponse.Request getRequestObject() throws IllegalRequestParameterException {
        return mReq;
    }

    @Override
    protected Class<? extends RequestResponse.Response> getResponseClass() {
        return SessionStart.Response.class;
    }

    @Override
    protected <T extends RequestResponse.Response> void setResponseObject(T res) {
        mRes = (SessionStart.Response) res;
    }

    @Override
    public @ResultCodes.ResponseResultCode int getResponseResultCode() {
        return mRes == null ? ResultCodes.INVALID : mRes.result_code;
    }

    @Nullable
    public String getSessionId() {
        // Returns null until setResponseObject has stored a response.
        return mRes == null ? null : mRes.session_id;
    }
}
