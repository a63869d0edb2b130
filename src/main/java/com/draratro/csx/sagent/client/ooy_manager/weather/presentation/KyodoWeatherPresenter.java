/*
 * Turns a weather forecast for one point code into presentations for the client, with spoken
 * (TALK) and displayed (DISP) text for each of Locale.JAPAN and Locale.US. getPresentations looks
 * up the KyodoLocation, fetches either the FCST or the WORLD forecast through the client, and
 * passes it to createPresentation, which picks the failure message or one of the two forecast
 * builders. Each builder turns the requested date into a slot index by comparing the stored
 * construction time in the server zone with Tokyo time, reads weather and temperatures from that
 * slot, and hands them to buildPresentation. buildPresentation fills resource templates and adds
 * Fahrenheit values.
 */
package com.draratro.csx.sagent.client.ooy_manager.weather.presentation;

import com.draratro.csx.sagent.client.ooy_manager.weather.api.KyodoFcstItem;
import com.draratro.csx.sagent.client.ooy_manager.weather.api.KyodoForecastType;
import com.draratro.csx.sagent.client.ooy_manager.weather.api.KyodoLocation;
import com.draratro.csx.sagent.client.ooy_manager.weather.api.KyodoParam;
import com.draratro.csx.sagent.client.ooy_manager.weather.api.KyodoWorldItem;
import com.draratro.csx.sagent.client.ooy_manager.weather.resource.KyodoResources;
import com.draratro.csx.sagent.client.ooy_manager.weather.service.KyodoWeatherClient;
import com.draratro.csx.sagent.common.util.common.Transportable;
import com.draratro.csx.sagent.recipe.common.presentation.Presentation;
import com.draratro.csx.sagent.recipe.common.presentation.implement.SimplePresentation;
import com.draratro.csx.sagent.recipe.common.presentation.implement.SpeechPresentationMessage;
import com.draratro.csx.sagent.recipe.common.presentation.implement.StatePresentation;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 天気予報をクライアントへ送信するPresentationを種類に応じて作成を行う.
 */
public class KyodoWeatherPresenter {

    /** LOGGER. */
    private static final Logger LOGGER = LoggerFactory.getLogger(KyodoWeatherPresenter.class);

    /** today. */
    private Calendar today;

    /** JST. */
    private static final TimeZone TOKYO_ZONE = TimeZone.getTimeZone("Asia/Tokyo");

    /** SUPPORTED_LOCALES. */
    private static final List<Locale> SUPPORTED_LOCALES = Arrays.asList(Locale.JAPAN, Locale.US);

    /** キー定義. */
    public static enum ResKey implements Transportable {

        /** 天気予報（全文）.<br> {$1} 地域名<br> {$2} 天気<br> {$3} 最高気温<br> {$4} 最低気温<br> {$5} 日付 */
        DIALOG_FORECAST,
        /** 天気予報（最高気温）.<br> {$1} 地域名<br> {$2} 天気<br> {$3} 最高気温<br> {$5} 日付 */
        DIALOG_FORECAST_TMAX,
        /** 天気予報（最低気温）.<br> {$1} 地域名<br> {$2} 天気<br> {$4} 最低気温<br> {$5} 日付 */
        DIALOG_FORECAST_TMIN,
        /** 天気予報（気温表記なし）.<br> {$1} 地域名<br> {$2} 天気<br> {$5} 日付 */
        DIALOG_FORECAST_NOTEMP,
        /** 失敗メッセージ. */
        DIALOG_FAILURE_MESSAGE,
        /** 最高気温（全文内）.<br> {$1} 摂氏 {$2} 華氏. */
        DIALOG_TEMP_MAX,
        /** 最低気温（全文内）.<br> {$1} 摂氏 {$2} 華氏. */
        DIALOG_TEMP_MIN,
        /** 日付:今日. */
        DIALOG_TODAY,
        /** 日付:明日. */
        DIALOG_TOMORROW;
    }

    /**
     * Constructor.
     */
    public KyodoWeatherPresenter() {
        // The instant is fixed when the presenter is built, and dateItemIndex reads it on every
        // call, so one instance keeps choosing slots for that moment however long it lives.
        today = Calendar.getInstance();
    }

    /**
     * Presentationを作成する.
     *
     * @param kyodoLocation
     * @param fcstItem
     * @param worldItem
     * @param locale
     * @param date
     * @return 天気予報のPresentation
     */
    private Presentation createPresentation(KyodoLocation kyodoLocation, KyodoFcstItem fcstItem, KyodoWorldItem worldItem, Locale locale,
            String date) {

        // The checks run in order: an unknown location fails even when forecast data is present,
        // and FCST data wins over WORLD data when both are non-null.
        Presentation presentation = null;

        if (kyodoLocation == KyodoLocation.LOCATION_NONE) { // Weatherの地名コードが該当しない場合
            LOGGER.warn("[KWP] Location is Invalid.");
            presentation = createMessagePresentation(locale, ResKey.DIALOG_FAILURE_MESSAGE);
        } else if (fcstItem != null) { // 天気詳細提供地点（FCST）の場合
            LOGGER.info("[KWP] Create FCST Weather Presentation.");
            presentation = createFcstPresentation(locale, date, kyodoLocation, fcstItem);
        } else if (worldItem != null) { // WORLD、地方対応地点（WORLD）の場合
            LOGGER.info("[KWP] Create World Weather Presentation.");
            presentation = createWorldPresentation(locale, date, kyodoLocation, worldItem);
        } else {
            LOGGER.info("[KWP] Forecast is Null.");
            presentation = createMessagePresentation(locale, ResKey.DIALOG_FAILURE_MESSAGE);
        }

        return presentation;
    }

    /**
     * エラーメッセージのためのPresentationを作成する.
     *
     * @param locale
     * @param key
     *            虎の巻リソースキー
     * @return メッセージのPresentation
     */
    private Presentation createMessagePresentation(Locale locale, ResKey key) {

        // Each supported locale gets its own message, with TALK text as speech and DISP text as
        // display text, all from the same key. Only the one equal to the requested locale is also
        // added as the message the terminal uses, so a locale outside JAPAN and US gets no
        // terminal message.
        SimplePresentation presentation = new SimplePresentation();

        for (Locale supportedLocale : SUPPORTED_LOCALES) {

            String text = KyodoResources.get(supportedLocale, "TALK", key.name());
            SpeechPresentationMessage message = new SpeechPresentationMessage(text, Long.valueOf(0), false, null);
            message.setDispText(KyodoResources.get(supportedLocale, "DISP", key.name()), null);
            presentation.addMessage(supportedLocale, message);
            // Terminalに反映させるべきlocaleはどれか
            if (supportedLocale.equals(locale)) {
                presentation.addMessage(message);
            }
        }

        return presentation;
    }

    /**
     * 天気予報データからPresentationを作成する.
     *
     * @param locale
     * @param date
     * @param kyodoLocation
     * @param fcstItem
     * @return 天気予報のPresentation
     */
    private Presentation createFcstPresentation(Locale locale, String date, KyodoLocation kyodoLocation, KyodoFcstItem fcstItem) {

        // タイムゾーンを考慮して、今日が何日目かを求める
        int dateItemNo = dateItemIndex(date);

        // PresentationKeyの作成
        String presentationLoc = kyodoLocation.name();
        // Any date other than exactly "TODAY" gives the tomorrow key, so the spoken day comes from
        // this string while the data slot comes from dateItemIndex.
        String presentationDate = todayOrTomorrowKey(date);
        String presentationWeather = "";
        String presentationMaxTemp = "";
        String presentationMinTemp = "";
        boolean isFailure = true;

        LOGGER.info("[KWP] {}, {}, {}", presentationLoc, date, dateItemNo);

        // FCST data has slots 0 to 2. The index is 0 to 2 from the time zone comparison, plus one
        // for "TOMORROW", so it can reach 3.
        switch (dateItemNo) {
        case 0:
            // Temperatures are read only when the weather for the slot is valid. An invalid
            // temperature stays "", which later makes forecastKey choose a template without that
            // temperature.
            if (isValidValue(fcstItem.getForecastDate0())) {
                presentationWeather = fcstItem.getForecastDate0();
                if (isValidValue(fcstItem.getTempMaxDate0())) {
                    presentationMaxTemp = fcstItem.getTempMaxDate0();
                }
                if (isValidValue(fcstItem.getTempMinDate0())) {
                    presentationMinTemp = fcstItem.getTempMinDate0();
                }
                isFailure = false;
            } else {
                presentationMaxTemp = "";
                isFailure = true;
            }
            break;
        case 1:
            if (isValidValue(fcstItem.getForecastDate1())) {
                presentationWeather = fcstItem.getForecastDate1();
            } else if (isValidValue(fcstItem.getForecastDate1Night())) {
                presentationWeather = fcstItem.getForecastDate1Night();
            } else {
                presentationMaxTemp = "";
                isFailure = true;
                // The early break skips the temperature reads, so a slot with no usable weather
                // never yields temperatures.
                break;
            }
            if (isValidValue(fcstItem.getTempMaxDate1())) {
                presentationMaxTemp = fcstItem.getTempMaxDate1();
            }
            if (isValidValue(fcstItem.getTempMinDate1())) {
                presentationMinTemp = fcstItem.getTempMinDate1();
            }
            isFailure = false;
            break;
        case 2:
            if (isValidValue(fcstItem.getForecastDate2())) {
                presentationWeather = fcstItem.getForecastDate2();
                if (isValidValue(fcstItem.getTempMaxDate2())) {
                    presentationMaxTemp = fcstItem.getTempMaxDate2();
                }
                if (isValidValue(fcstItem.getTempMinDate2())) {
                    presentationMinTemp = fcstItem.getTempMinDate2();
                }
                isFailure = false;
            } else {
                presentationMaxTemp = "";
                isFailure = true;
            }
            break;
        // Index 3 comes up when Tokyo is a day behind the server's local date and "TOMORROW" is
        // asked (2 + 1). FCST has no such slot, so this is always a failure.
        case 3: // FCSTには3件目のデータがない
            presentationMaxTemp = "";
            isFailure = true;
            break;
        default: // ありえない
            presentationMaxTemp = "";
            isFailure = true;
            break;
        }

        Presentation presentation = null;
        if (isFailure) {
            presentation = createMessagePresentation(locale, ResKey.DIALOG_FAILURE_MESSAGE);
        } else {
            // The raw weather value is mapped to a KyodoForecastType, and the constant's name is
            // used as a resource key in buildPresentation.
            presentation = buildPresentation(locale, presentationLoc, KyodoForecastType.getKyodoForecastType(presentationWeather).name(), presentationMaxTemp,
                    presentationMinTemp, presentationDate);
        }

        return presentation;
    }

    /**
     * 天気予報データからPresentationを作成する.
     *
     * @param locale
     * @param date
     * @param kyodoLocation
     * @param worldItem
     * @return 天気予報のPresentation
     */
    private Presentation createWorldPresentation(Locale locale, String date, KyodoLocation kyodoLocation, KyodoWorldItem worldItem) {

        // タイムゾーンを考慮して、今日が何日目かを求める
        int dateItemNo = dateItemIndex(date);

        // PresentationKeyの作成
        String presentationLoc = kyodoLocation.name();
        String presentationWeather = "";
        String presentationDate = todayOrTomorrowKey(date);
        String presentationMaxTemp = "";
        String presentationMinTemp = "";
        boolean isFailure = true;

        LOGGER.info("[KWP] {}, {}, {}", presentationLoc, date, dateItemNo);

        // WORLD data has four slots, so unlike FCST the index 3 case can still give a forecast.
        // Each slot is handled the same way, with no night fallback.
        switch (dateItemNo) {
        case 0:
            if (isValidValue(worldItem.getForecastDate0())) {
                presentationWeather = worldItem.getForecastDate0();
                if (isValidValue(worldItem.getTempMaxDate0())) {
                    presentationMaxTemp = worldItem.getTempMaxDate0();
                }
                if (isValidValue(worldItem.getTempMinDate0())) {
                    presentationMinTemp = worldItem.getTempMinDate0();
                }
                isFailure = false;
            } else {
                presentationMaxTemp = "";
                presentationWeather = "";
                isFailure = true;
            }
            break;
        case 1:
            if (isValidValue(worldItem.getForecastDate1())) {
                presentationWeather = worldItem.getForecastDate1();
                if (isValidValue(worldItem.getTempMaxDate1())) {
                    presentationMaxTemp = worldItem.getTempMaxDate1();
                }
                if (isValidValue(worldItem.getTempMinDate1())) {
                    presentationMinTemp = worldItem.getTempMinDate1();
                }
                isFailure = false;
            } else {
                presentationMaxTemp = "";
                presentationWeather = "";
                isFailure = true;
            }
            break;
        case 2:
            if (isValidValue(worldItem.getForecastDate2())) {
                presentationWeather = worldItem.getForecastDate2();
                if (isValidValue(worldItem.getTempMaxDate2())) {
                    presentationMaxTemp = worldItem.getTempMaxDate2();
                }
                if (isValidValue(worldItem.getTempMinDate2())) {
                    presentationMinTemp = worldItem.getTempMinDate2();
                }
                isFailure = false;
            } else {
                presentationMaxTemp = "";
                presentationWeather = "";
                isFailure = true;
            }
            break;
        case 3:
            if (isValidValue(worldItem.getForecastDate3())) {
                presentationWeather = worldItem.getForecastDate3();
                if (isValidValue(worldItem.getTempMaxDate3())) {
                    presentationMaxTemp = worldItem.getTempMaxDate3();
                }
                if (isValidValue(worldItem.getTempMinDate3())) {
                    presentationMinTemp = worldItem.getTempMinDate3();
                }
                isFailure = false;
            } else {
                presentationMaxTemp = "";
                presentationWeather = "";
                isFailure = true;
            }
            break;
        default: // ありえない
            presentationMaxTemp = "";
            presentationWeather = "";
            isFailure = true;
            break;
        }

        Presentation presentation = null;
        if (isFailure) {
            presentation = createMessagePresentation(locale, ResKey.DIALOG_FAILURE_MESSAGE);
        } else {
            presentation = buildPresentation(locale, presentationLoc, KyodoForecastType.getKyodoForecastType(presentationWeather).name(), presentationMaxTemp,
                    presentationMinTemp, presentationDate);
        }

        return presentation;
    }

    /**
     * Presentationを構築する.
     *
     * @param locale
     * @param loc
     * @param weather
     * @param tempMax
     * @param tempMin
     * @param date
     * @return Presentation
     */
    private Presentation buildPresentation(Locale locale, String loc, String weather, String tempMax, String tempMin, String date) {

        // One message is built for each supported locale and then dropped at the end of its loop
        // pass, so locales never share a message object.
        SimplePresentation presentation = new SimplePresentation();
        SpeechPresentationMessage message = null;

        // KEYに対してメッセージを作り出す
        String key = forecastKey(tempMax, tempMin);

        // 指定された言語数分のメッセージを作成する
        for (Locale supportedLocale : SUPPORTED_LOCALES) {
            // TALKとDISPに対して
            for (String type : Arrays.asList("TALK", "DISP")) {
                // テキストの加工
                String text = formatTemplate(KyodoResources.get(supportedLocale, type, key), KyodoResources.get(supportedLocale, type, loc),
                        KyodoResources.get(supportedLocale, type, weather),
                        toFahrenheitText(KyodoResources.get(supportedLocale, type, ResKey.DIALOG_TEMP_MAX.name()), tempMax),
                        toFahrenheitText(KyodoResources.get(supportedLocale, type, ResKey.DIALOG_TEMP_MIN.name()), tempMin),
                        KyodoResources.get(supportedLocale, type, date));

                // The template is filled with {$1} location name, {$2} weather name, {$3} max
                // temperature text, {$4} min temperature text and {$5} today or tomorrow, all
                // looked up for the same locale and type. Placeholders missing from the chosen
                // template are left unused. TALK comes first in the list, so the message already
                // exists by the time DISP text is set on it.
                if ("TALK".equals(type)) {
                    // TALKの場合はPresentationMessageの型でメッセージを作成する
                    message = new SpeechPresentationMessage(text, Long.valueOf(0), false, null);
                } else if (message != null) { // DISPの場合はTALKで作成されたmessageに設定する
                    // The null check stops the DISP pass from failing if no TALK message was made.
                    message.setDispText(text, null);
                }
            }
            // presentationにlocaleとmessageの組み合わせを追加する
            presentation.addMessage(supportedLocale, message);
            // Terminalに反映させるべきlocaleはどれか
            if (supportedLocale.equals(locale)) {
                // Terminalによって実際に反映されるmessage
                presentation.addMessage(message);
            }
            // messageは毎回初期化する
            message = null;
        }

        // The result holds the per-locale messages plus, when the requested locale is supported,
        // one terminal message.
        return presentation;
    }

    /**
     * テキストの加工を行う.
     *
     * @param base
     *            {$1}など含んだ基のテキスト
     * @param params
     *            {$1}など含んだ基のテキスト内にある引数の値
     * @return {$1}などを正しいの値に置き換えたテキスト
     */
    private String formatTemplate(String base, String... params) {

        // Each "{$n}" is replaced with the n-th parameter, counting from 1, and every occurrence
        // is replaced. For example, "{$1} is {$2}" with ("Tokyo", "sunny") gives "Tokyo is sunny".
        // Placeholders with no parameter stay in the text.
        String formatedText = base;

        if (params != null && params.length > 0) {

            // The count goes up even for a null parameter, so a skipped value leaves its
            // placeholder and later values keep their positions.
            int count = 1;
            for (String param : params) {
                if (param != null) {
                    formatedText = formatedText.replace("{$" + count + "}", param);
                }
                // Advancing here, outside the null check, keeps the index matched to the
                // parameter's position.
                count++;
            }
        }

        // With no parameters, the base text comes back unchanged.
        return formatedText;
    }

    /**
     * キーを判定する.
     *
     * @param tempMax
     *            最高気温
     * @param tempMin
     *            最低気温
     * @return 気温判定結果
     */
    private String forecastKey(String tempMax, String tempMin) {

        // Picks the template by which temperatures are valid. For example, tempMax "25" and
        // tempMin "" give DIALOG_FORECAST_TMAX, and both "999" give DIALOG_FORECAST_NOTEMP.
        String key = null;
        if (isValidValue(tempMax) && isValidValue(tempMin)) {
            key = ResKey.DIALOG_FORECAST.name();
        } else if (isValidValue(tempMax)) {
            key = ResKey.DIALOG_FORECAST_TMAX.name();
        } else if (isValidValue(tempMin)) {
            key = ResKey.DIALOG_FORECAST_TMIN.name();
        } else {
            key = ResKey.DIALOG_FORECAST_NOTEMP.name();
        }
        return key;
    }

    /**
     * 気温を華氏でメッセージ化して返す.
     *
     * @param base
     *            {$1}など含んだ基テキスト
     * @param temp
     *            摂氏の気温
     * @return 摂氏・華氏のメッセージ
     */
    private String toFahrenheitText(String base, String temp) {

        // An invalid or unparsable temperature gives "", so the {$3} or {$4} slot in the forecast
        // template becomes empty rather than showing the raw value.
        String fahrenheitText = "";
        if (isValidValue(temp)) {
            try {
                // The formula is F = C × 1.8 + 32. For example, "25" gives 77.0, and "-3" gives
                // 26.6, which rounds half up to "27".
                double computedValue = Double.parseDouble(temp) * 1.8 + 32;
                BigDecimal valueInDecimal = new BigDecimal(computedValue);
                // Scale 0 with HALF_UP rounds to a whole degree, and toString then prints it with
                // no decimal point.
                valueInDecimal = valueInDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
                String tempFahrenheit = valueInDecimal.toString();
                // {$1} gets the Celsius value exactly as received, and {$2} gets the rounded
                // Fahrenheit value.
                fahrenheitText = formatTemplate(base, temp, tempFahrenheit);
            } catch (NumberFormatException e) {
                LOGGER.warn("[KWP] NumberFormatException = " + temp);
            }
        }

        return fahrenheitText;
    }

    /**
     * 気温が取得できない時（"999"）と、空文字("")は例外データとする.
     *
     * @param target
     *            値
     * @return true：正しい値の場合、false：異常値の場合
     */
    private boolean isValidValue(String target) {
        // Only the exact strings "999" and "" count as invalid. Any other text passes here and is
        // checked later, for example by the number parse in toFahrenheitText.
        return !("999".equals(target) || "".equals(target));
    }

    /**
     * 日本時間に戻した時に、返却データの何日目に該当するかを返す.
     *
     * @param date
     * @return 返却データの何件目か（"TOMORROW"の場合は1件後ろ）
     */
    private int dateItemIndex(String date) {

        int index;

        // Working on a clone leaves the stored calendar untouched. Reading the time after the zone
        // change makes the clone settle its fields in Tokyo time before they are read.
        Calendar zoneChangedToday = (Calendar) today.clone();
        zoneChangedToday.setTimeZone(TOKYO_ZONE);
        zoneChangedToday.getTimeInMillis();

        int targetYear = zoneChangedToday.get(Calendar.YEAR);
        // Both views describe the same instant, so the differences show only whether Tokyo's
        // calendar date is ahead of, behind or equal to the local one.
        int diffYear = targetYear - today.get(Calendar.YEAR);
        int diffDayOfYear = zoneChangedToday.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR);

        // The year is compared first because day-of-year wraps at New Year. For local Dec 31
        // against Tokyo Jan 1, the day difference is negative but the year difference of 1
        // correctly gives index 0.
        if (diffYear < 0) { // 日本時間の方が前年の場合
            index = 2;
        } else if (diffYear > 0) { // 日本時間の方が翌年の場合
            index = 0;
        } else {
            // Tokyo a day behind gives 2, ahead gives 0, and the same date gives 1. For example, a
            // server on UTC at 20:00 is already the next day in Tokyo (05:00), so the difference
            // is +1 and the index is 0, or 1 for "TOMORROW".
            if (diffDayOfYear < 0) { // 日本時間の方が前日の場合
                index = 2;
            } else if (diffDayOfYear > 0) { // 日本時間の方が翌日の場合
                index = 0;
            } else { // 日付が等しい場合
                index = 1;
            }
        }

        // Only the exact string "TOMORROW" adds one, so the result ranges from 0 to 3.
        if ("TOMORROW".equals(date)) {
            index++;
        }

        LOGGER.debug("[KWP] TimeZone = {}, yearDiff = {}, dayDiff = {}, dateItemNo = {}",
                today.getTimeZone().getID(), diffYear, diffDayOfYear, index);
        return index;
    }

    /**
     * データが今日のものか、明日のものかを特定して、キーを返す.
     *
     * @param date
     * @return 虎の巻キー
     */
    private String todayOrTomorrowKey(String date) {
        // Any value other than exactly "TODAY", including null, is spoken as tomorrow.
        return "TODAY".equals(date) ? ResKey.DIALOG_TODAY.name() : ResKey.DIALOG_TOMORROW.name();
    }

    /**
     * Presentationを作成する.
     *
     * @param weatherClient
     * @param param
     * @param locale
     * @param date
     * @return 天気予報のPresentationと完了状態のPresentation
     */
    public List<Presentation> getPresentations(KyodoWeatherClient weatherClient, KyodoParam param, Locale locale, String date) {

        KyodoFcstItem fcstItem = null;
        KyodoWorldItem worldItem = null;

        // The point code sets both the location key and the use type, and the use type decides
        // which forecast source is queried.
        KyodoLocation kyodoLocation = KyodoLocation.getKyodoLocation(param.getPointCode());

        // Only one source is fetched and the other item stays null, so createPresentation's branch
        // follows the use type. A failed or empty fetch falls through to the failure message.
        if ("FCST".equals(kyodoLocation.getUseType())) {
            fcstItem = weatherClient.getFcstForecast(date, param.getPointCode());
        } else {
            worldItem = weatherClient.getWorldForecast(date, param.getPointCode());
        }

        // The client is called with the date argument, while slot choice and date wording use
        // param.getForecastDate(). The returned list from Arrays.asList has a fixed size and
        // always holds the forecast or failure presentation first and the DONE state second.
        List<Presentation> presentations = Arrays.asList(//
                createPresentation(kyodoLocation, fcstItem, worldItem, locale, param.getForecastDate()),//
                new StatePresentation(StatePresentation.State.DONE));

        return presentations;
    }

}
