package com.draratro.csx.sagent.client.ooy_manager.weather.service;

import com.a.a.h.n;
import com.draratro.csx.sagent.client.ooy_manager.weather.api.KyodoWorldItem;

import java.util.List;

/**
 * Captures the generic type {@code List<KyodoWorldItem>}.
 */
class WorldForecastListToken extends n<List<KyodoWorldItem>> {

    /**
     * Handler reference held with the token; set once in the constructor and never reassigned.
     */
    final KyodoWeatherClient.LocalHandler client;

    WorldForecastListToken(KyodoWeatherClient.LocalHandler client) {
        this.client = client;
    }
}
