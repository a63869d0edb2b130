/*
 * Starts at most one PrefetchThread at a time to send a location search in the background.
 */
package com.draratro.csx.sagent.client.service.lib.net;

import com.draratro.csx.sagent.util.AppConfig;
import com.draratro.csx.sagent.util.network.NetworkUtils;

/**
 * 位置検索リクエストをバックグラウンドで一度だけ送信する（実行中は重複して開始しない）
 */
public final class WeatherPrefetcher {

    private static final int CONNECT_TIMEOUT_MS = 10000;
    private static final int READ_TIMEOUT_MS = 5000;

    /**
     * Set here before the thread starts and reset by PrefetchThread when its request ends.
     */
    static volatile boolean running = false;

    private WeatherPrefetcher() {
    }

    private static final String SEARCH_URL_FORMAT = "%s://%s/locations/v1/search?q=tokyo&apikey=%s&language=en&alias=always";

    public static void startSearchWarmup(final NetworkUtils networkHelper, final AppConfig config) {
        if (!running) {
            running = true;
            new PrefetchThread(networkHelper, config).start();
        }
    }
}
