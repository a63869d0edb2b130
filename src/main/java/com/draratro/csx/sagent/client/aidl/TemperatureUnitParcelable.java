package com.draratro.csx.sagent.client.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.draratro.csx.sagent.util.common.TemperatureUnit;

/**
 * Carries a TemperatureUnit through a Parcel as its int code rather than as the enum object, with
 * null encoded as -1. The CREATOR uses the private Parcel constructor, which reads the one int
 * that writeToParcel writes, and getTemperatureUnit turns the code back into a unit.
 */
public final class TemperatureUnitParcelable implements Parcelable {

    private int unitCode;

    public static final Parcelable.Creator<TemperatureUnitParcelable> CREATOR = new Parcelable.Creator<TemperatureUnitParcelable>() {
        public TemperatureUnitParcelable createFromParcel(Parcel in) {
            return new TemperatureUnitParcelable(in);
        }

        public TemperatureUnitParcelable[] newArray(int size) {
            return new TemperatureUnitParcelable[size];
        }
    };

    private TemperatureUnitParcelable(Parcel in) {
        readFromParcel(in);
    }

    public TemperatureUnitParcelable(TemperatureUnit unit) {
        // Null becomes -1. getTemperatureUnit treats every negative code as null, so a unit whose
        // getValue were negative would also come back as null.
        unitCode = unit == null ? -1 : unit.getValue();
    }

    private void readFromParcel(Parcel in) {
        unitCode = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(unitCode);
    }

    public TemperatureUnit getTemperatureUnit() {
        // Negative codes give null. Any other code is resolved by TemperatureUnit.fromInt, so a
        // code of 2 comes back as fromInt(2).
        return unitCode < 0 ? null : TemperatureUnit.fromInt(unitCode);
    }
}
