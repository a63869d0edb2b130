package com.draratro.csx.ooy_service_lib.ooy_shift.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * シフトの内容を保持するDTO。
 */
public final class ShiftDto implements Parcelable {
    
    ////////////////////////////////////////////////////////////////////
    // member
    ////////////////////////////////////////////////////////////////////
    
    private String mSun;
    
    /**
     * Each day field is null until it is set or read from a Parcel or cursor.
     */
    private String mMon;
    
    private String mTue;
    
    private String mWed;
    
    private String mThu;
    
    private String mFri;
    
    private String mSat;
    
    ////////////////////////////////////////////////////////////////////
    // constructor
    ////////////////////////////////////////////////////////////////////
    
    /**
     * コンストラクタ。
     */
    public ShiftDto() {

    }

    /**
     * コンストラクタ。
     */
    public ShiftDto(Context context) {

    }

    ////////////////////////////////////////////////////////////////////
    // Parcelableの実装
    ////////////////////////////////////////////////////////////////////
    
    /** Parcelable Creator。 */
    public static final Parcelable.Creator<ShiftDto> CREATOR = new ShiftDtoCreator();
    
    /**
     * Reads the seven days Sunday to Saturday, the same order writeToParcel writes them. If one
     * order changes without the other, each value lands in the wrong day.
     */
    ShiftDto(Parcel source) {
        setSun(source.readString());
        setMon(source.readString());
        setTue(source.readString());
        setWed(source.readString());
        setThu(source.readString());
        setFri(source.readString());
        setSat(source.readString());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay Sunday to Saturday to match the Parcel constructor.
        dest.writeString(getSun());
        dest.writeString(getMon());
        dest.writeString(getTue());
        dest.writeString(getWed());
        dest.writeString(getThu());
        dest.writeString(getFri());
        dest.writeString(getSat());
    }
    
    ////////////////////////////////////////////////////////////////////
    // accessor for parameter
    ////////////////////////////////////////////////////////////////////

    /**
     * 日曜日のプロパティアクセサ。
     * @return the 日曜日
     */
    public String getSun() {
        return mSun;
    }

    /**
     * 日曜日のプロパティアクセサ。
     * @param sun the mSun to set
     */
    public void setSun(String sun) {
        this.mSun = sun;
    }

    /**
     * 月曜日のプロパティアクセサ。
     * @return the 月曜日
     */
    public String getMon() {
        return mMon;
    }

    /**
     * 月曜日のプロパティアクセサ。
     * @param mon the mMon to set
     */
    public void setMon(String mon) {
        this.mMon = mon;
    }

    /**
     * 火曜日のプロパティアクセサ。
     * @return the 火曜日
     */
    public String getTue() {
        return mTue;
    }

    /**
     * 火曜日のプロパティアクセサ。
     * @param tue the mTue to set
     */
    public void setTue(String tue) {
        this.mTue = tue;
    }

    /**
     * 水曜日のプロパティアクセサ。
     * @return the 水曜日
     */
    public String getWed() {
        return mWed;
    }

    /**
     * 水曜日のプロパティアクセサ。
     * @param wed the mWed to set
     */
    public void setWed(String wed) {
        this.mWed = wed;
    }

    /**
     * 木曜日のプロパティアクセサ。
     * @return the 木曜日
     */
    public String getThu() {
        return mThu;
    }

    /**
     * 木曜日のプロパティアクセサ。
     * @param thu the mThu to set
     */
    public void setThu(String thu) {
        this.mThu = thu;
    }

    /**
     * 金曜日のプロパティアクセサ。
     * @return the 金曜日
     */
    public String getFri() {
        return mFri;
    }

    /**
     * 金曜日のプロパティアクセサ。
     * @param fri the mFri to set
     */
    public void setFri(String fri) {
        this.mFri = fri;
    }

    /**
     * 土曜日のプロパティアクセサ。
     * @return the 土曜日
     */
    public String getSat() {
        return mSat;
    }

    /**
     * 土曜日のプロパティアクセサ。
     * @param sat the mSat to set
     */
    public void setSat(String sat) {
        this.mSat = sat;
    }

}
