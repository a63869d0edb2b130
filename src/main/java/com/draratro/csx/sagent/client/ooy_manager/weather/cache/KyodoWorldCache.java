/*
 * Keeps a per-device copy of a multi-day world weather list in the default SharedPreferences and
 * combines it with newly fetched lists. mixKyodoWorld works out a reference date for each list
 * from its first item's announcement time and Date1 day number. It then shifts every item's day
 * slots to line up with the current day. Next it fills "999" or empty slots of the new list from
 * the stored item with the same point code, and writes the result back. needsUpdate and
 * needsRefresh read the same stored list to decide whether it is absent or too old.
 */
package com.draratro.csx.sagent.client.ooy_manager.weather.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.common.base.Preconditions;
import com.draratro.csx.sagent.client.ooy_manager.weather.api.KyodoWorldItem;
import com.draratro.csx.sagent.common.util.common.StringUtil;
import com.draratro.csx.sagent.fw.serialize.DefaultSpec;
import com.draratro.csx.sagent.fw.serialize.SAgentSerialization;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 共同世界天気予報APIのデータ・キャッシュ。
 */
public final class KyodoWorldCache {
    /**
     * 日付フォーマットパターン
     */
    private static final String datePattern = "yyyy/MM/dd HH:mm";

    /**
     * TimeZone - JST
     */
    private static final TimeZone tokyoZone = TimeZone.getTimeZone("Asia/Tokyo");

    /**
     * Logger - SLF4J
     */
    private final Logger mLogger = LoggerFactory.getLogger(KyodoWorldCache.class);

    /**
     * 2つの日付間の日数を返す。
     *
     * <p>時刻は無視し、日付の年月日が出力結果に影響する。 時刻を考慮する場合、23:59と 00:00でほぼ1日の差になる事に注意。
     *
     * @param end ending date
     */
    private int daysBetween(Calendar start, Calendar end) {
        Calendar date = (Calendar) start.clone();

        // 時、分、秒を削除した状態に
        date.clear();
        date.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DATE));
        long startTime = date.getTimeInMillis();

        // end's year, month and day are read in end's own calendar, but they are turned into
        // millis in start's zone.
        date.clear();
        date.set(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DATE));
        long endTime = date.getTimeInMillis();

        // Division truncates toward zero, and an end before start gives a negative count: start on
        // the 12th and end on the 10th gives -2.
        return (int) ((endTime - startTime) / (1000 * 60 * 60 * 24));
    }

    /**
     * 天気予報の日付を補完する。
     *
     * <p>天気が提供されない日について、日付が存在しない場合 Cacheからデータを読み出し補間する。
     */
    private KyodoWorldItem fillMissingDates(KyodoWorldItem latest, KyodoWorldItem cache) {
        // A null cache leaves latest untouched. latest is changed in place and the same object is
        // returned. Each of the 28 slots copies the cache value only when latest holds "999" or an
        // empty string, even if the cache value is itself missing.
        if (cache != null) {
            if (isMissingDate(latest.getDate0())) {
                latest.setDate0(cache.getDate0());
            }
            if (isMissingDate(latest.getDate1())) {
                latest.setDate1(cache.getDate1());
            }
            if (isMissingDate(latest.getDate2())) {
                latest.setDate2(cache.getDate2());
            }
            if (isMissingDate(latest.getDate3())) {
                latest.setDate3(cache.getDate3());
            }
            if (isMissingDate(latest.getDate4())) {
                latest.setDate4(cache.getDate4());
            }
            if (isMissingDate(latest.getDate5())) {
                latest.setDate5(cache.getDate5());
            }
            if (isMissingDate(latest.getDate6())) {
                latest.setDate6(cache.getDate6());
            }
            if (isMissingDate(latest.getForecastDate0())) {
                latest.setForecastDate0(cache.getForecastDate0());
            }
            if (isMissingDate(latest.getForecastDate1())) {
                latest.setForecastDate1(cache.getForecastDate1());
            }
            if (isMissingDate(latest.getForecastDate2())) {
                latest.setForecastDate2(cache.getForecastDate2());
            }
            if (isMissingDate(latest.getForecastDate3())) {
                latest.setForecastDate3(cache.getForecastDate3());
            }
            if (isMissingDate(latest.getForecastDate4())) {
                latest.setForecastDate4(cache.getForecastDate4());
            }
            if (isMissingDate(latest.getForecastDate5())) {
                latest.setForecastDate5(cache.getForecastDate5());
            }
            if (isMissingDate(latest.getForecastDate6())) {
                latest.setForecastDate6(cache.getForecastDate6());
            }
            if (isMissingDate(latest.getTempMinDate0())) {
                latest.setTempMinDate0(cache.getTempMinDate0());
            }
            if (isMissingDate(latest.getTempMinDate1())) {
                latest.setTempMinDate1(cache.getTempMinDate1());
            }
            if (isMissingDate(latest.getTempMinDate2())) {
                latest.setTempMinDate2(cache.getTempMinDate2());
            }
            if (isMissingDate(latest.getTempMinDate3())) {
                latest.setTempMinDate3(cache.getTempMinDate3());
            }
            if (isMissingDate(latest.getTempMinDate4())) {
                latest.setTempMinDate4(cache.getTempMinDate4());
            }
            if (isMissingDate(latest.getTempMinDate5())) {
                latest.setTempMinDate5(cache.getTempMinDate5());
            }
            if (isMissingDate(latest.getTempMinDate6())) {
                latest.setTempMinDate6(cache.getTempMinDate6());
            }
            if (isMissingDate(latest.getTempMaxDate0())) {
                latest.setTempMaxDate0(cache.getTempMaxDate0());
            }
            if (isMissingDate(latest.getTempMaxDate1())) {
                latest.setTempMaxDate1(cache.getTempMaxDate1());
            }
            if (isMissingDate(latest.getTempMaxDate2())) {
                latest.setTempMaxDate2(cache.getTempMaxDate2());
            }
            if (isMissingDate(latest.getTempMaxDate3())) {
                latest.setTempMaxDate3(cache.getTempMaxDate3());
            }
            if (isMissingDate(latest.getTempMaxDate4())) {
                latest.setTempMaxDate4(cache.getTempMaxDate4());
            }
            if (isMissingDate(latest.getTempMaxDate5())) {
                latest.setTempMaxDate5(cache.getTempMaxDate5());
            }
            if (isMissingDate(latest.getTempMaxDate6())) {
                latest.setTempMaxDate6(cache.getTempMaxDate6());
            }
        }
        return latest;
    }

    /**
     * 指定された日(月内の日)に対応する日付を返す。 今日より後の日は前月の日とみなす。
     */
    private Calendar calendarForDay(Calendar now, String dayCommand) {
        int specifiedDay;
        try {
            // A non-numeric day yields null, which callers treat as having no reference date.
            specifiedDay = Integer.parseInt(dayCommand);
        } catch (NumberFormatException e) {
            return null;
        }
        Calendar cal = (Calendar) now.clone();
        int today = now.get(Calendar.DAY_OF_MONTH);

        // Example: with now on the 12th, day "10" moves back two days to the 10th, while day "30"
        // is taken as last month's 30th.
        if (specifiedDay <= today) {
            cal.add(Calendar.DAY_OF_MONTH, specifiedDay - today);
        } else {
            // Stepping back a month first clamps the day if needed, and the add is measured from
            // that day: now on January 3rd with day "30" goes to December 3rd, then adds 27 days.
            cal.add(Calendar.MONTH, -1);
            cal.add(Calendar.DAY_OF_MONTH, specifiedDay - cal.get(Calendar.DAY_OF_MONTH));
        }
        // The hour of now is kept; only minutes and smaller fields are zeroed.
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // フィールドを再計算させる
        cal.getTimeInMillis();
        return cal;
    }

    /**
     * 発表日時(JST)を基準に、指定された日に対応する日付を返す。
     */
    private Calendar calendarForAnnouncement(Calendar now, String announcementDate, String dayCommand) {
        // The announcement text must be "yyyy/MM/dd HH:mm" read as Tokyo time; any other form
        // returns null.
        SimpleDateFormat sdf_jst = new SimpleDateFormat(datePattern, Locale.JAPAN);
        sdf_jst.setTimeZone(tokyoZone);
        Date announceDate;
        try {
            announceDate = sdf_jst.parse(announcementDate);
        } catch (ParseException e) {
            return null;
        }

        // Cloning now keeps its time zone and settings, so calendarForDay reads the day of month
        // in now's zone at the announcement instant.
        Calendar cal = (Calendar) now.clone();
        cal.setTime(announceDate);
        cal.getTimeInMillis();
        return calendarForDay(cal, dayCommand);
    }

    /**
     * 各予報を1日分前にずらし、最終日を欠損値とする。
     */
    private void shiftDates(KyodoWorldItem arg) {
        arg.setDate0(arg.getDate1());
        arg.setDate1(arg.getDate2());
        arg.setDate2(arg.getDate3());
        arg.setDate3(arg.getDate4());
        arg.setDate4(arg.getDate5());
        arg.setDate5(arg.getDate6());
        // The freed last slot gets the "999" marker that isMissingDate recognizes, so a later
        // merge can fill it from the stored copy.
        arg.setDate6("999");

        arg.setForecastDate0(arg.getForecastDate1());
        arg.setForecastDate1(arg.getForecastDate2());
        arg.setForecastDate2(arg.getForecastDate3());
        arg.setForecastDate3(arg.getForecastDate4());
        arg.setForecastDate4(arg.getForecastDate5());
        arg.setForecastDate5(arg.getForecastDate6());
        arg.setForecastDate6("999");

        arg.setTempMinDate0(arg.getTempMinDate1());
        arg.setTempMinDate1(arg.getTempMinDate2());
        arg.setTempMinDate2(arg.getTempMinDate3());
        arg.setTempMinDate3(arg.getTempMinDate4());
        arg.setTempMinDate4(arg.getTempMinDate5());
        arg.setTempMinDate5(arg.getTempMinDate6());
        arg.setTempMinDate6("999");

        arg.setTempMaxDate0(arg.getTempMaxDate1());
        arg.setTempMaxDate1(arg.getTempMaxDate2());
        arg.setTempMaxDate2(arg.getTempMaxDate3());
        arg.setTempMaxDate3(arg.getTempMaxDate4());
        arg.setTempMaxDate4(arg.getTempMaxDate5());
        arg.setTempMaxDate5(arg.getTempMaxDate6());
        arg.setTempMaxDate6("999");
    }

    /**
     * 2つの日付間の時間を返す。
     */
    private int hoursBetween(Calendar start, Calendar end) {
        long startTime = start.getTimeInMillis();
        long endTime = end.getTimeInMillis();

        // Absolute difference in whole hours. The long division already truncates, so 90 minutes
        // gives 1 and 2 hours 59 minutes gives 2.
        return (int) Math.round(Math.floor(Math.abs(endTime - startTime) / (60 * 60 * 1000)));
    }

    /**
     * JST timezoneでのデバッグ文字列用日付フォーマット
     */
    private String formatJst(Calendar now) {
        SimpleDateFormat sdf_jst = new SimpleDateFormat(datePattern, Locale.JAPAN);
        sdf_jst.setTimeZone(tokyoZone);
        return sdf_jst.format(now.getTime());
    }

    /**
     * SharedPreferenceに保存されたListを読み込む。 配列が空の場合は、emptyListを返す。
     */
    @SuppressWarnings("unchecked")
    private List<KyodoWorldItem> loadKyodoWorldList(Context context) {
        // Same key as in saveKyodoWorldList; the two must match for the stored list to round-trip.
        final String preferenceKey = "kyodo_world_list";

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        final String json = sp.getString(preferenceKey, "");
        List<KyodoWorldItem> array = null;
        // An absent or empty stored value skips deserialization.
        if (StringUtil.isNotEmpty(json)) {
            // The TypeToken subclass supplies the generic List<KyodoWorldItem> type, so the JSON
            // elements become KyodoWorldItem objects.
            array = (List<KyodoWorldItem>) SAgentSerialization
                    .createCharacterBasedSerializer(DefaultSpec.SIMPLEJSON_1).deserialize(json,
                            new KyodoWorldListType(this).getType());
        }
        // Callers never get null, so size() checks are enough; the empty list returned here cannot
        // be modified.
        return array == null ? Collections.<KyodoWorldItem> emptyList() : array;
    }

    /**
     * 日数のずれを補正し、発表日時を設定したListを返す。
     */
    private List<KyodoWorldItem> withAnnouncementDate(List<KyodoWorldItem> kyodoWorldList, int daysAgo,
            String jstAnnouncementDate) {
        List<KyodoWorldItem> d = new ArrayList<KyodoWorldItem>();
        KyodoWorldItem item;
        int shift;
        // Items are changed in place and only the surrounding list is new, so the caller's list
        // also holds the shifted items.
        for (KyodoWorldItem kyodoWorldItem : kyodoWorldList) {
            item = kyodoWorldItem;
            shift = daysAgo;
            // A negative daysAgo shifts that many times: -2 drops slots 0 and 1 and leaves slots 5
            // and 6 as "999". Zero or positive offsets leave the slots as they are.
            while (shift < 0) {
                shiftDates(item);
                shift++;
            }
            // The announcement date is replaced by the given time, which then serves as the
            // reference for the next needsUpdate check.
            item.setAnnouncementDate(jstAnnouncementDate);
            d.add(item);
        }
        return d;
    }

    /**
     * SharedPreferenceにListを保存する。
     */
    private void saveKyodoWorldList(Context context, List<KyodoWorldItem> kwl) {
        final String preferenceKey = "kyodo_world_list";

        // A null list is stored as an empty string, which loadKyodoWorldList reads back as an
        // empty list.
        String str = "";
        if (kwl != null) {
            str = SAgentSerialization.createCharacterBasedSerializer(DefaultSpec.SIMPLEJSON_1).serializeToString(kwl);
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // commit writes synchronously on the calling thread; its boolean result is not checked.
        sp.edit().putString(preferenceKey, str).commit();
    }

    /**
     * 端末ローカル時刻でのデバッグ文字列用日付フォーマット
     */
    private String formatLocal(Calendar now) {
        // No zone is set, so this uses the device's default time zone, unlike formatJst.
        return new SimpleDateFormat(datePattern, Locale.JAPAN).format(now.getTime());
    }

    /**
     * 日付文字列が欠損しているか
     */
    private boolean isMissingDate(String dateStr) {
        // null counts as present, not missing.
        return "999".equals(dateStr) || "".equals(dateStr);
    }

    /**
     * KyodoWorldListをマージして新たなListを作成する。
     *
     * <p>両方のListが有効なデータを保持している場合にのみ処理を行う。
     * Overray引数となるlatestを優先し、productionを補完的に利用する。
     */
    private List<KyodoWorldItem> mergeLists(List<KyodoWorldItem> overray, List<KyodoWorldItem> production) {
        if (overray != null && production != null) {
            // If production holds two items with the same point code, the later one wins.
            final Map<String, KyodoWorldItem> map = new HashMap<String, KyodoWorldItem>();
            for (final KyodoWorldItem item : production) {
                map.put(item.getPointCode(), item);
            }
            final List<KyodoWorldItem> merged = new ArrayList<KyodoWorldItem>();
            // The result follows overray's order and items. Production items whose point code is
            // not in overray are dropped, and an overray item with no match is kept unchanged.
            for (final KyodoWorldItem latestItem : overray) {
                final KyodoWorldItem cacheItem = map.get(latestItem.getPointCode());
                merged.add(fillMissingDates(latestItem, cacheItem));
            }
            return merged;

        } else if (overray != null) {
            // With only one list present, it is returned as is, with no filling.
            return overray;

        } else if (production != null) {
            return production;

        } else {
            return Collections.<KyodoWorldItem> emptyList();
        }
    }

    /** キャッシュが無いか、キャッシュの基準時刻から1時間を超えて経過しているか */
    public boolean needsUpdate(Context context, Calendar now) {
        Calendar oldCal = null;
        List<KyodoWorldItem> kwl = loadKyodoWorldList(context);
        // Only the first item's announcement date and Date1 decide the reference time for the
        // whole list.
        if (kwl.size() > 0) {
            oldCal = calendarForAnnouncement(now, kwl.get(0).getAnnouncementDate(), kwl.get(0).getDate1());
        }

        // An empty cache or unparseable dates give null and force an update. Otherwise the result
        // is true only when at least two whole hours separate the reference time and now, because
        // hoursBetween truncates.
        if (oldCal == null || hoursBetween(oldCal, now) > 1) {
            return true;
        } else {
            return false;
        }
    }

    /** 現在時刻によって、共同世界天気情報を補正する */
    public List<KyodoWorldItem> getMixedWorld(Context context, List<KyodoWorldItem> latestKyodoWorldList) {
        // now is the current instant in the Tokyo zone, so day numbers are resolved against the
        // Tokyo calendar.
        return mixKyodoWorld(context, latestKyodoWorldList, Calendar.getInstance(tokyoZone, Locale.JAPAN));
    }

    /** 現在時刻によって、共同世界天気情報を補正する */
    public List<KyodoWorldItem> mixKyodoWorld(Context context, List<KyodoWorldItem> latestKyodoWorldList, Calendar now) {
        // A null now throws NullPointerException here, before any preference access.
        Preconditions.checkNotNull(now);
        mLogger.info("[KHW] getMixedKyodoWorld : JstTime = {}, LocalTime = {}", formatJst(now), formatLocal(now));

        // This JST time string becomes the announcement date of every shifted output item.
        final String nowStr = formatJst(now);

        List<KyodoWorldItem> overrayList = null;
        Calendar overrayCal = null;
        if (latestKyodoWorldList != null && latestKyodoWorldList.size() > 0) {
            String announceDate = latestKyodoWorldList.get(0).getAnnouncementDate();
            String day1str = latestKyodoWorldList.get(0).getDate1();
            // The reference date is Date1's day number at the announcement hour. A null result
            // leaves overrayList null, so the merge falls back to the stored list.
            overrayCal = calendarForAnnouncement(now, announceDate, day1str);

            mLogger.info("[KHW] getMixedKyodoWorld : LatestData, AnnouncementDate = {}, Day1 = {}", announceDate,
                    day1str);
        }
        if (overrayCal != null) {
            // Example: today is the 12th and Date1 resolves to the 10th, giving -2, so every item
            // is shifted twice.
            int dayOffset = daysBetween(now, overrayCal);
            overrayList = withAnnouncementDate(latestKyodoWorldList, dayOffset, nowStr);
        }

        final List<KyodoWorldItem> historyList = loadKyodoWorldList(context);
        // If the stored dates cannot be resolved, the stored list is used without shifting and
        // keeps its old announcement date.
        List<KyodoWorldItem> productionList = historyList;
        Calendar productionCal = null;
        if (historyList.size() > 0) {
            String announceDate = historyList.get(0).getAnnouncementDate();
            String day1str = historyList.get(0).getDate1();
            productionCal = calendarForAnnouncement(now, announceDate, day1str);

            mLogger.info("[KHW] getMixedKyodoWorld : HistoryData, AnnouncementDate = {}, Day1 = {}", announceDate,
                    day1str);
        }
        if (productionCal != null) {
            int dayOffset = daysBetween(now, productionCal);
            productionList = withAnnouncementDate(historyList, dayOffset, nowStr);
        }

        final List<KyodoWorldItem> mixedList = mergeLists(overrayList, productionList);
        // Only a call with a non-null latest list writes back; with a null one the merged result
        // is returned but not stored. An empty latest list still writes, storing the shifted
        // history.
        if (latestKyodoWorldList != null) {
            saveKyodoWorldList(context, mixedList);
        }
        return mixedList;
    }

    /** データを最新化する必要があるか */
    public boolean needsRefresh(Context context) {
        // Same check as needsUpdate, using the current Tokyo time.
        return needsUpdate(context, Calendar.getInstance(tokyoZone, Locale.JAPAN));
    }
}
