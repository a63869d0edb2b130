/*
 * Converts a list of UtteranceInput into SpeechMessageParcelable items for a Parcel and back. The
 * public constructor wraps each message in order and treats a null list as empty. writeTypedList
 * and createTypedArrayList carry the items, and getSpeechMessages builds a new UtteranceInput list
 * from them on each call.
 */
package com.draratro.csx.sagent.client.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.draratro.csx.sagent.client.api.input.UtteranceInput;

import java.util.ArrayList;
import java.util.List;

public final class SpeechMessageListParcelable implements Parcelable {
  public static final Parcelable.Creator<SpeechMessageListParcelable> CREATOR = new Parcelable.Creator<SpeechMessageListParcelable>() {

    @Override
    public SpeechMessageListParcelable createFromParcel(Parcel in) {
      return new SpeechMessageListParcelable(in);
    }

    @Override
    public SpeechMessageListParcelable[] newArray(int size) {
      return new SpeechMessageListParcelable[size];
    }
  };
  private List<SpeechMessageParcelable> mMessages;

  private SpeechMessageListParcelable(Parcel in) {
    readFromParcel(in);
  }

  public SpeechMessageListParcelable(List<UtteranceInput> messages) {
    // A new list is always made here, so later changes to the caller's list do not reach this
    // object.
    mMessages = new ArrayList<SpeechMessageParcelable>();
    if (messages != null) {
      for (UtteranceInput message : messages) {
        SpeechMessageParcelable msgParcelable = new SpeechMessageParcelable(message);
        mMessages.add(msgParcelable);
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  private void readFromParcel(Parcel in) {
    mMessages = in.createTypedArrayList(SpeechMessageParcelable.CREATOR);
  }

  /**
   * Each call returns a fresh list of new UtteranceInput objects, in the order the messages were
   * added.
   */
  public List<UtteranceInput> getSpeechMessages() {
    List<UtteranceInput> list = new ArrayList<UtteranceInput>();
    for (SpeechMessageParcelable p : mMessages) {
      list.add(p.toMessage());
    }
    return list;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeTypedList(mMessages);
  }
}
