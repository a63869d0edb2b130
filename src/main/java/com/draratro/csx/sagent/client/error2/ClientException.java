/*
 * Unchecked exception that carries one ErrorCode and can wrap a cause. UploaderClientS3 throws it
 * when the server does not answer with status 200, and upload reads the code back from it to build
 * its result.
 */
package com.draratro.csx.sagent.client.error2;

public class ClientException extends RuntimeException
{

    private static final long serialVersionUID = 1L;

    private final ErrorCode errorCode;

    public ClientException(ErrorCode errorCode)
    {
        this.errorCode = errorCode;
    }

    public ClientException(ErrorCode errorCode, Exception cause)
    {
        super(cause);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode()
    {
        return this.errorCode;
    }

    @Override
    public String toString()
    {
        // Shows only the code name, not the message or the cause. A null errorCode makes this
        // throw NullPointerException.
        return "{mErrorCode:" + this.errorCode.name() + "}";
    }

}
