package com.draratro.csx.sagent.recipe.common.api.weather;

import com.draratro.csx.sagent.common.util.common.Transportable;

/**
 * The {@link ForecastType} of the forecast.<br>
 * 天気の種類列挙型
 *
 */
public enum ForecastType implements Transportable {

    // nothing
    WEATHER_NONE,
    // day sunny
    WEATHER_DAY_SUNNY,
    // day mostly sunny
    WEATHER_DAY_MOSTLY_SUNNY,
    // day partly sunny
    WEATHER_DAY_PARTLY_SUNNY,
    // day intermittent clouds
    WEATHER_DAY_INTERMITTENT_CLOUDS,
    // day hazy sunshine
    WEATHER_DAY_HAZY_SUNSHINE,
    // day mostly cloudy
    WEATHER_DAY_MOSTLY_CLOUDY,
    // day cloudy
    WEATHER_DAY_CLOUDY,
    // day dreary (overcast)
    WEATHER_DAY_DREARY_OVERCAST,
    // day fog
    WEATHER_DAY_FOG,
    // day showers
    WEATHER_DAY_SHOWERS,
    // day mostly cloudy with showers
    WEATHER_DAY_MOSTLY_CLOUDY_WITH_SHOWERS,
    // day partly sunny with showers
    WEATHER_DAY_PARTLY_SUNNY_WITH_SHOWERS,
    // day thunder storms
    WEATHER_DAY_THUNDER_STORMS,
    // day mostly cloudy with thunder storms
    WEATHER_DAY_MOSTLY_CLOUDY_WITH_THUNDER_STORMS,
    // day partly sunny with thunder storms
    WEATHER_DAY_PARTLY_SUNNY_WITH_THUNDER_STORMS,
    // day rain
    WEATHER_DAY_RAIN,
    // day flurries
    WEATHER_DAY_FLURRIES,
    // day mostly cloudy with flurries
    WEATHER_DAY_MOSTLY_CLOUDY_WITH_FLURRIES,
    // day partly sunny with flurries
    WEATHER_DAY_PARTLY_SUNNY_WITH_FLURRIES,
    // day snow
    WEATHER_DAY_SNOW,
    // day mostly cloudy with snow
    WEATHER_DAY_MOSTLY_CLOUDY_WITH_SNOW,
    // day ice
    WEATHER_DAY_ICE,
    // day sleet
    WEATHER_DAY_SLEET,
    // day freezing rain
    WEATHER_DAY_FREEZING_RAIN,
    // day rain and snow
    WEATHER_DAY_RAIN_AND_SNOW,
    // day hot
    WEATHER_DAY_HOT,
    // day cold
    WEATHER_DAY_COLD,
    // day windy
    WEATHER_DAY_WINDY,
    // night clear
    WEATHER_NIGHT_CLEAR,
    // night mostly clear
    WEATHER_NIGHT_MOSTLY_CLEAR,
    // night partly cloudy
    WEATHER_NIGHT_PARTLY_CLOUDY,
    // night intermittent clouds
    WEATHER_NIGHT_INTERMITTENT_CLOUDS,
    // night hazy moonlight
    WEATHER_NIGHT_HAZY_MOONLIGHT,
    // night mostly cloudy
    WEATHER_NIGHT_MOSTLY_CLOUDY,
    // night partly cloudy with showers
    WEATHER_NIGHT_PARTLY_CLOUDY_WITH_SHOWERS,
    // night mostly cloudy with showers
    WEATHER_NIGHT_MOSTLY_CLOUDY_WITH_SHOWERS,
    // night partly cloudy with thunder storms
    WEATHER_NIGHT_PARTLY_CLOUDY_WITH_THUNDER_STORMS,
    // night mostly cloudy with thunder storms
    WEATHER_NIGHT_MOSTLY_CLOUDY_WITH_THUNDER_STORMS,
    // night mostly cloudy with flurries
    WEATHER_NIGHT_MOSTLY_CLOUDY_WITH_FLURRIES,
    // night mostly cloudy with snow
    WEATHER_NIGHT_MOSTLY_CLOUDY_WITH_SNOW;

    /**
     * E.g. "WEATHER_DAY_FOG" gives WEATHER_DAY_FOG, while "weather_day_fog", "" or null give
     * WEATHER_NONE; no input makes it throw.
     */
    public static ForecastType getEnum(final String code) {

        // WEATHER_NONE is also the result for any code that names no constant, so callers cannot
        // tell an unknown code from an explicit WEATHER_NONE.
        ForecastType type = WEATHER_NONE;

        for (final ForecastType t : ForecastType.values()) {
            // name() on the constant side means a null code simply never matches.
            if (t.name().equals(code)) {
                type = t;
                break;
            }
        }

        return type;
    }
}
