/*
 * Moves battery level, scale, charging state and plug state across a Parcel as four ints. The
 * constructor flattens a BatteryStatus, storing -1 when charging or plugged is null, and
 * getBatteryStatus builds a new BatteryStatus from the fields. readFromParcel and writeToParcel
 * must keep the same order: level, scale, charging, plugged.
 */
package com.draratro.csx.sagent.client.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.draratro.csx.sagent.util.battery.BatteryStatus;

public final class BatteryStatusParcelable implements Parcelable {

    private int mLevel;

    private int mScale;

    private int mCharging;

    private int mPlugged;

    public BatteryStatusParcelable(BatteryStatus batteryStatus) {
        mLevel = batteryStatus.getLevel();
        mScale = batteryStatus.getScale();
        // -1 marks a missing value; getBatteryStatus treats any negative code as null, so a null
        // charging state sent as -1 comes back as null.
        mCharging = batteryStatus.getCharging() == null ? -1 : batteryStatus.getCharging().getValue();
        mPlugged = batteryStatus.getPlugged() == null ? -1 : batteryStatus.getPlugged().getValue();
    }

    private BatteryStatusParcelable(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        mLevel = in.readInt();
        mScale = in.readInt();
        mCharging = in.readInt();
        mPlugged = in.readInt();
    }

    public BatteryStatus getBatteryStatus() {
        // Codes are passed to fromInt only when non-negative, and the same rule applies to the
        // plug state on the next line.
        BatteryStatus.Charging charging = mCharging < 0 ? null : BatteryStatus.Charging.fromInt(mCharging);
        BatteryStatus.Plugged plugged = mPlugged < 0 ? null : BatteryStatus.Plugged.fromInt(mPlugged);
        BatteryStatus batteryStatus = new BatteryStatus(mLevel, mScale, charging, plugged);
        return batteryStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mLevel);
        dest.writeInt(mScale);
        dest.writeInt(mCharging);
        dest.writeInt(mPlugged);
    }

    @SuppressWarnings({ "unchecked" })
    public static final Parcelable.Creator<BatteryStatusParcelable> CREATOR = new Parcelable.Creator() {
        @Override
        public BatteryStatusParcelable createFromParcel(Parcel in) {
            return new BatteryStatusParcelable(in);
        }

        @Override
        public BatteryStatusParcelable[] newArray(int size) {
            return new BatteryStatusParcelable[size];
        }
    };

}
