/*
 * Android service that drives two jobs through one Handler. A start command, from the boot
 * receiver or the alarm, posts FORECAST_UPDATE, which runs ForecastUpdateTask on a new thread.
 * Bound clients send GET_FORECAST_FCST or GET_FORECAST_WORLD through the service Messenger, and
 * each request starts a ForecastRequestTask carrying the msgId and the client's replyTo. Static
 * helpers fetch raw comma-separated lines from a shared data source, parse them into item lists,
 * and compute the next alarm time in Tokyo time. The alarm's PendingIntent targets this service,
 * so each firing comes back through onStartCommand.
 */
package com.draratro.csx.sagent.client.ooy_manager.weather.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.draratro.csx.sagent.client.ooy_manager.weather.api.KyodoFcstItem;
import com.draratro.csx.sagent.client.ooy_manager.weather.api.KyodoWorldItem;
import com.draratro.csx.sagent.common.util.common.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Background service.
 * - Schedules forecast updates (with retry)
 * - Provides forecast data to bound clients
 */
public class KyodoWeatherService extends Service {

    /** Logger */
    static final Logger LOGGER = LoggerFactory.getLogger(KyodoWeatherService.class);

    /** for data provider */
    private static KyodoWeatherDataSource sKyodoWeatherConnection;
    
    /**
     * Message kinds. Clients send 2 or 3 as msgWhat, and 1 is posted internally on each start
     * command.
     */
    public static final int FORECAST_UPDATE = 1;

    public static final int GET_FORECAST_FCST = 2;

    public static final int GET_FORECAST_WORLD = 3;

    /**
     * Bundle keys shared with KyodoWeatherClient, for the request id and the JSON reply text.
     */
    public static final String KEY_MSG_ID = "msg_id";

    public static final String KEY_DATA = "data";
    
    static {
        // A single data source, created once when the class loads, serves every static fetch
        // method.
        sKyodoWeatherConnection = new KyodoWeatherConnectionCache();
    }

    // Member fields
    private Context mContext;

    private Handler mServiceHndlr;

    private Messenger mServiceMsgr;

    public static void startResident(Context context) {
        LOGGER.info("[KWS] startResident");

        Intent intent = new Intent(context, KyodoWeatherService.class);
        context.startService(intent);
    }

    public static void stopResident(Context context) {
        LOGGER.info("[KWS] stopResident");

        PendingIntent pi = getPendingIntent(context);
        AlarmManager mgr = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        // cancel matches on an equal PendingIntent. getPendingIntent rebuilds the same intent with
        // request code 0, so it cancels the alarm set by setNextUpdateSchedule.
        mgr.cancel(pi);

        Intent intent = new Intent(context, KyodoWeatherService.class);
        context.stopService(intent);
    }

    /** @see android.app.Service#onCreate() */
    @Override
    public void onCreate() {
        super.onCreate();
        LOGGER.debug("[KWS] onCreate");

        mContext = getApplicationContext();

        // The handler holds the application context only weakly and runs on the Looper of the
        // thread in onCreate.
        mServiceHndlr = new ServiceHandler(mContext);
        mServiceMsgr = new Messenger(mServiceHndlr);
    }

    /** @see android.app.Service#onDestroy() */
    @Override
    public void onDestroy() {
        LOGGER.debug("[KWS] onDestroy");
        super.onDestroy();
    }

    /** @see android.app.Service#onBind(Intent) */
    @Override
    public IBinder onBind(Intent intent) {
        LOGGER.debug("[KWS] onBind");
        // Every bind returns the same Messenger, so all clients talk to the one ServiceHandler.
        return mServiceMsgr.getBinder();
    }

    /** @see android.app.Service#onUnbind(Intent) */
    @Override
    public boolean onUnbind(Intent intent) {
        LOGGER.debug("[KWS] onUnbind");
        return super.onUnbind(intent);
    }

    /** @see android.app.Service#onStartCommand(Intent, int, int) */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LOGGER.debug("[KWS] onStartCommand");
        // Each start command triggers exactly one update. START_NOT_STICKY means a killed service
        // is not recreated, so later runs come from the alarm.
        mServiceHndlr.sendEmptyMessage(FORECAST_UPDATE);
        return START_NOT_STICKY;
    }

    /**
     * Get Forecast
     */
    protected static List<KyodoFcstItem> getFcstForecast(Context context) {
        LOGGER.debug("[KWS] getFcstForecast");

        // A null or empty raw list makes the converter return null.
        List<String> rawData = sKyodoWeatherConnection.getFcstRawData(context);
        return convertKyodoFcstForecast(rawData);
    }

    /**
     * Get world forecast
     */
    protected static List<KyodoWorldItem> getWorldForecast(Context context) {
        LOGGER.debug("[KWS] getWorldForecast");

        List<String> rawData = sKyodoWeatherConnection.getWorldRawData(context);
        return convertKyodoWorldForecast(rawData);
    }

    /**
     * Set Next Schedule
     */
    protected static void setNextUpdateSchedule(Context context, boolean isRetry) {

        long nextTimeMillis = getNextTimeMillis(isRetry);

        LOGGER.info("[KWS] setNextUpdateSchedule: nextTimeMillis={}", nextTimeMillis);

        PendingIntent pi = getPendingIntent(context);
        AlarmManager mgr = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device. Setting with the same
        // PendingIntent replaces any alarm already pending.
        mgr.set(AlarmManager.RTC_WAKEUP, nextTimeMillis, pi);
    }

    /**
     * Calculate Schedule
     */
    protected static long getNextTimeMillis(boolean isRetry) {
        // Fixing the Tokyo zone makes the hour windows below independent of the device's time
        // zone.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"), Locale.JAPAN);
        return getNextTimeMillis(isRetry, calendar);
    }

    /**
     * Calculate Schedule
     */
    protected static long getNextTimeMillis(boolean isRetry, Calendar calendar) {

        // retry
        if (isRetry) {
            // A retry first tries one hour later and keeps that time only if it falls in hours 13
            // to 23. For example, 14:20 becomes 15:20. At 23:30 the result 00:30 is outside the
            // window, so the hour is taken back and the normal rule below picks tomorrow morning.
            calendar.add(Calendar.HOUR_OF_DAY, 1); 
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            if (13 <= hour && hour <= 23) {
                LOGGER.debug("[KWS] NextUpdateSchedule : Retry");
                return calendar.getTimeInMillis();
            } else {
                calendar.add(Calendar.HOUR_OF_DAY, -1);
            }
        }

        // now time
        int nowHour = calendar.get(Calendar.HOUR_OF_DAY);

        // today
        if (nowHour < 13) {
            LOGGER.debug("[KWS] NextUpdateSchedule : Today");
            // Before 13:00, the alarm is set for today. getRandomNum(13, 16) gives 13, 14 or 15,
            // and the minute is 1 to 58. For example, at 09:10 the result lies between 13:01 and
            // 15:58, with seconds kept from the current time.
            calendar.set(Calendar.HOUR_OF_DAY, getRandomNum(13, 16));
            calendar.set(Calendar.MINUTE, getRandomNum(1, 59));

        } else {
            LOGGER.debug("[KWS] NextUpdateSchedule : Tomorrow");
            // From 13:00 on, the alarm moves to the next day. getRandomNum(6, 7) can only return
            // 6, so the time is 06:01 to 06:58.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            nowHour = calendar.get(Calendar.HOUR_OF_DAY);
            calendar.set(Calendar.HOUR_OF_DAY, getRandomNum(6, 7));
            calendar.set(Calendar.MINUTE, getRandomNum(1, 59));
        }

        return calendar.getTimeInMillis();
    }

    protected static PendingIntent getPendingIntent(Context context) {
        Intent intent = new Intent(context, KyodoWeatherService.class);
        // Request code 0 with FLAG_UPDATE_CURRENT gives scheduling and cancelling the same
        // PendingIntent.
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Calculate random value
     */
    private static int getRandomNum(int min, int max) {
        // random
        int diff;
        Random r = new Random();
        diff = Math.abs(max - min);

        if (diff != 0) {
            // nextInt(diff) returns 0 to diff-1, so the result runs from min to min+|max-min|-1.
            // Equal bounds return min.
            min += r.nextInt(diff);
        }

        return min;
    }

    /**
     * Parse forecast data
     */
    protected static List<KyodoFcstItem> convertKyodoFcstForecast(List<String> rawData) {
        // Returns null rather than an empty list when there is no input. A list with no valid rows
        // comes back empty.
        if (rawData == null || rawData.size() == 0) {
            LOGGER.warn("[KWS] Fcst Forecast is empty");
            return null;
        }

        // Parse forecast data
        List<KyodoFcstItem> items = new ArrayList<KyodoFcstItem>();
        String[] rows = null;

        for (String data : rawData) {

            if (StringUtil.isEmpty(data)) {
                continue;
            }

            // Only lines with exactly 24 fields are used. split drops trailing empty fields, and a
            // comma inside a field changes the count, so such lines are skipped.
            rows = data.split(",");
            if (rows.length == 24) {
                // skip lines whose point code is not numeric
                try {
                    // A line whose last field is not an integer is skipped.
                    Integer.parseInt(rows[23]);
                } catch (NumberFormatException e) {
                    continue;
                }

                KyodoFcstItem item = new KyodoFcstItem();

                item.setAreaName(rows[0]);
                item.setFirstSegmentNamePhonetic(rows[1]);
                item.setFirstSegmentName(rows[2]);

                item.setLatitude(rows[3]);
                item.setLongitude(rows[4]);
                item.setAnnouncementDate(rows[5]);

                // Slots with no source column get the fixed value "999". The 24 source columns
                // fill the remaining setters in order.
                item.setForecastDate0("999");
                item.setForecastDate1(rows[6]);
                item.setForecastDate1Night(rows[7]);
                item.setForecastDate2(rows[8]);
                item.setForecastDate3(rows[9]);

                item.setChanceOfRainfall(rows[10]);
                item.setChanceOfRainfallDate0Time0("999");
                item.setChanceOfRainfallDate0Time1("999");
                item.setChanceOfRainfallDate0Time2("999");
                item.setChanceOfRainfallDate0Time3("999");
                item.setChanceOfRainfallDate1Time0("999");
                item.setChanceOfRainfallDate1Time1(rows[11]);
                item.setChanceOfRainfallDate1Time2(rows[12]);
                item.setChanceOfRainfallDate1Time3(rows[13]);
                item.setChanceOfRainfallDate2Time0(rows[14]);
                item.setChanceOfRainfallDate2Time1(rows[15]);
                item.setChanceOfRainfallDate2Time2(rows[16]);
                item.setChanceOfRainfallDate2Time3(rows[17]);

                item.setTemp(rows[18]);
                item.setTempPointName(rows[19]);
                item.setTempMinDate0("999");
                item.setTempMaxDate0("999");
                item.setTempMinDate1("999");
                item.setTempMaxDate1(rows[20]);
                item.setTempMinDate2(rows[21]);
                item.setTempMaxDate2(rows[22]);

                item.setPointCode(rows[23]);

                items.add(item);
            }
        }

        return items;
    }

    /**
     * Parse forecast data
     */
    protected static List<KyodoWorldItem> convertKyodoWorldForecast(List<String> rawData) {
        if (rawData == null || rawData.size() == 0) {
            LOGGER.warn("[KWS] World Forecast is empty");
            return null;
        }

        // Parse forecast data
        List<KyodoWorldItem> items = new ArrayList<KyodoWorldItem>();
        String[] rows = null;

        for (String data : rawData) {

            if (StringUtil.isEmpty(data)) {
                continue;
            }

            rows = data.split(",");

            // World lines need exactly 34 fields, with a numeric point code at index 33.
            if (rows.length == 34) {
                // skip lines whose point code is not numeric
                try {
                    Integer.parseInt(rows[33]);
                } catch (NumberFormatException e) {
                    continue;
                }

                KyodoWorldItem item = new KyodoWorldItem();

                item.setAreaName(rows[0]);
                item.setCountryName(rows[1]);
                item.setPointName(rows[2]);

                item.setLatitude(rows[3]);
                item.setLongitude(rows[4]);
                item.setAnnouncementDate(rows[5]);

                // As with the fcst items, slots without a source column are set to "999".
                item.setDate0("999");
                item.setDate1(rows[6]);
                item.setDate2(rows[7]);
                item.setDate3(rows[8]);
                item.setDate4(rows[9]);
                item.setDate5(rows[10]);
                item.setDate6(rows[11]);

                item.setForecast(rows[12]);
                item.setForecastDate0("999");
                item.setForecastDate1(rows[13]);
                item.setForecastDate2(rows[14]);
                item.setForecastDate3(rows[15]);
                item.setForecastDate4(rows[16]);
                item.setForecastDate5(rows[17]);
                item.setForecastDate6(rows[18]);

                item.setTempMin(rows[19]);
                item.setTempMinDate0("999");
                item.setTempMinDate1(rows[20]);
                item.setTempMinDate2(rows[21]);
                item.setTempMinDate3(rows[22]);
                item.setTempMinDate4(rows[23]);
                item.setTempMinDate5(rows[24]);
                item.setTempMinDate6(rows[25]);

                item.setTempMax(rows[26]);
                item.setTempMaxDate0("999");
                item.setTempMaxDate1(rows[27]);
                item.setTempMaxDate2(rows[28]);
                item.setTempMaxDate3(rows[29]);
                item.setTempMaxDate4(rows[30]);
                item.setTempMaxDate5(rows[31]);
                item.setTempMaxDate6(rows[32]);

                item.setPointCode(rows[33]);

                items.add(item);
            }
        }

        return items;
    }

    /**
     * Handler
     *
     */
    @SuppressLint("HandlerLeak")
    static class ServiceHandler extends Handler {

        /**
         * Weak reference: once the context has been collected, every message is ignored.
         */
        private final WeakReference<Context> contextRef;

        public ServiceHandler(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(final Message msg) {
            LOGGER.debug("[KWS] handleMessage");

            Context context = contextRef.get();
            if (context == null) {
                LOGGER.debug("[KWS] context is null");
                return;
            }

            switch (msg.what) {
                case FORECAST_UPDATE:
                    // Activation update service
                    new Thread(new ForecastUpdateTask(this, context)).start();
                    break;

                case GET_FORECAST_FCST:
                case GET_FORECAST_WORLD:
                    // Activation data providing service
                    Messenger back = msg.replyTo;

                    // Defaults to an empty id when the message carries no bundle. getString can
                    // still return null when the key is missing.
                    String msgId = "";
                    if (msg.getData() != null) {
                        msgId = msg.getData().getString(KyodoWeatherService.KEY_MSG_ID);
                    }

                    int msgWhat = msg.what;
                    // Each request runs on its own thread. back is the client's replyTo Messenger,
                    // which the task uses to reach the client's LocalHandler.
                    new Thread(new ForecastRequestTask(this, msgWhat, msgId, context, back)).start();
                    break;

                default:
                    // Any other kind, such as 0 from the client's getMsgWhat, gets no reply.
                    super.handleMessage(msg);
                    break;
            }
        }
    }
}
