/*
 * Wraps a single float for a Parcel; the no-argument constructor leaves it at 0.0, and
 * writeToParcel and readFromParcel move it with writeFloat and readFloat.
 */
package com.draratro.csx.sagent.client.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public final class FloatParcelable implements Parcelable {

    private float mFloat;

    public FloatParcelable() {
    }

    public FloatParcelable(float in) {
        setFloat(in);
    }

    private FloatParcelable(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setFloat(float in) {
        mFloat = in;
    }

    public float getFloat() {
        return mFloat;
    }

    protected void readFromParcel(Parcel in) {
        mFloat = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeFloat(mFloat);
    }

    /**
     * The Parcel framework uses the CREATOR to rebuild an instance from a Parcel, through the
     * private Parcel constructor, or to make an array of them.
     */
    @SuppressWarnings({ "unchecked" })
    public static final Parcelable.Creator<FloatParcelable> CREATOR = new Parcelable.Creator() {
        @Override
        public FloatParcelable createFromParcel(Parcel in) {
            return new FloatParcelable(in);
        }

        @Override
        public FloatParcelable[] newArray(int size) {
            return new FloatParcelable[size];
        }
    };
}
