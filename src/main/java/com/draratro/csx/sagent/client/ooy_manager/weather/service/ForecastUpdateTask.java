/*
 * Refreshes both forecast caches in one pass: it fetches the Japan forecast, then the world
 * forecast, hands each non-empty list to its merger, and finally schedules the next update. A null
 * or empty result from either fetch sets isError, which is passed on to setNextUpdateSchedule. The
 * world fetch still runs after a Japan failure.
 */
package com.draratro.csx.sagent.client.ooy_manager.weather.service;

import android.content.Context;

import com.draratro.csx.sagent.client.ooy_manager.weather.api.KyodoFcstItem;
import com.draratro.csx.sagent.client.ooy_manager.weather.api.KyodoWorldItem;
import com.draratro.csx.sagent.client.ooy_manager.weather.cache.KyodoFcstMerger;
import com.draratro.csx.sagent.client.ooy_manager.weather.cache.KyodoWorldCache;

import java.util.List;

class ForecastUpdateTask implements Runnable {

    final KyodoWeatherService.ServiceHandler service;
    final Context context;

    ForecastUpdateTask(KyodoWeatherService.ServiceHandler service, Context context) {
        this.service = service;
        this.context = context;
    }

    @Override
    public void run() {
        KyodoWeatherService.LOGGER.info("[KWS] handleMessage : FORECAST_UPDATE");
        boolean isError = false;

        List<KyodoFcstItem> fcstList = KyodoWeatherService.getFcstForecast(context);
        if (fcstList == null || fcstList.isEmpty()) {
            isError = true;
        } else {
            KyodoWeatherService.LOGGER.info("[KWS] handleMessage : fcstList" + fcstList.size());
            // The merged list returned here is not used; only the call itself matters in this
            // task.
            new KyodoFcstMerger().getMixedForecastNow(context, fcstList);
        }

        List<KyodoWorldItem> worldList = KyodoWeatherService.getWorldForecast(context);
        if (worldList == null || worldList.isEmpty()) {
            isError = true;
        } else {
            KyodoWeatherService.LOGGER.info("[KWS] handleMessage : worldList " + worldList.size());
            new KyodoWorldCache().getMixedWorld(context, worldList);
        }

        // isError is true if either fetch came back null or empty, even when the other one
        // succeeded.
        KyodoWeatherService.setNextUpdateSchedule(context, isError);
    }
}
