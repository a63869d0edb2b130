/*
 * Builds weather presentations from the client, the parameters, the locale and the request ID,
 * then posts the list to the manager's handler as a WeatherResultTask. That task releases the
 * request and notifies the listener.
 */
package com.draratro.csx.sagent.client.ooy_manager;

import com.draratro.csx.sagent.client.ooy_manager.weather.api.KyodoParam;
import com.draratro.csx.sagent.client.ooy_manager.weather.presentation.KyodoWeatherPresenter;
import com.draratro.csx.sagent.client.ooy_manager.weather.service.KyodoWeatherClient;
import com.draratro.csx.sagent.recipe.common.presentation.Presentation;

import java.util.List;
import java.util.Locale;

class KyodoWeatherTask implements Runnable {

    final OoyClientManagerImpl manager;
    final KyodoWeatherClient weatherClient;
    final KyodoParam param;
    final Locale locale;
    final String requestId;

    KyodoWeatherTask(OoyClientManagerImpl manager, KyodoWeatherClient weatherClient, KyodoParam param, Locale locale, String requestId) {
        this.manager = manager;
        this.weatherClient = weatherClient;
        this.param = param;
        this.locale = locale;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        KyodoWeatherPresenter proc = new KyodoWeatherPresenter();
        // Fetching and building the presentations happen on whichever thread runs this task; only
        // the delivery of the result goes through the handler.
        List<Presentation> presentations = proc.getPresentations(weatherClient, param, locale, requestId);
        // The result task gets this task so that it can reach the weather client and the request
        // ID when it releases the request.
        manager.mHandlerEx.postEx(false, new WeatherResultTask(this, presentations));
    }

}
