/*
 * Wraps a single boolean for a Parcel, storing it as an int so it travels with writeInt and
 * readInt.
 */
package com.draratro.csx.sagent.client.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public final class BooleanParcelable implements Parcelable {

    /**
     * 1 for true and 0 for false when set through setBoolean; a default instance holds 0 and so
     * reads as false.
     */
    private int mValue;

    public BooleanParcelable() {
    }

    public BooleanParcelable(boolean value) {
        setBoolean(value);
    }

    private BooleanParcelable(Parcel in) {
        readFromParcel(in);
    }

    public boolean getBoolean() {
        // Any non-zero value read from a Parcel counts as true, not only 1.
        return mValue != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected void readFromParcel(Parcel in) {
        mValue = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mValue);
    }

    @SuppressWarnings({ "unchecked" })
    public static final Parcelable.Creator<BooleanParcelable> CREATOR = new Parcelable.Creator() {
        @Override
        public BooleanParcelable createFromParcel(Parcel in) {
            return new BooleanParcelable(in);
        }

        @Override
        public BooleanParcelable[] newArray(int size) {
            return new BooleanParcelable[size];
        }
    };

    public void setBoolean(boolean value) {
        mValue = value ? 1 : 0;
    }

}
