package com.draratro.csx.sagent.client.aidl;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.draratro.csx.sagent.util.common.TemperatureUnit;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds two update parameters for a Parcel: a String-to-String dialog setting map, kept internally
 * as a Bundle, and a temperature unit, kept as its int code with -1 for null. writeToParcel writes
 * the Bundle and then the int, and readFromParcel reads them in that same order, so the two
 * methods must change together.
 */
public final class UpdateParamParcelable implements Parcelable {

    private Bundle dialogBundle;
    /**
     * With the no-arg constructor this stays 0 until setTemperatureUnit runs, so
     * getTemperatureUnit returns fromInt(0) rather than null.
     */
    private int unitCode;

    public static final Parcelable.Creator<UpdateParamParcelable> CREATOR = new Parcelable.Creator<UpdateParamParcelable>() {
        @Override
        public UpdateParamParcelable createFromParcel(Parcel in) {
            return new UpdateParamParcelable(in);
        }

        @Override
        public UpdateParamParcelable[] newArray(int size) {
            return new UpdateParamParcelable[size];
        }
    };

    public UpdateParamParcelable() {
    }

    UpdateParamParcelable(Parcel in) {
        readFromParcel(in);
    }

    private Bundle toBundle(Map<String, String> map) {
        Bundle bundle = new Bundle();
        // A null map yields an empty Bundle, not null, so after setDialogSetting(null)
        // getDialogSetting returns an empty map.
        if (map != null) {
            for (String key : map.keySet()) {
                bundle.putString(key, map.get(key));
            }
        }
        return bundle;
    }

    private Map<String, String> toMap(Bundle bundle) {
        Map<String, String> map = new HashMap<String, String>();
        for (String key : bundle.keySet()) {
            // Bundle.getString returns null for a value that is not a String, so such keys map to
            // null here.
            map.put(key, bundle.getString(key));
        }
        return map;
    }

    private void readFromParcel(Parcel in) {
        dialogBundle = in.readBundle();
        unitCode = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(dialogBundle);
        dest.writeInt(unitCode);
    }

    public void setDialogSetting(Map<String, String> map) {
        dialogBundle = toBundle(map);
    }

    public Map<String, String> getDialogSetting() {
        // Null only when no bundle is held, for example with the default constructor and no setter
        // call; otherwise every call builds a new HashMap, so editing it leaves this object
        // unchanged.
        return dialogBundle == null ? null : toMap(dialogBundle);
    }

    public void setTemperatureUnit(TemperatureUnit unit) {
        unitCode = unit == null ? -1 : unit.getValue();
    }

    public TemperatureUnit getTemperatureUnit() {
        return unitCode < 0 ? null : TemperatureUnit.fromInt(unitCode);
    }

}
