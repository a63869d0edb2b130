/*
 * Carries a screen density across a Parcel as one int. setDeviceCapability stores the density's
 * value, and writeToParcel and readFromParcel move that int. getDeviceCapability wraps
 * ScreenDensity.fromValue of it in a new ScreenDensityHolder.
 */
package com.draratro.csx.sagent.client.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.draratro.csx.sagent.client.api.config.ScreenDensityHolder;

public final class DeviceCapabilityParcelable implements Parcelable {
    /**
     * Left at 0 by the no-argument constructor, so getDeviceCapability on such an instance
     * resolves whatever density fromValue maps 0 to.
     */
    private int mCapability;

    public DeviceCapabilityParcelable() {
    }

    public DeviceCapabilityParcelable(ScreenDensityHolder screenDensityHolder) {
        setDeviceCapability(screenDensityHolder);
    }

    private DeviceCapabilityParcelable(Parcel in) {
        readFromParcel(in);
    }

    public void setDeviceCapability(ScreenDensityHolder screenDensityHolder) {
        // Needs a non-null holder with a non-null density, since both are dereferenced here.
        mCapability = screenDensityHolder.getDensity().getValue();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ScreenDensityHolder getDeviceCapability() {
        return new ScreenDensityHolder(ScreenDensityHolder.ScreenDensity.fromValue(mCapability));
    }

    protected void readFromParcel(Parcel in) {
        mCapability = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mCapability);
    }

    @SuppressWarnings({ "unchecked" })
    public static final Parcelable.Creator<DeviceCapabilityParcelable> CREATOR = new Parcelable.Creator() {
        @Override
        public DeviceCapabilityParcelable createFromParcel(Parcel in) {
            return new DeviceCapabilityParcelable(in);
        }

        @Override
        public DeviceCapabilityParcelable[] newArray(int size) {
            return new DeviceCapabilityParcelable[size];
        }
    };

}
