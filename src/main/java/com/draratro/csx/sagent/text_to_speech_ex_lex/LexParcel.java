/*
 * Wraps a whole TextToSpeechExLex as a list of LexItemParcel so it can pass through a Parcel:
 * fromLex wraps each entry, writeToParcel and readFromParcel move the list, and toLex rebuilds a
 * new lex from it.
 */
package com.draratro.csx.sagent.text_to_speech_ex_lex;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Lex parcel.
 */

public final class LexParcel implements Parcelable {

    private List<LexItemParcel> items = new ArrayList<LexItemParcel>();

    public LexParcel() {
    }

    private LexParcel(final Parcel in) {
        readFromParcel(in);
    }

    public static final Parcelable.Creator<LexParcel> CREATOR = new LexParcelCreator();

    public LexParcel(final TextToSpeechExLex from) {
        fromLex(from);
    }

    /**
     * Builds a fresh lex on each call and adds entries in list order, which matters because
     * process applies replacements in that order.
     */
    public TextToSpeechExLex toLex() {
        final TextToSpeechExLex l = new TextToSpeechExLex();
        for (final LexItemParcel p : items) {
            final TextToSpeechExLexItem i = p.toItem();
            if (i != null) {
                l.add(i);
            }
        }
        return l;
    }

    public void fromLex(final TextToSpeechExLex l) {
        // A new list replaces the old one, so entries from an earlier call are dropped rather than
        // appended to.
        items = new ArrayList<LexItemParcel>();
        for (final TextToSpeechExLexItem i : l) {
            final LexItemParcel p = new LexItemParcel(i);
            items.add(p);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(final Parcel in) {
        // Replaces the list with one rebuilt through LexItemParcel.CREATOR from what
        // writeTypedList wrote.
        items = in.createTypedArrayList(LexItemParcel.CREATOR);
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeTypedList(items);
    }
}
