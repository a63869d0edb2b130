/*
 * Carries an InstallState across a Parcel by its enum constant name. An empty string is written
 * for null, and the name is read back through InstallState.fromName.
 */
package com.draratro.csx.sagent.client.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.draratro.csx.sagent.client.api.update.InstallState;

public final class DataInstallStateParcelable implements Parcelable {

    /**
     * A default instance reports NOT_INSTALLED_NO_DOWNLOAD until setState or a Parcel read
     * replaces it.
     */
    private InstallState mState = InstallState.NOT_INSTALLED_NO_DOWNLOAD;

    public DataInstallStateParcelable() {
    }

    public DataInstallStateParcelable(InstallState state) {
        setState(state);
    }

    private DataInstallStateParcelable(Parcel in) {
        readFromParcel(in);
    }

    public InstallState getState() {
        return mState;
    }

    public void setState(InstallState mDataInstallError) {
        mState = mDataInstallError;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel in) {
        // A name that makes fromName throw IllegalArgumentException leaves the state null rather
        // than failing the read.
        try {
            mState = InstallState.fromName(in.readString());
        } catch (IllegalArgumentException e) {
            mState = null;
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writing an empty string for a null state keeps the Parcel layout at one string either
        // way.
        String name = "";
        if (mState != null) {
            name = mState.name();
        }
        out.writeString(name);
    }

    @SuppressWarnings({ "unchecked" })
    public static final Parcelable.Creator<DataInstallStateParcelable> CREATOR = new Parcelable.Creator() {
        @Override
        public DataInstallStateParcelable createFromParcel(Parcel in) {
            return new DataInstallStateParcelable(in);
        }

        @Override
        public DataInstallStateParcelable[] newArray(int size) {
            return new DataInstallStateParcelable[size];
        }
    };
}
