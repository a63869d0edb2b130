/*
 * Carries one utterance as its sentence string and its silence duration, written as a string and
 * then a long; toMessage rebuilds an UtteranceInput from the two fields.
 */
package com.draratro.csx.sagent.client.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.draratro.csx.sagent.client.api.input.UtteranceInput;

public class SpeechMessageParcelable implements Parcelable {

  public static final Parcelable.Creator<SpeechMessageParcelable> CREATOR = new Parcelable.Creator<SpeechMessageParcelable>() {

    @Override
    public SpeechMessageParcelable createFromParcel(Parcel in) {
      return new SpeechMessageParcelable(in);
    }

    @Override
    public SpeechMessageParcelable[] newArray(int size) {
      return new SpeechMessageParcelable[size];
    }
  };

  private String mSentence;
  /**
   * Boxed, but writeToParcel passes it to writeLong, which unboxes it; after a read it always
   * holds the value readLong returned.
   */
  private Long mSilenceDuration;

  private SpeechMessageParcelable(Parcel in) {
    readFromParcel(in);
  }

  public SpeechMessageParcelable(UtteranceInput message) {
    mSentence = message.getSentence();
    mSilenceDuration = message.getSilenceDuration();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Must read the sentence before the duration to match the order writeToParcel uses.
   */
  public void readFromParcel(final Parcel in) {
    mSentence = in.readString();
    mSilenceDuration = in.readLong();
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeString(mSentence);
    out.writeLong(mSilenceDuration);
  }

  public UtteranceInput toMessage() {
    return new UtteranceInput(mSentence, mSilenceDuration);
  }
}
