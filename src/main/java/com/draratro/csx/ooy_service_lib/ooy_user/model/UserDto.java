/*
 * Carries one user's name, kana, address and temporary value between UserContentAccess, the
 * provider and Intent extras, and can cross process boundaries as a Parcelable. The temporary
 * value is kept as a JSON string. getTempValue and setTempValue convert it to and from a
 * SubstituteHolder with Gson, while getValue and setValue expose the raw string that is stored in
 * the table. The isUpdate flag lives only in memory.
 */
package com.draratro.csx.ooy_service_lib.ooy_user.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.draratro.csx.ooy_service_lib.ooy_alarm.model.SubstituteHolder;

/**
 * ユーザ情報を保持するDTO。
 */
public class UserDto implements Parcelable {

    ////////////////////////////////////////////////////////////////////
    // member
    ////////////////////////////////////////////////////////////////////

    private String mName;

    private String mKana;
    
    private String mAddress;
    /** 一時保存値。 */
    private String mTempValue;
    
    /** 編集すべきものがあるかどうか */
    private boolean isUpdate;

    ////////////////////////////////////////////////////////////////////
    // constructor
    ////////////////////////////////////////////////////////////////////
    
    /**
     * コンストラクタ。
     */
    public UserDto() {

    }

    /**
     * コンストラクタ。
     */
    public UserDto(Context context) {

    }

    ////////////////////////////////////////////////////////////////////
    // Parcelableの実装
    ////////////////////////////////////////////////////////////////////

    /**
     * Parcelable Creator。
     */
    public static final Parcelable.Creator<UserDto> CREATOR = new UserDtoCreator();

    /**
     * Fields are read in the same order that writeToParcel writes them, so changing one order
     * without the other mixes up the values. isUpdate is not read, so a copy rebuilt from a Parcel
     * starts with false.
     */
    UserDto(Parcel source) {
        setName(source.readString());
        setKana(source.readString());
        setAddress(source.readString());
        setValue(source.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getName());
        dest.writeString(getKana());
        dest.writeString(getAddress());
        dest.writeString(getValue());
    }

    ////////////////////////////////////////////////////////////////////
    // accessor for parameter
    ////////////////////////////////////////////////////////////////////

    /**
     * プロパティのアクセサ。
     * 
     * @return the mName
     */
    public String getName() {
        return mName;
    }

    /**
     * プロパティのアクセサ。
     * 
     * @param mName the mName to set
     */
    public void setName(String mName) {
        this.mName = mName;
    }

    /**
     * プロパティのアクセサ。
     * 
     * @return the mKana
     */
    public String getKana() {
        return mKana;
    }

    /**
     * プロパティのアクセサ。
     * @param mKana the mKana to set
     */
    public void setKana(String mKana) {
        this.mKana = mKana;
    }

    /**
     * 住所
     * @return the mAddress
     */
    public String getAddress() {
        return mAddress;
    }

    /**
     * 住所
     * @param mAddress the mAddress to set
     */
    public void setAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    /**
     * 一時保存値。
     * @return the tempValue
     */
    public SubstituteHolder getTempValue() {
        // The stored JSON is parsed on each call, so each call returns a new SubstituteHolder.
        // Gson returns null when the stored string is null and throws JsonSyntaxException on
        // malformed JSON.
        Gson json = new Gson();
        return json.fromJson(getValue(), SubstituteHolder.class);
    }

    /**
     * 一時保存値。
     * @param holder 一時保存値
     */
    public void setTempValue(SubstituteHolder holder) {
        Gson json = new Gson();
        // Replaces the raw value with the holder's JSON form. A later setValue overwrites it with
        // any string, whether or not it is valid JSON.
        setValue(json.toJson(holder));
    }

    /**
     * isUpdate is not written to the Parcel or to ContentValues, so it does not survive storage or
     * transfer.
     */
    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getValue() {
        return mTempValue;
    }

    public void setValue(String mTempValue) {
        this.mTempValue = mTempValue;
    }
}
