/*
 * Builds, once per process, an SSLContext that trusts only a root certificate stored in the app's
 * assets, and hands out socket factories that restrict every socket they create to TLS 1.2.
 * Callers take the shared instance from getInstance, call init2 with a Context, and only then call
 * createSocketFactory, which refuses to run before initialisation has succeeded. The instance
 * methods are synchronized, so the initialized flag and sslContext are read and written
 * consistently across threads.
 */
package com.draratro.csx.sagent.util.network;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.common.base.Preconditions;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SecureSSLContextFactory {

    /**
     * Lazily created singleton; the synchronized getInstance keeps two threads from creating
     * separate instances.
     */
    private static SecureSSLContextFactory sInstance = null;

    private static final String PROTOCOL = "TLS";
    private static final String CERT_FILE = "core-server-root-base64.cer";
    private static final String CERT_ALIAS = "CORE_SERVER_ROOT_ALIAS";
    private static final String CERT_TYPE = "X.509";

    /**
     * Set only from initialize's return value, which is either true or an exception, so it becomes
     * true only once sslContext is fully set up.
     */
    private boolean initialized;

    private final Logger mLogger = LoggerFactory.getLogger(SecureSSLContextFactory.class);

    private SSLContext sslContext;

    private SecureSSLContextFactory() {
    }

    public static synchronized SecureSSLContextFactory getInstance() {
        if (sInstance == null) {
            sInstance = new SecureSSLContextFactory();
        }
        return sInstance;
    }

    public synchronized void init2(final Context applicationContext) {
        mLogger.trace("init() : in");
        // Calls after a success do nothing; if initialize threw, the flag stays false and the next
        // call retries from the asset.
        if (!initialized) {
            initialized =
                initialize(applicationContext, CERT_FILE, CERT_TYPE, KeyStore.getDefaultType(),
                    PROTOCOL);
        }
    }

    private void closeQuietly(final Closeable target) {
        if (target != null) {
            try {
                // Close failures are swallowed so they cannot replace the result or exception of
                // the work being cleaned up.
                target.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Reads the certificate asset, stores it under CERT_ALIAS in a fresh empty key store, builds
     * default-algorithm trust managers from that store and initialises a context for the given
     * protocol. Each checked failure is logged at debug level and rethrown as a RuntimeException,
     * so the method only ever returns true.
     */
    private boolean initialize(final Context context, final String certFileName, final String certType,
            final String keyStoreType, final String protocol) {
        BufferedInputStream caInput = null;

        final AssetManager assetManager = context.getAssets();
        try {
            caInput = new BufferedInputStream(assetManager.open(certFileName));
            final CertificateFactory cf = CertificateFactory.getInstance(certType);
            final Certificate ca = cf.generateCertificate(caInput);
            final KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            keyStore.load(null, null);
            keyStore.setCertificateEntry(CERT_ALIAS, ca);
            final TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            sslContext = SSLContext.getInstance(protocol);
            // No key managers are passed, so the context presents no client certificate; the null
            // SecureRandom selects the default source.
            sslContext.init(null, tmf.getTrustManagers(), null);
            return true;
        } catch (IOException e) {
            mLogger.debug("init() : IOException", e);
            throw new RuntimeException(e);
        } catch (CertificateException e) {
            mLogger.debug("init() : CertificateException", e);
            throw new RuntimeException(e);
        } catch (NoSuchAlgorithmException e) {
            mLogger.debug("init() : NoSuchAlgorithmException", e);
            throw new RuntimeException(e);
        } catch (KeyStoreException e) {
            mLogger.debug("init() : KeyStoreException", e);
            throw new RuntimeException(e);
        } catch (KeyManagementException e) {
            mLogger.debug("init() : KeyManagementException", e);
            throw new RuntimeException(e);
        } finally {
            closeQuietly(caInput);
            mLogger.trace("init() : out. mInitialized={}", initialized);
        }
    }

    public synchronized SecureSocketFactory createSocketFactory() {
        // Throws IllegalStateException unless init2 has completed successfully.
        Preconditions.checkState(initialized, "must init() before call this method.");
        try {
            // Each call builds a new wrapper, but all of them share the one sslContext.
            return new SecureSocketFactory(sslContext);
        } catch (NoSuchAlgorithmException e) {
            mLogger.error("SecureSSLContextFactory : NoSuchAlgorithmException {}", e);
            throw new RuntimeException();
        } catch (KeyManagementException e) {
            mLogger.error("SecureSSLContextFactory : KeyManagementException {}", e);
            throw new RuntimeException();
        }
    }

    /**
     * Forwards every call to the context's own socket factory, passing each returned socket
     * through enableTls12 before handing it out.
     */
    public static class SecureSocketFactory extends SSLSocketFactory {
        private SSLSocketFactory delegate;

        SecureSocketFactory(final SSLContext sslContext) throws NoSuchAlgorithmException, KeyManagementException {
            delegate = sslContext.getSocketFactory();
        }

        private Socket enableTls12(final Socket socket) {
            // Non-SSL sockets are returned unchanged; only SSL sockets have their protocol list
            // restricted.
            if ((socket != null) && (socket instanceof SSLSocket)) {
                final SSLSocket sslSocket = (SSLSocket) socket;
                // Replaces the enabled protocol list with TLSv1.2 alone, so a handshake with a
                // peer lacking TLS 1.2 fails instead of falling back.
                sslSocket.setEnabledProtocols(new String[] {"TLSv1.2"});
            }
            return socket;
        }

        @Override
        public Socket createSocket(final String host, final int port) throws IOException {
            return enableTls12(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(final String host, final int port, final InetAddress localAddress,
                final int localPort) throws IOException {
            return enableTls12(delegate.createSocket(host, port, localAddress, localPort));
        }

        @Override
        public Socket createSocket(final InetAddress host, final int port) throws IOException {
            return enableTls12(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(final InetAddress address, final int port, final InetAddress localAddress,
                final int localPort) throws IOException {
            return enableTls12(delegate.createSocket(address, port, localAddress, localPort));
        }

        @Override
        public Socket createSocket(final Socket s, final String host, final int port, final boolean autoClose)
                throws IOException {
            // Layers TLS over an already connected socket; autoClose tells the delegate whether
            // closing the TLS socket also closes s.
            return enableTls12(delegate.createSocket(s, host, port, autoClose));
        }

        @Override
        public String[] getDefaultCipherSuites() {
            // Cipher suite queries are passed through unchanged from the delegate.
            return delegate.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return delegate.getSupportedCipherSuites();
        }

    }
}
