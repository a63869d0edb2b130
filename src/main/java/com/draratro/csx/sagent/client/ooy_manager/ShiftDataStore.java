/*
 * Renames shift content-access calls; each method is a single superclass forward.
 * shiftUpdateRecord is what the event dispatcher uses for shift update events.
 */
package com.draratro.csx.sagent.client.ooy_manager;

import android.content.Context;

import com.draratro.csx.ooy_service_lib.ooy_shift.model.ShiftContentAccess;
import com.draratro.csx.ooy_service_lib.ooy_shift.model.ShiftDto;

final class ShiftDataStore extends ShiftContentAccess {

    /**
     * ShiftDataStore constructor
     * @param context {@link Context}
     */
    public ShiftDataStore(Context context) {
        super(context);
    }

    public ShiftDataStore(Context context, String authorityName) {
        super(context, authorityName);
    }

    public long shiftSave( ShiftDto shift) {
        return super.insertShiftAndGetId(shift);
    }

    public long shiftUpdateRecord(ShiftDto shift) {
        return super.updateShiftRecord(shift);
    }

    /**
     * Deprecated; shiftSave reaches a different insert call that needs no Context.
     */
    @Deprecated
    public long shiftInsert(Context context, ShiftDto shift) {
        return super.insertShift(context, shift);
    }

    /**
     * Forwards to getLatestAppInfo in the shift superclass and returns its ShiftDto.
     */
    public ShiftDto shiftRead() {
        return super.getLatestAppInfo();
    }

    public long shiftUpdate(Context context, int id, String name) {
        return super.updateShift(context, id, name);
    }

}
