/*
 * Uploads one file to an S3 bucket and reports the outcome through UploadCallback. upload casts
 * the request to UploadRequest and builds an authenticated connection from the config's ACCESS_KEY
 * and SECRET_KEY entries. putObject then reads the file into memory, sets its Content-Type header
 * and puts it under the request's object key in the configured bucket. A response other than 200,
 * or a local IOException, becomes an error code in the UploadResult. The callback receives that
 * result on the calling thread before upload returns.
 */
package com.draratro.csx.sagent.client.uploader;

import com.google.common.io.Files;
import com.amazon.s3.AWSAuthConnection;
import com.amazon.s3.S3Object;
import com.draratro.csx.sagent.client.error2.ClientException;
import com.draratro.csx.sagent.client.error2.ErrorCode;
import com.draratro.csx.sagent.client.nuance.NuanceConfig;
import com.draratro.csx.sagent.client.task.UploadBase;
import com.draratro.csx.sagent.client.task.UploadCallback;
import com.draratro.csx.sagent.client.task.UploadRequest;
import com.draratro.csx.sagent.client.task.UploadResult;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UploaderClientS3 implements UploaderClient
{

    private final Logger mLogger = LoggerFactory.getLogger(UploaderClientS3.class);

    private AWSAuthConnection mConnection;

    private UploadCallback listener;
    /**
     * 1024 * 1024 = 1048576 bytes. A file of exactly this size passes the check, and one byte more
     * is rejected.
     */
    private static final long MAX_FILE_SIZE = 1024L * 1024L;

    /**
     * S3へアップロードするためのオブジェクトを生成
     * @param request アップロードリクエスト
     * @return S3オブジェクト
     */
    private S3Object createS3Object(UploadRequest request) throws IOException
    {
        File file = request.getFile();
        // S3オブジェクトの上限（ここでは1MB）を超えるとエラー
        if (file.length() > MAX_FILE_SIZE)
        {
            // Size is checked before reading, so an oversized file is never loaded into memory.
            // upload maps this IOException to UPLOADER_CLIENT_ERROR.
            throw new IOException("over max file size");
        }
        // Loads the whole file into one byte array; a read failure surfaces as IOException.
        byte[] content = Files.toByteArray(file);
        return new S3Object(content, null);
    }


    private void putObject(UploadRequest uploadInfo) throws IOException
    {
        // 送るデータのコンテンツタイプ
        String contentType = uploadInfo.getContentType();

        // S3にアップロードするために作られるオブジェクト
        S3Object object = createS3Object(uploadInfo);

        // Header map from header name to a list of values, passed as the headers of the put call.
        Map map = new TreeMap();
        map.put("Content-Type", Arrays.asList(new String[]
        { contentType }));

        //バケットを指定
        NuanceConfig uploadRequest = (NuanceConfig) uploadInfo.getConfig();
        // The cast means any ConfigMap other than NuanceConfig throws ClassCastException, which
        // upload does not catch.
        String putBucket = uploadRequest.get("BUCKET");

        //アップロードファイル名を指定
        String saveFileName = uploadInfo.getObjectKey();
        mLogger.debug("UploaderClientS3.putObject() : fileName = {}", saveFileName);
        // getResponseCode can throw IOException, which upload maps to UPLOADER_CLIENT_ERROR.
        int httpResult = mConnection.put(putBucket, saveFileName, object, map).connection.getResponseCode();
        // Only 200 counts as success; for example, 204 and 403 both become UPLOADER_SERVER_ERROR.
        if (HttpURLConnection.HTTP_OK != httpResult)
        {
            // Thrown as a ClientException so that upload keeps this server-side code separate from
            // local IOExceptions.
            throw new ClientException(ErrorCode.UPLOADER_SERVER_ERROR);
        }
    }


    /**
     * AmazonS3への接続を行う
     */
    protected void initConnection(UploadRequest uploadInfo)
    {


        NuanceConfig uploadRequest = (NuanceConfig) uploadInfo.getConfig();

        String uploadKey = uploadRequest.get("ACCESS_KEY");
        String uploadSecret = uploadRequest.get("SECRET_KEY");
        // Every upload builds a new connection, which replaces the one from the previous call.
        mConnection = new AWSAuthConnection(uploadKey, uploadSecret);

    }

    @Override
    public void upload(UploadBase request, UploadCallback listener)
    {
        mLogger.debug("UploaderClientS3Light.upload() : in");

        this.listener = listener;

        UploadRequest req = (UploadRequest)request;

        ErrorCode errorCode = null;
        // Called outside the try, so an exception here reaches the caller and the callback is
        // never invoked.
        initConnection(req);
        try
        {
            putObject(req);
        }
        catch (ClientException e)
        {
            errorCode = e.getErrorCode();
        }
        catch (IOException e)
        {
            errorCode = ErrorCode.UPLOADER_CLIENT_ERROR;
        }

        // success is true exactly when neither catch ran, so a successful result has a null error
        // code.
        UploadResult result = new UploadResult(req, errorCode == null, errorCode);
        // The callback runs synchronously on the caller's thread, before upload returns.
        this.listener.onUploadFinished(result);

        mLogger.debug("UploaderClientS3.upload() : out");
    }

    @Override
    public void abort()
    {
        // Only logs; upload finishes entirely within its own call.
        mLogger.debug("UploaderClientS3Light.abort()");
    }

}
