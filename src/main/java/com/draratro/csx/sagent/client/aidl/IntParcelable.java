/*
 * Wraps a single int so it can cross a Binder call as a Parcelable; the value travels as one int,
 * which writeToParcel writes and readFromParcel reads back in the same position when CREATOR
 * rebuilds the object.
 */
package com.draratro.csx.sagent.client.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntParcelable implements Parcelable {

  public static final Parcelable.Creator<IntParcelable> CREATOR = new Parcelable.Creator<IntParcelable>() {

    @Override
    public IntParcelable createFromParcel(Parcel in) {
      return new IntParcelable(in);
    }

    @Override
    public IntParcelable[] newArray(int size) {
      return new IntParcelable[size];
    }
  };

  /**
   * Stays 0 when the no-argument constructor is used and setValue is never called.
   */
  private int mValue;

  private IntParcelable(Parcel in) {
    readFromParcel(in);
  }

  public IntParcelable(int value) {
    setValue(value);
  }

  public IntParcelable() {
    //No operation
  }

  public void setValue(final int value) {
    mValue = value;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public int getInt() {
    return mValue;
  }

  protected void readFromParcel(Parcel in) {
    mValue = in.readInt();
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeInt(mValue);
  }
}
