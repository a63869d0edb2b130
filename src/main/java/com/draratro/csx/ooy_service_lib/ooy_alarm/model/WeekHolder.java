/*
 * Holds one selected flag per weekday and converts between those flags and Calendar's day numbers.
 * A new instance starts with every day selected, and AlarmDto uses that as its fallback when a
 * weekday string cannot be parsed. getWeekSparseArray gives the flags keyed by Calendar day number
 * minus one, and setCheck narrows the selection to a single day. Instances are written to parcels
 * as Serializable and to AlarmDto's JSON through Gson.
 */
package com.draratro.csx.ooy_service_lib.ooy_alarm.model;

import android.util.SparseBooleanArray;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 曜日情報としてホルドするためのデータ
 */
public class WeekHolder implements Serializable {

    /**
     * Java serialization rejects a stream written with a different value, so changing this stops
     * WeekHolder objects serialized earlier from being read.
     */
    private static final long serialVersionUID = -4886419824817580080L;
    /**
     * 金曜日
     */
    private boolean mFri;

    /**
     * 月曜日
     */
    private boolean mMon;

    /**
     * 土曜日
     */
    private boolean mSat;

    /**
     * 日曜日
     */
    private boolean mSun;

    /**
     * 木曜日
     *
     */
    private boolean mThu;

    /**
     * 火曜日
     */
    private boolean mTue;

    /**
     * 水曜日
     */
    private boolean mWed;

    /**
     * 全ての曜日で設定<br>
     * データ不正の際には全ての曜日を設定するものとする
     */
    public WeekHolder() {
        // Gson builds objects through this no-argument constructor, so any day missing from a JSON
        // text is read back as selected.
        setSunday(true);
        setMonday(true);
        setTuesday(true);
        setWednesday(true);
        setThursday(true);
        setFriday(true);
        setSaturday(true);
    }

    /**
     * 金曜日
     * @return mFri
     */
    public boolean getFriday() {
        return mFri;
    }

    /**
     * 月
     * @return mon
     */
    public boolean getMonday() {
        return mMon;
    }

    /**
     * 土曜日を取得<br>
     * @return mSat
     */
    public boolean getSaturday() {
        return mSat;
    }

    /**
     * 日曜を取得
     * @return mSun
     */
    public boolean getSunday() {
        return mSun;
    }

    /**
     * 木曜を取得<br>
     * @return mThu
     */
    public boolean getThursday() {
        return mThu;
    }

    /**
     * 火曜日
     * @return mTue
     */
    public boolean getTuesday() {
        return mTue;
    }

    /**
     * 水曜日
     * @return mWed
     */
    public boolean getWednesday() {
        return mWed;
    }

    /**
     * 週間ごとの状態
     *
     * @return week 週間ごとの動作 <br>
     *
     *         key - 数値 （ Calendarタグで設定の順序で設定） value - true or false
     */
    public SparseBooleanArray getWeekSparseArray() {
        // Keys run from 0 for Sunday to 6 for Saturday, because Calendar.SUNDAY is 1 and
        // Calendar.SATURDAY is 7. AlarmDto.getWeek adds the 1 back when it builds its comma list,
        // so Monday and Friday selected give 2,6.
        final SparseBooleanArray week = new SparseBooleanArray();
        week.put(Calendar.SUNDAY - 1, getSunday());
        week.put(Calendar.MONDAY - 1, getMonday());
        week.put(Calendar.TUESDAY - 1, getTuesday());
        week.put(Calendar.WEDNESDAY - 1, getWednesday());
        week.put(Calendar.THURSDAY - 1, getThursday());
        week.put(Calendar.FRIDAY - 1, getFriday());
        week.put(Calendar.SATURDAY - 1, getSaturday());

        return week;
    }

    /**
     * 指定された曜日のみを選択する
     *
     * @param calId Calendar ID
     */
    public void setCheck(final int calId) {
        // Every day is written, so at most one day stays selected. For example,
        // setCheck(Calendar.WEDNESDAY) leaves only Wednesday true, while a value outside 1 to 7
        // clears all seven days.
        if (calId == Calendar.SUNDAY) {
            setSunday(true);
        } else {
            setSunday(false);
        }
        if (calId == Calendar.MONDAY) {
            setMonday(true);
        } else {
            setMonday(false);
        }
        if (calId == Calendar.TUESDAY) {
            setTuesday(true);
        } else {
            setTuesday(false);
        }
        if (calId == Calendar.WEDNESDAY) {
            setWednesday(true);
        } else {
            setWednesday(false);
        }
        if (calId == Calendar.THURSDAY) {
            setThursday(true);
        } else {
            setThursday(false);
        }
        if (calId == Calendar.FRIDAY) {
            setFriday(true);
        } else {
            setFriday(false);
        }
        if (calId == Calendar.SATURDAY) {
            setSaturday(true);
        } else {
            setSaturday(false);
        }

    }

    /**
     * 金曜日
     * @param mFri 金曜日
     */
    public void setFriday(final boolean mFri) {
        this.mFri = mFri;
    }

    /**
     * @param mon 月曜日
     */
    public void setMonday(final boolean mon) {
        mMon = mon;
    }

    /**
     * 土曜日設定
     * @param mSut 土曜日
     */
    public void setSaturday(final boolean mSut) {
        mSat = mSut;
    }

    /**
     * 日曜のセットアップ
     * @param mSun 日曜日
     */
    public void setSunday(final boolean mSun) {
        this.mSun = mSun;
    }

    /**
     * @param mThur 木曜日
     */
    public void setThursday(final boolean mThur) {
        mThu = mThur;
    }

    /**
     * @param mTue1 火曜日
     */
    public void setTuesday(final boolean mTue1) {
        mTue = mTue1;
    }

    /**
     * 水曜のセットアップ
     * @param mWed1 水曜日
     */
    public void setWednesday(final boolean mWed1) {
        mWed = mWed1;
    }

}
