package com.draratro.csx.ooy_service_lib.ooy_app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * DTO of app info table data.
 */

public class AppInfoDto implements Parcelable {

    /**
     * Android looks up this public static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<AppInfoDto> CREATOR =
            new AppInfoDtoCreator();

    private String mName;
    private String mShift;
    private String mCreatedAt;
    private String mUpdatedAt;
    private boolean isDelete;

    /**
     * Default Constructor.
     */
    public AppInfoDto() {
    }

    /**
     * Constructor for parceable.
     *
     * @param in Parcel object as input
     */
    AppInfoDto(final Parcel in) {
        // Read order must match writeToParcel exactly: name, shift, createdAt, updatedAt, then the
        // delete flag.
        setName(in.readString());
        setShift(in.readString());
        setCreatedAt(in.readString());
        setUpdatedAt(in.readString());
        // Any nonzero byte reads as true.
        setDelete(in.readByte() != 0);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are reported.
        return 0;
    }

    /**
     * Getter of createdAt.
     *
     * @return Date string of createdAt parameter
     */
    public String getCreatedAt() {
        return mCreatedAt;
    }

    /**
     * Getter of Name.
     *
     * @return Name parameter
     */
    public String getName() {
        return mName;
    }

    /**
     * Getter of Shift.
     *
     * @return shift parameter
     */
    public String getShift() {
        return mShift;
    }

    /**
     * Getter of UpdatedAt.
     *
     * @return UpdatedAt date string
     */
    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    /**
     * whether or not this app is deleted.
     *
     * @return true if this is deleted, otherwise false
     */
    public boolean isDelete() {
        return isDelete;
    }

    /**
     * Setter of CreatedAt.
     *
     * @param createdAt date string of creating
     */
    public void setCreatedAt(final String createdAt) {
        this.mCreatedAt = createdAt;
    }

    /**
     * Setter of delete-flag.
     *
     * @param isDelete true or false
     */
    public void setDelete(final boolean isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * Setter of Name.
     *
     * @param name name of the app
     */
    public void setName(final String name) {
        this.mName = name;
    }

    /**
     * Setter of Shift.
     *
     * @param shift shift parameter by String
     */
    public void setShift(final String shift) {
        this.mShift = shift;
    }

    /**
     * Setter of UpdatedAt.
     *
     * @param updatedAt UpdatedAt date string
     */
    public void setUpdatedAt(final String updatedAt) {
        mUpdatedAt = updatedAt;
    }

    /**
     * parcelable override.
     * <p>
     * Create parcelable object with this.
     *
     * @param dest Parcel object
     * @param flags flags for parcelable
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // This write order is the parcel format read by the Parcel constructor. Change both
        // together.
        dest.writeString(getName());
        dest.writeString(getShift());
        dest.writeString(getCreatedAt());
        dest.writeString(getUpdatedAt());
        // The boolean travels as a single byte, 1 or 0.
        dest.writeByte((byte) (isDelete() ? 1 : 0));
    }
}
