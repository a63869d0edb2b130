/*
 * Parcelable creator for UserDto. createFromParcel passes the parcel to the UserDto(Parcel)
 * constructor, and newArray returns an array of the given size filled with nulls.
 */
package com.draratro.csx.ooy_service_lib.ooy_user.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UserDtoCreator implements Parcelable.Creator<UserDto> {

    @Override
    public UserDto createFromParcel(Parcel parcel) {
        // Rebuilds the user data through the UserDto(Parcel) constructor.
        return new UserDto(parcel);
    }

    @Override
    public UserDto[] newArray(int size) {
        return new UserDto[size];
    }
}
