/*
 * Rebuilds LexParcel objects when Android unparcels them, by creating an empty one and letting its
 * readFromParcel fill it.
 */
package com.draratro.csx.sagent.text_to_speech_ex_lex;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator of {@link LexParcel}.
 */
final class LexParcelCreator implements Parcelable.Creator<LexParcel> {

    @Override
    public LexParcel createFromParcel(final Parcel in) {
        final LexParcel p = new LexParcel();
        p.readFromParcel(in);
        return p;
    }

    @Override
    public LexParcel[] newArray(final int size) {
        // The slots of the new array start null.
        return new LexParcel[size];
    }
}
