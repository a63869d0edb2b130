/*
 * Carries the set of available speech recognizer engine types across a Parcel as an int array of
 * engine codes. The public constructor wraps an existing engine object, and writeToParcel turns
 * its types into codes with EngineType.getCodeArray. The CREATOR rebuilds an instance through
 * readFromParcel, which maps the codes back with getTypeArray and wraps them in a new engine
 * object.
 */
package com.draratro.csx.sagent.client.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Preconditions;
import com.draratro.csx.sagent.client.api.speechrecognizer.AvailableSpeechRecognizerEngine;

public class AvailableSpeechRecognizerEngineParcelable implements Parcelable {
    private AvailableSpeechRecognizerEngine mAvailableEngine;

    public AvailableSpeechRecognizerEngineParcelable(AvailableSpeechRecognizerEngine prefer) {
        // Rejects null up front, so writeToParcel can dereference the engine without a check.
        mAvailableEngine = Preconditions.checkNotNull(prefer);
    }

    private AvailableSpeechRecognizerEngineParcelable(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return the mAvailableEngine
     */
    public AvailableSpeechRecognizerEngine getAvailableEngine() {
        return mAvailableEngine;
    }

    /**
     * Replaces the held engine with a new one built from the codes; reading must consume exactly
     * the single int array that writeToParcel emits.
     */
    public void readFromParcel(Parcel in) {
        int[] types = in.createIntArray();
        AvailableSpeechRecognizerEngine.EngineType[] engineTypeArray = AvailableSpeechRecognizerEngine.EngineType.getTypeArray(types);
        mAvailableEngine = new AvailableSpeechRecognizerEngine(engineTypeArray);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeIntArray(AvailableSpeechRecognizerEngine.EngineType.getCodeArray(mAvailableEngine.getAvailableTypes()));
    }

    @SuppressWarnings({ "unchecked" })
    public static final Parcelable.Creator<AvailableSpeechRecognizerEngineParcelable> CREATOR = new Parcelable.Creator() {
        @Override
        public AvailableSpeechRecognizerEngineParcelable createFromParcel(Parcel in) {
            return new AvailableSpeechRecognizerEngineParcelable(in);
        }

        @Override
        public AvailableSpeechRecognizerEngineParcelable[] newArray(int size) {
            return new AvailableSpeechRecognizerEngineParcelable[size];
        }
    };
}
