/*
 * Defines the fixed set of client-side error codes, with lookup by exact constant name and a way
 * to get a copy of all the constants.
 */
package com.draratro.csx.sagent.client.error2;

/**
 * クライアント側のエラーコード
 *
 */
public enum ErrorCode
{
    UNKNOWN, //etc
    NETWORK_ACCESS_DISABLE,
    SERVER_CONFIG_INVALID,
    UPLOADER_SERVER_TIMEOUT,
    UPLOADER_CLIENT_ERROR,
    UPLOADER_SERVER_ERROR;

    /**
     * 名前に一致するエラーコードを取得する。
     *
     * @param errorCodeName エラーコード名
     * @return エラーコード
     */
    public static ErrorCode parse(String errorCodeName)
    {
        // Follows Enum.valueOf: an unknown name throws IllegalArgumentException, and a null name
        // throws NullPointerException.
        return ErrorCode.valueOf(ErrorCode.class, errorCodeName);
    }

    public static ErrorCode[] valuesCopy()
    {
        // Gives the caller its own array, so changing it has no effect on later calls.
        return values().clone();
    }
}
