/*
 * Keeps a cached list of KyodoFcstItem forecasts as one JSON string in the app's default
 * SharedPreferences and merges fresh lists into it. getMixedForecast re-bases the new list and the
 * stored list to the current Tokyo day by shifting per-day values forward once per elapsed day and
 * stamping the current day-hour. It then fills each new item's missing values from the stored item
 * with the same point code and saves the result. needsUpdate reads that stamp back to decide
 * whether two whole hours have passed. convertKyodoWorldForecast separately turns comma-separated
 * lines into KyodoWorldItem objects.
 */
package com.draratro.csx.sagent.client.ooy_manager.weather.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.common.base.Preconditions;
import com.draratro.csx.sagent.client.ooy_manager.weather.api.KyodoFcstItem;
import com.draratro.csx.sagent.client.ooy_manager.weather.api.KyodoWorldItem;
import com.draratro.csx.sagent.common.util.common.StringUtil;
import com.draratro.csx.sagent.fw.serialize.DefaultSpec;
import com.draratro.csx.sagent.fw.serialize.SAgentSerialization;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class KyodoFcstMerger {

    private final Logger mLogger = LoggerFactory.getLogger(KyodoFcstMerger.class);

    /**
     * The single key under which loadHistory and saveHistory keep the whole item list as one JSON
     * string.
     */
    private static final String PREF_KEY = "kyodo_fcst_list";

    /**
     * Used only by the two log formatters; the stored announcement stamp uses the shorter ddHH
     * pattern in formatDayHour.
     */
    private static final String DATE_FORMAT = "yyyy/MM/dd HH:mm";

    /**
     * Zone for the stamps and for the current time in the *Now methods, so day and hour are read
     * on the Tokyo calendar whatever the device zone is.
     */
    private static final TimeZone TOKYO_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");

    /**
     * Treats "999" and the empty string as no value; null is not treated as missing, so a null
     * field in a new item is never filled from history.
     */
    private boolean isMissing(String value) {
        return ("999".equals(value) || "".equals(value));
    }

    /**
     * Renders the instant in Tokyo time for the log; a new formatter is built per call, so no
     * formatter state is shared between calls.
     */
    private String formatJst(Calendar localTime) {
        final SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.JAPAN);
        format.setTimeZone(TOKYO_TIME_ZONE);
        return format.format(localTime.getTime());
    }

    /**
     * Same pattern in the JVM default zone, so the log line shows one instant in both zones, e.g.
     * 09:00 Tokyo appears as 00:00 on a device set to UTC.
     */
    private String formatLocal(Calendar localTime) {
        final SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.JAPAN);
        return format.format(localTime.getTime());
    }

    /**
     * Produces the four-digit day-and-hour stamp, e.g. the 5th at 09:00 Tokyo gives "0509";
     * applyAnnouncement stores it as each item's announcement date and parseAnnouncementTime reads
     * it back.
     */
    private String formatDayHour(Calendar localTime) {
        final SimpleDateFormat format = new SimpleDateFormat("ddHH", Locale.JAPAN);
        format.setTimeZone(TOKYO_TIME_ZONE);
        return format.format(localTime.getTime());
    }

    /**
     * Only the first stored item's stamp is read. Returns true with an empty cache or an
     * unreadable stamp; otherwise true once two or more whole hours separate stamp and jstNow,
     * e.g. stamp 10:00 and now 11:59 gives 1 hour and false, while 12:00 gives 2 and true.
     */
    public boolean needsUpdate(Context context, Calendar jstNow) {
        final List<KyodoFcstItem> list = loadHistory(context);
        Calendar announcementTime = null;
        if (list.size() > 0) {
            announcementTime = parseAnnouncementTime(jstNow, list.get(0).getAnnouncementDate());
        }
        return (announcementTime == null || hoursBetween(announcementTime, jstNow) > 1);
    }

    /**
     * Uses the current instant on a Tokyo calendar, so the day-of-month comparison in
     * parseAnnouncementTime works on Tokyo dates.
     */
    public boolean needsUpdateNow(Context context) {
        return needsUpdate(context, Calendar.getInstance(TOKYO_TIME_ZONE, Locale.JAPAN));
    }

    /**
     * Reads a ddHH stamp, with the first two characters as the day of month and the next two as
     * the hour, and places it on or before jstNow's date. A day not after today stays in the
     * current month; a later day is taken from the previous month. A non-numeric day or hour gives
     * null, which callers treat as no usable stamp.
     */
    private Calendar parseAnnouncementTime(Calendar jstNow, String annoucnce) {
        int day, hours;
        try {
            day = Integer.parseInt(annoucnce.substring(0, 2));
            hours = Integer.parseInt(annoucnce.substring(2, 4));
        } catch (NumberFormatException exception) {
            return null;
        }
        final Calendar result = (Calendar) jstNow.clone();
        final int nowDay = jstNow.get(Calendar.DAY_OF_MONTH);
        // Example: now the 15th, stamp day 13, so the date moves back 2 days to the 13th.
        if (day <= nowDay) {
            result.add(Calendar.DAY_OF_MONTH, day - nowDay);
        } else { // the announcement day lies in the previous month
            // Example: now 2 March, stamp "2806": back one month to 2 February, then add 28 - 2 =
            // 26 days to reach 28 February.
            result.add(Calendar.MONTH, -1);
            result.add(Calendar.DAY_OF_MONTH, day - result.get(Calendar.DAY_OF_MONTH));
        }
        // Minutes and smaller fields are zeroed because the stamp carries only the hour.
        result.set(Calendar.HOUR_OF_DAY, hours);
        result.set(Calendar.MINUTE, 0);
        result.set(Calendar.SECOND, 0);
        result.set(Calendar.MILLISECOND, 0);
        // Forces Calendar to recompute its time from the fields just set, so the returned clone
        // holds the normalized instant.
        result.getTimeInMillis();
        return result;
    }

    /**
     * Whole hours between the two instants in either order: the absolute millisecond gap is
     * floored, so 2h59m counts as 2.
     */
    private int hoursBetween(Calendar first, Calendar second) {
        return (int) Math.round(Math.floor(Math.abs(second.getTimeInMillis()
                - first.getTimeInMillis()) / 60. / 60. / 1000.));
    }

    /**
     * Signed whole-day difference, second minus first, from calendar dates only. Both are reduced
     * to midnight in the zone of first's clone, because clear() drops the time fields, so 23:00 on
     * the 14th to 01:00 on the 15th counts as 1. Called as daysBetween(jstNow, announcement), a
     * stamp two days back gives -2.
     */
    private int daysBetween(Calendar first, Calendar second) {
        Calendar dayFirst = (Calendar) first.clone();
        dayFirst.clear();
        dayFirst.set(first.get(Calendar.YEAR), first.get(Calendar.MONTH),
                first.get(Calendar.DATE));
        long ms1 = dayFirst.getTimeInMillis();
        dayFirst.clear();
        dayFirst.set(second.get(Calendar.YEAR),
                second.get(Calendar.MONTH),
                second.get(Calendar.DATE));
        long ms2 = dayFirst.getTimeInMillis();
        return (int) ((ms2 - ms1) / 1000 / 60 / 60 / 24);
    }

    /**
     * Never returns null: nothing stored, or a null result from the deserializer, gives
     * Collections.emptyList(), which cannot be added to.
     */
    private List<KyodoFcstItem> loadHistory(Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        final String json = preferences.getString(PREF_KEY, "");
        List<KyodoFcstItem> result = null;
        if (StringUtil.isNotEmpty(json)) {
            result = (List<KyodoFcstItem>) SAgentSerialization.createCharacterBasedSerializer(DefaultSpec.SIMPLEJSON_1)
                    .deserialize(json, new KyodoFcstListType().getType());
        }
        return (result == null) ? Collections.<KyodoFcstItem> emptyList() : result;
    }

    /**
     * A null list is stored as the empty string, which loadHistory reads back as an empty list;
     * commit() writes before returning, and its success result is not checked.
     */
    private void saveHistory(Context context, List<KyodoFcstItem> list) {
        String json = "";
        if (list != null) {
            json = SAgentSerialization.createCharacterBasedSerializer(DefaultSpec.SIMPLEJSON_1)
                    .serializeToString(list);
        }
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putString(PREF_KEY, json).commit();
    }

    /**
     * Moves each per-day value one day earlier (day 1 to day 0, day 2 to day 1, and for forecasts
     * day 3 to day 2) and discards the old day-0 values. Slots with no later day to copy from get
     * "999", so fillMissingForecast can fill them from the other list. The day-1 night forecast is
     * reset to "999" rather than shifted.
     */
    private void shiftForecastsForward(KyodoFcstItem item) {
        item.setForecastDate0(item.getForecastDate1());
        item.setForecastDate1(item.getForecastDate2());
        item.setForecastDate1Night("999");
        item.setForecastDate2(item.getForecastDate3());
        item.setForecastDate3("999");
        item.setChanceOfRainfallDate0Time0(item.getChanceOfRainfallDate1Time0());
        item.setChanceOfRainfallDate0Time1(item.getChanceOfRainfallDate1Time1());
        item.setChanceOfRainfallDate0Time2(item.getChanceOfRainfallDate1Time2());
        item.setChanceOfRainfallDate0Time3(item.getChanceOfRainfallDate1Time3());
        item.setChanceOfRainfallDate1Time0(item.getChanceOfRainfallDate2Time0());
        item.setChanceOfRainfallDate1Time1(item.getChanceOfRainfallDate2Time1());
        item.setChanceOfRainfallDate1Time2(item.getChanceOfRainfallDate2Time2());
        item.setChanceOfRainfallDate1Time3(item.getChanceOfRainfallDate2Time3());
        item.setChanceOfRainfallDate2Time0("999");
        item.setChanceOfRainfallDate2Time1("999");
        item.setChanceOfRainfallDate2Time2("999");
        item.setChanceOfRainfallDate2Time3("999");
        item.setTempMaxDate0(item.getTempMaxDate1());
        item.setTempMinDate0(item.getTempMinDate1());
        item.setTempMaxDate1(item.getTempMaxDate2());
        item.setTempMinDate1(item.getTempMinDate2());
        item.setTempMaxDate2("999");
        item.setTempMinDate2("999");
    }

    /**
     * Copies into item1 each field that isMissing finds absent, taking item2's value for the same
     * field and day; values present in item1 win, and item2's value is copied even if it is itself
     * "999". With item2 null, item1 comes back unchanged. item1 is changed in place and is the
     * returned object.
     */
    private KyodoFcstItem fillMissingForecast(KyodoFcstItem item1, KyodoFcstItem item2) {
        if (item2 != null) {
            if (isMissing(item1.getForecastDate0()))
                item1.setForecastDate0(item2.getForecastDate0());
            if (isMissing(item1.getForecastDate1()))
                item1.setForecastDate1(item2.getForecastDate1());
            if (isMissing(item1.getForecastDate1Night()))
                item1.setForecastDate1Night(item2.getForecastDate1Night());
            if (isMissing(item1.getForecastDate2()))
                item1.setForecastDate2(item2.getForecastDate2());
            if (isMissing(item1.getForecastDate3()))
                item1.setForecastDate3(item2.getForecastDate3());

            if (isMissing(item1.getChanceOfRainfallDate0Time0()))
                item1.setChanceOfRainfallDate0Time0(item2.getChanceOfRainfallDate0Time0());
            if (isMissing(item1.getChanceOfRainfallDate0Time1()))
                item1.setChanceOfRainfallDate0Time1(item2.getChanceOfRainfallDate0Time1());
            if (isMissing(item1.getChanceOfRainfallDate0Time2()))
                item1.setChanceOfRainfallDate0Time2(item2.getChanceOfRainfallDate0Time2());
            if (isMissing(item1.getChanceOfRainfallDate0Time3()))
                item1.setChanceOfRainfallDate0Time3(item2.getChanceOfRainfallDate0Time3());

            if (isMissing(item1.getChanceOfRainfallDate1Time0()))
                item1.setChanceOfRainfallDate1Time0(item2.getChanceOfRainfallDate1Time0());
            if (isMissing(item1.getChanceOfRainfallDate1Time1()))
                item1.setChanceOfRainfallDate1Time1(item2.getChanceOfRainfallDate1Time1());
            if (isMissing(item1.getChanceOfRainfallDate1Time2()))
                item1.setChanceOfRainfallDate1Time2(item2.getChanceOfRainfallDate1Time2());
            if (isMissing(item1.getChanceOfRainfallDate1Time3()))
                item1.setChanceOfRainfallDate1Time3(item2.getChanceOfRainfallDate1Time3());

            if (isMissing(item1.getChanceOfRainfallDate2Time0()))
                item1.setChanceOfRainfallDate2Time0(item2.getChanceOfRainfallDate2Time0());
            if (isMissing(item1.getChanceOfRainfallDate2Time1()))
                item1.setChanceOfRainfallDate2Time1(item2.getChanceOfRainfallDate2Time1());
            if (isMissing(item1.getChanceOfRainfallDate2Time2()))
                item1.setChanceOfRainfallDate2Time2(item2.getChanceOfRainfallDate2Time2());
            if (isMissing(item1.getChanceOfRainfallDate2Time3()))
                item1.setChanceOfRainfallDate2Time3(item2.getChanceOfRainfallDate2Time3());

            if (isMissing(item1.getTempMaxDate0()))
                item1.setTempMaxDate0(item2.getTempMaxDate0());
            if (isMissing(item1.getTempMinDate0()))
                item1.setTempMinDate0(item2.getTempMinDate0());
            if (isMissing(item1.getTempMaxDate1()))
                item1.setTempMaxDate1(item2.getTempMaxDate1());
            if (isMissing(item1.getTempMinDate1()))
                item1.setTempMinDate1(item2.getTempMinDate1());
            if (isMissing(item1.getTempMaxDate2()))
                item1.setTempMaxDate2(item2.getTempMaxDate2());
            if (isMissing(item1.getTempMinDate2()))
                item1.setTempMinDate2(item2.getTempMinDate2());
        }
        return item1;
    }

    /**
     * With both lists present, the result follows listNews in order, one entry per new item, each
     * filled from the history item with the same point code. Points found only in history are
     * dropped, and for a repeated point code in history the later entry wins. A null listNews
     * returns the history, or an empty list if that is null too; a null history returns listNews
     * unfilled.
     */
    private List<KyodoFcstItem> mergeLists(List<KyodoFcstItem> listNews, List<KyodoFcstItem> listHistory) {
        if ((listNews == null) || (listHistory == null)) {
            if (listNews == null) {
                listNews = (listHistory != null) ? listHistory
                        : Collections.<KyodoFcstItem> emptyList();
            }
        } else {
            final Map<String, KyodoFcstItem> map = new HashMap<String, KyodoFcstItem>();
            for (KyodoFcstItem item : listHistory) {
                map.put(item.getPointCode(), item);
            }
            final List<KyodoFcstItem> merged = new ArrayList<KyodoFcstItem>();
            for (KyodoFcstItem item1 : listNews) {
                final KyodoFcstItem item2 = map.get(item1.getPointCode());
                merged.add(fillMissingForecast(item1, item2));
            }
            listNews = merged;
        }
        return listNews;
    }

    /**
     * daysBefore is the signed day gap from now to the announcement, so a stamp two days back (-2)
     * shifts each item twice, while 0 or a positive gap shifts nothing. Each item then gets
     * jstDayHour as its announcement, so a later call on the same day finds a gap of 0 and does
     * not shift again. Items are changed in place; only the list is new.
     */
    private List<KyodoFcstItem> applyAnnouncement(List<KyodoFcstItem> list,
            int daysBefore, String jstDayHour) {
        List<KyodoFcstItem> resultList = new ArrayList<KyodoFcstItem>();
        for (KyodoFcstItem item : list) {
            // shift by one day for every day the announcement lies in the past
            for (int i = daysBefore; i < 0; ++i) {
                shiftForecastsForward(item);
            }
            item.setAnnouncementDate(jstDayHour);
            resultList.add(item);
        }
        return resultList;
    }

    /**
     * Runs getMixedForecast with the current instant on a Tokyo calendar.
     */
    public List<KyodoFcstItem> getMixedForecastNow(Context context,
            List<KyodoFcstItem> listNews) {
        final Calendar now = Calendar.getInstance(TOKYO_TIME_ZONE, Locale.JAPAN);
        return getMixedForecast(context, listNews, now);
    }

    /**
     * Returns the new list re-based to today and filled from the re-based cache. When listNews is
     * null, empty or has an unreadable stamp, it returns only the re-based cache. The cache is
     * overwritten with the result whenever listNews is non-null, including when it is empty.
     */
    public List<KyodoFcstItem> getMixedForecast(Context context,
            List<KyodoFcstItem> listNews,
            Calendar jstNow) {
        Preconditions.checkNotNull(jstNow);
        mLogger.info("[KHF] getMixedKyodoFcst : JstTime = {}, LocalTime = {}", formatJst(jstNow), formatLocal(jstNow));

        // Computed once so that both lists get the same day-hour stamp.
        final String jstDayHour = formatDayHour(jstNow);
        Calendar today = null;
        // Only the first new item's stamp is read, and the whole new list is re-based by it.
        if (listNews != null && listNews.size() > 0) {
            String annoucnce = listNews.get(0).getAnnouncementDate();
            today = parseAnnouncementTime(jstNow, annoucnce);
            mLogger.info("[KHF] getMixedKyodoFcst : LatestData, AnnouncementDate = {}", annoucnce);
        }
        // Stays null when there is no usable new data, which makes mergeLists return the history
        // alone.
        List<KyodoFcstItem> listNewsAppl = null;
        if (today != null) {
            listNewsAppl = applyAnnouncement(listNews, daysBetween(jstNow, today), jstDayHour);
        }

        List<KyodoFcstItem> listHistory = loadHistory(context);
        // Reset so that the new list's date is not reused for the history when the cache is empty.
        today = null;
        if (listHistory.size() > 0) {
            String annoucnce = listHistory.get(0).getAnnouncementDate();
            today = parseAnnouncementTime(jstNow, annoucnce);
            mLogger.info("[KHF] getMixedKyodoFcst : HistoryData, AnnouncementDate = {}", annoucnce);
        }
        // If the stored stamp cannot be parsed, the history is used without shifting or
        // restamping; loadHistory never returns null, so this list is never null.
        List<KyodoFcstItem> listHistoryAppl = listHistory;
        if (today != null) {
            listHistoryAppl = applyAnnouncement(listHistory, daysBetween(jstNow, today), jstDayHour);
        }
        List<KyodoFcstItem> merged = mergeLists(listNewsAppl, listHistoryAppl);
        if (listNews != null) {
            saveHistory(context, merged);
        }
        return merged;
    }

    /**
     * Splits each line on commas and maps fixed columns: 0-5 the header fields, 6-11 dates 1 to 6,
     * 12 the forecast, 13-18 forecasts 1 to 6, 19 tempMin, 20-25 its days, 26 tempMax, 27-32 its
     * days, 33 the point code. Each day-0 slot gets INVALID_VAL. A line needs at least 34 fields;
     * String.split drops trailing empty fields, so a line ending in empty fields comes up short
     * and indexing throws ArrayIndexOutOfBoundsException.
     */
    protected static List<KyodoWorldItem> convertKyodoWorldForecast(List<String> list) {
        final List<KyodoWorldItem> result = new ArrayList<KyodoWorldItem>();
        for (String line : list) {
            final String[] values = line.split(",");
            final KyodoWorldItem item = new KyodoWorldItem();
            item.setAreaName(values[0]);
            item.setCountryName(values[1]);
            item.setPointName(values[2]);
            item.setLatitude(values[3]);
            item.setLongitude(values[4]);
            item.setAnnouncementDate(values[5]);
            item.setDate0(KyodoWorldItem.INVALID_VAL);
            item.setDate1(values[6]);
            item.setDate2(values[7]);
            item.setDate3(values[8]);
            item.setDate4(values[9]);
            item.setDate5(values[10]);
            item.setDate6(values[11]);
            item.setForecast(values[12]);
            item.setForecastDate0(KyodoWorldItem.INVALID_VAL);
            item.setForecastDate1(values[13]);
            item.setForecastDate2(values[14]);
            item.setForecastDate3(values[15]);
            item.setForecastDate4(values[16]);
            item.setForecastDate5(values[17]);
            item.setForecastDate6(values[18]);
            item.setTempMin(values[19]);
            item.setTempMinDate0(KyodoWorldItem.INVALID_VAL);
            item.setTempMinDate1(values[20]);
            item.setTempMinDate2(values[21]);
            item.setTempMinDate3(values[22]);
            item.setTempMinDate4(values[23]);
            item.setTempMinDate5(values[24]);
            item.setTempMinDate6(values[25]);
            item.setTempMax(values[26]);
            item.setTempMaxDate0(KyodoWorldItem.INVALID_VAL);
            item.setTempMaxDate1(values[27]);
            item.setTempMaxDate2(values[28]);
            item.setTempMaxDate3(values[29]);
            item.setTempMaxDate4(values[30]);
            item.setTempMaxDate5(values[31]);
            item.setTempMaxDate6(values[32]);
            item.setPointCode(values[33]);
            result.add(item);
        }

        return result;
    }
}
