/*
 * Downloads a per-locale status text from the server and parses it as JSON into a ServiceStatus.
 * I/O errors, HTTP client errors and parse failures are all swallowed. Callers therefore get null
 * for any of these failures and must handle null. Trace points mark the start and end of each
 * check.
 */
package com.draratro.csx.sagent.client.service.lib.recipe_manager_invoker;

import com.google.common.base.Preconditions;
import com.draratro.csx.sagent.client.service.lib.net.CoreServerUrlBuilder;
import com.draratro.csx.sagent.client.service.lib.net.SAgentHttpClientException;
import com.draratro.csx.sagent.client.service.lib.net.UrlContentReader;
import com.draratro.csx.sagent.fw.serialize.DefaultSpec;
import com.draratro.csx.sagent.fw.serialize.SAgentSerialization;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializationParseException;
import com.draratro.csx.sagent.fw.serialize.spi.SAgentCharacterBasedSerializer;
import com.draratro.csx.sagent.util.common.ClientAppInfo;
import com.draratro.csx.sagent.util.common.ServiceStatus;
import com.draratro.csx.sagent.util.common.TracePoint;
import com.draratro.csx.sagent.util.network.NetworkUtils;
import com.draratro.csx.sagent.util.performance.PerformanceLog;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Checks service status.
 */
public class ServiceStatusChecker {

    /**
     * A single static serializer, using the SIMPLEJSON_1 spec, is shared by all instances.
     */
    private final static SAgentCharacterBasedSerializer serializer = SAgentSerialization
            .createCharacterBasedSerializer(DefaultSpec.SIMPLEJSON_1);

    private final Logger mLogger = LoggerFactory.getLogger(ServiceStatusChecker.class);

    private final CoreServerUrlBuilder httpConfig;

    private final UrlContentReader textDownloader;

    /**
     * Standard constructor.
     */
    public ServiceStatusChecker(final NetworkUtils use, final CoreServerUrlBuilder urlBuilder) {
        // Rejects a null builder at construction instead of at the first status query.
        this.httpConfig = Preconditions.checkNotNull(urlBuilder);
        this.textDownloader = new UrlContentReader(use);
    }

    /**
     * Parses a {@link ServiceStatus} instance from JSON string.
     *
     * @param json
     *            the input JSON-string
     * @return the {@link ServiceStatus} instance. May be {@code null}
     */
    private ServiceStatus parseServiceStatus(final String json) {
        ServiceStatus r = null;
        try {
            // On a parse failure r stays null.
            r = serializer.deserialize(json, ServiceStatus.class);
        } catch (SAgentSerializationParseException e) {
            // ignored
        }
        return r;
    }

    /**
     * Build the server URL for query service status.
     */
    private String buildStatusUrl(final ClientAppInfo appInfo) {
        // No separator is added between the parts, so the base URL must supply one. For example, a
        // base ending in "status/" and a locale printing "en_US" give "status/en_US.txt".
        return this.httpConfig.getServiceStatusUrl() + appInfo.getLocaleForAgentSpeech().toString() + ".txt";
    }

    /**
     * Query service status.
     *
     * @param appInfo
     *            the client application information
     * @return the service status. May be {@code null}.
     */
    public ServiceStatus checkServiceStatus(final ClientAppInfo appInfo) {
        ServiceStatus r = null;
        // Runs before the start trace point, so a null argument throws NullPointerException with
        // neither trace point logged.
        Preconditions.checkNotNull(appInfo);

        PerformanceLog.logEntry(TracePoint.C_SERVICE_STATUS_START);
        final String url = buildStatusUrl(appInfo);
        try {
            String json = this.textDownloader.readContent(url);
            // The raw downloaded text is logged at debug level before it is parsed.
            this.mLogger.debug("ServiceStatusChecker.downloadText {}", json);
            r = parseServiceStatus(json);
        } catch (IOException e) {
            // ignored
        } catch (SAgentHttpClientException e) {
            // ignored
        }
        // Logged after a successful parse and after each caught failure alike.
        PerformanceLog.logEntry(TracePoint.C_SERVICE_STATUS_END);
        return r;
    }

}
