package com.draratro.csx.sagent.recipe.common.api.weather;

import com.draratro.csx.sagent.common.util.common.Transportable;

/**
 * The icon type of the forecast.<br>
 * 天気アイコンの種類列挙型
 *
 */
public enum ForecastIconType implements Transportable {

    // nothing
    WEATHER_NONE,
    // Sunny
    WEATHER_SUNNY,
    // Sunny and Cloudy
    WEATHER_SUNNY_AND_CLOUDY,
    // Sunny and Rainy
    WEATHER_SUNNY_AND_RAINY,
    // Sunny and Snowy
    WEATHER_SUNNY_AND_SNOW,
    // Sunny, later Cloudy
    WEATHER_SUNNY_TO_CLOUDY,
    // Sunny, later Rainy
    WEATHER_SUNNY_TO_RAINY,
    // Sunny, later Snowy
    WEATHER_SUNNY_TO_SNOW,
    // Cloudy
    WEATHER_CLOUDY,
    // Cloudy and Sunny
    WEATHER_CLOUDY_AND_SUNNY,
    // Cloudy and Rainy
    WEATHER_CLOUDY_AND_RAINY,
    // Cloudy and Snowy
    WEATHER_CLOUDY_AND_SNOW,
    // Cloudy, later Sunny
    WEATHER_CLOUDY_TO_SUNNY,
    // Cloudy, later Rainy
    WEATHER_CLOUDY_TO_RAINY,
    // Cloudy, later Snowy
    WEATHER_CLOUDY_TO_SNOW,
    // Rainy
    WEATHER_RAINY,
    // Rainy and Sunny
    WEATHER_RAINY_AND_SUNNY,
    // Rainy and Cloudy
    WEATHER_RAINY_AND_CLOUDY,
    // Rainy and Snowy
    WEATHER_RAINY_AND_SNOW,
    // Rainy, later Sunny
    WEATHER_RAINY_TO_SUNNY,
    // Rainy, later Cloudy
    WEATHER_RAINY_TO_CLOUDY,
    // Rainy, later Snowy
    WEATHER_RAINY_TO_SNOW,
    // Heavy rain
    WEATHER_HEAVY_RAIN,
    // Snowy
    WEATHER_SNOW,
    // Snowy and Sunny
    WEATHER_SNOW_AND_SUNNY,
    // Snowy and Cloudy
    WEATHER_SNOW_AND_CLOUDY,
    // Snowy and Rainy
    WEATHER_SNOW_AND_RAINY,
    // Snowy, later Sunny
    WEATHER_SNOW_TO_SUNNY,
    // Snowy, later Cloudy
    WEATHER_SNOW_TO_CLOUDY,
    // Snowy, later Rainy
    WEATHER_SNOW_TO_RAINY,
    // Heavy Snow
    WEATHER_HEAVY_SNOW,
    // Tornado
    WEATHER_TORNADO,
    // Hurricane
    WEATHER_HURRICANE,
    // Thunderstorm
    WEATHER_THUNDERSTORM,
    // BlowingSnow
    WEATHER_BLOWING_SNOW,
    // Hail
    WEATHER_HAIL,
    // Sleet
    WEATHER_SLEET,
    // Fog
    WEATHER_FOGGY,
    // Windy
    WEATHER_WINDY,
    // Cold
    WEATHER_COLD,
    // Hot
    WEATHER_HOT;

    /**
     * Looks up a constant by exact, case-sensitive name; unlike valueOf it never throws, and null,
     * an unknown name or a different case all return WEATHER_NONE.
     */
    public static ForecastIconType getEnum(final String code) {

        ForecastIconType type = WEATHER_NONE;

        for (final ForecastIconType t : ForecastIconType.values()) {
            // Calling equals on the constant's name means a null code never matches and falls
            // through to the default.
            if (t.name().equals(code)) {
                type = t;
                break;
            }
        }

        return type;
    }
}
