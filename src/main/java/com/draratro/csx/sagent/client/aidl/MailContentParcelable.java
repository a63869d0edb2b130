/*
 * Holds one mail message as four strings (message id, sender address, subject, body) for sending
 * through a Parcel. writeToParcel and readFromParcel use the same fixed order: id, sender,
 * subject, body. Any field may be null, because Parcel strings can carry null. The setters fill an
 * instance created with the no-argument constructor.
 */
package com.draratro.csx.sagent.client.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class MailContentParcelable implements Parcelable {

  public static final Parcelable.Creator<MailContentParcelable> CREATOR = new Parcelable.Creator<MailContentParcelable>() {
    @Override
    public MailContentParcelable createFromParcel(Parcel in) {
      return new MailContentParcelable(in);
    }

    @Override
    public MailContentParcelable[] newArray(int size) {
      return new MailContentParcelable[size];
    }
  };

  private String mMsgId;
  private String mSender;
  private String mSubject;
  private String mBody;

  /**
   * Package-private; CREATOR calls it, and it fills the fields through the public readFromParcel.
   */
  MailContentParcelable(Parcel parcel) {
    readFromParcel(parcel);
  }

  public MailContentParcelable() {
  }

  public MailContentParcelable(final String msgId, final String senderMailAddress, final String subject,
      final String body) {
    super();
    this.mMsgId = msgId;
    this.mSender = senderMailAddress;
    this.mSubject = subject;
    this.mBody = body;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public String getBody() {
    return this.mBody;
  }

  public String getMsgId() {
    return this.mMsgId;
  }

  public String getSender() {
    return this.mSender;
  }

  public String getSubject() {
    return this.mSubject;
  }

  /**
   * Public, so a caller can refill an existing instance; it must consume exactly the four strings
   * writeToParcel emits, in that order, or every later read from the same Parcel is shifted.
   */
  public void readFromParcel(final Parcel parcel) {
    mMsgId = parcel.readString();
    mSender = parcel.readString();
    mSubject = parcel.readString();
    mBody = parcel.readString();
  }

  public void setBody(String body) {
    this.mBody = body;
  }

  public void setMsgId(String msgId) {
    this.mMsgId = msgId;
  }

  public void setSender(String senderMailAddress) {
    this.mSender = senderMailAddress;
  }

  public void setSubject(String subject) {
    this.mSubject = subject;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(mMsgId);
    parcel.writeString(mSender);
    parcel.writeString(mSubject);
    parcel.writeString(mBody);
  }
}
