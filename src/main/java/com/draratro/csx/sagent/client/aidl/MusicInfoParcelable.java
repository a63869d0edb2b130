/*
 * Turns a MusicInfo into four strings (title, artist, album, extension) for a Parcel and back. The
 * constructors copy values in, and getMusicInfo builds a new MusicInfo from the four fields on
 * each call. writeToParcel and readFromParcel keep the same field order.
 */
package com.draratro.csx.sagent.client.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.draratro.csx.sagent.util.mplayer.MusicInfo;

public final class MusicInfoParcelable implements Parcelable {

  public static final Parcelable.Creator<MusicInfoParcelable> CREATOR = new Parcelable.Creator<MusicInfoParcelable>() {

    @Override
    public MusicInfoParcelable createFromParcel(Parcel in) {
      return new MusicInfoParcelable(in);
    }

    @Override
    public MusicInfoParcelable[] newArray(int size) {
      return new MusicInfoParcelable[size];
    }
  };

  /**
   * The empty-string defaults last only until a constructor runs; both public constructors
   * overwrite all four fields, possibly with null.
   */
  private String mTitleText = "";
  private String mArtistText = "";
  private String mAlbumText = "";
  private String mExtention = "";

  private MusicInfoParcelable(Parcel in) {
    readFromParcel(in);
  }

  /**
   * A null info throws NullPointerException at the first getter call.
   */
  public MusicInfoParcelable(final MusicInfo info) {
    this.mTitleText = info.getTitle();
    this.mArtistText = info.getArtist();
    this.mAlbumText = info.getAlbum();
    this.mExtention = info.getExtension();
  }

  public MusicInfoParcelable(final String title, final String artist,
      final String album, final String extention) {
    super();
    this.mTitleText = title;
    this.mArtistText = artist;
    this.mAlbumText = album;
    this.mExtention = extention;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Each call returns a new MusicInfo built from the stored strings, so later changes to a
   * returned object do not touch these fields.
   */
  public MusicInfo getMusicInfo() {
    return new MusicInfo(mTitleText, mArtistText, mAlbumText, mExtention);
  }

  private void readFromParcel(Parcel in) {
    mTitleText = in.readString();
    mArtistText = in.readString();
    mAlbumText = in.readString();
    mExtention = in.readString();
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeString(mTitleText);
    out.writeString(mArtistText);
    out.writeString(mAlbumText);
    out.writeString(mExtention);
  }

}
