package com.draratro.csx.sagent.client.ooy_manager.weather.service;

import android.content.Context;

import java.util.List;

/**
 * Callers must handle null: KyodoWeatherConnectionCache returns null from both methods whenever
 * its service request fails.
 */
public interface KyodoWeatherDataSource {
    /**
     * Get weather forecast data.
     *
     * @param context
     * @return raw weather forecast data, one entry per item
     */
    List<String> getFcstRawData(Context context);

    /**
     * Get world weather forecast data.
     *
     * @param context
     * @return raw world weather forecast data, one entry per item
     */
    List<String> getWorldRawData(Context context);

}
