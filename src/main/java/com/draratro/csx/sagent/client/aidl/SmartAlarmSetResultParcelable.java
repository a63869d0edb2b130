/*
 * Passes a ResultCode as its int code. A null ResultCode is encoded as -1, and getResult maps any
 * negative code back to null and sends the others through ResultCode.fromCode.
 */
package com.draratro.csx.sagent.client.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.draratro.csx.sagent.util.result.ResultCode;

public final class SmartAlarmSetResultParcelable implements Parcelable {

  public static final Parcelable.Creator<SmartAlarmSetResultParcelable> CREATOR = new Parcelable.Creator<SmartAlarmSetResultParcelable>() {

    @Override
    public SmartAlarmSetResultParcelable createFromParcel(Parcel in) {
      return new SmartAlarmSetResultParcelable(in);
    }

    @Override
    public SmartAlarmSetResultParcelable[] newArray(int size) {
      return new SmartAlarmSetResultParcelable[size];
    }
  };
  /**
   * Written and read as a single int; a negative value means no result.
   */
  private int mCode;

  private SmartAlarmSetResultParcelable(Parcel in) {
    readFromParcel(in);
  }

  public SmartAlarmSetResultParcelable(ResultCode resultCode) {
    // For example, null becomes -1, and getResult then returns null without calling fromCode.
    mCode = resultCode == null ? -1 : resultCode.getCode();
  }

  private void readFromParcel(Parcel in) {
    mCode = in.readInt();
  }

  public ResultCode getResult() {
    return mCode < 0 ? null : ResultCode.fromCode(mCode);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeInt(mCode);
  }
}
