package com.draratro.csx.sagent.recipe.common.weather;

import com.draratro.csx.sagent.recipe.common.api.weather.WeatherReportItem;

/**
 * The service interface for get weather information.
 * <p>
 * If failed to get the weather information, null is returned
 *
 */
public interface WeatherService {

    /**
     * These are the accepted values for unitTemparature; AccuWeatherService passes the string to
     * TemperatureUnit2.fromValue.
     */
    public static final String UNIT_CELSIUS = "CELSIUS";

    public static final String UNIT_FAHRENHEIT = "FAHRENHEIT";

    /**
     *Get weather report information from place code.
     * @param placeCode place code
     * @param unitTemparature UNIT_FAHRENHEIT (Fahrenheit) or UNIT_CELSIUS (degrees Celsius)
     * @return It returns weather report information.
     */
    public WeatherReportItem getWeatherReport(String placeCode, String unitTemparature);

}
