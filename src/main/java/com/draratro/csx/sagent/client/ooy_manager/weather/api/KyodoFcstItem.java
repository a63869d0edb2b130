/*
 * Holds one weather forecast record as plain strings: announcement date, point code, names,
 * coordinates, several forecast values, and per-day rainfall chances and temperatures. Every field
 * starts as null and is filled only through its setter, which stores the given string as is, with
 * no parsing, trimming or range check. Each getter returns the stored reference unchanged.
 * Numeric-looking values such as latitude or rainfall chance stay strings, so callers must parse
 * them and handle null, empty or non-numeric text themselves. No rule links one field to another,
 * so setters may be called in any order and any number of times; the last call wins.
 */
package com.draratro.csx.sagent.client.ooy_manager.weather.api;

import com.draratro.csx.sagent.common.util.common.Transportable;

/**
 * 共同通信社の気象情報取得局で対応している天気予報APIのデータを意味する。<br>
 */
public class KyodoFcstItem implements Transportable {
    /**
     * Public constant that callers can compare field strings against; the class itself stores
     * whatever a setter receives, this value included, without treating it specially.
     */
    public static final String INVALID_VAL = "999";
    /**
     * Kept as raw text; no date format is parsed or enforced here.
     */
    private String mAnnouncementDate;
    private String mPointCode;
    private String mFirstSegmentName;
    private String mFirstSegmentNamePhonetic;
    private String mTempPointName;
    private String mAreaName;
    /**
     * Latitude and longitude stay strings, so "35.6", an empty string and any malformed text are
     * all stored alike; conversion to numbers is the caller's job.
     */
    private String mLatitude;
    private String mLongitude;
    /**
     * Five separate forecast slots: indexes 0 to 3 by day, plus one extra night value that only
     * day index 1 has.
     */
    private String mForecastDate0;
    private String mForecastDate1;
    private String mForecastDate1Night;
    private String mForecastDate2;
    private String mForecastDate3;
    /**
     * Single rainfall chance and temperature values, held apart from the per-day grids below and
     * never derived from them.
     */
    private String mChanceOfRainfall;
    private String mTemp;
    /**
     * Rainfall grid named DateN and TimeM, with N from 0 to 2 and M from 0 to 3, giving twelve
     * fields; for example mChanceOfRainfallDate1Time2 is day index 1, slot index 2.
     */
    private String mChanceOfRainfallDate0Time0;
    private String mChanceOfRainfallDate0Time1;
    private String mChanceOfRainfallDate0Time2;
    private String mChanceOfRainfallDate0Time3;
    private String mChanceOfRainfallDate1Time0;
    private String mChanceOfRainfallDate1Time1;
    private String mChanceOfRainfallDate1Time2;
    private String mChanceOfRainfallDate1Time3;
    private String mChanceOfRainfallDate2Time0;
    private String mChanceOfRainfallDate2Time1;
    private String mChanceOfRainfallDate2Time2;
    private String mChanceOfRainfallDate2Time3;
    /**
     * Maximum and minimum per day index 0 to 2, six fields in all; nothing checks that a minimum
     * is at most its maximum.
     */
    private String mTempMaxDate0;
    private String mTempMinDate0;
    private String mTempMaxDate1;
    private String mTempMinDate1;
    private String mTempMaxDate2;
    private String mTempMinDate2;

    /**
     * Like every getter below, this returns null until the matching setter has been called.
     */
    public String getAnnouncementDate() {
        return mAnnouncementDate;
    }

    public String getAreaName() {
        return mAreaName;
    }

    public String getChanceOfRainfall() {
        return mChanceOfRainfall;
    }

    /**
     * The twelve rainfall getters follow the DateN and TimeM grid naming; there is no indexed
     * accessor, so reading the whole grid takes one call per slot.
     */
    public String getChanceOfRainfallDate0Time0() {
        return mChanceOfRainfallDate0Time0;
    }

    public String getChanceOfRainfallDate0Time1() {
        return mChanceOfRainfallDate0Time1;
    }

    public String getChanceOfRainfallDate0Time2() {
        return mChanceOfRainfallDate0Time2;
    }

    public String getChanceOfRainfallDate0Time3() {
        return mChanceOfRainfallDate0Time3;
    }

    public String getChanceOfRainfallDate1Time0() {
        return mChanceOfRainfallDate1Time0;
    }

    public String getChanceOfRainfallDate1Time1() {
        return mChanceOfRainfallDate1Time1;
    }

    public String getChanceOfRainfallDate1Time2() {
        return mChanceOfRainfallDate1Time2;
    }

    public String getChanceOfRainfallDate1Time3() {
        return mChanceOfRainfallDate1Time3;
    }

    public String getChanceOfRainfallDate2Time0() {
        return mChanceOfRainfallDate2Time0;
    }

    public String getChanceOfRainfallDate2Time1() {
        return mChanceOfRainfallDate2Time1;
    }

    public String getChanceOfRainfallDate2Time2() {
        return mChanceOfRainfallDate2Time2;
    }

    public String getChanceOfRainfallDate2Time3() {
        return mChanceOfRainfallDate2Time3;
    }

    /**
     * The name and its phonetic form are set independently; nothing keeps them consistent with
     * each other.
     */
    public String getFirstSegmentName() {
        return mFirstSegmentName;
    }

    public String getFirstSegmentNamePhonetic() {
        return mFirstSegmentNamePhonetic;
    }

    public String getForecastDate0() {
        return mForecastDate0;
    }

    public String getForecastDate1() {
        return mForecastDate1;
    }

    public String getForecastDate1Night() {
        return mForecastDate1Night;
    }

    public String getForecastDate2() {
        return mForecastDate2;
    }

    public String getForecastDate3() {
        return mForecastDate3;
    }

    /**
     * Returns the text exactly as stored; a caller converting it to a number must expect null or
     * unparsable values.
     */
    public String getLatitude() {
        return mLatitude;
    }

    public String getLongitude() {
        return mLongitude;
    }

    public String getPointCode() {
        return mPointCode;
    }

    public String getTemp() {
        return mTemp;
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

    public String getTempMinDate0() {
        return mTempMinDate0;
    }

    public String getTempMinDate1() {
        return mTempMinDate1;
    }

    public String getTempMinDate2() {
        return mTempMinDate2;
    }

    public String getTempPointName() {
        return mTempPointName;
    }

    /**
     * Each setter overwrites the previous value; passing null is accepted and clears the field
     * back to its initial state.
     */
    public void setAnnouncementDate(String announcementDate) {
        this.mAnnouncementDate = announcementDate;
    }

    public void setAreaName(String areaName) {
        this.mAreaName = areaName;
    }

    public void setChanceOfRainfall(String chanceOfRainfall) {
        this.mChanceOfRainfall = chanceOfRainfall;
    }

    /**
     * Rainfall setters fill one grid slot each, so a partly filled record leaves the remaining
     * slots null.
     */
    public void setChanceOfRainfallDate0Time0(String chanceOfRainfallDate0Time0) {
        this.mChanceOfRainfallDate0Time0 = chanceOfRainfallDate0Time0;
    }

    public void setChanceOfRainfallDate0Time1(String chanceOfRainfallDate0Time1) {
        this.mChanceOfRainfallDate0Time1 = chanceOfRainfallDate0Time1;
    }

    public void setChanceOfRainfallDate0Time2(String chanceOfRainfallDate0Time2) {
        this.mChanceOfRainfallDate0Time2 = chanceOfRainfallDate0Time2;
    }

    public void setChanceOfRainfallDate0Time3(String chanceOfRainfallDate0Time3) {
        this.mChanceOfRainfallDate0Time3 = chanceOfRainfallDate0Time3;
    }

    public void setChanceOfRainfallDate1Time0(String chanceOfRainfallDate1Time0) {
        this.mChanceOfRainfallDate1Time0 = chanceOfRainfallDate1Time0;
    }

    public void setChanceOfRainfallDate1Time1(String chanceOfRainfallDate1Time1) {
        this.mChanceOfRainfallDate1Time1 = chanceOfRainfallDate1Time1;
    }

    public void setChanceOfRainfallDate1Time2(String chanceOfRainfallDate1Time2) {
        this.mChanceOfRainfallDate1Time2 = chanceOfRainfallDate1Time2;
    }

    public void setChanceOfRainfallDate1Time3(String chanceOfRainfallDate1Time3) {
        this.mChanceOfRainfallDate1Time3 = chanceOfRainfallDate1Time3;
    }

    public void setChanceOfRainfallDate2Time0(String chanceOfRainfallDate2Time0) {
        this.mChanceOfRainfallDate2Time0 = chanceOfRainfallDate2Time0;
    }

    public void setChanceOfRainfallDate2Time1(String chanceOfRainfallDate2Time1) {
        this.mChanceOfRainfallDate2Time1 = chanceOfRainfallDate2Time1;
    }

    public void setChanceOfRainfallDate2Time2(String chanceOfRainfallDate2Time2) {
        this.mChanceOfRainfallDate2Time2 = chanceOfRainfallDate2Time2;
    }

    public void setChanceOfRainfallDate2Time3(String chanceOfRainfallDate2Time3) {
        this.mChanceOfRainfallDate2Time3 = chanceOfRainfallDate2Time3;
    }

    public void setFirstSegmentName(String firstSegmentName) {
        this.mFirstSegmentName = firstSegmentName;
    }

    public void setFirstSegmentNamePhonetic(String firstSegmentNamePhonetic) {
        this.mFirstSegmentNamePhonetic = firstSegmentNamePhonetic;
    }

    /**
     * Forecast setters store the text unchanged; converting it to another type is left to the code
     * that reads the record.
     */
    public void setForecastDate0(String forecastDate0) {
        this.mForecastDate0 = forecastDate0;
    }

    public void setForecastDate1(String forecastDate1) {
        this.mForecastDate1 = forecastDate1;
    }

    public void setForecastDate1Night(String forecastDate1Night) {
        this.mForecastDate1Night = forecastDate1Night;
    }

    public void setForecastDate2(String forecastDate2) {
        this.mForecastDate2 = forecastDate2;
    }

    public void setForecastDate3(String forecastDate3) {
        this.mForecastDate3 = forecastDate3;
    }

    public void setLatitude(String latitude) {
        this.mLatitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.mLongitude = longitude;
    }

    public void setPointCode(String pointCode) {
        this.mPointCode = pointCode;
    }

    public void setTemp(String temp) {
        this.mTemp = temp;
    }

    /**
     * Temperature setters accept any string, so a value such as "-3" or an empty string is kept
     * verbatim.
     */
    public void setTempMaxDate0(String tempMaxDate0) {
        this.mTempMaxDate0 = tempMaxDate0;
    }

    public void setTempMaxDate1(String tempMaxDate1) {
        this.mTempMaxDate1 = tempMaxDate1;
    }

    public void setTempMaxDate2(String tempMaxDate2) {
        this.mTempMaxDate2 = tempMaxDate2;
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

    public void setTempPointName(String tempPointName) {
        this.mTempPointName = tempPointName;
    }
}
