package com.draratro.csx.ooy_service_lib.status;

import com.google.common.base.Preconditions;
import com.draratro.csx.ooy_service_lib.settings.OoyServiceSettings;
import com.draratro.csx.sagent.client.service.lib.net.SAgentHttpClientException;
import com.draratro.csx.sagent.client.service.lib.net.UrlContentReader;
import com.draratro.csx.sagent.fw.serialize.DefaultSpec;
import com.draratro.csx.sagent.fw.serialize.SAgentSerialization;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializationParseException;
import com.draratro.csx.sagent.fw.serialize.spi.SAgentCharacterBasedSerializer;
import com.draratro.csx.sagent.util.common.ServiceStatus;
import com.draratro.csx.sagent.util.network.NetworkUtils;

import java.io.IOException;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class OoyServiceStatusChecker.
 */
public class OoyServiceStatusChecker implements StatusChecker {
    
    /** The logger. */
    private final Logger mLogger = LoggerFactory.getLogger(OoyServiceStatusChecker.class);

    /** The client. */
    private final UrlContentReader client;

    /** The cache duration. */
    private final long cacheDuration;

    /** The base url. */
    private final String baseUrl;

    /** The last check time. */
    private long lastCheckTime;

    /** The last status. */
    private ServiceStatus lastStatus;

    /** The serializer. */
    private static final SAgentCharacterBasedSerializer serializer = SAgentSerialization
            .createCharacterBasedSerializer(DefaultSpec.SIMPLEJSON_1);

    /**
     * Instantiates a new sagent net service status checker.
     * 
     * @param client
     *            the client
     * @param builder
     *            the builder
     */
    public OoyServiceStatusChecker(final NetworkUtils client, final OoyServiceSettings builder) {
        Preconditions.checkNotNull(client);
        Preconditions.checkNotNull(builder);
        Preconditions.checkState(builder.valid());

        // The reader wraps the given NetworkUtils for every fetch this checker makes.
        this.client = new UrlContentReader(client);
        // A successful fetch is reused for this many milliseconds by requestStatus.
        this.cacheDuration = builder.accessCheckDurationMillis();
        this.baseUrl = builder.infoServerStatusUri();

        mLogger.debug("OoyServiceStatusChecker.OoyServiceStatusChecker() : config {}", builder);
    }

    /**
     * builds ServiceStatus instance from the JSON.
     *
     * @param json
     *            the JSON String
     * @return the service status
     */
    private ServiceStatus parseStatus(final String json) {
        ServiceStatus status = null;
        try {
            status = serializer.deserialize(json, ServiceStatus.class);
        } catch (final SAgentSerializationParseException e) {
            // A parse failure yields null, which fetchStatus reports through onError.
            mLogger.debug("ServiceStatus JSON parse Error", e);
        }
        return status;

    }

    /**
     * built URI
     *
     * @param locale
     *            the locale
     * @return the string
     */
    private String buildUrl(final Locale locale) {
        return baseUrl + locale.toString() + ".txt";
    }

    /**
     * downloads text for the locale and parses the text into {@link ServiceStatus} instance.
     * Notifies {@code cb} with the status, or with an error on exceptional cases
     * like I/O error or a parse failure.
     *
     * @param locale
     *            the locale
     * @param cb
     *            the cb
     */
    final void fetchStatus(final Locale locale, final StatusCallback cb) {
        boolean err = false;

        final String url = buildUrl(locale);
        ServiceStatus status = new ServiceStatus(ServiceStatus.StatusType.SERVICE_OUTAGE, "", "",
                "");

        try {
            final String s = client.readContent(url);
            mLogger.debug("OoyServiceStatusChecker.downloadText() : url = {}, json = {}", url, s);
            status = parseStatus(s);
            // Only a parsed status refreshes the cache, so a failed fetch leaves the previous
            // cached status and time in place.
            if (status != null) {
                // The cache window starts when the response has been parsed, not when the request
                // was made.
                synchronized (this) {
                    this.lastCheckTime = System.currentTimeMillis();
                    this.lastStatus = status;
                }
            } else {
                err = true;
            }
        } catch (final IOException e) {
            mLogger.debug("OoyServiceStatusChecker.downloadText Error", e);
            err = true;
        } catch (final SAgentHttpClientException e) {
            mLogger.debug("OoyServiceStatusChecker.downloadText Error", e);
            err = true;
        }
        // Each call ends in exactly one onStatus or onError, on the thread that ran fetchStatus.
        if (!err) {
            cb.onStatus(status);
        } else {
            cb.onError();
        }
    }

    /**
     * If in check duration, returns previous result. else issues new request.
     *
     * @param locale
     *            the locale
     * @param cb
     *            the cb
     */
    @Override
    public void requestStatus(final Locale locale, final StatusCallback cb) {
        Preconditions.checkNotNull(locale);
        Preconditions.checkNotNull(cb);

        // A cache hit is answered at once on the caller's thread, whatever locale is asked for.
        // For example, with a duration of 60000 and the last check at t, every request before t +
        // 60000 gets lastStatus. lastCheckTime starts at 0, so the first call fetches.
        final long checkTime;
        final ServiceStatus cachedStatus;
        synchronized (this) {
            checkTime = lastCheckTime;
            cachedStatus = lastStatus;
        }
        if (System.currentTimeMillis() < checkTime + cacheDuration) {
            mLogger.debug("OoyServiceStatusChecker.getServiceStatus() : in check duration, return last result {}",
                    cachedStatus);
            cb.onStatus(cachedStatus);
        } else {
            // Each cache miss starts its own thread, so concurrent misses each download.
            final Thread thread = new Thread(new StatusCheckTask(this, locale, cb));
            thread.start();
        }
    }

}
