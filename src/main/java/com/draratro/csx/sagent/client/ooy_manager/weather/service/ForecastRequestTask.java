/*
 * Answers one forecast request from a messenger client: a what of 2 selects the Japan forecast
 * through KyodoFcstMerger, and any other value selects the world forecast through KyodoWorldCache.
 * In either branch the cache first decides whether fresh data is needed, and only then is the
 * service asked to fetch it. The merged result is serialized to SIMPLEJSON_1 text and sent back in
 * a Message carrying the same what and msgId. Nothing is sent when replyTo is null, and a
 * RemoteException during send is only logged.
 */
package com.draratro.csx.sagent.client.ooy_manager.weather.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.draratro.csx.sagent.client.ooy_manager.weather.api.KyodoFcstItem;
import com.draratro.csx.sagent.client.ooy_manager.weather.api.KyodoWorldItem;
import com.draratro.csx.sagent.client.ooy_manager.weather.cache.KyodoFcstMerger;
import com.draratro.csx.sagent.client.ooy_manager.weather.cache.KyodoWorldCache;
import com.draratro.csx.sagent.fw.serialize.DefaultSpec;
import com.draratro.csx.sagent.fw.serialize.SAgentSerialization;
import com.draratro.csx.sagent.fw.serialize.spi.SAgentCharacterBasedSerializer;

import java.util.List;

class ForecastRequestTask implements Runnable {

    final KyodoWeatherService.ServiceHandler service;
    final int what;
    final String msgId;
    final Context context;
    final Messenger replyTo;

    ForecastRequestTask(KyodoWeatherService.ServiceHandler service, int what, String msgId, Context context, Messenger replyTo) {
        this.service = service;
        this.what = what;
        this.msgId = msgId;
        this.context = context;
        this.replyTo = replyTo;
    }

    @Override
    public void run() {
        KyodoWeatherService.LOGGER.debug("[KWS] handleMessage : GET_FORECAST msgWhat={}, msgId={}",
                                                what, msgId);
        SAgentCharacterBasedSerializer serializer = SAgentSerialization.createCharacterBasedSerializer(DefaultSpec.SIMPLEJSON_1);
        boolean isForecastUpdateNeeded = false;
        String replyStr;
        // Only the value 2 picks the Japan path; every other what, including unexpected ones,
        // falls through to the world path.
        if (2 == what) {
            KyodoFcstMerger handler = new KyodoFcstMerger();
            isForecastUpdateNeeded = handler.needsUpdateNow(context);

            // Fetch fresh data only when the cache asks for an update.
            List<KyodoFcstItem> newForecast = null;
            if (isForecastUpdateNeeded) {
                newForecast = KyodoWeatherService.getFcstForecast(context);
            }

            // newForecast stays null when no update was needed, so getMixedForecastNow receives
            // either freshly fetched items or null.
            replyStr = serializer.serializeToString(handler.getMixedForecastNow(context, newForecast));
        } else {
            KyodoWorldCache handler = new KyodoWorldCache();
            isForecastUpdateNeeded = handler.needsRefresh(context);

            // Fetch fresh data only when the cache asks for an update.
            List<KyodoWorldItem> newForecast = null;
            if (isForecastUpdateNeeded) {
                newForecast = KyodoWeatherService.getWorldForecast(context);
            }

            replyStr = serializer.serializeToString(
                    handler.getMixedWorld(context, newForecast));
        }

        try {
            if (replyTo != null) {

                Bundle data = new Bundle();
                // msg_id echoes the msgId of the request, and data carries the serialized JSON
                // string built above.
                data.putString("msg_id", msgId);
                data.putString("data", replyStr);
                Message reply = Message.obtain();
                // The reply reuses the request's what, so the receiver gets 2 back for Japan
                // replies and the original value for world replies.
                reply.what = what;
                reply.setData(data);
                replyTo.send(reply);
                KyodoWeatherService.LOGGER.info("[KWS] handleMessage : GET_FORECAST request complete. msgWhat={}, msgId={}",
                                                       what, msgId);
            }
        } catch (RemoteException e) {
            KyodoWeatherService.LOGGER.warn("[KWS] handleMessage : {}", e.getMessage());
        }
    }
}
