/*
 * Carries an UpdateError across a Parcel as its enum constant name. writeToParcel writes the name,
 * or an empty string for null, and readFromParcel looks the name up with UpdateError.fromName.
 */
package com.draratro.csx.sagent.client.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.draratro.csx.sagent.client.api.update.UpdateError;

public final class DataInstallErrorParcelable implements Parcelable {

    /**
     * A default instance reports OTHER until setError or a Parcel read replaces it.
     */
    private UpdateError mError = UpdateError.OTHER;

    public DataInstallErrorParcelable() {
    }

    public DataInstallErrorParcelable(UpdateError error) {
        setError(error);
    }

    private DataInstallErrorParcelable(Parcel in) {
        readFromParcel(in);
    }

    public UpdateError getError() {
        return mError;
    }

    public void setError(UpdateError error) {
        mError = error;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel in) {
        // If fromName throws IllegalArgumentException for the received name, the error becomes
        // null instead of the read failing.
        try {
            mError = UpdateError.fromName(in.readString());
        } catch (IllegalArgumentException e) {
            mError = null;
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The empty string keeps one string slot in the Parcel even when there is no error.
        String name = "";
        if (mError != null) {
            name = mError.name();
        }
        out.writeString(name);
    }

    @SuppressWarnings({ "unchecked" })
    public static final Parcelable.Creator<DataInstallErrorParcelable> CREATOR = new Parcelable.Creator() {
        @Override
        public DataInstallErrorParcelable createFromParcel(Parcel in) {
            return new DataInstallErrorParcelable(in);
        }

        @Override
        public DataInstallErrorParcelable[] newArray(int size) {
            return new DataInstallErrorParcelable[size];
        }
    };
}
