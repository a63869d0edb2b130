/*
 * Client side of a request and reply exchange with KyodoWeatherService. init registers a one-count
 * latch under a fresh random msgId, binds to the service and returns that id. KyodoConnection then
 * sends the request, and LocalHandler stores the deserialized reply under that id and releases the
 * latch. The get methods block on the latch for up to 15 seconds, then take the stored list and
 * remove it. The expected order is init, then one get call with the returned id, then dispose. The
 * result and latch maps are static, so every client instance shares them, keyed by msgId.
 */
package com.draratro.csx.sagent.client.ooy_manager.weather.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

import com.shared.util.check.ContextChecker;
import com.draratro.csx.sagent.client.ooy_manager.weather.api.KyodoFcstItem;
import com.draratro.csx.sagent.client.ooy_manager.weather.api.KyodoLocation;
import com.draratro.csx.sagent.client.ooy_manager.weather.api.KyodoParam;
import com.draratro.csx.sagent.client.ooy_manager.weather.api.KyodoWorldItem;
import com.draratro.csx.sagent.common.util.common.StringUtil;
import com.draratro.csx.sagent.fw.serialize.DefaultSpec;
import com.draratro.csx.sagent.fw.serialize.SAgentSerialization;
import com.draratro.csx.sagent.fw.serialize.spi.SAgentCharacterBasedSerializer;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KyodoWeatherClient {

    /** Logger */
    static final Logger LOGGER = LoggerFactory.getLogger(KyodoWeatherClient.class);

    /**
     * Seconds each get*ALL call waits for the reply before reading whatever has been stored.
     */
    private static final int WAIT_TIME = 15;

    /**
     * Static so that LocalHandler, which holds no client reference, can hand results to the
     * waiting caller. Entries are removed on read or by dispose.
     */
    private static final Map<String, List<KyodoFcstItem>> mFcstMap = Collections
            .synchronizedMap(new HashMap<String, List<KyodoFcstItem>>());

    private static final Map<String, List<KyodoWorldItem>> mWorldMap = Collections
            .synchronizedMap(new HashMap<String, List<KyodoWorldItem>>());

    private static final Map<String, CountDownLatch> mLatchMap = Collections
            .synchronizedMap(new HashMap<String, CountDownLatch>());

    // Member fields
    private Context mContext;

    private Handler mLocalHndlr;

    /**
     * Set from the result of bindService and cleared by dispose or onServiceDisconnected. It is
     * package-visible so KyodoConnection can write it.
     */
    boolean mIsBound;

    private ServiceConnection mKyodoConnection;

    Messenger mLocalMsgr;

    Messenger mKyodoServiceMsgr;

    /**
     * Dispose client
     */
    public void dispose(String msgId) {
        LOGGER.debug("[KWC] dispose");
        // Unbinds only while bound, because unbindService throws IllegalArgumentException for a
        // connection that is not registered.
        if (mIsBound) {
            mContext.unbindService(mKyodoConnection);
            mKyodoServiceMsgr = null;
            mIsBound = false;
        }
        mLocalMsgr = null;
        mLocalHndlr = null;
        mContext = null;

        // With a null msgId only the instance state is released, and any shared map entries for
        // the request stay behind.
        if (msgId != null) {
            removeLatch(msgId);
            removeFcst(msgId);
            removeWorld(msgId);
        }
    }

    /**
     * Get Forecast From List
     */
    public KyodoFcstItem getFcstForecast(String msgId, String pointCode) {
        ContextChecker.check(mContext);

        List<KyodoFcstItem> items;
        // An empty pointCode returns before waiting, so that request's result is not consumed and
        // stays in the map until dispose is called with its id.
        if (StringUtil.isEmpty(pointCode)) {
            return null;
        }

        // Request data from service
        items = getFcstForecastALL(msgId);

        // Get include pointCode from array
        if (items != null) {
            for (KyodoFcstItem fcstItem : items) {
                if (pointCode.equals(fcstItem.getPointCode())) {
                    return fcstItem;
                }
            }
        }
        return null;
    }

    /**
     * Get All Forecast From List
     */
    public List<KyodoFcstItem> getFcstForecastALL(String msgId) {
        ContextChecker.check(mContext);

        List<KyodoFcstItem> items;

        try {
            // getLatch returns null for an unknown or already consumed msgId. The await then
            // throws NullPointerException, which is caught below, and the method goes on to read
            // the map, which normally yields null.
            CountDownLatch latch = getLatch(msgId);
            // The timeout result of await is ignored. The outcome depends only on whether a list
            // was stored under msgId.
            latch.await(WAIT_TIME, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            LOGGER.warn("[KWC] Get fcst Forecast : {}", e.getMessage());
        } catch (NullPointerException e) {
            LOGGER.warn("[KWC] Get World Forecast : {}", e.getMessage());
        }

        // The entry is read and then removed, so a second call with the same id finds neither
        // latch nor data and returns null at once.
        items = getFcst(msgId);
        removeLatch(msgId);
        removeFcst(msgId);

        return items;
    }

    /**
     * Get Forecast From List
     */
    public KyodoWorldItem getWorldForecast(String msgId, String pointCode) {
        ContextChecker.check(mContext);

        List<KyodoWorldItem> items;
        if (StringUtil.isEmpty(pointCode)) {
            return null;
        }

        // Request data from service
        items = getWorldForecastALL(msgId);

        // Get include pointCode from array
        if (items != null) {
            for (KyodoWorldItem fcstItem : items) {
                if (pointCode.equals(fcstItem.getPointCode())) {
                    return fcstItem;
                }
            }
        }
        return null;
    }

    /**
     * Get All Forecast From List
     */
    public List<KyodoWorldItem> getWorldForecastALL(String msgId) {
        ContextChecker.check(mContext);

        List<KyodoWorldItem> items;

        try {
            // Same waiting rules as getFcstForecastALL: a missing latch ends in a caught
            // NullPointerException, and a timeout falls through to the map read.
            getLatch(msgId).await(WAIT_TIME, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            LOGGER.warn("[KWC] Get World Forecast : {}", e.getMessage());
        } catch (NullPointerException e) {
            LOGGER.warn("[KWC] Get World Forecast : {}", e.getMessage());
        }

        // Consumes the world result, so each msgId can be read only once.
        items = getWorld(msgId);
        removeLatch(msgId);
        removeWorld(msgId);

        return items;
    }

    /**
     * Initialized client
     */
    public String init(Context context, KyodoParam param) {

        // A random UUID keys every request, which keeps concurrent clients apart in the shared
        // static maps.
        final String msgId = UUID.randomUUID().toString();
        final int msgWhat = getMsgWhat(param);
        // A count of one means a single reply, or a bind failure, releases the waiter.
        final CountDownLatch latch = new CountDownLatch(1);

        this.mContext = context;
        // The latch is registered before binding, so it already exists when the reply arrives.
        putLatch(msgId, latch);

        // LocalHandler is built without a Looper argument, so replies are handled on the Looper of
        // the thread calling init. The get methods block while waiting, so a get call made on that
        // same thread stops the reply from being handled, and the wait ends only at the timeout.
        mLocalHndlr = new LocalHandler(mContext);
        mLocalMsgr = new Messenger(mLocalHndlr);

        mKyodoConnection = new KyodoConnection(this, msgWhat, msgId);

        Intent intent = new Intent(mContext, KyodoWeatherService.class);
        // bindService is asynchronous. The request is sent only later, from
        // KyodoConnection.onServiceConnected.
        mIsBound = mContext.bindService(intent, mKyodoConnection, Context.BIND_AUTO_CREATE);

        if (!mIsBound) {
            // When the bind fails, the latch is released immediately so a get call returns null
            // without waiting 15 seconds.
            latch.countDown();
        }
        return msgId;
    }

    /**
     * Picks the request kind from the point code's use type: "FCST" or "WORLD". Any other use type
     * yields 0, which the service handler does not answer, so the caller waits the full timeout.
     */
    private int getMsgWhat(KyodoParam param) {

        int msg_what = 0;
        KyodoLocation loc = KyodoLocation.getKyodoLocation(param.getPointCode());
        if ("FCST".equals(loc.getUseType())) {
            msg_what = KyodoWeatherService.GET_FORECAST_FCST;
        } else if ("WORLD".equals(loc.getUseType())) {
            msg_what = KyodoWeatherService.GET_FORECAST_WORLD;
        }
        return msg_what;
    }

    /**
     * Every map accessor is static and locks on the class, so the caller thread and the handler
     * thread can use the maps together.
     */
    private static synchronized CountDownLatch getLatch(String msgId) {
        return mLatchMap.get(msgId);
    }

    private static synchronized void removeLatch(String msgId) {
        mLatchMap.remove(msgId);
    }

    private static synchronized void putLatch(String msgId, CountDownLatch latch) {
        mLatchMap.put(msgId, latch);
    }

    private static synchronized List<KyodoFcstItem> getFcst(String msgId) {
        return mFcstMap.get(msgId);
    }

    private static synchronized void removeFcst(String msgId) {
        mFcstMap.remove(msgId);
    }

    private static synchronized void putFcst(String msgId, List<KyodoFcstItem> fcstItems) {
        mFcstMap.put(msgId, fcstItems);
    }

    private static synchronized List<KyodoWorldItem> getWorld(String msgId) {
        return mWorldMap.get(msgId);
    }

    private static synchronized void removeWorld(String msgId) {
        mWorldMap.remove(msgId);
    }

    private static synchronized void putWorld(String msgId, List<KyodoWorldItem> worldItems) {
        mWorldMap.put(msgId, worldItems);
    }

    /**
     * Receives forecast replies from the service
     *
     */
    @SuppressLint("HandlerLeak")
    static class LocalHandler extends Handler {

        /**
         * Weak reference: once the context has been collected, replies are dropped and the waiter
         * times out.
         */
        private final WeakReference<Context> contextRef;

        public LocalHandler(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            LOGGER.debug("[KWC] handleMessage");
            Context context = contextRef.get();
            if (context == null) {
                return;
            }

            switch (msg.what) {
                case KyodoWeatherService.GET_FORECAST_FCST:
                case KyodoWeatherService.GET_FORECAST_WORLD:
                    List<KyodoFcstItem> fcstItems = null;
                    List<KyodoWorldItem> worldItems = null;

                    String data = null;
                    String msgId = null;
                    Bundle bundle = msg.getData();

                    if (bundle != null) {
                        // Without a msgId, nothing is stored and no latch is released.
                        msgId = bundle.getString(KyodoWeatherService.KEY_MSG_ID, null);
                        data = bundle.getString(KyodoWeatherService.KEY_DATA, null);
                    }

                    LOGGER.debug("[KWC] handleMessage : GET_FORECAST msgWhat={}, msgId={}", msg.what, msgId);

                    // Unmarshaling
                    if (data != null) {
                        // The reply data is JSON text. A GET_FORECAST_FCST reply becomes a
                        // forecast list, and every other handled kind becomes a world list.
                        SAgentCharacterBasedSerializer serializer = SAgentSerialization
                                .createCharacterBasedSerializer(DefaultSpec.SIMPLEJSON_1);
                        if (KyodoWeatherService.GET_FORECAST_FCST == msg.what) {
                            fcstItems = (List<KyodoFcstItem>) serializer.deserialize(data, new FcstForecastListToken(this).getType());
                        } else {
                            worldItems = (List<KyodoWorldItem>) serializer.deserialize(data, new WorldForecastListToken(this).getType());
                        }

                    }

                    if (msgId != null) {
                        // save data
                        if (fcstItems != null) {
                            LOGGER.info("[KWC] handleMessage : GET_FORECAST_FCST success. msgId={}", msgId);

                            putFcst(msgId, fcstItems);
                        } else if (worldItems != null) {
                            LOGGER.info("[KWC] handleMessage : GET_FORECAST_WORLD success. msgId={}", msgId);

                            putWorld(msgId, worldItems);
                        } else {
                            // Missing or undeserializable data still releases the latch below, so
                            // the caller stops waiting and gets null.
                            LOGGER.warn("[KWC] handleMessage : GET_FORECAST invalid. msgId={}", msgId);
                        }

                        CountDownLatch latch = getLatch(msgId);
                        // The latch is already gone if the caller timed out and consumed the id.
                        // The list stored above then remains in the map until dispose is called
                        // with that id.
                        if (latch != null) {
                            latch.countDown();
                        }
                    }
                    break;

                default:
                    super.handleMessage(msg);
                    break;
            }
        }

    }
}
