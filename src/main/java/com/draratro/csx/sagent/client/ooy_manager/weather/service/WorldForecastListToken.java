/*
 * Subclasses Guava's TypeToken so the full List<KyodoWorldItem> type survives erasure at runtime,
 * and keeps the LocalHandler it was created for.
 */
package com.draratro.csx.sagent.client.ooy_manager.weather.service;

import com.google.common.reflect.TypeToken;
import com.draratro.csx.sagent.client.ooy_manager.weather.api.KyodoWorldItem;

import java.util.List;

/**
 * Captures the generic type {@code List<KyodoWorldItem>}.
 */
class WorldForecastListToken extends TypeToken<List<KyodoWorldItem>> {

    final KyodoWeatherClient.LocalHandler client;

    WorldForecastListToken(KyodoWeatherClient.LocalHandler client) {
        this.client = client;
    }
}
