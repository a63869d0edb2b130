/*
 * Wraps one String, which may be null, so it can be passed through an Android Parcel. The CREATOR
 * rebuilds an instance through the private Parcel constructor, which reads back the single string
 * that writeToParcel wrote.
 */
package com.draratro.csx.sagent.client.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringParcelable implements Parcelable {
    public static final Parcelable.Creator<StringParcelable> CREATOR = new Parcelable.Creator<StringParcelable>() {
        public StringParcelable createFromParcel(Parcel in) {
            return new StringParcelable(in);
        }

        public StringParcelable[] newArray(int size) {
            return new StringParcelable[size];
        }
    };

    private String mValue;

    public StringParcelable() {
    }

    public StringParcelable(String value) {
        setString(value);
    }

    private StringParcelable(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Must mirror writeToParcel, which writes only mValue; if a field is added, both methods have
     * to read and write it in the same order.
     */
    protected void readFromParcel(Parcel in) {
        mValue = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mValue);
    }

    public void setString(String value) {
        mValue = value;
    }

    public String getString() {
        return mValue;
    }

}
