/*
 * Subclasses Guava's TypeToken so the full List<KyodoFcstItem> type survives erasure at runtime,
 * and keeps the LocalHandler it was created for.
 */
package com.draratro.csx.sagent.client.ooy_manager.weather.service;

import com.google.common.reflect.TypeToken;
import com.draratro.csx.sagent.client.ooy_manager.weather.api.KyodoFcstItem;

import java.util.List;

/**
 * Captures the generic type {@code List<KyodoFcstItem>}.
 */
class FcstForecastListToken extends TypeToken<List<KyodoFcstItem>> {

    final KyodoWeatherClient.LocalHandler client;

    FcstForecastListToken(KyodoWeatherClient.LocalHandler client) {
        this.client = client;
    }
}
