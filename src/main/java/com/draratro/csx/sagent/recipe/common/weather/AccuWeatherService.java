package com.draratro.csx.sagent.recipe.common.weather;

import com.google.common.base.Preconditions;
import com.draratro.csx.sagent.common.util.common.StringUtil;
import com.draratro.csx.sagent.recipe.common.api.weather.ForecastItem;
import com.draratro.csx.sagent.recipe.common.api.weather.LocationItem;
import com.draratro.csx.sagent.recipe.common.api.weather.WeatherReportItem;
import com.draratro.csx.sagent.recipe.common.weather.url.AccuWeatherClient;
import com.draratro.csx.sagent.recipe.common.weather.url.DailyForecast;
import com.draratro.csx.sagent.recipe.common.weather.url.DailyForecast.DailyForecastItem;
import com.draratro.csx.sagent.recipe.common.weather.url.LocationInfo;
import com.draratro.csx.sagent.recipe.common.weather.url.PlaceType;
import com.draratro.csx.sagent.recipe.common.weather.url.TemperatureUnit2;
import com.draratro.csx.sagent.recipe.common.weather.url.WeatherCondition;
import com.draratro.csx.sagent.util.AppConfig;
import com.draratro.csx.sagent.util.network.NetworkUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Weather service backed by AccuWeather data.
 */
public class AccuWeatherService implements WeatherService {

    private final Logger mLogger = LoggerFactory.getLogger(AccuWeatherService.class);

    private final AccuWeatherClient client;

    /**
     * Constructor.
     * @param client the AccuWeather client
     */
    public AccuWeatherService(AccuWeatherClient client) {
        this.client = client;
    }

    /**
     *
     * @param networkUtils the network utilities
     * @param appConfig the application config
     * @param baseServiceWsLocale the service web service locale
     */
    public AccuWeatherService(NetworkUtils networkUtils, AppConfig appConfig, Locale baseServiceWsLocale) {
        client = new AccuWeatherClient(networkUtils, appConfig, baseServiceWsLocale);
    }


    /**
     * Acquisition of location information.
     * @param apiLocationInfo location information from the client
     * @return location information
     */
    private LocationItem toLocationItem(LocationInfo apiLocationInfo) {

        LocationItem locationInfo = new LocationItem();
        locationInfo.setKey(apiLocationInfo.getKey());

        locationInfo.setCountryName(apiLocationInfo.getCountry().getLocalizedName());
        locationInfo.setStateName(apiLocationInfo.getState().getLocalizedName());

        // Only city and POI places get a place name
        PlaceType placeType = PlaceType.fromType(apiLocationInfo.getType());
        // Other place types leave the place name unset but still produce the item.
        if (placeType == PlaceType.CITY || placeType == PlaceType.POI) {
            locationInfo.setPlaceName(apiLocationInfo.getLocalizedName());
        } else {
            mLogger.warn("Unsupported LocalizedName = {}", apiLocationInfo.getLocalizedName());
        }

        locationInfo.setLatitude(apiLocationInfo.getGeoPosition().getLatitude());
        locationInfo.setLongitude(apiLocationInfo.getGeoPosition().getLongitude());
        locationInfo.setTimeZoneName(apiLocationInfo.getTimeZone().getName());
        return locationInfo;
    }

    /**
     * Acquisition of weather information.
     * @param apiLocationInfo location information from the client
     * @param apiForecastInfo forecast information from the client
     * @return weather information
     */
    private WeatherReportItem toWeatherReportItem(LocationInfo apiLocationInfo,
            DailyForecast apiForecastInfo) {

        // Incomplete location or forecast data is rejected
        if (!isLocationValid(apiLocationInfo) || !hasCompleteForecast(apiForecastInfo)) {
            mLogger.warn("AccuWeather Data is Invalid. Key={}", apiLocationInfo.getKey());
            return null;
        }

        LocationItem locationInfo = toLocationItem(apiLocationInfo);
        List<ForecastItem> forecastInfo = toForecastItems(apiForecastInfo, locationInfo.getTimeZoneName());

        // No usable forecast day means failure
        if (forecastInfo == null) {
            mLogger.warn("Convert WeatherReportItem is Failed. Key={}", apiLocationInfo.getKey());
            return null;
        }

        WeatherReportItem weatherReportItem = new WeatherReportItem(locationInfo, forecastInfo);

        return weatherReportItem;
    }

    /**
     * Rounds a temperature to an integer.
     * @param temperature the temperature
     * @return the rounded temperature
     */
    private Integer roundTemperature(Double temperature) {
        if (temperature < 0) {
            return Integer.valueOf((int) (temperature - 0.41));
        } else {
            return Integer.valueOf((int) (temperature + 0.41));
        }
    }

    /**
     * Acquisition of forecast information.
     * @param apiForecastInfo forecast information from the client
     * @param placeTimeZone time zone name of the place
     * @return forecast information, or null if there is none
     */
    private List<ForecastItem> toForecastItems(DailyForecast apiForecastInfo, String placeTimeZone) {

        List<ForecastItem> forecastInfo = new ArrayList<ForecastItem>();

        Calendar cal = Calendar.getInstance();

        cal.setTimeZone(TimeZone.getTimeZone(placeTimeZone));

        for (DailyForecastItem src : apiForecastInfo.getDailyForecasts()) {
            Calendar forecastCalendar = parseForecastDate(cal, src.getDate());

            if (forecastCalendar != null) {
                ForecastItem forecastItem = new ForecastItem();
                forecastItem.setCalendar(forecastCalendar);
                forecastItem.setMaxTemp(roundTemperature(src.getTemperature().getMaximum().getValue()));
                forecastItem.setMinTemp(roundTemperature(src.getTemperature().getMinimum().getValue()));

                WeatherCondition cond = WeatherCondition.fromCode(src.getWeather().getCode().intValue());
                forecastItem.setForecastType(cond.getForecastType());
                forecastItem.setForecastIconType(cond.getForecastIconType());

                forecastInfo.add(forecastItem);
            } else {
                mLogger.warn("Unsupported Date = {}", src.getDate());
            }
        }

        if (forecastInfo.size() == 0) {
            return null;
        }

        return forecastInfo;
    }



    /**
     * Checks the forecast information.
     * <p>
     * Forecast information with missing values is treated as faulty
     * @param apiForecastInfo forecast information from the client
     * @return result verification
     */
    private boolean hasCompleteForecast(DailyForecast apiForecastInfo) {
        boolean result = false;
        try {
            result = true;
            for (DailyForecastItem src : apiForecastInfo.getDailyForecasts()) {
                if (StringUtil.isEmpty(src.getDate())) {
                    result = false;
                }
                if (src.getWeather().getCode() == null) {
                    result = false;
                }
                if (src.getTemperature().getMaximum().getUnit() == null) {
                    result = false;
                }
                if (src.getTemperature().getMaximum().getValue() == null) {
                    result = false;
                }
                if (src.getTemperature().getMinimum().getUnit() == null) {
                    result = false;
                }
                if (src.getTemperature().getMinimum().getValue() == null) {
                    result = false;
                }
            }
        } catch (NullPointerException e) {
            result = false;
        }
        return result;
    }

    /**
     * Checks the location information.
     * <p>
     * Location information with missing values is treated as wrong
     * @param apiLocationInfo location information from the client
     * @return result verification
     */
    private boolean isLocationValid(LocationInfo apiLocationInfo) {
        boolean result = false;
        try {
            if (apiLocationInfo != null) {
                if (!StringUtil.isEmpty(apiLocationInfo.getKey())) {
                    if (!StringUtil.isEmpty(apiLocationInfo.getLocalizedName())) {
                        if (!StringUtil.isEmpty(apiLocationInfo.getTimeZone().getName())) {
                            if (!StringUtil.isEmpty(apiLocationInfo.getCountry().getLocalizedName())) {
                                if (!StringUtil.isEmpty(apiLocationInfo.getState().getLocalizedName())) {
                                    result = true;
                                }
                            }
                        }
                    }
                }
            }
        } catch (NullPointerException e) {
            result = false;
        }
        return result;
    }

    /**
     * Parsing of date.
     * @param cal time zone Calendar
     * @param date yyyy-MM-dd'T'HH:mm:ssZ format date
     * @return the parsed date
     */
    private Calendar parseForecastDate(Calendar cal, String date) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);

        Calendar result = (Calendar) cal.clone();

        try {
            result.setTime(sdf.parse(date));
        } catch (ParseException e) {
            mLogger.warn("Not ISO8601 UTC Format : {}", date);
            result = null;
        }

        return result;
    }


    /**
     * Acquisition of weather information.
     *
     * @param placeCode place code
     * @param unitTemparature unit
     * @return weather information
     */
    @Override
    public WeatherReportItem getWeatherReport(String placeCode, String unitTemparature) {
        Preconditions.checkNotNull(placeCode);
        Preconditions.checkNotNull(unitTemparature);

        // Get location information
        LocationInfo locationInfo = client.getLocation(placeCode);
        if (locationInfo == null) {
            mLogger.warn("AccuWeatherLocationInfo is NotFound. Key={}", placeCode);
            return null;
        }

        // Get the weather forecast
        DailyForecast forecastInfo = client.getDailyForecast(placeCode, TemperatureUnit2.fromValue(unitTemparature));
        if (forecastInfo == null) {
            mLogger.warn("AccuWeatherDailyForecastInfo is NotFound. Key={}", placeCode);
            return null;
        }

        // Acquisition of weather information
        WeatherReportItem reportInfo = toWeatherReportItem(locationInfo, forecastInfo);
        if (reportInfo == null) {
            mLogger.warn("Failed to create WeatherReportItem. Key={}", placeCode);
            return null;
        }

        return reportInfo;
    }

}
