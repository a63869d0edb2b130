/*
 * Sends a SAgentErrorCode enum value as its name; a null code is written as an empty string and
 * comes back as null, because valueOf rejects the empty name with IllegalArgumentException.
 */
package com.draratro.csx.sagent.client.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.draratro.csx.sagent.util.common.SAgentErrorCode;

public final class SAgentErrorCodeParcelable implements Parcelable {

    public static final Parcelable.Creator<SAgentErrorCodeParcelable> CREATOR = new Parcelable.Creator<SAgentErrorCodeParcelable>() {

        @Override
        public SAgentErrorCodeParcelable createFromParcel(Parcel in) {
            return new SAgentErrorCodeParcelable(in);
        }

        @Override
        public SAgentErrorCodeParcelable[] newArray(int size) {
            return new SAgentErrorCodeParcelable[size];
        }
    };
    /**
     * Set only by the constructor or readFromParcel; null means either no code was given or the
     * received name matched no constant.
     */
    private SAgentErrorCode mErrorCode;

    public SAgentErrorCodeParcelable(SAgentErrorCode errorCode) {
        mErrorCode = errorCode;
    }

    private SAgentErrorCodeParcelable(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SAgentErrorCode getErrorCode() {
        return mErrorCode;
    }

    /**
     * Public, so an existing instance can be refilled from a Parcel.
     */
    public void readFromParcel(final Parcel in) {
        try {
            mErrorCode = SAgentErrorCode.valueOf(in.readString());
        }
        catch (final IllegalArgumentException e) {
            mErrorCode = null;
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString((mErrorCode == null ? "" : mErrorCode.name()));
    }
}
