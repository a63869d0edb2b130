/*
 * Holds one point's world forecast as plain strings, with no parsing or validation.
 * KyodoFcstMerger.convertKyodoWorldForecast fills it from one comma-separated line, one field per
 * column, and writes INVALID_VAL into the four day-0 slots. The other per-day slots are numbered 1
 * to 6, and the date, forecast, minimum and maximum families share the same day index. Every
 * setter just stores its argument and every getter returns it.
 */
package com.draratro.csx.sagent.client.ooy_manager.weather.api;

import com.draratro.csx.sagent.common.util.common.Transportable;

public class KyodoWorldItem implements Transportable {

    /**
     * Columns 0 to 5 of the converter's input line fill area, country, point, latitude, longitude
     * and announcement date, in that order, all kept as text.
     */
    private String mAreaName;

    private String mCountryName;

    private String mPointName;

    private String mLatitude;

    private String mLongitude;

    private String mAnnouncementDate;

    /**
     * Day-0 slot; the converter always sets it to INVALID_VAL because no input column feeds it.
     */
    private String mDate0;

    /**
     * mDate1 to mDate6 take columns 6 to 11; day n here lines up with day n in the forecast and
     * temperature families below.
     */
    private String mDate1;

    private String mDate2;

    private String mDate3;

    private String mDate4;

    private String mDate5;

    private String mDate6;

    /**
     * Single forecast value from column 12, kept apart from the per-day forecasts that follow.
     */
    private String mForecast;

    /**
     * Always INVALID_VAL when the item is built by the converter.
     */
    private String mForecastDate0;

    /**
     * mForecastDate1 to mForecastDate6 come from columns 13 to 18.
     */
    private String mForecastDate1;

    private String mForecastDate2;

    private String mForecastDate3;

    private String mForecastDate4;

    private String mForecastDate5;

    private String mForecastDate6;

    /**
     * Column 19; the per-day minima follow in columns 20 to 25 for days 1 to 6.
     */
    private String mTempMin;

    /**
     * Always INVALID_VAL when built by the converter.
     */
    private String mTempMinDate0;

    private String mTempMinDate1;

    private String mTempMinDate2;

    private String mTempMinDate3;

    private String mTempMinDate4;

    private String mTempMinDate5;

    private String mTempMinDate6;

    /**
     * Column 26; the per-day maxima follow in columns 27 to 32 for days 1 to 6.
     */
    private String mTempMax;

    /**
     * Always INVALID_VAL when built by the converter.
     */
    private String mTempMaxDate0;

    private String mTempMaxDate1;

    private String mTempMaxDate2;

    private String mTempMaxDate3;

    private String mTempMaxDate4;

    private String mTempMaxDate5;

    private String mTempMaxDate6;

    /**
     * Taken from the last column the converter reads (33).
     */
    private String mPointCode;

    /**
     * Marker text for an empty slot; KyodoFcstMerger.isMissing treats the same text "999", and
     * also the empty string, as missing.
     */
    public static final String INVALID_VAL = "999";

    /**
     * Accessors return the stored text unchanged, so numeric values such as latitude or
     * temperatures must be parsed by the caller and may be INVALID_VAL or null.
     */
    public String getAreaName() {
        return mAreaName;
    }

    public String getCountryName() {
        return mCountryName;
    }

    public String getPointName() {
        return mPointName;
    }

    public String getLatitude() {
        return mLatitude;
    }

    public String getLongitude() {
        return mLongitude;
    }

    public String getAnnouncementDate() {
        return mAnnouncementDate;
    }

    public String getDate0() {
        return mDate0;
    }

    public String getDate1() {
        return mDate1;
    }

    public String getDate2() {
        return mDate2;
    }

    public String getDate3() {
        return mDate3;
    }

    public String getDate4() {
        return mDate4;
    }

    public String getDate5() {
        return mDate5;
    }

    public String getDate6() {
        return mDate6;
    }

    public String getForecast() {
        return mForecast;
    }

    public String getForecastDate0() {
        return mForecastDate0;
    }

    public String getForecastDate1() {
        return mForecastDate1;
    }

    public String getForecastDate2() {
        return mForecastDate2;
    }

    public String getForecastDate3() {
        return mForecastDate3;
    }

    public String getForecastDate4() {
        return mForecastDate4;
    }

    public String getForecastDate5() {
        return mForecastDate5;
    }

    public String getForecastDate6() {
        return mForecastDate6;
    }

    public String getTempMin() {
        return mTempMin;
    }

    public String getTempMinDate0() {
        return mTempMinDate0;
    }

    public String getTempMinDate1() {
        return mTempMinDate1;
    }

    public String getTempMinDate2() {
        return mTempMinDate2;
    }

    public String getTempMinDate3() {
        return mTempMinDate3;
    }

    public String getTempMinDate4() {
        return mTempMinDate4;
    }

    public String getTempMinDate5() {
        return mTempMinDate5;
    }

    public String getTempMinDate6() {
        return mTempMinDate6;
    }

    public String getTempMax() {
        return mTempMax;
    }

    public String getTempMaxDate0() {
        return mTempMaxDate0;
    }

    public String getTempMaxDate1() {
        return mTempMaxDate1;
    }

    public String getTempMaxDate2() {
        return mTempMaxDate2;
    }

    public String getTempMaxDate3() {
        return mTempMaxDate3;
    }

    public String getTempMaxDate4() {
        return mTempMaxDate4;
    }

    public String getTempMaxDate5() {
        return mTempMaxDate5;
    }

    public String getTempMaxDate6() {
        return mTempMaxDate6;
    }

    public String getPointCode() {
        return mPointCode;
    }

    /**
     * Setters store their argument without trimming or checking; the converter calls them in
     * column order, but the order of calls does not affect the result.
     */
    public void setAreaName(String areaName) {
        this.mAreaName = areaName;
    }

    public void setCountryName(String countryName) {
        this.mCountryName = countryName;
    }

    public void setPointName(String pointName) {
        this.mPointName = pointName;
    }

    public void setLatitude(String latitude) {
        this.mLatitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.mLongitude = longitude;
    }

    public void setAnnouncementDate(String announcementDate) {
        this.mAnnouncementDate = announcementDate;
    }

    public void setDate0(String date0) {
        this.mDate0 = date0;
    }

    public void setDate1(String date1) {
        this.mDate1 = date1;
    }

    public void setDate2(String date2) {
        this.mDate2 = date2;
    }

    public void setDate3(String date3) {
        this.mDate3 = date3;
    }

    public void setDate4(String date4) {
        this.mDate4 = date4;
    }

    public void setDate5(String date5) {
        this.mDate5 = date5;
    }

    public void setDate6(String date6) {
        this.mDate6 = date6;
    }

    public void setForecast(String forecast) {
        this.mForecast = forecast;
    }

    public void setForecastDate0(String forecastDate0) {
        this.mForecastDate0 = forecastDate0;
    }

    public void setForecastDate1(String forecastDate1) {
        this.mForecastDate1 = forecastDate1;
    }

    public void setForecastDate2(String forecastDate2) {
        this.mForecastDate2 = forecastDate2;
    }

    public void setForecastDate3(String forecastDate3) {
        this.mForecastDate3 = forecastDate3;
    }

    public void setForecastDate4(String forecastDate4) {
        this.mForecastDate4 = forecastDate4;
    }

    public void setForecastDate5(String forecastDate5) {
        this.mForecastDate5 = forecastDate5;
    }

    public void setForecastDate6(String forecastDate6) {
        this.mForecastDate6 = forecastDate6;
    }

    public void setTempMin(String tempMin) {
        this.mTempMin = tempMin;
    }

    public void setTempMinDate0(String tempMinDate0) {
        this.mTempMinDate0 = tempMinDate0;
    }

    public void setTempMinDate1(String tempMinDate1) {
        this.mTempMinDate1 = tempMinDate1;
    }

    public void setTempMinDate2(String tempMinDate2) {
        this.mTempMinDate2 = tempMinDate2;
    }

    public void setTempMinDate3(String tempMinDate3) {
        this.mTempMinDate3 = tempMinDate3;
    }

    public void setTempMinDate4(String tempMinDate4) {
        this.mTempMinDate4 = tempMinDate4;
    }

    public void setTempMinDate5(String tempMinDate5) {
        this.mTempMinDate5 = tempMinDate5;
    }

    public void setTempMinDate6(String tempMinDate6) {
        this.mTempMinDate6 = tempMinDate6;
    }

    public void setTempMax(String tempMax) {
        this.mTempMax = tempMax;
    }

    public void setTempMaxDate0(String tempMaxDate0) {
        this.mTempMaxDate0 = tempMaxDate0;
    }

    public void setTempMaxDate1(String tempMaxDate1) {
        this.mTempMaxDate1 = tempMaxDate1;
    }

    public void setTempMaxDate2(String tempMaxDate2) {
        this.mTempMaxDate2 = tempMaxDate2;
    }

    public void setTempMaxDate3(String tempMaxDate3) {
        this.mTempMaxDate3 = tempMaxDate3;
    }

    public void setTempMaxDate4(String tempMaxDate4) {
        this.mTempMaxDate4 = tempMaxDate4;
    }

    public void setTempMaxDate5(String tempMaxDate5) {
        this.mTempMaxDate5 = tempMaxDate5;
    }

    public void setTempMaxDate6(String tempMaxDate6) {
        this.mTempMaxDate6 = tempMaxDate6;
    }

    public void setPointCode(String pointCode) {
        this.mPointCode = pointCode;
    }
}
