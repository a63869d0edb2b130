/*
 * Static helpers for alarm scheduling: zero-padding a clock field, moving a Calendar to the next
 * occurrence of a given hour and minute, and turning a day-of-week setting into java.util.Calendar
 * weekday numbers, either from a comma-separated string or from the seven flags of a WeekHolder.
 * The methods share no state and can be called in any order.
 */
package com.draratro.csx.ooy_service_lib.utils;

import com.draratro.csx.ooy_service_lib.ooy_alarm.model.WeekHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日付処理ユーティリティクラス
 */
public class DateFormatUtil {


    /**
     * 引数チェック
     * @param value 1桁を対象
     * @return 1桁の場合に「0」を付ける
     */
    public static String chackLength(int value) {
        // Values below 10 get one leading "0", so 7 gives "07" and 12 gives "12".
        return value < 10 ? "0" + value : value + "";
    }

    /**
     * 指定時間が現在時間に既に含まれるに判断
     * @param nowcal カレンダー情報
     * @param pHour 指定した時間
     * @param pMin 指定した分
     * @return カレンダー。エラーの場合にnullを返す
     */
    public static Calendar checkInDay(Calendar nowcal, String pHour, String pMin) {
        // Changes and returns the passed Calendar itself, leaving seconds and milliseconds as they
        // were. Both strings are parsed before the calendar is touched, so a parse failure leaves
        // it unchanged and returns null.
        try {
            int mHour = Integer.parseInt(pHour);
            int mMin = Integer.parseInt(pMin);
            // The current hour is taken as is, from 0 to 23.
            int nowhour = nowcal.get(Calendar.HOUR_OF_DAY);

            // Moves one day ahead when the target time has already been reached today, and an
            // equal minute counts as reached: at 14:30 a target of 14:30 or 09:00 lands tomorrow,
            // while 14:31 or 15:00 stays today.
            nowcal.add(Calendar.DATE, nowhour > mHour || (nowhour == mHour && nowcal.get(Calendar.MINUTE) >= mMin) ? 1 : 0);
            nowcal.set(Calendar.HOUR_OF_DAY, mHour);
            nowcal.set(Calendar.MINUTE, mMin);
        } catch (NumberFormatException e) {
            nowcal = null;
        }
        return nowcal;
    }

    /**
     * 文字列で区別する曜日を配列へ変更
     * @param pWeek 呼び出すの文字列
     * @return 配列の形の曜日
     */
    @Deprecated
    public static int[] getDayOfWeekList(String pWeek) {
        int[] mArry = null;
        if (pWeek != null) {
            // A comma at index 0 does not count, so ",3" takes the single-value branch, fails to
            // parse and gives null. "1,3,5" gives {1, 3, 5}, a trailing comma is dropped by split,
            // and an empty middle item as in "1,,3" fails parsing and gives null.
            if (pWeek.indexOf(",") > 0) {
                String[] temp = pWeek.split(",");
                if (temp != null && temp.length > 0) {
                    try {
                        mArry = new int[temp.length];
                        for (int i = 0; temp.length > i; i++) {
                            mArry[i] = Integer.parseInt(temp[i]);
                        }
                    } catch (NumberFormatException e) {
                        mArry = null;
                    }
                }

            } else {
                try {
                    mArry = new int[1];
                    mArry[0] = Integer.parseInt(pWeek);
                } catch (NumberFormatException e) {
                    mArry = null;
                }
            }
        }
        return mArry;
    }

    /**
     * 配列のすべての情報を解析して「List」へ変更
     * @param pHolder 情報
     * @return 「List」形の曜日情報
     */
    public static List<Integer> getWeekList(WeekHolder pHolder) {
        // Days are added in Calendar order, Sunday (1) through Saturday (7); a null holder, or one
        // with no day set, returns null rather than an empty list.
        if (pHolder != null) {
            List<Integer> mList = new ArrayList<Integer>();
            if (pHolder.getSunday()) {
                mList.add(Calendar.SUNDAY);
            }
            if (pHolder.getMonday()) {
                mList.add(Calendar.MONDAY);
            }
            if (pHolder.getTuesday()) {
                mList.add(Calendar.TUESDAY);
            }
            if (pHolder.getWednesday()) {
                mList.add(Calendar.WEDNESDAY);
            }
            if (pHolder.getThursday()) {
                mList.add(Calendar.THURSDAY);
            }
            if (pHolder.getFriday()) {
                mList.add(Calendar.FRIDAY);
            }
            if (pHolder.getSaturday()) {
                mList.add(Calendar.SATURDAY);
            }
            if (mList.size() > 0) {
                return mList;
            }
        }
        return null;
    }
}
