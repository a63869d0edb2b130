/*
 * Parcelable creator for ShiftDto. createFromParcel passes the parcel to the ShiftDto(Parcel)
 * constructor, and newArray returns an array of the given size filled with nulls.
 */
package com.draratro.csx.ooy_service_lib.ooy_shift.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ShiftDtoCreator implements Parcelable.Creator<ShiftDto> {

    @Override
    public ShiftDto createFromParcel(Parcel parcel) {
        // Rebuilds the shift data through the ShiftDto(Parcel) constructor.
        return new ShiftDto(parcel);
    }

    @Override
    public ShiftDto[] newArray(int size) {
        return new ShiftDto[size];
    }
}
