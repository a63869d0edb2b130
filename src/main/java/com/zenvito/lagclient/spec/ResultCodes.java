/*
 * Integer result codes that every request class in this package checks, plus three annotation
 * types that tag int fields and return values with the kind of code they hold. Each request class
 * returns INVALID from getResponseResultCode until a response has been stored. After that it
 * returns the server's result_code, which callers compare against these constants.
 */
package com.zenvito.lagclient.spec;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Silences warnings for constants that nothing references.
 */
@SuppressWarnings("unused")
public final class ResultCodes {

    /**
     * SOURCE retention means the compiler discards these annotations. They only document and let
     * tooling check which constants an int may hold, and nothing can read them at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ResponseResultCode {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorCode {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface HttpStatusCode {}

    //////////////////////////////////////////////////
    // RESULT CODES
    //////////////////////////////////////////////////
    public final static int     INVALID                         = -1;

    // Response Results
    public final static int     RESULT_OK                       = 0;

    // Client Errors
    public final static int     CLIENT_ERROR                    = 20;
    /**
     * Client-side codes take the 20 range; RESPONSE_INCOMPLETE and MALFORMED_JSON below also use
     * it (22 and 23), even though they are listed after the network group.
     */
    public final static int     NO_REQUEST                      = 21;

    // Network Errors
    public final static int     NETWORK_ERROR                   = 10;
    /**
     * Network codes run from 10 to 15, apart from the 20-range client codes.
     */
    public final static int     NETWORK_NOT_CONNECTED           = 11;
    public final static int     SERVER_NOT_FOUND                = 12;
    public final static int     SERVER_TIME_OUT                 = 13;
    public final static int     NETWORK_IO_ERROR                = 14;
    public final static int     SOME_NETWORK_ERROR              = 15;

    public final static int     RESPONSE_INCOMPLETE             = 22;
    public final static int     MALFORMED_JSON                  = 23;

    // Server Connection Results
    public final static int     SERVER_SYSTEM_ERROR             = 99999;

    // Authentication Results
    public final static int     INVALID_REQUEST_PARAM           = 1001;
    /**
     * Server-sent codes are grouped by range: 1001–1003 authentication, 2001 database, 3001–3007
     * session change, 3101–3102 event, 3201 word status, 3301 gacha type, and 99999 server system
     * error.
     */
    public final static int     AUTH_FAILED                     = 1002;
    public final static int     INVALID_SESSION_ID              = 1003;

    public final static int     DB_ERROR                        = 2001;

    // User Data Control Results
    public final static int     TOO_EARLY_TO_CHANGE_SESSION     = 3001;
    public final static int     SESSION_CHANGE_CODE_NOT_FOUND   = 3002;
    public final static int     SESSION_CHANGE_CODE_ALREADY_USED= 3003;
    public final static int     SESSION_CHANGE_CODE_EXPIRED     = 3004;
    public final static int     SESSION_CHANGE_CODE_OUT_OF_DATE = 3005;
    public final static int     CLIENT_USER_ID_NOT_MATCHED      = 3006;
    public final static int     DB_ERROR_ON_SESSION_CHANGE      = 3007;

    // Event connection Results
    public final static int     INVALID_EVENT_ID                = 3101;
    public final static int     INVALID_EVENT_STATUS            = 3102;

    // Word status
    public final static int     INVALID_WORD_STATUS             = 3201;

    // Gacha type
    public final static int     INVALID_GACHA_TYPE              = 3301;

    /**
     * The private constructor stops instantiation, so the class only holds constants.
     */
    private ResultCodes(){}
}
