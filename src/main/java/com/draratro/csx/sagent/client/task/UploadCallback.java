/*
 * Callback that receives the UploadResult when an upload attempt ends, whether it succeeded or
 * failed.
 */
package com.draratro.csx.sagent.client.task;

public interface UploadCallback
{
    void onUploadFinished(UploadResult result);
}
