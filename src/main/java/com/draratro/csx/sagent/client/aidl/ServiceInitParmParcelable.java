/*
 * Bundles the client application info and the available speech recognizer engine into one
 * Parcelable. The public constructor rejects null for either value through Guava's
 * Preconditions.checkNotNull, which throws NullPointerException. On the Parcel path, the two
 * nested Parcelables are written and read in the order client info, then engine, and each is read
 * with its own class loader.
 */
package com.draratro.csx.sagent.client.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Preconditions;

public class ServiceInitParmParcelable implements Parcelable {

  public static final Parcelable.Creator<ServiceInitParmParcelable> CREATOR = new Parcelable.Creator<ServiceInitParmParcelable>() {

    @Override
    public ServiceInitParmParcelable createFromParcel(Parcel in) {
      return new ServiceInitParmParcelable(in);
    }

    @Override
    public ServiceInitParmParcelable[] newArray(int size) {
      return new ServiceInitParmParcelable[size];
    }
  };
  private AvailableSpeechRecognizerEngineParcelable mSpeechRecognizerEngine;
  private ClientAppInfoParcelable mClientAppInfo;

  ServiceInitParmParcelable(Parcel in) {
    readFromParcel(in);
  }

  public ServiceInitParmParcelable(ClientAppInfoParcelable clientAppInfo, AvailableSpeechRecognizerEngineParcelable speechRecognizerEngine) {
    mClientAppInfo = Preconditions.checkNotNull(clientAppInfo);
    mSpeechRecognizerEngine = Preconditions.checkNotNull(speechRecognizerEngine);
  }

  public AvailableSpeechRecognizerEngineParcelable getSpeechRecognizerEngine() {
    return mSpeechRecognizerEngine;
  }

  public ClientAppInfoParcelable getClientAppInfo() {
    return mClientAppInfo;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public void readFromParcel(final Parcel in) {
    // The order must mirror writeToParcel; each nested class's own loader is passed so the
    // framework can find that class's CREATOR.
    mClientAppInfo = in.readParcelable(ClientAppInfoParcelable.class.getClassLoader());
    mSpeechRecognizerEngine = in.readParcelable(AvailableSpeechRecognizerEngineParcelable.class.getClassLoader());
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeParcelable(mClientAppInfo, flags);
    out.writeParcelable(mSpeechRecognizerEngine, flags);
  }
}
