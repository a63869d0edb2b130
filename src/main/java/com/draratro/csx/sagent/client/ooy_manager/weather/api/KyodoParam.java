/*
 * Holds two mutable strings, a point code and a forecast date, read and written through plain
 * accessors with no checks; both are null until set, and DATE_TODAY and DATE_TOMORROW are fixed
 * constants offered alongside the date.
 */
package com.draratro.csx.sagent.client.ooy_manager.weather.api;

import com.draratro.csx.sagent.common.util.common.Transportable;

public class KyodoParam implements Transportable {
    private String mPointCode;

    private String mForecastDate;

    public static final String DATE_TODAY = "TODAY";

    public static final String DATE_TOMORROW = "TOMORROW";

    public void setPointCode(String pointCode) {
        mPointCode = pointCode;
    }

    public String getPointCode() {
        return mPointCode;
    }

    public void setForecastDate(String forecastDate) {
        mForecastDate = forecastDate;
    }

    public String getForecastDate() {
        return mForecastDate;
    }
}
