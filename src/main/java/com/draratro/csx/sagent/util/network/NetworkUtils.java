/*
 * Reports the device's current network state through Android's ConnectivityManager and builds
 * trust managers from a certificate stored as an app asset. NetworkType sorts the numeric type of
 * the active network into a few categories. getActiveNetworkType and isConnected query the active
 * network afresh on each call, and every instance method reaches system services or assets through
 * the single Context captured at construction.
 */
package com.draratro.csx.sagent.util.network;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.common.base.Preconditions;
import com.draratro.csx.sagent.common.util.SystemContextAndroid;
import com.draratro.csx.sagent.common.util.common.SystemContext;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.TrustManagerFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class for network
 */
public class NetworkUtils {

    private static final Logger LOGGER = LoggerFactory.getLogger(NetworkUtils.class);

    /**
     * Context obtained once from the SystemContext given to the constructor; being final, an
     * instance stays bound to it.
     */
    private final Context mContext;

    public NetworkUtils(SystemContext systemContext) {
        mContext = SystemContextAndroid.getApplicationContext(systemContext);
    }

    /**
     * Enum type for network type.
     */
    public static enum NetworkType {
        /**
         * Each constant carries the ConnectivityManager type codes it covers;
         * NETWORK_NOT_CONNECTED and NETWORK_OTHERS carry none, so fromType never matches them and
         * they appear only as defaults.
         */
        NETWORK_NOT_CONNECTED, NETWORK_WIFI(1), NETWORK_WIMAX(
                6), NETWORK_MOBILE(ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_MOBILE_DUN,
                        ConnectivityManager.TYPE_MOBILE_HIPRI, ConnectivityManager.TYPE_MOBILE_MMS,
                        ConnectivityManager.TYPE_MOBILE_SUPL), NETWORK_OTHERS;

        private final List<Integer> types;

        private NetworkType(final Integer... types) {
            this.types = Arrays.asList(types);
        }

        public static NetworkType fromType(final int networkType) {
            // Starts from NETWORK_OTHERS so a code found in no list still yields a value;
            // otherwise the first constant in declaration order whose list holds the code wins,
            // e.g. code 6 stops at NETWORK_WIMAX.
            NetworkType retValue = NETWORK_OTHERS;
            for (final NetworkType type : copyValues()) {
                // The int is boxed before contains compares by equals, so numeric value decides
                // the match.
                if (type.types.contains(networkType)) {
                    retValue = type;
                    break;
                }
            }
            return retValue;
        }

        public static NetworkType fromName(final String name) {
            // Enum.valueOf needs an exact, case-sensitive constant name; an unknown name throws
            // IllegalArgumentException and null throws NullPointerException.
            return NetworkType.valueOf(NetworkType.class, name);
        }

        /**
         * Returns a copy of the enum values.
         */
        public static NetworkType[] copyValues() {
            return values().clone();
        }

    }

    /**
     * Return current active network type.
     *
     * @return {@link NetworkType}
     */
    public NetworkType getActiveNetworkType() {
        NetworkType type = NetworkType.NETWORK_NOT_CONNECTED;
        final ConnectivityManager connMgr =
            (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
        // With no active network the result stays NETWORK_NOT_CONNECTED; an active network that is
        // not yet connected is still classified by its type.
        if (activeInfo != null) {
            type = NetworkType.fromType(activeInfo.getType());
        }
        LOGGER.debug("NetworkUtils.getActiveNetworkType = {}", type.name());
        return type;
    }

    /**
     * Create a TrustManagerFactory that trusts the certificate read from the given asset file.
     */
    public TrustManagerFactory createTrustManagerFactory(final String fileName, final String alias,
            final String certificateType, final String keyStoreType)
                    throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        // Each argument is checked before the asset is opened, so a null fails fast with
        // NullPointerException.
        Preconditions.checkNotNull(fileName);
        Preconditions.checkNotNull(alias);
        Preconditions.checkNotNull(certificateType);
        Preconditions.checkNotNull(keyStoreType);

        final AssetManager assetManager = mContext.getResources().getAssets();
        BufferedInputStream inStream = null;
        final Certificate ca;
        try {
            inStream = new BufferedInputStream(assetManager.open(fileName));
            final CertificateFactory cf = CertificateFactory.getInstance(certificateType);
            ca = cf.generateCertificate(inStream);
        } finally {
            if (inStream != null) {
                inStream.close();
            }
        }
        final KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        // Loading with a null stream creates an empty key store, which must happen before
        // setCertificateEntry will accept the certificate.
        keyStore.load(null, null);
        keyStore.setCertificateEntry(alias, ca);
        final TrustManagerFactory tmf =
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Because the store's only entry is this certificate, the resulting trust managers accept
        // only chains leading to it.
        tmf.init(keyStore);
        return tmf;
    }

    /**
     * True if network is connected.
     *
     * @return {@link Boolean}
     */
    public boolean isConnected() {
        boolean isConnected = false;
        final ConnectivityManager connMgr =
            (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
        // False when there is no active network; otherwise the active network's own connected
        // flag.
        if (activeInfo != null) {
            isConnected = activeInfo.isConnected();
        }
        LOGGER.debug("NetworkUtils.isConnected = {}", isConnected);
        return isConnected;
    }
}
