/*
 * Carries the three DialogParam switches (text to speech, sound effects and stop on wait for user)
 * across a Parcel as three ints. setDialogParam copies them in as 1 or 0, and getDialogParam
 * builds a new DialogParam and sets each flag from its int. The Parcel methods move the ints in
 * one fixed order.
 */
package com.draratro.csx.sagent.client.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.draratro.csx.sagent.client.api.dialog_param.DialogParam;

public final class DialogParamParcelable implements Parcelable {

    /**
     * Each flag defaults to 0, so a default instance yields a DialogParam with all three switches
     * off.
     */
    private int mTextToSpeechEnabled;
    private int mSoundEffectEnabled;
    private int mStopOnWaitForUser;

    public DialogParamParcelable() {
    }

    public DialogParamParcelable(DialogParam dialogParam) {
        setDialogParam(dialogParam);
    }

    private DialogParamParcelable(Parcel in) {
        readFromParcel(in);
    }

    public DialogParam getDialogParam() {
        DialogParam dialogParam = new DialogParam();
        // Any non-zero int counts as enabled; each call returns a fresh DialogParam, so changing
        // it does not change this object.
        dialogParam.setTextToSpeechEnabled(mTextToSpeechEnabled != 0);
        dialogParam.setSoundEffectEnabled(mSoundEffectEnabled != 0);
        dialogParam.setStopOnWaitForUser(mStopOnWaitForUser != 0);
        return dialogParam;
    }

    public void setDialogParam(DialogParam dialogParam) {
        mTextToSpeechEnabled = dialogParam.isTextToSpeechEnabled() ? 1 : 0;
        mSoundEffectEnabled = dialogParam.isSoundEffectEnabled() ? 1 : 0;
        mStopOnWaitForUser = dialogParam.isStopOnWaitForUser() ? 1 : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must match writeToParcel: text to speech, sound effect, stop on wait for user.
     */
    protected void readFromParcel(Parcel in) {
        mTextToSpeechEnabled = in.readInt();
        mSoundEffectEnabled = in.readInt();
        mStopOnWaitForUser = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mTextToSpeechEnabled);
        out.writeInt(mSoundEffectEnabled);
        out.writeInt(mStopOnWaitForUser);
    }

    @SuppressWarnings({ "unchecked" })
    public static final Parcelable.Creator<DialogParamParcelable> CREATOR = new Parcelable.Creator() {
        @Override
        public DialogParamParcelable createFromParcel(Parcel in) {
            return new DialogParamParcelable(in);
        }

        @Override
        public DialogParamParcelable[] newArray(int size) {
            return new DialogParamParcelable[size];
        }
    };
}
