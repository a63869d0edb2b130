/*
 * Reads a whole http or https resource into a string with HttpURLConnection. readContent checks
 * connectivity, opens the connection through the JVM proxy properties when they are set, and
 * applies the timeouts. For https it also applies the socket factory from SecureSSLContextFactory,
 * then joins every line of the body. PrefetchThread uses it with short timeouts; the one-argument
 * constructor uses 30 seconds for both.
 */
package com.draratro.csx.sagent.client.service.lib.net;

import com.google.common.base.Charsets;
import com.google.common.base.Preconditions;
import com.google.common.io.Closeables;
import com.draratro.csx.sagent.util.network.NetworkUtils;
import com.draratro.csx.sagent.util.network.SecureSSLContextFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

public class UrlContentReader {

    private static final int DEFAULT_TIMEOUT_MS = 30000;

    private final NetworkUtils mNetworkHelper;

    private final int readTimeout;

    private final int connectTimeout;

    /**
     * Uses the http.proxyHost and http.proxyPort system properties. A missing or empty host means
     * a direct connection, while a non-numeric port makes parseInt throw NumberFormatException.
     */
    private static Proxy getSystemProxy() {
        Proxy ret = null;
        final String proxyHost = System.getProperty("http.proxyHost");
        final String proxyPort = System.getProperty("http.proxyPort");
        if (proxyHost != null && !proxyHost.isEmpty() && proxyPort != null) {
            final int port = Integer.parseInt(proxyPort);
            final InetSocketAddress proxySocket = new InetSocketAddress(proxyHost, port);
            ret = new Proxy(Proxy.Type.HTTP, proxySocket);
        }
        return ret;
    }

    /**
     * Throws IllegalArgumentException when the connection is not an HttpsURLConnection.
     */
    private void applySslFactory(final HttpURLConnection conn) {
        Preconditions.checkArgument(conn instanceof HttpsURLConnection, "Must use https.");
        ((HttpsURLConnection)conn).setSSLSocketFactory(SecureSSLContextFactory.getInstance()
                .createSocketFactory());
    }

    private void applySslIfHttps(final HttpURLConnection conn, final String url) {
        if (url.startsWith("https")) {
            applySslFactory(conn);
        }
    }

    public UrlContentReader(final NetworkUtils networkHelper) {
        this(networkHelper, DEFAULT_TIMEOUT_MS, DEFAULT_TIMEOUT_MS);
    }

    public UrlContentReader(final NetworkUtils networkUtil, final int connectTimeout, final int readTimeout) {
        this.mNetworkHelper = Preconditions.checkNotNull(networkUtil);
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    public String readContent(final String url) throws SAgentHttpClientException, IOException {
        Preconditions.checkNotNull(url);
        if (!this.mNetworkHelper.isConnected()) {
            throw new SAgentHttpClientException(SAgentHttpClientException.ErrorType.NETWORK_INACTIVE);
        }
        BufferedReader reader = null;
        InputStreamReader inputReader = null;
        InputStream stream = null;

        final StringBuilder sb = new StringBuilder();

        try {
            final URL u = new URL(url);
            final Proxy proxy = getSystemProxy();
            final URLConnection conn = (proxy != null) ? u.openConnection(proxy) : u.openConnection();
            // Class.cast throws ClassCastException when the URL opens a non-HTTP connection, such
            // as a file URL.
            final HttpURLConnection http = HttpURLConnection.class.cast(conn);
            http.setConnectTimeout(this.connectTimeout);
            http.setReadTimeout(this.readTimeout);
            applySslIfHttps(http, url);
            // For status 400 and above, HttpURLConnection throws IOException here instead of
            // returning the body.
            stream = http.getInputStream();
            inputReader = new InputStreamReader(stream, Charsets.UTF_8);
            reader = new BufferedReader(inputReader);
            String str;
            // readLine strips line breaks and none are added back, so 'a\nb' is returned as 'ab'.
            while ((str = reader.readLine()) != null) {
                sb.append(str);
            }
        } catch (final Throwable e) {
            // 失敗時はクローズ時の例外を握りつぶして元の例外を投げる
            Closeables.close(reader, true);
            Closeables.close(inputReader, true);
            Closeables.close(stream, true);
            throw e;
        }
        // On success, close errors are not swallowed, so an IOException while closing fails the
        // call even after the content was read.
        Closeables.close(reader, false);
        Closeables.close(inputReader, false);
        Closeables.close(stream, false);
        return sb.toString();
    }
}
