/*
 * Background thread that performs one location search request for WeatherPrefetcher and clears its
 * running flag when done.
 */
package com.draratro.csx.sagent.client.service.lib.net;

import com.draratro.csx.sagent.util.AppConfig;
import com.draratro.csx.sagent.util.network.NetworkUtils;

import java.io.IOException;

final class PrefetchThread extends Thread {

    final NetworkUtils networkHelper;

    final AppConfig config;

    PrefetchThread(final NetworkUtils networkHelper, final AppConfig config) {
        this.networkHelper = networkHelper;
        this.config = config;
    }

    @Override
    public void run() {
        // Ten seconds to connect and five to read; the content read is discarded and caught
        // failures are ignored.
        final UrlContentReader url = new UrlContentReader(this.networkHelper, 10000, 5000);
        try {
            url.readContent(String.format("%s://%s/locations/v1/search?q=tokyo&apikey=%s&language=en&alias=always",
                    config.getProtocol(), config.getHostName(), (String) config.get("ACCUWEATHER_API_KEY")));
        } catch (final SAgentHttpClientException | IOException e) {
            // ignore
        }
        // Cleared after success or a caught failure so that a later startSearchWarmup can start
        // again.
        WeatherPrefetcher.running = false;
    }
}
