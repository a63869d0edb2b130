/*
 * Carries a Bluetooth headset connection status across a Parcel as two int codes and an address
 * string. setHeadsetStates flattens a ConnectionStatus into the fields, and getHeadsetStates
 * builds a new ConnectionStatus from them. The Parcel constructor and readFromParcel fill the
 * fields in the same order that writeToParcel writes them. A fresh instance from the no-argument
 * constructor reports a disconnected state and phase with an empty address.
 */
package com.draratro.csx.sagent.client.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Preconditions;
import com.draratro.csx.sagent.client.api.connection.ConnectionPhase;
import com.draratro.csx.sagent.client.api.connection.ConnectionState;
import com.draratro.csx.sagent.client.api.connection.ConnectionStatus;
import com.draratro.csx.sagent.client.api.connection.MacAddress;

import java.text.ParseException;

public final class BluetoothHeadsetStatesParcelable implements Parcelable {
    private int mHeadsetState = ConnectionState.DISCONNECTED.getValue();

    private int mAudioState = ConnectionPhase.DISCONNECTED.getValue();

    /**
     * Held as text rather than a MacAddress so it can be written with writeString; an empty string
     * stands for no address.
     */
    private String mBluetoothAddress = "";

    public BluetoothHeadsetStatesParcelable() {
    }

    public BluetoothHeadsetStatesParcelable(ConnectionStatus connectionStatus) {
        setHeadsetStates(connectionStatus);
    }

    private BluetoothHeadsetStatesParcelable(Parcel in) {
        readFromParcel(in);
    }

    public ConnectionStatus getHeadsetStates() {
        ConnectionState btHeadsetState = ConnectionState.fromInt(mHeadsetState);
        ConnectionPhase btAudioState = ConnectionPhase.fromInt(mAudioState);
        MacAddress bluetoothAddress = null;
        // An address that MacAddress.parse rejects is swallowed here and leaves the address null,
        // so the status is still returned with its state and phase.
        try {
            bluetoothAddress = MacAddress.parse(mBluetoothAddress);
        } catch (ParseException e) {
            // Ignore
        }
        ConnectionStatus btstates = new ConnectionStatus(btHeadsetState, btAudioState, bluetoothAddress);
        return btstates;
    }

    public void setHeadsetStates(ConnectionStatus btstates) {
        Preconditions.checkNotNull(btstates);
        mHeadsetState = btstates.getState().getValue();
        mAudioState = btstates.getPhase().getValue();
        MacAddress bluetoothAddress = btstates.getMacAddress();
        // A null address is stored as an empty string so the Parcel always gets a string for this
        // slot.
        mBluetoothAddress = bluetoothAddress == null ? "" : bluetoothAddress.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected void readFromParcel(Parcel in) {
        mHeadsetState = in.readInt();
        mAudioState = in.readInt();
        mBluetoothAddress = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mHeadsetState);
        dest.writeInt(mAudioState);
        dest.writeString(mBluetoothAddress);
    }

    @SuppressWarnings({ "unchecked" })
    public static final Parcelable.Creator<BluetoothHeadsetStatesParcelable> CREATOR =
            new Parcelable.Creator() {
                @Override
                public BluetoothHeadsetStatesParcelable createFromParcel(Parcel in) {
                    return new BluetoothHeadsetStatesParcelable(in);
                }

                @Override
                public BluetoothHeadsetStatesParcelable[] newArray(int size) {
                    return new BluetoothHeadsetStatesParcelable[size];
                }
            };

}
