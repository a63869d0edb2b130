/*
 * Carries one lex entry's spelling and reading across a Parcel, converting to and from
 * TextToSpeechExLexItem; writeToParcel and readFromParcel must handle the two strings in the same
 * order.
 */
package com.draratro.csx.sagent.text_to_speech_ex_lex;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Lex item parcel.
 */

public final class LexItemParcel implements Parcelable {

    private String spelling;
    private String mReading;

    public LexItemParcel() {
    }

    private LexItemParcel(final Parcel in) {
        readFromParcel(in);
    }

    /**
     * Creator that Parcel uses to rebuild instances, for example when LexParcel reads its typed
     * list.
     */
    public static final Parcelable.Creator<LexItemParcel> CREATOR = new LexItemParcelCreator();

    public LexItemParcel(final TextToSpeechExLexItem from) {
        fromItem(from);
    }

    public TextToSpeechExLexItem toItem() {
        return new TextToSpeechExLexItem(spelling, mReading);
    }

    /**
     * Copies both strings from the given item; a null item throws NullPointerException.
     */
    public void fromItem(final TextToSpeechExLexItem to) {
        spelling = to.getSpelling();
        mReading = to.getReading();
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        return 0;
    }

    protected void readFromParcel(final Parcel in) {
        spelling = in.readString();
        mReading = in.readString();
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Spelling goes before reading, matching the order in readFromParcel; swapping one side
        // would exchange the two values.
        dest.writeString(spelling);
        dest.writeString(mReading);
    }
}
