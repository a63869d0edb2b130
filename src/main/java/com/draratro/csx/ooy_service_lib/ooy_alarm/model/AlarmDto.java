package com.draratro.csx.ooy_service_lib.ooy_alarm.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseBooleanArray;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;

import java.util.Calendar;

/**
 * アラーム用パラメータDTO myDateInfo base DB保持情報
 */
public final class AlarmDto implements Parcelable {

    /**
     * returns weekday check-list Serializable
     * @param text JSON text
     * @return week data or null
     */
    public WeekHolder getWeekdayFromText(final String text) {

        // Returns null when JsonSyntaxException is thrown; no default WeekHolder is substituted.
        WeekHolder week = null;
        try {
            final Gson gson = new Gson();
            week = gson.fromJson(text, WeekHolder.class);
        } catch (final JsonSyntaxException e) {
            week = null;
        }

        return week;
    }

    /**
     * create no selected set data of week by attribute
     * @return WeekHolderifier
     */
    @Deprecated
    private WeekHolder noSelectWeekData() {
        // attribute setup
        final WeekHolder week = new WeekHolder();
        // Every day is cleared explicitly because the WeekHolder constructor selects all days.
        week.setSunday(false);
        week.setMonday(false);
        week.setTuesday(false);
        week.setWednesday(false);
        week.setThursday(false);
        week.setFriday(false);
        week.setSaturday(false);

        return week;
    }

    /**
     * @param week WeekHolderifier
     * @param cw current time weekday information
     * @return WeekHolderifier
     */
    @Deprecated
    private WeekHolder setWeekDataParams(WeekHolder week, final int cw) {
        // switch with calendar numbers
        switch (cw) {
        // Sets only the given day; the others stay unchanged, and values outside SUNDAY..SATURDAY
        // are ignored.
        case Calendar.SUNDAY:
            week.setSunday(true);
            break;

        case Calendar.MONDAY:
            week.setMonday(true);
            break;

        case Calendar.TUESDAY:
            week.setTuesday(true);
            break;

        case Calendar.WEDNESDAY:
            week.setWednesday(true);
            break;

        case Calendar.THURSDAY:
            week.setThursday(true);
            break;

        case Calendar.FRIDAY:
            week.setFriday(true);
            break;

        case Calendar.SATURDAY:
            week.setSaturday(true);
            break;

        default:
            break;
        }
        return week;
    }

    /**
     * エーラ無
     */
    private boolean isCheckFlags;
    /**
     * 外出
     */
    private boolean isGoingOut;

    /**
     * 外出後リマインダー
     */
    private boolean isReminder;

    /**
     * 起床フラグ
     */
    private boolean isWakeUp;

    /**
     * 残り時間
     */
    private int mTimeRemain;

    /**
     * myDateInfo base day
     */
    private WeekHolder mWeek;

    /**
     * myDateInfo base hour
     */
    private String mHour;

    /**
     * myDateInfo base min
     */
    private String mMinute;

    /**
     * アラームID
     */
    private String mAlarmID;

    /**
     * name
     */
    private String mTitle;

    /**
     * スヌーズ時間
     */
    private int mSnoozeTime;

    /**
     * データ
     */
    private String mSubstituteValue;
    /**
     * 外出後リマインダー対象データ
     */
    private String mTempValue;

    /**
     * 外出カレンダー算出先
     */
    private GoOutTimeHolder mGoOut;

    /**
     * 外出用アクションステータス
     */
    private String mActionState;

    /**
     * コンストラクタの呼び出し
     */
    public AlarmDto() { }

    /**
     * コンストラクタ構築
     *
     * @param source データ
     */
    AlarmDto(final Parcel source) {
        // The read order must match writeToParcel field by field. mTimeRemain and mTempValue are
        // not parcelled, so they arrive as 0 and null.
        setAlarmID(source.readString());
        setTitle(source.readString());
        final String hour = source.readString();
        final String min = source.readString();
        setHour(hour);
        setMinute(min);
        final WeekHolder week = (WeekHolder) source.readSerializable();
        // A null week leaves mWeek unset.
        setWeekOfDay(week);
        setSnoozeTime(source.readInt());
        final GoOutTimeHolder gotime = (GoOutTimeHolder) source.readSerializable();
        setGoOutTimeHolder(gotime);
        setActionState(source.readString());
        setGoingOut(source.readByte() != 0);
        setCheckFlags(source.readByte() != 0);
        setReminder(source.readByte() != 0);
        setWakeUp(source.readByte() != 0);
        setSubstituteValue(source.readString());
    }

    /**
     * コンテンツの状態
     *
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * アクションの状態取得
     *
     * @return ステータス
     */
    public String getActionState() {
        return mActionState;
    }

    /**
     * @return the id
     */
    public String getAlarmID() {
        return mAlarmID;
    }

    /**
     * @return mGoOutTimeHolder
     */
    public GoOutTimeHolder getGoOutTimeHolder() {
        return mGoOut;
    }

    /**
     * JSON 文字列から外出時刻データへ変換する
     * @param goout JSON 文字列
     * @return mGoOutTimeHolder
     */
    public GoOutTimeHolder getGoOutTimeHolder(final String goout) {
        // Returns null when JsonSyntaxException is thrown. The result is not stored in mGoOut.
        GoOutTimeHolder mTemp = null;
        try {
            final Gson gson = new Gson();
            mTemp = gson.fromJson(goout, GoOutTimeHolder.class);
        } catch (final JsonSyntaxException e) {
            mTemp = null;
        }
        return mTemp;
    }

    /**
     * @return 時
     */
    public String getHour() {

        return mHour;
    }

    /**
     * @return Minute
     */
    public String getMinute() {
        return mMinute;
    }

    /**
     * スヌーズ時間
     *
     * @return SnoozeTime
     */
    public int getSnoozeTime() {
        return mSnoozeTime;
    }

    /**
     * データの取得
     * @return データのリスト
     */
    public SubstituteHolder getSubstituteList() {
        // Reads the stored substitute text; returns null when JsonSyntaxException is thrown.
        SubstituteHolder mTemp = null;
        try {
            final Gson gson = new Gson();
            mTemp = gson.fromJson(getSubstituteValue(), SubstituteHolder.class);
        } catch (final JsonSyntaxException e) {
            mTemp = null;
        }
        return mTemp;
    }

    /**
     * データの取得
     *
     * @return データの取り出し
     */
    public String getSubstituteValue() {
        return mSubstituteValue;
    }

    /**
     * 項目の取得
     *
     * @return 位置
     */
    public String getTempValue() {
        return mTempValue;
    }

    /**
     * 残り時間の取得
     *
     * @return 合計時間
     */
    public int getTimeRemain() {
        return mTimeRemain;
    }

    /**
     * @return title
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * 時間設定
     *
     * @return 時
     */
    @Deprecated
    public String getWakeHour() {
        return mHour;
    }

    /**
     * 分設定
     *
     * @return 分
     */
    @Deprecated
    public String getWakeMinute() {
        return mMinute;
    }

    /**
     * 曜日の TAG 一覧取得
     * @return 曜日の TAG 一覧
     */
    @Deprecated
    public String getWeek() {

        // Throws NullPointerException when no week is set. The output is 1-based, with Sunday as
        // 1: Monday and Wednesday give "2,4". This relies on keys 0 to 6 being contiguous, so
        // index i equals the key.
        final WeekHolder mWeek = getWeekOfDay();

        final StringBuilder weekTag = new StringBuilder();
        final SparseBooleanArray weekArray = mWeek.getWeekSparseArray();
        for (int i = 0; weekArray.size() > i; i++) {
            if (weekArray.get(i)) {
                if (weekTag.length() > 0) {
                    weekTag.append(",");
                }
                weekTag.append(i + 1);
            }
        }

        return weekTag.toString();
    }

    /**
     * @return myDateInfo base day
     */
    public WeekHolder getWeekOfDay() {
        return mWeek;
    }

    /**
     * エーラフラグ
     *
     * @return isCheckFlags エーラフラグ
     */
    public boolean isCheckFlags() {
        return isCheckFlags;
    }

    /**
     * 外出フラグ
     *
     * @return isGoingOut 外出フラグ
     */
    public boolean isGoingOut() {
        return isGoingOut;
    }

    /**
     * 外出後リマインダーフラグ
     *
     * @return isReminder 外出後リマインダーフラグ
     */
    public boolean isReminder() {
        return isReminder;
    }

    /**
     * 起床フラグ
     *
     * @return isWakeUp 起床フラグ
     */
    @Deprecated
    public boolean isWakeUp() {
        return isWakeUp;
    }

    /**
     * @param mActionState1 ステータス
     */
    public void setActionState(final String mActionState1) {
        mActionState = mActionState1;
    }

    /**
     * @param id the id to set
     */
    public void setAlarmID(final String id) {
        mAlarmID = id;
    }

    /**
     * エーラフラグ
     *
     * @param isCheckFlags1 エーラフラグ
     */
    public void setCheckFlags(final boolean isCheckFlags1) {
        isCheckFlags = isCheckFlags1;
    }

    /**
     *
     * mGoOutTimeHolder N.C <br>
     * 内部変数を使用する際にもJSONを使用する
     * @param goOutDto 外出時刻データ
     * @return jsonString  or empty
     */
    public String setGoOutTimeHolder(final GoOutTimeHolder goOutDto) {
        // A null argument keeps the previous holder and returns "".
        String jsonTxt;
        // 設定値がある場合のみセット
        if (goOutDto != null) {
            // 内部の処理にセットした値を参照する
            mGoOut = goOutDto;
            // JSON へ変換する
            final Gson gson = new Gson();
            jsonTxt = gson.toJson(mGoOut);
        } else {
            // 初期値を設定
            jsonTxt = "";
        }
        return jsonTxt;
    }

    /**
     * 外出フラグ
     *
     * @param isGoingOut1 外出フラグ
     */
    public void setGoingOut(final boolean isGoingOut1) {
        isGoingOut = isGoingOut1;
    }

    /**
     * @param hour 時
     */
    public void setHour(final String hour) {
        mHour = hour;
    }

    /**
     * @param min 分
     */
    public void setMinute(final String min) {
        mMinute = min;
    }

    /**
     * 外出後リマインダーフラグ
     *
     * @param isReminder1 外出後リマインダーフラグ
     */
    public void setReminder(final boolean isReminder1) {
        isReminder = isReminder1;
    }

    /**
     * スヌーズ時間
     *
     * @param snoozeTime スヌーズ時間
     */
    public void setSnoozeTime(final int snoozeTime) {
        this.mSnoozeTime = snoozeTime;
    }

    /**
     * データゲッターのセットアップ
     * @param substitutes データ
     */
    public void setSubstituteList(final SubstituteHolder substitutes) {
        String mJson = "";

        final Gson gson = new Gson();
        // The serialized text replaces any previous substitute value.
        mJson = gson.toJson(substitutes);

        setSubstituteValue(mJson);

    }

    /**
     * データゲッターのセットアップ
     * @param substitute データ
     */
    public void setSubstituteValue(final String substitute) {
        mSubstituteValue = substitute;
    }

    /**
     * 項目の設定
     *
     * @param tempValue 外出用リマインダー
     */
    public void setTempValue(final String tempValue) {
        this.mTempValue = tempValue;
    }

    /**
     * 残り時間の設定
     * @param timeRemain セーブ値
     */
    public void setTimeRemain(final int timeRemain) {
        this.mTimeRemain = timeRemain;
    }

    /**
     * @param title セットアップ
     */
    public void setTitle(final String title) {
        mTitle = title;
    }

    /**
     * 時間設定
     *
     * @param hour 時刻
     */
    @Deprecated
    public void setWakeHour(final String hour) {
        mHour = hour;
    }

    /**
     * 分設定
     *
     * @param min 分
     */
    @Deprecated
    public void setWakeMinute(final String min) {
        mMinute = min;
    }

    /**
     * 起床フラグ
     *
     * @param isWakeUp 起床フラグ
     */
    @Deprecated
    public void setWakeUp(final boolean isWakeUp) {
        this.isWakeUp = isWakeUp;
    }

    /**
     * カンマ区切りの曜日番号（1:日曜 ～ 7:土曜）から曜日を設定する
     *
     * @param week 設定された曜日
     */
    @Deprecated
    public void setWeek(final String week) {
        // Null or empty input leaves the week unchanged. "2,4" selects Monday and Wednesday, and
        // numbers outside 1..7 are ignored. Any non-numeric entry selects every day, because a new
        // WeekHolder has all days set.
        WeekHolder weekDto;
        if ((week != null) && (week.length() > 0)) {
            // すべて未選択のデータを作成する
            weekDto = noSelectWeekData();
            try {
                // カンマつなぎなので配列に変更
                final String[] tempWeek = week.split(",");
                if ((tempWeek != null) && (tempWeek.length > 0)) {
                    for (int i = 0; tempWeek.length > i; i++) {
                        weekDto = setWeekDataParams(weekDto, Integer.parseInt(tempWeek[i]));
                    }
                } else {
                    weekDto = setWeekDataParams(weekDto, Integer.parseInt(week));
                }
            } catch (final NumberFormatException e) {
                // 解析されない場合にはすべての曜日が選択されたものとして
                // 設定する
                weekDto = new WeekHolder();
            }

            // 設定が終わったので本来の処理へ
            setWeekOfDay(weekDto);
        }
    }

    /**
     * return WeekHolder
     * @param weekDto WeekHolderifier
     * @return JsonString
     */
    public String setWeekOfDay(final WeekHolder weekDto) {
        // A null argument keeps the previous week and returns "".
        String jsonTxt;
        if (weekDto != null) {
            mWeek = weekDto;
            final Gson tag = new Gson();
            jsonTxt = tag.toJson(mWeek);
        } else {
            jsonTxt = "";
        }

        return jsonTxt;
    }

    /*
     * (非 Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The write order must match the Parcel constructor. Week and go-out holders travel as
        // Serializable, and the booleans travel as bytes 1 or 0.
        dest.writeString(getAlarmID());
        dest.writeString(getTitle());
        dest.writeString(getHour());
        dest.writeString(getMinute());
        dest.writeSerializable(getWeekOfDay());

        dest.writeInt(getSnoozeTime());
        dest.writeSerializable(getGoOutTimeHolder());
        dest.writeString(getActionState());

        dest.writeByte((byte) (isGoingOut() ? 1 : 0));
        dest.writeByte((byte) (isCheckFlags() ? 1 : 0));
        dest.writeByte((byte) (isReminder() ? 1 : 0));
        dest.writeByte((byte) (isWakeUp() ? 1 : 0));
        dest.writeString(getSubstituteValue());

    }

    /**
     * コンテンツの作成
     */
    public static final Parcelable.Creator<AlarmDto> CREATOR = new AlarmDtoCreator();

}
