/*
 * Carries an object across a Parcel as two strings: its fully qualified class name and the JSON
 * text produced by the SIMPLEJSON_1 serializer. Building from an object serializes it at once,
 * while getObject and getObjectAs deserialize only when called on the receiving side. getObject
 * loads the recorded class, and getObjectAs uses a class the caller supplies. A null source object
 * is encoded by putting NULL_MARKER in both fields, and valid() needs both strings non-empty, so
 * an instance from the no-argument constructor always decodes to null.
 */
package com.draratro.csx.sagent.client.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.draratro.csx.sagent.common.util.common.StringUtil;
import com.draratro.csx.sagent.fw.serialize.DefaultSpec;
import com.draratro.csx.sagent.fw.serialize.SAgentSerialization;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializationException;
import com.draratro.csx.sagent.fw.serialize.spi.SAgentCharacterBasedSerializer;

/**
 * {@link Parcelable}なJSON文字列
 */
public abstract class JsonParcelableBase implements Parcelable {
  /**
   * Stored in both fields for a null source object; isNullObject compares only the class name with
   * it.
   */
  private static final String NULL_MARKER = "NULL_OBJECT";

  private String mClassName = "";
  private String mSerializedData = "";

  public JsonParcelableBase(Object object) {
    if (object != null) {
      final SAgentCharacterBasedSerializer serialize =
          (SAgentCharacterBasedSerializer) SAgentSerialization.createSerializer(DefaultSpec.SIMPLEJSON_1);
      mClassName = object.getClass().getName();
      mSerializedData = serialize.serializeToString(object);
    } else {
      mClassName = NULL_MARKER;
      mSerializedData = NULL_MARKER;
    }
  }

  protected JsonParcelableBase(Parcel in) {
    readFromParcel(in);
  }

  public JsonParcelableBase(String className, String json) {
    mClassName = className;
    mSerializedData = json;
  }

  public JsonParcelableBase() {
    //No operation
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Reads in the order writeToParcel writes, class name first and then the serialized data;
   * swapping them would mix up the two strings.
   */
  private void readFromParcel(Parcel in) {
    mClassName = in.readString();
    mSerializedData = in.readString();
  }

  public boolean isNullObject() {
    return NULL_MARKER.equals(mClassName);
  }

  public String getClassName() {
    return mClassName;
  }

  public String getSerializedData() {
    return mSerializedData;
  }

  @SuppressWarnings("unchecked")
  public <T> T getObject() {
    T o = null;
    if (valid() == true && (isNullObject() == false)) {
      final SAgentCharacterBasedSerializer serialize =
          (SAgentCharacterBasedSerializer) SAgentSerialization.createSerializer(DefaultSpec.SIMPLEJSON_1);

      // The class is resolved through this class's own loader; if that loader is null, the method
      // throws RuntimeException instead of returning null.
      final ClassLoader classLoader = JsonParcelableBase.class.getClassLoader();
      if (classLoader == null) { // システムクラスのとき、nullが返る
        throw new RuntimeException();
      }
      try {
        // Loads the class without running its static initializers; each of the three catches below
        // leaves o null.
        final Class<T> classT = (Class<T>) Class.forName(mClassName, false, classLoader);
        o = serialize.deserialize(mSerializedData, classT);
      }
      catch (final ClassNotFoundException e) {
        // T型の情報が無ければ作れない
      }
      catch (final ClassCastException e) {
        // キャストできなければnullを返す
      }
      catch (final SAgentSerializationException e) {
        // デシリアライズできなければnullを返す
      }
    }

    return o;
  }

  /**
   * Decodes into the caller's class and ignores the recorded class name, so the result's type
   * depends only on clazz; an invalid or null-marker instance, a failed cast or a serialization
   * error gives null.
   */
  @SuppressWarnings("unchecked")
  public <T> T getObjectAs(Class<? extends T> clazz) {
    Object o = null;
    if (valid() == true && (isNullObject() == false)) {
      final SAgentCharacterBasedSerializer serialize =
          (SAgentCharacterBasedSerializer) SAgentSerialization.createSerializer(DefaultSpec.SIMPLEJSON_1);
      try {
        o = serialize.deserialize(mSerializedData, clazz);
      }
      catch (final ClassCastException e) {
        // キャストできなければnullを返す
      }
      catch (final SAgentSerializationException e) {
        // デシリアライズできなければnullを返す
      }
    }

    return (T) o;
  }

  public boolean valid() {
    return (StringUtil.isNotEmpty(mClassName) && StringUtil.isNotEmpty(mSerializedData));
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeString(mClassName);
    out.writeString(mSerializedData);
  }
}
