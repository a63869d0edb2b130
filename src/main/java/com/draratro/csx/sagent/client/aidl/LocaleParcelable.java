/*
 * Sends a Locale as three strings (language, country, variant), written and read in that fixed
 * order; getLocale builds a new Locale from them on each call.
 */
package com.draratro.csx.sagent.client.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public final class LocaleParcelable implements Parcelable {

  public static final Parcelable.Creator<LocaleParcelable> CREATOR = new Parcelable.Creator<LocaleParcelable>() {

    @Override
    public LocaleParcelable createFromParcel(Parcel in) {
      return new LocaleParcelable(in);
    }

    @Override
    public LocaleParcelable[] newArray(int size) {
      return new LocaleParcelable[size];
    }
  };
  private String mLanguage;
  private String mCountry;
  private String mVariant;

  private LocaleParcelable(Parcel in) {
    readFromParcel(in);
  }

  public LocaleParcelable(Locale locale) {
    setLocale(locale);
  }

  /**
   * Defaults to Locale.ROOT, whose language, country and variant are all empty strings.
   */
  public LocaleParcelable() {
    this(Locale.ROOT);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public Locale getLocale() {
    return new Locale(mLanguage, mCountry, mVariant);
  }

  protected void readFromParcel(Parcel in) {
    mLanguage = in.readString();
    mCountry = in.readString();
    mVariant = in.readString();
  }

  /**
   * A null locale throws NullPointerException at the first getter, before any field changes.
   */
  public void setLocale(Locale locale) {
    mLanguage = locale.getLanguage();
    mCountry = locale.getCountry();
    mVariant = locale.getVariant();
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeString(mLanguage);
    out.writeString(mCountry);
    out.writeString(mVariant);
  }
}
