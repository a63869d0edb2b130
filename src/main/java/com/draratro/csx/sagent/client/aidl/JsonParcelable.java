/*
 * Instantiable form of JsonParcelableBase: each constructor passes its arguments straight to the
 * base class, and CREATOR rebuilds instances through the private Parcel constructor, so all
 * serializing, validity checks and decoding are done by the base class.
 */
package com.draratro.csx.sagent.client.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * {@link Parcelable}なJSON文字列
 */
public class JsonParcelable extends JsonParcelableBase {

  public static final Creator<JsonParcelable> CREATOR = new Creator<JsonParcelable>() {

    @Override
    public JsonParcelable createFromParcel(Parcel in) {
      return new JsonParcelable(in);
    }

    @Override
    public JsonParcelable[] newArray(int size) {
      return new JsonParcelable[size];
    }
  };

  public JsonParcelable(Object object) {
    super(object);
  }

  private JsonParcelable(Parcel in) {
    super(in);
  }

  public JsonParcelable(String className, String json) {
    super(className, json);
  }

  public JsonParcelable() {
  }
}
