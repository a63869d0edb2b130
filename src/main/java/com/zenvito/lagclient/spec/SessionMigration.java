/*
 * Moves a session onto this client by sending a change code together with the client's own
 * identifiers, and receives a new session_id. The constructor takes client_id and access_key from
 * base-class helpers and derives client_user_id from the device account name, so the request is
 * complete once constructed. The base class reads it through getRequestObject and hands the parsed
 * reply to setResponseObject. Unlike SessionStart, this class exposes the new session id only
 * through getResponseObject.
 */
package com.zenvito.lagclient.spec;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

/*
    Migrate Session Specification

    [Request Data Format]
        {
            "client_id" : NOT NULL,         // ALPHA_NUM:64
            "change_code" : NOT NULL,       // ALPHA_NUM:16
            "access_key" : NOT NULL,        // ALPHA_NUM:64
            "client_user_id" : OPTIONAL     // ALPHA_NUM:128
        }

    [Response Data Format]
        {
            "result_code" : INVALID / RESULT_OK / NG,
            "session_id" : Alphanumeric
        }
 */

public class SessionMigration extends RequestResponse {

    @Keep
    private static class Request implements RequestResponse.Request {
        /**
         * change_code holds the 16-character value that SessionChangeCodeGet returns; the two
         * other required fields take up to 64 characters.
         */
        @MustSpecify @AlphaNum(16)
        String change_code;
        @MustSpecify @AlphaNum(64)
        String client_id;
        @MustSpecify @AlphaNum(64)
        String access_key;
        /**
         * Optional field, up to 128 alphanumeric characters.
         */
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

    public SessionMigration(Context c, String scc) {
        super(c, Type.SESSION_MIGRATION);
        mReq = new Request();

        mReq.client_id = getClientId();
        mReq.access_key = getAccessKey();
        String accountName = findAccount(c);
        // The account name itself is not placed in the request; only the result of
        // getMessageDigestHex on it is.
        mReq.client_user_id = getMessageDigestHex(accountName);
        mReq.change_code = scc;
    }

    @Nullable
    @Override
    protected RequestResponse.Request getRequestObject() throws IllegalRequestParameterException {
        return mReq;
    }

    @Override
    protected Class<? extends RequestResponse.Response> getResponseClass() {
        return SessionMigration.Response.class;
    }

    @Override
    protected <T extends RequestResponse.Response> void setResponseObject(T res) {
        mRes = (SessionMigration.Response) res;
    }

    @Nullable
    public SessionMigration.Response getResponseObject() {
        return mRes;
    }

    @Override
    public @ResultCodes.ResponseResultCode int getResponseResultCode() {
        return mRes == null ? ResultCodes.INVALID : mRes.result_code;
    }
}
