package com.draratro.csx.ooy_service_lib.ooy_app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class for creating AppInfoDto object.
 */

final class AppInfoDtoCreator implements Parcelable.Creator<AppInfoDto> {

    /**
     * Create AppInfoDto object.
     *
     * @param in AppInfoDto parameters by Parcel object
     * @return AppInfoDto object
     * @see AppInfoDto#AppInfoDto(Parcel)
     */
    public AppInfoDto parseDto(final Parcel in) {
        return new AppInfoDto(in);
    }

    public AppInfoDto[] createArray(final int size) {
        return new AppInfoDto[size];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AppInfoDto createFromParcel(final Parcel in) {
        // Delegates to the Parcel constructor, which reads fields in writeToParcel order.
        return parseDto(in);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AppInfoDto[] newArray(final int size) {
        // Returned slots start as null. Android uses this when unparcelling arrays.
        return createArray(size);
    }
}
