package com.draratro.csx.sagent.client.task;

import com.draratro.csx.sagent.util.config.ConfigMap;

import java.io.File;

/**
 * Uploadする実処理のリクエストクラス
 *
 */
public class UploadRequest extends UploadBase
{
    private final File file;

    //アップロード先で自身を識別するキー
    private final String objectKey;

    private final String mContentType;

    /**
     * upload request constructor
     * @param config upload config
     * @param file upload file
     * @param contentType content type of the upload file
     * @param objectKey this request's object key (for upload destination)
     */
    public UploadRequest(ConfigMap config, File file, String contentType, String objectKey)
    {
        super(config);
        // No argument is checked; a null file makes getFileName and the S3 size check throw
        // NullPointerException.
        this.file = file;
        this.mContentType = contentType;
        this.objectKey = objectKey;
    }

    /**
     * @return upload file
     */
    public File getFile()
    {
        return this.file;
    }

    public String getContentType()
    {
        return this.mContentType;
    }

    /**
     * This is the local file name; the S3 upload uses getObjectKey as the destination name
     * instead.
     */
    public String getFileName()
    {
        return this.file.getName();
    }

    public String getObjectKey()
    {
        return this.objectKey;
    }

}
