/*
 * Carries an optional ActionType across a Parcel as one int, using -1 for null and turning any
 * negative value back into null in getControlCommand.
 */
package com.draratro.csx.sagent.client.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.draratro.csx.sagent.recipe.common.api.ActionType;

public final class ControlCommandParcelable implements Parcelable {
    /**
     * Holds the action's int value, or -1 when constructed with null.
     */
    private int mControlCommand;

    public ControlCommandParcelable(ActionType controlCommand) {
        mControlCommand = controlCommand == null ? -1 : controlCommand.getValue();
    }

    private ControlCommandParcelable(Parcel parcel) {
        readFromParcel(parcel);
    }

    private void readFromParcel(Parcel in) {
        mControlCommand = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings({ "unchecked" })
    public static final Parcelable.Creator<ControlCommandParcelable> CREATOR = new Parcelable.Creator() {
        @Override
        public ControlCommandParcelable createFromParcel(Parcel in) {
            return new ControlCommandParcelable(in);
        }

        @Override
        public ControlCommandParcelable[] newArray(int size) {
            return new ControlCommandParcelable[size];
        }
    };

    public ActionType getControlCommand() {
        // Negative codes, including the -1 stored for a null command, skip the
        // ActionType.fromValue lookup and yield null.
        return mControlCommand < 0 ? null : ActionType.fromValue(mControlCommand);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mControlCommand);
    }
}
