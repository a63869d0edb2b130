/*
 * Mutable holder for the values of a clock request, read back through the ClockPresentation
 * getters. Three setters for different request kinds all write one shared action-type field, so
 * whichever is called last wins. The start-app flag is kept as a string, written as YES or NO by
 * the boolean setter and read back as a boolean by comparing against YES.
 */
package com.draratro.csx.sagent.recipe.clock.presentation.p1;

import com.draratro.csx.sagent.common.util.common.StringUtil;

import java.util.Calendar;

public final class ClockPresentationImplement extends ClockPresentation {

    /**
     * Written by setAlarmType, setDateTimeType and setTimerType alike. There is no separate field
     * per kind, so calling setAlarmType("A") then setTimerType("T") leaves getActionType returning
     * "T".
     */
    private String mActionType;
    private String mDurationSecond;
    private Calendar mAlarmCalendar;
    private String mTimerIme;
    private String mMessage;
    private Calendar mDateTimeCalendar;
    private String mHour;
    private String mMinute;
    private String mSecond;
    private String mAlarmTime;
    /**
     * String form of the start-app flag. The boolean setter writes only YES or NO, but
     * setStartClockApp stores any string as given.
     */
    private String mStartApp;

    @Override
    public String getActionType() {
        return mActionType;
    }

    @Override
    public Calendar getAlarmCalendar() {
        return mAlarmCalendar;
    }

    @Override
    public String getAlarmTime() {
        return mAlarmTime;
    }

    @Override
    public Calendar getDateTimeCalendar() {
        return mDateTimeCalendar;
    }

    @Override
    public String getDurationSecond() {
        return mDurationSecond;
    }

    @Override
    public String getHour() {
        return mHour;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }

    @Override
    public String getMinute() {
        return mMinute;
    }

    @Override
    public String getSecond() {
        return mSecond;
    }

    @Override
    public String getStartClockApp() {
        return mStartApp;
    }

    /**
     * Only the exact, case-sensitive string YES yields true. Values such as "yes", "NO" or "" all
     * give false.
     */
    @Override
    public boolean getStartClockAppBoolean() {
        String startApp = this.getStartClockApp();
        if (StringUtil.isNotEmpty(startApp)) {
            if (startApp.equals("YES")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getTimerTime() {
        return mTimerIme;
    }

    public void setAlarmCalendar(Calendar alarmCalendar) {
        mAlarmCalendar = alarmCalendar;
    }

    public void setAlarmTime(String alarmTime) {
        mAlarmTime = alarmTime;
    }

    public void setAlarmType(String alarmType) {
        mActionType = alarmType;
    }

    public void setDateTimeCalendar(Calendar dateTimeCalendar) {
        mDateTimeCalendar = dateTimeCalendar;
    }

    public void setDateTimeType(String dateTimeType) {
        mActionType = dateTimeType;
    }

    public void setDurationSecond(String durationSecond) {
        mDurationSecond = durationSecond;
    }

    public void setHour(String hour) {
        mHour = hour;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setMinute(String minute) {
        mMinute = minute;
    }

    public void setSecond(String second) {
        mSecond = second;
    }

    public void setStartClockApp(String startApp) {
        mStartApp = startApp;
    }

    /**
     * Round-trips with getStartClockAppBoolean: true is stored as YES and read back as true, and
     * false is stored as NO and read back as false.
     */
    public void setStartClockAppBoolean(boolean startApp) {
        if (startApp) {
            this.setStartClockApp("YES");
        } else {
            this.setStartClockApp("NO");
        }
    }

    public void setTimerTime(String timerTime) {
        mTimerIme = timerTime;
    }

    public void setTimerType(String timerType) {
        mActionType = timerType;
    }

}
