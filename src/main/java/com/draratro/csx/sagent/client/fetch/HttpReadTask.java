/*
 * Fetches an HTTP resource, through the system proxy when one is set, and returns its body decoded
 * as UTF-8 text. HttpResourceLoader runs it on a worker thread with an overall limit, while the
 * connection itself uses 20-second connect and read timeouts.
 */
package com.draratro.csx.sagent.client.fetch;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Callable;

class HttpReadTask implements Callable<String> {
    final HttpResourceLoader loader;

    HttpReadTask(final HttpResourceLoader loader) {
        this.loader = loader;
    }

    @Override
    public String call() throws LoadException {
        return readUrl();
    }

    public String readUrl() throws LoadException {
        StringBuilder sb = new StringBuilder();
        InputStream in = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            String uri = loader.getUri();
            URL url = new URL(uri);
            final URLConnection conn;
            Proxy proxy = HttpResourceLoader.getSystemProxy();
            // A null proxy means no proxy properties are set, so the default connection route is
            // used.
            if (proxy != null) {
                conn = url.openConnection(proxy);
            } else {
                conn = url.openConnection();
            }
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            in = conn.getInputStream();
            isr = new InputStreamReader(in, "utf-8");
            br = new BufferedReader(isr);
            String str;
            // Line terminators are dropped and the lines joined directly, so a body "a\nb" returns
            // "ab".
            while ((str = br.readLine()) != null) {
                sb.append(str);
            }
        } catch (final SocketTimeoutException e) {
            // This catch must precede the IOException catch, since SocketTimeoutException is a
            // subclass. Other failures, including an HTTP error status raised by getInputStream,
            // become LoadException.
            throw new LoadTimeoutException(e);
        } catch (final IOException e) {
            throw new LoadException(e);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (final IOException e) {
                    // ignore
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (final IOException e) {
                    // ignore
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (final IOException e) {
                    // ignore
                }
            }
        }
        return sb.toString();
    }
}
