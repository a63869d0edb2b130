/*
 * Contract for upload clients: upload sends one request and reports its result to the given
 * callback, and abort stops upload work in progress.
 */
package com.draratro.csx.sagent.client.uploader;

import com.draratro.csx.sagent.client.task.UploadBase;
import com.draratro.csx.sagent.client.task.UploadCallback;

public interface UploaderClient
{

    /**
     * ファイルのアップロードを行う。アップロードが完了するとリスナーに通知される。
     *
     * @param request アップロードリクエスト
     * @param listener 完了を通知するリスナー
     */
    public void upload(UploadBase request, UploadCallback listener);

    /**
     * アップロード中の処理を停止する。
     */
    public void abort();

}
