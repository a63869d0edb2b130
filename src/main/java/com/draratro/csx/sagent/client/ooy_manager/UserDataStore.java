/*
 * Renames user content-access calls; each method forwards to one superclass call. For user insert
 * events the dispatcher reads with userRead, then picks userUpdateRecord or userSave. For user
 * updates it uses userUpdateRecord.
 */
package com.draratro.csx.sagent.client.ooy_manager;

import android.content.Context;

import com.draratro.csx.ooy_service_lib.ooy_user.model.UserContentAccess;
import com.draratro.csx.ooy_service_lib.ooy_user.model.UserDto;

final class UserDataStore extends UserContentAccess {

    /**
     * UserDataStore constructor
     * @param context {@link Context}
     */
    public UserDataStore(Context context) {
        super(context);
    }

    public UserDataStore(Context context, String authorityName) {
        super(context, authorityName);
    }

    /**
     * Inserts without a Context, unlike userInsert, which passes one to insertUser.
     */
    public long userSave(UserDto data) {
        return super.insertUserAndGetId(data);
    }

    public long userUpdateRecord( UserDto user) {
        return super.updateUserRecord(user);
    }

    public long userInsert(Context context, UserDto data) {
        return super.insertUser(context, data);
    }

    public UserDto userRead() {
        return super.getUser();
    }

    public long userUpdate(Context context, UserDto user) {
        return super.updateUser(context, user);
    }

}
