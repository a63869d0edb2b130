package com.draratro.csx.sagent.client.fetch;

import android.content.Context;

/**
 * Base class to read a resource.
 */
public abstract class ResourceLoader {
    /**
     * Both fields are final, so the worker threads that read them through the getters see the
     * values set here.
     */
    private final Context mContext;
    private final String mUri;

    /**
     * Creates a {@code ResourceLoader} for the specified resource.
     *
     * @param context Context
     * @param uri     URI of the resource
     */
    protected ResourceLoader(final Context context, final String uri) {
        mContext = context;
        mUri = uri;
    }

    /**
     * Returns the associated {@link android.content.Context context}.
     *
     * @return the context
     */
    protected final Context getContext() {
        return mContext;
    }

    /**
     * Returns the URI of the resource.
     *
     * @return the URI
     */
    protected final String getUri() {
        // The URI is passed on unchanged. The file tasks hand it to AssetStreams, and the HTTP
        // tasks parse it as a URL.
        return mUri;
    }

    /**
     * Read a range of bytes and write it to the specified file.
     *
     * @param path   output file path
     * @param offset read start offset
     * @param length read length
     * @throws InterruptedException
     * @throws LoadException
     */
    public abstract void readRange(final String path, final long offset, final long length) throws LoadException, InterruptedException;

    /**
     * Read and return the content as string.
     *
     * @return Content as string
     * @throws InterruptedException
     * @throws LoadException
     */
    public abstract String readText() throws LoadException, InterruptedException;
}
