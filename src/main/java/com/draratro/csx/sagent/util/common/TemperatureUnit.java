package com.draratro.csx.sagent.util.common;

import com.draratro.csx.sagent.common.util.common.Transportable;

/**
 * 
 * <p>This is the structure for Temperature unit.</p>
 * 
 */
public enum TemperatureUnit implements Transportable {

    /** Celsius */
    CELSIUS(0, "Celsius"),
    /** Fahrenheit */
    FAHRENHEIT(1, "Fahrenheit");

    /** Temperature Unit Value */
    private int mValue;
    /** Temperature Unit Name */
    private String mName;

    /**
     * 
     * <p>Constructor</p>
     * @param value Temperature Unit Value
     * @param name Temperature Unit Name
     * 
     */
    private TemperatureUnit(int value, String name) {
        this.mValue = value;
        this.mName = name;
    }

    /**
     * Get Temperature Unit Name 
     */
    public String getName() {
        return mName;
    }

    /**
     * Get Temperature Unit Value
     */
    public int getValue() {
        return mValue;
    }

    /** Convert int value into Temperature Unit */
    public static TemperatureUnit fromInt(int value) {
        // Any value other than 0 or 1 returns null, not an exception, so callers must check for
        // null.
        TemperatureUnit retVal = null;
        for (TemperatureUnit unit : TemperatureUnit.values()) {
            if (unit.mValue == value) {
                retVal = unit;
                break;
            }
        }
        return retVal;
    }

    /** Convert String name into Temperature Unit */
    public static TemperatureUnit fromName(String name) {
        // Matching is exact and case-sensitive against the display name, e.g. "celsius" gives
        // null. A null name also gives null, because equals(null) is false.
        TemperatureUnit retVal = null;
        for (TemperatureUnit unit : TemperatureUnit.values()) {
            if (unit.mName.equals(name)) {
                retVal = unit;
                break;
            }
        }
        return retVal;
    }
}
