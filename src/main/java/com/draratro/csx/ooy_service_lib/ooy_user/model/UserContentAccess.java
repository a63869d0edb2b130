/*
 * Gives subclasses insert, read and update access to a user table behind a ContentProvider at a
 * content URI made from a package name plus ".ooy_user". UserDto values go out through
 * toContentValues, keyed by lowercase UserColumn names, and come back through cursorToUserDto by
 * column position. Insert and update each have two forms. One also builds a user event Intent when
 * the provider reports success, and the other only returns the number. The resolver and URI set in
 * the constructor are shared by every call.
 */
package com.draratro.csx.ooy_service_lib.ooy_user.model;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.draratro.csx.ooy_service_lib.common.ActionEventInfo;
import com.draratro.csx.ooy_service_lib.common.ActionKeyInfo;

/**
 * ユーザCP接続のためのインターフェース。
 */
public abstract class UserContentAccess {

    /** Context用ContentResolver。 */
    private ContentResolver resolver;

    /** OODB用URI。 */
    private Uri uri;

    /**
     * OODB用IFの作成。
     * 
     * <code>
     * ble = new UserContentAccess(context) {
     * 
     * };
     * </code>
     * 
     * @param context Doresコンテキスト
     */
    protected UserContentAccess(final Context context) {
        resolver = context.getContentResolver();
        // The authority is this package's name plus ".ooy_user".
        uri = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + context.getPackageName()
                + ".ooy_user");
    }

    /**
     * UserSendDBへの接続のためのインターフェースの作成。
     * 
     * <code>
     * ble = new UserContentAccess(context) {
     * 
     * };
     * </code>
     * 
     * @param context Doresコンテキスト
     * @param activePackage 実行対象のプロバイダーを保持するパッケージ名
     */
    protected UserContentAccess(final Context context, final String activePackage) {
        resolver = context.getContentResolver();
        // The authority is taken from activePackage instead, so a provider in another package can
        // be reached.
        uri = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + activePackage + ".ooy_user");
    }

    /**
     * UserDtoの値をContentValuesに変換する。
     * 
     * @param dto UserDto
     * @return ContentValues変換結果
     */
    private final ContentValues toContentValues(final UserDto dto) {

        ContentValues values = new ContentValues();

        // Unlike the shift table, null fields are put as they are, so an unset name, kana, address
        // or value is stored as SQL NULL. TEMP_VALUE receives the raw JSON string from getValue.
        values.put(UserColumn.NAME.getLowerName(), dto.getName());
        values.put(UserColumn.KANA.getLowerName(), dto.getKana());
        values.put(UserColumn.ADDRESS.getLowerName(), dto.getAddress());
        values.put(UserColumn.TEMP_VALUE.getLowerName(), dto.getValue());

        return values;
    }

    /**
     * Returns null for a null or empty cursor and closes any non-null cursor. Positions 0 to 3
     * follow the name, kana, address, temp_value order of the CREATE statement, and with several
     * rows the last one wins.
     */
    private final UserDto cursorToUserDto(final Cursor cursor) {
        UserDto alarmAppDto = null;
        if (cursor != null) {
            if (cursor.getCount() == 0) {
                cursor.close();
            } else {
                alarmAppDto = new UserDto();
                while (cursor.moveToNext()) {
                    alarmAppDto.setName(cursor.getString(0));
                    alarmAppDto.setKana(cursor.getString(1));
                    alarmAppDto.setAddress(cursor.getString(2));
                    alarmAppDto.setValue(cursor.getString(3));
                }
                cursor.close();
            }
        }

        return alarmAppDto;
    }

    /**
     * ユーザーの登録・更新通知用Intentを作成する（送信は行わない）。
     * 
     * @param context Doresコンテキスト
     * @param userDto ユーザーのDTO
     * @param info アクションタイプ
     */
    @SuppressLint("InlinedApi")
    private void sendUserEventBroadcast(Context context, UserDto userDto, ActionEventInfo info) {
        Intent intent = new Intent("com.draratro.csx.sagent.client.ooy_manager." + info.name());
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra(ActionKeyInfo._PACKAGE_NAME.name(), context.getPackageName());
        intent.putExtra(ActionKeyInfo._DATA.name(), userDto);
    }

    /**
     * ユーザーのデータを登録する。
     * 
     * @param context Doresコンテキスト
     * @param insertDto 登録データ
     * @return 登録したレコードの番号、失敗時は-1
     */
    protected final long insertUser(Context context, final UserDto insertDto) {

        long recordNo = -1;
        ContentValues values = toContentValues(insertDto);
        Uri newRecordUri = resolver.insert(uri, values);
        if (newRecordUri != null) {
            // The provider stores the row ID, or -1 when the insert failed, in the "query_params"
            // parameter. Only a positive ID leads to the USER_INSERT event step.
            recordNo = Long.parseLong(newRecordUri.getQueryParameter(UserColumn.QUERY_PARAMS
                    .getLowerName()));
            if (recordNo > 0) {
                sendUserEventBroadcast(context, insertDto, ActionEventInfo.USER_INSERT);
            }
        }
        return recordNo;
    }

    /**
     * ユーザーのデータを登録する。
     * 
     * @param insertDto 登録データ
     * @return 登録したレコードの番号
     */
    protected final long insertUserAndGetId(final UserDto insertDto) {

        long recordNo = -1;
        ContentValues values = toContentValues(insertDto);
        Uri newRecordUri = resolver.insert(uri, values);
        if (newRecordUri != null) {
            recordNo = Long.parseLong(newRecordUri.getQueryParameter(UserColumn.QUERY_PARAMS
                    .getLowerName()));
        }
        return recordNo;
    }

    /**
     * ユーザーのデータを1件取得する。
     * 
     * @return UserDto 直近の設定値
     */
    protected final UserDto getUser() {

        // The query has no selection, so this returns the last row of the table, or null if the
        // table is empty.
        return cursorToUserDto(resolver.query(uri, null, null, null, null));
    }

    /**
     * ユーザーデータを更新し、更新通知を行う。
     * 
     * @param context Doresコンテキスト
     * @param updateDto 更新するUserDto
     * @return 更新件数
     */
    protected final long updateUser(Context context, final UserDto updateDto) {

        ContentValues values = toContentValues(updateDto);
        // No selection is sent, so every user row is overwritten with these four values. The
        // provider turns zero changed rows into -1, which skips the USER_UPDATE step.
        long updateRecordNo = resolver.update(uri, values, null, null);
        if (updateRecordNo > 0) {
            sendUserEventBroadcast(context, updateDto, ActionEventInfo.USER_UPDATE);
        }
        return updateRecordNo;
    }

    /**
     * ユーザーレコード自体を更新する。
     * 
     * @param updateDto 更新するUserDto
     * @return 更新件数
     */
    protected final long updateUserRecord(final UserDto updateDto) {

        ContentValues values = toContentValues(updateDto);

        // Same write as updateUser, without the event step.
        return resolver.update(uri, values, null, null);
    }

}
