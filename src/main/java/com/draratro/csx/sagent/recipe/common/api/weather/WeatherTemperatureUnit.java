/*
 * Names the two temperature units and maps a name string back to one of them, falling back to
 * CELSIUS.
 */
package com.draratro.csx.sagent.recipe.common.api.weather;

import com.draratro.csx.sagent.common.util.common.Transportable;

/**
 * Enum to designate the unit of temperature.<br>
 * 気温単位列挙型
 *
 */
public enum WeatherTemperatureUnit implements Transportable {

    // Celsius
    CELSIUS,
    // Fahrenheit
    FAHRENHEIT;

    /**
     * Matches the exact, case-sensitive constant name; null, "fahrenheit" or any unknown string
     * yields CELSIUS.
     */
    public static WeatherTemperatureUnit getEnum(final String code) {

        WeatherTemperatureUnit type = CELSIUS;

        for (final WeatherTemperatureUnit t : WeatherTemperatureUnit.values()) {
            if (t.name().equals(code)) {
                type = t;
                break;
            }
        }

        return type;
    }
}
