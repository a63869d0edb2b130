/*
 * Immutable outcome of one upload attempt: the request it belongs to, a success flag, and an error
 * code.
 */
package com.draratro.csx.sagent.client.task;

import com.draratro.csx.sagent.client.error2.ErrorCode;

public class UploadResult
{

    private final UploadBase request;

    private final boolean success;

    /**
     * UploaderClientS3 sets success exactly when this is null, so every failed result from that
     * client carries a code.
     */
    private final ErrorCode errorCode;

    public UploadResult(UploadBase req, boolean success, ErrorCode errorCode)
    {
        this.request = req;
        this.success = success;
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode()
    {
        return this.errorCode;
    }

    public UploadBase getRequest()
    {
        return this.request;
    }

    public boolean isSuccess()
    {
        return this.success;
    }

}
