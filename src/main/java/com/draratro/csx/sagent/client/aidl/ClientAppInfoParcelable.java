/*
 * Flattens a ClientAppInfo into simple fields so it can cross a Parcel, and rebuilds it on the
 * other side. The constructor splits each of the three locales into a three-string list and turns
 * the two availability flags into 1 or 0. It also turns the dialog settings map into a Bundle, the
 * temperature unit into its int value and the component config id into its name. writeToParcel and
 * readFromParcel move these fields in one fixed order, and getClientAppInfo reverses each
 * conversion to build a new ClientAppInfo. Any field added must be written and read at the same
 * position in both methods.
 */
package com.draratro.csx.sagent.client.aidl;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.draratro.csx.sagent.util.common.ClientAppInfo;
import com.draratro.csx.sagent.util.common.TemperatureUnit;
import com.draratro.csx.sagent.util.component_config.ComponentConfigId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ClientAppInfoParcelable implements Parcelable {
    private int mVersionCode;
    private String mVersionName;
    private String mPackageName;
    private String mSerialId;
    /**
     * Built by the constructor with three entries in the order language, country, variant;
     * getClientAppInfo reads them back by index 0, 1 and 2, and the same layout holds for the
     * agent and service locale lists.
     */
    private List<String> mUserSpeechLocale;
    private List<String> mAgentSpeechLocale;
    private List<String> mServiceLocale;
    private String mDeviceType;
    private String mBdAddress;
    private int mTimerAvailable;
    private int mPhoneAvailable;
    private Bundle mDialogSettings;
    private int mTemperatureUnit;
    private String mComponentConfigId;

    public ClientAppInfoParcelable(ClientAppInfo clientAppInfo) {
        mVersionCode = clientAppInfo.getVersionCode();
        mVersionName = clientAppInfo.getVersionName();
        mPackageName = clientAppInfo.getPackageName();
        mSerialId = clientAppInfo.getSerialId();

        // For a user speech locale of en_US with no variant this list becomes ["en", "US", ""],
        // which getClientAppInfo turns back into new Locale("en", "US", "").
        mUserSpeechLocale = new ArrayList<String>();
        mUserSpeechLocale.add(clientAppInfo.getLocaleForUserSpeech().getLanguage());
        mUserSpeechLocale.add(clientAppInfo.getLocaleForUserSpeech().getCountry());
        mUserSpeechLocale.add(clientAppInfo.getLocaleForUserSpeech().getVariant());

        mAgentSpeechLocale = new ArrayList<String>();
        mAgentSpeechLocale.add(clientAppInfo.getLocaleForAgentSpeech().getLanguage());
        mAgentSpeechLocale.add(clientAppInfo.getLocaleForAgentSpeech().getCountry());
        mAgentSpeechLocale.add(clientAppInfo.getLocaleForAgentSpeech().getVariant());

        mServiceLocale = new ArrayList<String>();
        mServiceLocale.add(clientAppInfo.getLocaleForService().getLanguage());
        mServiceLocale.add(clientAppInfo.getLocaleForService().getCountry());
        mServiceLocale.add(clientAppInfo.getLocaleForService().getVariant());

        mDeviceType = clientAppInfo.getDeviceType();
        mBdAddress = clientAppInfo.getBDAddress();
        // Booleans travel as ints, 1 for true and 0 for false; getClientAppInfo treats any
        // non-zero value as true.
        mTimerAvailable = clientAppInfo.isTimerAvailable() ? 1 : 0;
        mPhoneAvailable = clientAppInfo.isPhoneAvailable() ? 1 : 0;
        mDialogSettings = toBundle(clientAppInfo.getDialogSettings());
        mTemperatureUnit = clientAppInfo.getTemperatureUnit().getValue();
        mComponentConfigId = clientAppInfo.getComponentConfigId().getName();
    }

    /**
     * Copies each map entry into a string value of a new Bundle; a null map yields an empty
     * Bundle, so writeBundle receives a Bundle from this path.
     */
    private Bundle toBundle(Map<String, String> map) {
        Bundle bundle = new Bundle();
        if (map != null) {
            for (String key : map.keySet()) {
                bundle.putString(key, map.get(key));
            }
        }
        return bundle;
    }

    /**
     * Reverses toBundle by reading every key back as a string into a new HashMap, so the receiver
     * gets its own mutable map.
     */
    private Map<String, String> toMap(Bundle bundle) {
        Map<String, String> map = new HashMap<String, String>();
        for (String key : bundle.keySet()) {
            map.put(key, bundle.getString(key));
        }
        return map;
    }

    private ClientAppInfoParcelable(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them; a mismatch shifts every
     * later value.
     */
    private void readFromParcel(Parcel in) {
        mVersionCode = in.readInt();
        mVersionName = in.readString();
        mPackageName = in.readString();
        mSerialId = in.readString();

        mUserSpeechLocale = in.createStringArrayList();
        mAgentSpeechLocale = in.createStringArrayList();
        mServiceLocale = in.createStringArrayList();

        mDeviceType = in.readString();
        mBdAddress = in.readString();
        mTimerAvailable = in.readInt();
        mPhoneAvailable = in.readInt();
        mDialogSettings = in.readBundle();
        mTemperatureUnit = in.readInt();
        mComponentConfigId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings({ "unchecked" })
    public static final Parcelable.Creator<ClientAppInfoParcelable> CREATOR = new Parcelable.Creator() {
        @Override
        public ClientAppInfoParcelable createFromParcel(Parcel in) {
            return new ClientAppInfoParcelable(in);
        }

        @Override
        public ClientAppInfoParcelable[] newArray(int size) {
            return new ClientAppInfoParcelable[size];
        }
    };

    /**
     * The temperature unit and component config id are resolved from their int value and name by
     * the lookup methods of their own types.
     */
    public ClientAppInfo getClientAppInfo() {
        return new ClientAppInfo(mVersionCode,
                                 mVersionName,
                                 mPackageName,
                                 mSerialId,
                                 new Locale(
                                         mUserSpeechLocale.get(0),
                                         mUserSpeechLocale.get(1),
                                         mUserSpeechLocale.get(2)),
                                 new Locale(
                                         mAgentSpeechLocale.get(0),
                                         mAgentSpeechLocale.get(1),
                                         mAgentSpeechLocale.get(2)),
                                 new Locale(
                                         mServiceLocale.get(0),
                                         mServiceLocale.get(1),
                                         mServiceLocale.get(2)),
                                 mDeviceType,
                                 mBdAddress,
                                 mTimerAvailable != 0,
                                 mPhoneAvailable != 0,
                                 toMap(mDialogSettings),
                                 TemperatureUnit.fromInt(mTemperatureUnit),
                                 ComponentConfigId.fromName(mComponentConfigId));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mVersionCode);
        dest.writeString(mVersionName);
        dest.writeString(mPackageName);
        dest.writeString(mSerialId);

        dest.writeStringList(mUserSpeechLocale);
        dest.writeStringList(mAgentSpeechLocale);
        dest.writeStringList(mServiceLocale);
        dest.writeString(mDeviceType);
        dest.writeString(mBdAddress);
        dest.writeInt(mTimerAvailable);
        dest.writeInt(mPhoneAvailable);
        dest.writeBundle(mDialogSettings);
        dest.writeInt(mTemperatureUnit);
        dest.writeString(mComponentConfigId);
    }
}
