/*
 * Carries an optional DialogType across a Parcel as one int, with -1 standing for null.
 */
package com.draratro.csx.sagent.client.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.draratro.csx.sagent.util.common.DialogType;

public final class DialogTypeParcelable implements Parcelable {
    /**
     * Starts at -1, so a default instance returns a null dialog type.
     */
    private int mDialogType = -1;

    public DialogTypeParcelable() {
    }

    public DialogTypeParcelable(DialogType dialogType) {
        setDialogType(dialogType);
    }

    private DialogTypeParcelable(Parcel in) {
        readFromParcel(in);
    }

    public void setDialogType(DialogType dialogType) {
        // A null type is stored as -1; for example, setDialogType(null) followed by
        // getDialogType() returns null.
        mDialogType = dialogType == null ? -1 : dialogType.getValue();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public DialogType getDialogType() {
        // Any negative code, including the -1 stored for null, yields null without calling
        // DialogType.fromInt.
        return mDialogType < 0 ? null : DialogType.fromInt(mDialogType);
    }

    protected void readFromParcel(Parcel in) {
        mDialogType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mDialogType);
    }

    @SuppressWarnings({ "unchecked" })
    public static final Parcelable.Creator<DialogTypeParcelable> CREATOR = new Parcelable.Creator() {
        @Override
        public DialogTypeParcelable createFromParcel(Parcel in) {
            return new DialogTypeParcelable(in);
        }

        @Override
        public DialogTypeParcelable[] newArray(int size) {
            return new DialogTypeParcelable[size];
        }
    };

}
