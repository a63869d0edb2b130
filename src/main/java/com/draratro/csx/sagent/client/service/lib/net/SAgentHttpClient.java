/*
 * Posts JSON strings to the server over Apache HttpClient and returns the response body. The
 * constructor builds one thread-safe connection pool with 30-second timeouts, plain http on port
 * 80, and https on 443 through a TLSv1.2 socket factory whose trust comes from a bundled
 * certificate. Each post checks connectivity, refreshes the proxy from system properties, records
 * its request in activePosts while it runs, and maps failures to SAgentHttpClientException. The
 * abort methods cancel tracked requests, which the posting thread then sees as
 * InterruptedException. close shuts the pool down.
 */
package com.draratro.csx.sagent.client.service.lib.net;

import com.google.common.base.Preconditions;
import com.draratro.csx.sagent.client.debug_preference.DebugPreference;
import com.draratro.csx.sagent.common.util.common.StringUtil;
import com.draratro.csx.sagent.util.common.TracePoint;
import com.draratro.csx.sagent.util.network.NetworkUtils;
import com.draratro.csx.sagent.util.performance.PerformanceLog;
import com.draratro.csx.sagent.util.preference.PreferenceFactory;

import java.io.Closeable;
import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Deque;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SAgentHttpClient implements Closeable {

    /**
     * Looked up once in the constructor; send reads its client_test_tool_key flag on every call.
     */
    private DebugPreference debugPreference;

    private static final String ENCODING = "utf-8";
    /**
     * Shared by all instances and only read, when post copies it onto each request.
     */
    private static final Map<String, String> defaultHeaders = new DefaultHeaders();

    /** タイムアウト */
    private static final int TIMEOUT_MS = 30000;

    /** HttpClient */
    private final HttpClient httpClient;

    /** 実行中の HTTP Post リクエストを追跡するキュー */
    private final Deque<HttpPost> activePosts = new LinkedBlockingDeque<>();

    private final Logger mLogger = LoggerFactory.getLogger(SAgentHttpClient.class);

    /**
     * Used for the connectivity check before each post and to build the pinned trust managers.
     */
    private final NetworkUtils mNetworkHelper;

    /**
     * HttpClient socket factory built on a TLS context whose trust managers networkHelper creates
     * from the bundled certificate resource, alias and X.509 type, using the default keystore
     * type. It enables only TLSv1.2 on each socket.
     */
    private static class PinnedSslSocketFactory extends org.apache.http.conn.ssl.SSLSocketFactory {

        private final javax.net.ssl.SSLSocketFactory delegate;

        final String certResource = "core-server-root-base64.cer";
        final String certAlias = "CORE_SERVER_ROOT_ALIAS";
        final String certType = "X.509";

        private PinnedSslSocketFactory(final NetworkUtils networkHelper)
            throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException,
            UnrecoverableKeyException, CertificateException {
            // The superclass needs a truststore argument; the two overrides below take their
            // sockets from delegate instead of the superclass context.
            super((KeyStore)null);
            Preconditions.checkNotNull(networkHelper);
            final SSLContext ctx = SSLContext.getInstance("TLS");
            // With no key managers, no client certificate is offered; a null randomness source
            // makes JSSE use its default SecureRandom.
            ctx.init(null,
                    networkHelper.createTrustManagerFactory(certResource, certAlias, certType,
                            KeyStore.getDefaultType()).getTrustManagers(), null);
            this.delegate = ctx.getSocketFactory();
        }

        @Override
        public Socket createSocket() throws IOException {
            // This socket is unconnected, so its handshake happens later, when it is first used.
            final SSLSocket ssl = (SSLSocket)this.delegate.createSocket();
            ssl.setEnabledProtocols(new String[]{"TLSv1.2"});
            return ssl;
        }

        @Override
        public Socket createSocket(final Socket socket, final String host, final int port, final boolean autoClose)
            throws IOException {
            // Layers TLS over an already connected socket, such as a tunnel through a proxy, and
            // handshakes at once so certificate or protocol failures surface here as IOException.
            final SSLSocket ssl = (SSLSocket)this.delegate.createSocket(socket, host, port, autoClose);
            ssl.setEnabledProtocols(new String[]{"TLSv1.2"});
            ssl.startHandshake();
            return ssl;
        }
    }

    /**
     * Any certificate or TLS setup failure is logged and replaced by a RuntimeException with no
     * cause, so the client cannot be built without the pinned https scheme.
     */
    public SAgentHttpClient(final NetworkUtils networkHelper) {
        this.mNetworkHelper = networkHelper;
        this.debugPreference = (DebugPreference)PreferenceFactory.getFactory().getPreference(DebugPreference.class);

        final HttpParams params = new BasicHttpParams();
        // データ受信までのタイムアウト（ミリ秒）
        HttpConnectionParams.setSoTimeout(params, TIMEOUT_MS);
        // 接続確立までのコネクションタイムアウト（ミリ秒）
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MS);
        final SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        SSLSocketFactory sslSocketFactory = null;
        try {
            sslSocketFactory = new PinnedSslSocketFactory(this.mNetworkHelper);
        } catch (final IOException e) {
            this.mLogger.error("SAgentHttpClient() : IOException {}", e);
            throw new RuntimeException();
        } catch (final CertificateException e) {
            this.mLogger.error("SAgentHttpClient() : CertificateException {}", e);
            throw new RuntimeException();
        } catch (final NoSuchAlgorithmException e) {
            this.mLogger.error("SAgentHttpClient() : NoSuchAlgorithmException {}", e);
            throw new RuntimeException();
        } catch (final KeyManagementException e) {
            this.mLogger.error("SAgentHttpClient() : KeyManagementException {}", e);
            throw new RuntimeException();
        } catch (final KeyStoreException e) {
            this.mLogger.error("SAgentHttpClient() : KeyStoreException {}", e);
            throw new RuntimeException();
        } catch (final UnrecoverableKeyException e) {
            this.mLogger.error("SAgentHttpClient() : UnrecoverableKeyException {}", e);
            throw new RuntimeException();
        }
        schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));
        // The thread-safe manager lets posts from several threads share this client, which is why
        // activePosts can hold more than one request.
        final ThreadSafeClientConnManager clientConnManager = new ThreadSafeClientConnManager(params, schemeRegistry);

        this.httpClient = new DefaultHttpClient(clientConnManager, params);
    }

    /**
     * Per-request parameters set on the post, repeating the 30-second read and connect timeouts.
     */
    private HttpParams createParams(final String jsonString) {
        final HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MS);
        HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_MS);
        return httpParams;
    }

    /**
     * A testFlag of 0 logs nothing. For a request it logs the body and a start time. For a
     * response, a null or empty text logs an end time, which post triggers right after execute;
     * any other text logs the body.
     */
    private void logTransfer(final int testFlag, final boolean isRequest, final String jsonString) {
        if (testFlag != 0) {
            if (isRequest) {
                this.mLogger.debug("KEY:SPOT_XML , VALUE:" + jsonString);
                final long curTime = System.currentTimeMillis();
                this.mLogger.debug("performance, SAgentHttpClient, http post start, " + String.valueOf(curTime));
            } else if (StringUtil.isEmpty(jsonString)) {
                final long curTime = System.currentTimeMillis();
                this.mLogger.debug("performance, SAgentHttpClient, http post end, " + String.valueOf(curTime));
            } else {
                this.mLogger.debug("RESPONCE:SPOT_XML , VALUE:" + jsonString);
            }
        }
    }

    /**
     * Does one blocking POST and returns the body of a 200 response. Order matters: the
     * connectivity check fails before anything is tracked, and the post is tracked before execute
     * so another thread can abort it. The finally block untracks the post and turns an abort or
     * interrupt into InterruptedException, overriding any return value or
     * SAgentHttpClientException.
     */
    private String post(final String url, final String json, final int testFlag)
            throws SAgentHttpClientException, InterruptedException {
        String responseString = null;

        if (!this.mNetworkHelper.isConnected()) {
            throw new SAgentHttpClientException(SAgentHttpClientException.ErrorType.NETWORK_INACTIVE);
        }
        boolean interrupted = false;
        // Changes the shared client's parameters, so the proxy choice applies to every request
        // that runs through this client afterwards.
        configureProxy();
        // ここからサーバーへ送信準備
        final HttpPost httpPost = new HttpPost(url);
        this.activePosts.add(httpPost);
        try {
            httpPost.setEntity(new StringEntity(json, ENCODING));

            for (final Map.Entry<String, String> e : defaultHeaders.entrySet()) {
                httpPost.setHeader(e.getKey(), e.getValue());
            }
            httpPost.setParams(createParams(json));

            HttpResponse response = null;
            this.logTransfer(testFlag, true, json);
            PerformanceLog.logEntry(TracePoint.C_HTTP_START);
            response = this.httpClient.execute(httpPost);
            PerformanceLog.logEntry(TracePoint.C_HTTP_END);
            this.logTransfer(testFlag, false, null);
            // The finally block still runs, so an abort can turn this null into
            // InterruptedException.
            if (response == null) {
                return null;
            }

            // The body is consumed so the pooled connection is released; a 404, for example,
            // becomes HTTP_STATUS_ERROR with code 404.
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                EntityUtils.consumeQuietly(response.getEntity());
                throw new SAgentHttpClientException(SAgentHttpClientException.ErrorType.HTTP_STATUS_ERROR,
                        response.getStatusLine().getStatusCode());
            }
            PerformanceLog.logEntry(TracePoint.C_GET_RESPONSE_VALUE_START);
            responseString = EntityUtils.toString(response.getEntity(), ENCODING);
            PerformanceLog.logEntry(TracePoint.C_GET_RESPONSE_VALUE_END);
            this.logTransfer(testFlag, false, responseString);

        } catch (final IOException e) {
            // Every IOException, including a refused connection, is reported as TIMEOUT. An abort
            // also lands here, but the finally block replaces this exception.
            this.mLogger.debug("SAgentHttpClient.httpAccess() : IOException {}", e);
            throw new SAgentHttpClientException(SAgentHttpClientException.ErrorType.TIMEOUT);

        } finally {
            // Thread.interrupted() clears the interrupt flag, so the interruption is carried only
            // by the thrown InterruptedException.
            this.activePosts.remove(httpPost);
            // check aborted is on leave scope
            interrupted = httpPost != null && httpPost.isAborted() || Thread.interrupted();
            // 中断されていた場合は戻り値や例外に代えて InterruptedException を投げる
            if (interrupted) {
                throw new InterruptedException();
            }
        }
        return responseString;
    }

    /**
     * Read again on every post so proxy system properties changed at runtime take effect. A
     * non-numeric port throws NumberFormatException out of post before the request is tracked.
     */
    private void configureProxy() {
        // evaluate proxy property dynamically
        final String proxyHost = System.getProperty("http.proxyHost");
        final String proxyPort = System.getProperty("http.proxyPort");
        if (StringUtil.isNotEmpty(proxyHost) && StringUtil.isNotEmpty(proxyPort)) {
            final HttpHost proxy = new HttpHost(proxyHost, Integer.valueOf(proxyPort));
            httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        } else {
            httpClient.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
        }
    }

    /**
     * サーバへ送信します
     * 
     * @param url
     *            送信先サーバURL
     * @param json
     *            送信する json 文字列
     * @param testFlag
     *            テストフラグ（0 以外で送受信内容をログに出力）
     * @return レスポンスの文字列
     * @throws SAgentHttpClientException
     *             通信が無効、タイムアウト、または 200 以外のステータスコードの場合
     * @throws InterruptedException
     *             送信が中断された場合
     */
    public String send(final String url, final String json, final int testFlag)
            throws SAgentHttpClientException, InterruptedException {
        final String responseString = post(url, json, testFlag);
        // With the test-tool flag on, the response is also written to the performance log, even
        // when it is null.
        if (this.debugPreference.getBooleanValue("client_test_tool_key")) {
            PerformanceLog.output(responseString);
        }
        return responseString;
    }

    /**
     * 進行中の HTTP リクエストを中断します。
     */
    public void abort() {
        this.mLogger.debug(this.getClass().getSimpleName() + "#abort(): enter");
        // Aborts only the oldest tracked request.
        abortFirst();
        this.mLogger.debug(this.getClass().getSimpleName() + "#abort(): leave");
    }

    public void abortFirst() {
        // peekFirst gives the oldest request still running. Aborting it makes its execute fail and
        // its posting thread throw InterruptedException. With nothing tracked, this does nothing.
        final HttpPost post = this.activePosts.peekFirst();
        if (post != null) {
            post.abort();
        }
    }

    public void abortLast() {
        // Same as abortFirst, but for the newest tracked request.
        final HttpPost post = this.activePosts.peekLast();
        if (post != null) {
            post.abort();
        }
    }

    public void abortAll2() {
        this.mLogger.debug("{}#abortAll(): enter", this.getClass().getSimpleName());
        synchronized (this.activePosts) {
            // Aborts every tracked request; the deque's iterator does not throw while finishing
            // posts remove themselves.
            for (final HttpPost post : this.activePosts) {
                post.abort();
                this.mLogger.debug("{}#abort(): mHttpPost.abort()", this.getClass().getSimpleName());
            }
        }
        this.mLogger.debug("{}#abortAll(): leave", this.getClass().getSimpleName());
    }

    @Override
    public void close() {
        // Shuts down the connection manager, closing its pooled connections.
        this.httpClient.getConnectionManager().shutdown();
        this.mLogger.debug("{}#close() called.", this.getClass().getSimpleName());
    }
}
