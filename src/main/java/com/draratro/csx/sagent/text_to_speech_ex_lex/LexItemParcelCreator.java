/*
 * Rebuilds LexItemParcel objects for Android's Parcelable machinery: an empty instance is created
 * and then fills itself through readFromParcel.
 */
package com.draratro.csx.sagent.text_to_speech_ex_lex;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator of {@link LexItemParcel}.
 */
final class LexItemParcelCreator implements Parcelable.Creator<LexItemParcel> {

    @Override
    public LexItemParcel createFromParcel(final Parcel in) {
        final LexItemParcel p = new LexItemParcel();
        p.readFromParcel(in);
        return p;
    }

    @Override
    public LexItemParcel[] newArray(final int size) {
        // The slots of the new array start null.
        return new LexItemParcel[size];
    }
}
