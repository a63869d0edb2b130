/*
 * Checked exception raised by the HTTP helpers, carrying an ErrorType and, for HTTP_STATUS_ERROR,
 * the response status code.
 */
package com.draratro.csx.sagent.client.service.lib.net;

import com.draratro.csx.sagent.common.util.common.Transportable;

public class SAgentHttpClientException extends Exception implements Transportable {

    private static final long serialVersionUID = 1L;

    /**
     * HTTP通信の異常の種類
     */
    public static enum ErrorType {
        /** 200以外のステータスコード */
        HTTP_STATUS_ERROR,
        /** HTTP通信のタイムアウト */
        TIMEOUT,
        /** 通信が無効 */
        NETWORK_INACTIVE,
        ; // DO NOT DELETE

        /**
         * Enum.valueOf throws IllegalArgumentException for an unknown name and
         * NullPointerException for null.
         */
        public static ErrorType fromName(final String name) {
            return ErrorType.valueOf(ErrorType.class, name);
        }

        /**
         * Each call returns a new array of all three constants, in declaration order.
         */
        public static ErrorType[] getAll() {
            return values().clone();
        }
    }

    /** 異常の種類 */
    private final ErrorType mExceptionType;

    /** HTTP通信時のstatusコード */
    private final int mHttpStatusCode;

    /**
     * Without a status code, the code is stored as -1, as in the other constructors that take
     * none.
     */
    public SAgentHttpClientException(final ErrorType errorType) {
        this(errorType, -1, null);
    }

    public SAgentHttpClientException(final ErrorType errorType, final int httpStatusCode) {
        this(errorType, httpStatusCode, null);
    }

    public SAgentHttpClientException(final ErrorType exceptionType, final int httpStatusCode, final Throwable cause) {
        super(cause);
        mExceptionType = exceptionType;
        mHttpStatusCode = httpStatusCode;
    }

    public SAgentHttpClientException(final ErrorType errorType, final Throwable cause) {
        this(errorType, -1, cause);
    }

    public ErrorType getExceptionType() {
        return mExceptionType;
    }

    /**
     * This is -1 unless a status code was given, which post does only for non-200 responses.
     */
    public int getHttpStatusCode() {
        return mHttpStatusCode;
    }
}
