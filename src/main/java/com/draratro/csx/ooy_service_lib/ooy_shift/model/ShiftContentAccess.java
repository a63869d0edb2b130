/*
 * Gives subclasses read, insert and update access to a one-row-per-table weekly shift store behind
 * a ContentProvider. The store is addressed by a content URI made from a package name plus
 * ".ooy_shift". Outgoing data passes through toContentValues, which maps the seven day strings of
 * a ShiftDto to lowercase column names, and incoming rows pass through cursorToList, which reads
 * them back by column position. updateShift is the main path: it loads the current row, checks the
 * new shift value against app info through the inner AppInfoAccess, changes one day and writes the
 * whole row back. The resolver and URI are set once in the constructor and shared by every call.
 */
package com.draratro.csx.ooy_service_lib.ooy_shift.model;

import java.util.Calendar;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.draratro.csx.ooy_service_lib.common.ActionEventInfo;
import com.draratro.csx.ooy_service_lib.common.ActionKeyInfo;
import com.draratro.csx.ooy_service_lib.ooy_app.model.AppInfoContentClient;
import com.draratro.csx.ooy_service_lib.ooy_app.model.AppInfoDto;

/**
 * シフトCP接続のためのインターフェース。
 */
public abstract class ShiftContentAccess {

    /** Context用ContentResolver。 */
    private ContentResolver resolver;

    /** OODB用URI。 */
    private Uri uri;

    /**
     * OODB用IFの作成。
     * 
     * <code>
     * ble = new ShiftContentAccess(context) {
     * 
     * };
     * </code>
     * 
     * @param context Doresコンテキスト
     */
    protected ShiftContentAccess(final Context context) {
        resolver = context.getContentResolver();
        // The authority is the caller's own package name followed by ".ooy_shift", so this form
        // reaches a provider registered under that authority for the same package.
        uri = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + context.getPackageName()
                + ".ooy_shift");
    }

    /**
     * ShiftSendDBへの接続のためのインターフェースの作成。
     * 
     * <code>
     * ble = new ShiftContentAccess(context) {
     * 
     * };
     * </code>
     * 
     * @param context Doresコンテキスト
     * @param activePackage 実行対象のプロバイダーを保持するパッケージ名
     */
    protected ShiftContentAccess(final Context context, final String activePackage) {
        resolver = context.getContentResolver();
        // Same URI form as the other constructor, but the authority comes from activePackage, so a
        // subclass can address a provider held by another package.
        uri = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + activePackage + ".ooy_shift");
    }

    /**
     * ShiftDtoの値をContentValuesに変換する。
     * 
     * @param dto ShiftDto
     * @return ContentValues変換結果
     */
    private final ContentValues toContentValues(final ShiftDto dto) {

        ContentValues values = new ContentValues();

        // A null day is stored as an empty string, so this side never writes SQL NULL into a day
        // column. All seven columns are always put, so any update rewrites every day at once.
        values.put(ShiftColumn.SUNDAY.getLowerName(), (dto.getSun() != null ? dto.getSun() : ""));
        values.put(ShiftColumn.MONDAY.getLowerName(), (dto.getMon() != null ? dto.getMon() : ""));
        values.put(ShiftColumn.TUESDAY.getLowerName(), (dto.getTue() != null ? dto.getTue() : ""));
        values.put(ShiftColumn.WEDNESDAY.getLowerName(),
                (dto.getWed() != null ? dto.getWed() : ""));
        values.put(ShiftColumn.THURSDAY.getLowerName(), (dto.getThu() != null ? dto.getThu() : ""));
        values.put(ShiftColumn.FRIDAY.getLowerName(), (dto.getFri() != null ? dto.getFri() : ""));
        values.put(ShiftColumn.SATURDAY.getLowerName(), (dto.getSat() != null ? dto.getSat() : ""));

        return values;
    }

    /**
     * 引数のCursorからShiftDtoへの変換を行う。
     * 
     * @param cursor 変換元Cursor
     * @return ShiftDto、データが取れなかった場合null
     */
    private final ShiftDto cursorToList(final Cursor cursor) {

        ShiftDto dto = null;
        if (cursor != null) {
            // An empty cursor is closed and null is returned, the same result as a null cursor, so
            // callers cannot tell an empty table from a failed query.
            if (cursor.getCount() == 0) {
                cursor.close();

            } else {
                dto = new ShiftDto();
                // Columns are read by position 0 to 6, which matches the Sunday-to-Saturday order
                // of the table's CREATE statement because the query asks for every column. Each
                // row overwrites the previous one, so with several rows the DTO holds the last.
                while (cursor.moveToNext()) {
                    dto.setSun(cursor.getString(0));
                    dto.setMon(cursor.getString(1));
                    dto.setTue(cursor.getString(2));
                    dto.setWed(cursor.getString(3));
                    dto.setThu(cursor.getString(4));
                    dto.setFri(cursor.getString(5));
                    dto.setSat(cursor.getString(6));
                }
                cursor.close();
            }
        }
        return dto;
    }

    /**
     * 曜日に対応したデータを取得する。
     * 
     * @param dto 値の入ったShiftDto
     * @param week 日曜日からの番号
     * @return 指定曜日の設定値
     */
    private String getDayValue(final ShiftDto dto, final int week) {

        // week uses Calendar day constants, Sunday 1 through Saturday 7; any other value, for
        // example 0, falls to default and returns "". A matching day whose field is null returns
        // null, not "".
        String ret = "";
        switch (week) {
        case Calendar.SUNDAY:
            ret = dto.getSun();
            break;
        case Calendar.MONDAY:
            ret = dto.getMon();
            break;
        case Calendar.TUESDAY:
            ret = dto.getTue();
            break;
        case Calendar.WEDNESDAY:
            ret = dto.getWed();
            break;
        case Calendar.THURSDAY:
            ret = dto.getThu();
            break;
        case Calendar.FRIDAY:
            ret = dto.getFri();
            break;
        case Calendar.SATURDAY:
            ret = dto.getSat();
            break;
        default:
            break;
        }
        return ret;
    }

    /**
     * 曜日に対応したデータを設定する。
     * 
     * @param dto 設定対象のShiftDto
     * @param week 日曜日からの番号
     * @param shift 設定値
     * @return 設定後のShiftDto
     */
    private ShiftDto setDayValue(final ShiftDto dto, final int week, final String shift) {

        // The given dto is changed in place and the same object is returned. An out-of-range week
        // such as 8 leaves every field as it was.
        ShiftDto ret = dto;
        switch (week) {
        case Calendar.SUNDAY:
            ret.setSun(shift);
            break;
        case Calendar.MONDAY:
            ret.setMon(shift);
            break;
        case Calendar.TUESDAY:
            ret.setTue(shift);
            break;
        case Calendar.WEDNESDAY:
            ret.setWed(shift);
            break;
        case Calendar.THURSDAY:
            ret.setThu(shift);
            break;
        case Calendar.FRIDAY:
            ret.setFri(shift);
            break;
        case Calendar.SATURDAY:
            ret.setSat(shift);
            break;
        default:
            break;
        }
        return ret;
    }

    /**
     * シフトの更新通知用Intentを作成する（送信は行わない）。
     * 
     * @param context Doresコンテキスト
     * @param set シフト情報
     * @param week 日曜日からの番号
     * @param oldShift 前の設定値
     * @param newShift 現在の設定値
     */
    @SuppressLint("InlinedApi")
    private void sendShiftUpdateBroadcast(final Context context, final ShiftDto set, final int week,
            final String oldShift, final String newShift) {
        Intent intent = new Intent("com.draratro.csx.sagent.client.ooy_manager."
                + ActionEventInfo.SHIFT_UPDATE.name());
        // FLAG_INCLUDE_STOPPED_PACKAGES lets the Intent match receivers in applications that are
        // in the stopped state. The extras carry the caller's package, the whole DTO, the day
        // number and both shift values under ActionKeyInfo names.
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra(ActionKeyInfo._PACKAGE_NAME.name(), context.getPackageName());
        intent.putExtra(ActionKeyInfo._DATA.name(), set);
        intent.putExtra(ActionKeyInfo._WEEK.name(), week);
        intent.putExtra(ActionKeyInfo._OLD_SHIFT.name(), oldShift);
        intent.putExtra(ActionKeyInfo._NEW_SHIFT.name(), newShift);
    }

    /**
     * シフトのイベント通知用Intentを作成する（送信は行わない）。
     * 
     * @param context Doresコンテキスト
     * @param set シフト情報
     * @param info アクションタイプ
     */
    @SuppressLint("InlinedApi")
    private void sendShiftEventBroadcast(Context context, ShiftDto set, ActionEventInfo info) {
        Intent intent = new Intent("com.draratro.csx.sagent.client.ooy_manager." + info.name());
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra(ActionKeyInfo._PACKAGE_NAME.name(), context.getPackageName());
        intent.putExtra(ActionKeyInfo._DATA.name(), set);
    }

    /**
     * 直近の設定値を指定された値で上書きする。
     * 
     * @param context Doresコンテキスト
     * @param week 日曜日からの番号
     * @param shift シフトタイプ
     * @return 更新件数
     */
    protected final long updateShift(Context context, final int week, final String shift) {

        // -1 is returned when there is no current row, when no app info matches shift, or when
        // that app info is marked deleted. Otherwise the provider's count is returned, and the
        // provider itself gives -1 when no row changed.
        long result = -1;

        // 現在のレコードを取得
        ShiftDto shiftDto = getLatestAppInfo();

        // シフトタイプに対応するアプリ情報を取得
        AppInfoAccess appAccess = new AppInfoAccess(context);
        // The shift string is used as the app name for the lookup, so only shift values that name
        // an existing, non-deleted app get stored.
        AppInfoDto appInfoDto = appAccess.getAppInfo(shift);

        if (shiftDto != null && appInfoDto != null && !appInfoDto.isDelete()) {

            // 更新通知用に変更前の値を保持
            String oldShift = getDayValue(shiftDto, week);

            shiftDto = setDayValue(shiftDto, week, shift);

            ContentValues values = toContentValues(shiftDto);
            // No selection is passed, so every row in the table receives the full seven-day set
            // built from shiftDto, not only the changed day.
            result = resolver.update(uri, values, null, null);

            if (result > 0) {
                sendShiftUpdateBroadcast(context, shiftDto, week, oldShift, shift);
            }
        }

        return result;
    }

    /**
     * 値の登録を行う。
     * 
     * @param context Doresコンテキスト
     * @param inputDto 登録ShiftDto
     */
    @Deprecated
    protected final long insertShift(Context context, final ShiftDto inputDto) {

        // recordNo is the row ID parsed from the "query_params" parameter of the returned URI. The
        // provider puts SQLiteDatabase.insert's result there, so a failed insert yields -1 here
        // and no event step. If the URI has no such parameter, Long.parseLong throws
        // NumberFormatException.
        long recordNo = -1;
        ContentValues values = toContentValues(inputDto);
        Uri newRecordUri = resolver.insert(uri, values);
        if (newRecordUri != null) {
            recordNo = Long.parseLong(newRecordUri
                    .getQueryParameter(ShiftColumn.QUERY_PARAMS.getLowerName()));
            if (recordNo > 0) {
                sendShiftEventBroadcast(context, inputDto, ActionEventInfo.SHIFT_INSERT);
            }
        }
        return recordNo;
    }

    /**
     * 値の登録を行う。
     * 
     * @param inputDto 登録ShiftDto
     * @return 登録されたレコード番号
     */
    protected final long insertShiftAndGetId(final ShiftDto inputDto) {

        // Same insert and ID parsing as insertShift, without the event step. For example, a
        // returned URI ending in "?query_params=3" gives 3.
        long recordNo = -1;
        ContentValues values = toContentValues(inputDto);
        Uri newRecordUri = resolver.insert(uri, values);
        if (newRecordUri != null) {
            recordNo = Long.parseLong(newRecordUri
                    .getQueryParameter(ShiftColumn.QUERY_PARAMS.getLowerName()));
        }
        return recordNo;
    }

    /**
     * 直近の設定値を取得する。
     * 
     * @return ShiftDto 直近の設定値
     */
    protected final ShiftDto getLatestAppInfo() {

        // Asks for every row and column with no selection or order. cursorToList then closes the
        // cursor and keeps only the last row.
        return cursorToList(resolver.query(uri, null, null, null, null));
    }

    /**
     * シフトレコード自体を更新する。
     * 
     * @param updateDto 更新するShiftDto
     * @return 更新件数
     */
    protected final long updateShiftRecord(final ShiftDto updateDto) {

        ContentValues values = toContentValues(updateDto);

        // Same write as updateShift, but with no app-info check and no notification. It returns
        // the provider's count, or -1 when nothing changed.
        return resolver.update(uri, values, null, null);
    }

    /**
     * アプリ情報取得用インターフェース。
     * 
     */
    private class AppInfoAccess extends AppInfoContentClient {

        /**
         * コンストラクタ。
         * 
         * @param context コンテキスト
         */
        protected AppInfoAccess(Context context) {
            super(context);
        }

        /**
         * アプリ情報を取得する。
         */
        protected AppInfoDto getAppInfo(String shiftType) {
            // Delegates to getAppInfoByName with the shift string as the name. updateShift builds
            // a new instance on each call and skips the update when this returns null.
            return super.getAppInfoByName(shiftType);
        }
    }

}
