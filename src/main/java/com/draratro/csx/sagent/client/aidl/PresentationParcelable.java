/*
 * Carries one presentation as a class name plus JSON through JsonParcelableBase and offers two
 * ways to decode it. getPresentation loads the stored class and decodes into it only when that
 * class implements Presentation. getBasePresentation decodes straight into BasePresentation
 * without consulting the stored name. Both return null on failure instead of throwing.
 */
package com.draratro.csx.sagent.client.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.draratro.csx.sagent.recipe.common.presentation.Presentation;
import com.draratro.csx.sagent.recipe.common.presentation.implement.BasePresentation;

public final class PresentationParcelable extends JsonParcelableBase {

  public static final Parcelable.Creator<PresentationParcelable> CREATOR = new Parcelable.Creator<PresentationParcelable>() {

    @Override
    public PresentationParcelable createFromParcel(Parcel in) {
      return new PresentationParcelable(in);
    }

    @Override
    public PresentationParcelable[] newArray(int size) {
      return new PresentationParcelable[size];
    }
  };

  public PresentationParcelable(String className, String jsonExtras) {
    super(className, jsonExtras);
  }

  PresentationParcelable(Parcel in) {
    super(in);
  }

  public BasePresentation getBasePresentation() {
    BasePresentation presentation = null;
    try {
      presentation = this.getObjectAs(BasePresentation.class);
    }
    catch (final ClassCastException e) {
      // キャストできなければnullを返す
    }
    return presentation;
  }

  public Presentation getPresentation() {
    Presentation presentation = null;
    // Checked before Class.forName, so an empty or null-marker class name returns null at once.
    if (valid() == false || isNullObject() == true) {
      return null;
    }
    try {
      // Loaded without initialization through this class's loader; a class that does not implement
      // Presentation leaves the result null.
      final Class<?> clazz = Class.forName(getClassName(), false, PresentationParcelable.class.getClassLoader());
      if (Presentation.class.isAssignableFrom(clazz)) {
        presentation = this.getObjectAs(clazz.asSubclass(Presentation.class));
      }
    }
    catch (final ClassNotFoundException e) {
      // 型の情報が無ければnullを返す
    }
    catch (final ClassCastException e) {
      // キャストできなければnullを返す
    }
    return presentation;
  }
}
