/*
 * Sends a SAgentClientState enum value as its name string, and readFromParcel converts it back
 * with valueOf, so sender and receiver must share the same constant names.
 */
package com.draratro.csx.sagent.client.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.draratro.csx.sagent.client.api.client_state.SAgentClientState;

public final class SAgentClientStateParcelable implements Parcelable {

  public static final Parcelable.Creator<SAgentClientStateParcelable> CREATOR = new Parcelable.Creator<SAgentClientStateParcelable>() {

    @Override
    public SAgentClientStateParcelable createFromParcel(Parcel in) {
      return new SAgentClientStateParcelable(in);
    }

    @Override
    public SAgentClientStateParcelable[] newArray(int size) {
      return new SAgentClientStateParcelable[size];
    }
  };

  /**
   * UNINITIALIZED is kept when the no-argument constructor is used; the field can still become
   * null through setClientState or a failed read.
   */
  private SAgentClientState mClientState = SAgentClientState.UNINITIALIZED;

  private SAgentClientStateParcelable(Parcel in) {
    readFromParcel(in);
  }

  public SAgentClientStateParcelable(SAgentClientState clientState) {
    setClientState(clientState);
  }

  public SAgentClientStateParcelable() {
    //No operation
  }

  public void setClientState(final SAgentClientState clientState) {
    mClientState = clientState;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public SAgentClientState getClientState() {
    return mClientState;
  }

  public void readFromParcel(final Parcel in) {
    try {
      // An empty string, which writeToParcel sends for a null state, or any name that is not a
      // constant makes valueOf throw IllegalArgumentException, so such a state arrives as null.
      mClientState = SAgentClientState.valueOf(in.readString());
    }
    catch (final IllegalArgumentException e) {
      mClientState = null;
    }
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeString((mClientState == null ? "" : mClientState.name()));
  }
}
