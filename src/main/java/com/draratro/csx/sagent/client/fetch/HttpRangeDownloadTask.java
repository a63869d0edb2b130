/*
 * Downloads one byte range of an HTTP resource with a Range request and writes it into a file at
 * the same offset, so separate ranges can fill one file. HttpResourceLoader runs it on a worker
 * thread; timeouts surface as LoadTimeoutException and write failures as WriteException.
 */
package com.draratro.csx.sagent.client.fetch;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;
import java.util.concurrent.Callable;

class HttpRangeDownloadTask implements Callable<Void> {
    final HttpResourceLoader loader;
    final long offset;
    final long length;
    final String path;

    HttpRangeDownloadTask(final HttpResourceLoader loader, final long offset, final long length, final String path) {
        this.loader = loader;
        this.offset = offset;
        this.length = length;
        this.path = path;
    }

    @Override
    public Void call() throws LoadException {
        InputStream is = null;
        RandomAccessFile raf = null;
        try {
            String uri = loader.getUri();
            URL url = new URL(uri);
            final URLConnection conn;
            Proxy proxy = HttpResourceLoader.getSystemProxy();
            if (proxy != null) {
                conn = url.openConnection(proxy);
            } else {
                conn = url.openConnection();
            }
            // Throws ClassCastException for a URI whose connection is not HTTP; the loader then
            // wraps it in a RuntimeException.
            HttpURLConnection httpConn = HttpURLConnection.class.cast(conn);
            httpConn.setConnectTimeout(20000);
            httpConn.setReadTimeout(20000);
            // The end of a Range is inclusive: offset 1000 and length 500 send "bytes=1000-1499".
            // Locale.US keeps the digits ASCII.
            httpConn.setRequestProperty("Range", String.format(Locale.US, "bytes=%d-%d", offset, offset + length - 1));
            is = httpConn.getInputStream();
            // anything other than 206 Partial Content means the range was not honoured
            if (HttpURLConnection.HTTP_PARTIAL != httpConn.getResponseCode()) {
                // This LoadException is thrown without a cause, for example for a 200 reply
                // carrying the whole resource. A status of 400 or above makes getInputStream throw
                // before this check.
                throw new LoadException();
            }
            raf = new RandomAccessFile(path, "rw");
            raf.seek(offset);
            int size;
            byte[] buf = new byte[1024];
            while ((size = is.read(buf)) > 0) {
                try {
                    raf.write(buf, 0, size);
                } catch (final IOException e) {
                    throw new WriteException(e);
                }
            }
        } catch (final SocketTimeoutException e) {
            // This catch comes before the IOException catch because SocketTimeoutException is one
            // of its subclasses, so a connect or read timeout becomes LoadTimeoutException.
            throw new LoadTimeoutException(e);
        } catch (final IOException e) {
            throw new LoadException(e);
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (final IOException e) {
                    // ignore
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (final IOException e) {
                    // ignore
                }
            }
        }
        return null;
    }
}
