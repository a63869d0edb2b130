/*
 * Works out when an alarm in an AlarmDto fires next, from its selected weekdays, hour and minute
 * and the current device time. daysUntilNextAlarm counts the days to the next selected weekday,
 * and buildAlarmCalendar turns that count into a Calendar. getNextAlarmCalendar can move the
 * result earlier by a go-out offset chosen in pickOffsetBefore. pickOffsetBefore also sets the
 * matched flag, which getNextAlarmCalendar reads only after computing the offset, and within this
 * class only the constructor sets it back to false.
 */
package com.draratro.csx.ooy_service_lib.ooy_alarm.schedule;

import android.content.Context;

import com.draratro.csx.ooy_service_lib.ooy_alarm.AlarmState;
import com.draratro.csx.ooy_service_lib.ooy_alarm.model.AlarmDto;
import com.draratro.csx.ooy_service_lib.utils.DateFormatUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * アラームのスケジューリングを担当する
 */
public class AlarmScheduler {
    /**
     * 外出後アクションのタイミング条件を満たしたかどうか
     */
    private boolean matched;

    /**
     * コンストラクタの構築
     */
    public AlarmScheduler() {
        setMatched(Boolean.FALSE);
    }

    /**
     * アラームの時刻を算出
     * @param alarm データ
     * @param list 候補となる時刻リスト
     * @param nearCal 対象日時
     * @return 条件を満たしたオフセット[分]、満たさない場合は 0
     */
    private int pickOffsetBefore(final AlarmDto alarm, final List<Integer> list, Calendar nearCal) {
        // Tries offsets from largest to smallest and returns the first one whose alarm time minus
        // offset is still after now, setting matched and modifying nearCal in place. Example:
        // alarm 07:30, offsets 10 and 60, now 06:45. The offset 60 gives 06:30, already past, and
        // 10 gives 07:20, so 10 is returned. Returns 0 when no offset leaves a future time.
        final Calendar now = Calendar.getInstance();
        final List<Integer> key = new ArrayList<Integer>();
        for (final Integer val : list) {
            key.add(val);
        }
        // 降順へ
        Collections.sort(key);
        Collections.reverse(key);
        int fitVal;
        final Calendar baseCal = (Calendar) nearCal.clone();
        for (final Integer val : key) {
            fitVal = val;
            // Calendar is lenient by default, so a negative minute rolls back into the previous
            // hour; for example, 30 minus 60 becomes minute 30 of the hour before.
            nearCal.set(Calendar.MINUTE, Integer.parseInt(alarm.getMinute()) - val);
            // 現在時刻が外出アクションを満たす日時ならば、その値を返す
            if (now.before(nearCal)) {
                setMatched(Boolean.TRUE);
                return fitVal;
            }
            // Resets date and time so the next, smaller offset is again subtracted from the
            // alarm time; the lenient minute set may have moved the hour and the day.
            nearCal.setTimeInMillis(baseCal.getTimeInMillis());
        }
        fitVal = 0;
        return fitVal;
    }

    /**
     * 時刻による状態を取得する
     * @param target 対象
     * @param hour 時刻[時]
     * @param minute 時刻[分]
     * @return 状態 0 : 未来　1 : 過去
     */
    private int getTimeOfDayState(final Calendar target, final int hour, final int minute) {
        // Returns 1 when the target's time of day is at or after hour:minute, so the alarm minute
        // itself already counts as past. For example, 08:00 against an alarm at 07:59 gives 1, and
        // 07:58 gives 0.
        int state;
        final int nowHour = target.get(Calendar.HOUR_OF_DAY);
        // 過去かチェック
        if ((nowHour > hour) || ((nowHour == hour) && (target.get(Calendar.MINUTE) >= minute))) {
            state = 1;
        }
        // 未来
        else {
            state = 0;
        }
        return state;
    }

    /**
     * アラームの日時を算出<br/>
     * 次回実行時刻を算出する
     * @param context コンテキスト
     * @param dto アラームデータ
     * @param leadMin リードタイムの分数<br/>
     *      0の場合にはリードタイムを無視
     * @return 対象のアラーム時刻
     */
    private final Calendar buildAlarmCalendar(final Context context, final AlarmDto dto, final int leadMin) {
        // Starts from now, moves ahead by the predicted number of days, sets the alarm hour and
        // minute with zero seconds, then subtracts leadMin. A Monday 07:30 alarm with a lead of
        // 10, checked Monday at 06:00, gives Monday 07:20. Returns null when daysUntilNextAlarm
        // reports -1.
        Calendar alarmCal = Calendar.getInstance();
        // 登録された次回のアラーム予測日数
        int alarmDay = daysUntilNextAlarm(alarmCal, dto);
        if (alarmDay > -1) {
            final int hour = Integer.parseInt(dto.getHour());
            final int min = Integer.parseInt(dto.getMinute());
            alarmCal.add(Calendar.DAY_OF_MONTH, alarmDay);
            alarmCal.set(Calendar.HOUR_OF_DAY, hour);
            alarmCal.set(Calendar.MINUTE, min);
            alarmCal.set(Calendar.SECOND, 0);
            // リードタイム
            alarmCal.add(Calendar.MINUTE, -leadMin);

        } else {
            // 参照不可のため、ヌルが返る
            alarmCal = null;
        }

        return alarmCal;
    }

    /**
     * リードタイムを算出する
     * @param dto アラームデータ
     * @return 分数
     */
    private int computeGoOutLeadMinutes(final AlarmDto dto) {
        int leadTime = 0;
        // 外出アクション有効
        if (dto.getGoOutTimeHolder() != null) {
            // リストを設定する
            final List<Integer> list = dto.getGoOutTimeHolder().getTimeList();
            if ((list != null) && (list.size() > 0)) {

                // Builds the next alarm instant with seconds and milliseconds cleared and hands it
                // to pickOffsetBefore. A non-numeric hour or minute throws NumberFormatException
                // at the parses below.
                final Calendar nearCal = Calendar.getInstance();
                // 次回のアラーム日程を算出
                final int minusDay = daysUntilNextAlarm(nearCal, dto);
                nearCal.add(Calendar.DAY_OF_MONTH, minusDay);
                // 時刻を設定
                nearCal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(dto.getHour()));
                nearCal.set(Calendar.MINUTE, Integer.parseInt(dto.getMinute()));
                nearCal.set(Calendar.SECOND, 0);
                nearCal.set(Calendar.MILLISECOND, 0);

                leadTime = pickOffsetBefore(dto, list, nearCal);
            }
        }
        return leadTime;
    }

    /**
     * アラーム設定時刻からの経過された分を算出する
     * @param dto データ
     * @return 経過時間[分]
     */
    public static int minutesSinceAlarm(final AlarmDto dto) {
        int diff;
        int hour;
        try {
            // An alarm hour of 24 is treated as 0 and a current hour of 0 as 24. So an alarm at
            // 23:50 checked at 00:05 gives an hour difference of 1 and a result of 5 + (60 - 50) =
            // 15 minutes.
            hour = Integer.parseInt(dto.getHour()) != 24 ? Integer.parseInt(dto.getHour()) : 0;
            final int min = Integer.parseInt(dto.getMinute());

            final Calendar nowCal = Calendar.getInstance();
            int nowHour = nowCal.get(Calendar.HOUR_OF_DAY) != 0 ? nowCal.get(Calendar.HOUR_OF_DAY) : 24;
            // Java's % keeps the sign, so a current hour earlier than the alarm hour gives a
            // negative difference and falls into the 60 branch. The same-hour branch is negative
            // while the alarm minute is still ahead; for example, 07:30 checked at 07:20 gives
            // -10.
            final int hourDiff = (nowHour - hour) % 24;
            // 現在時刻とアラーム時刻が同じ => 時差 0 のため、分のみで比較
            if (hourDiff == 0) {
                diff = nowCal.get(Calendar.MINUTE) - min;
                // 時差が 1 アラーム時刻から分の部分で乖離している場合のみ加算
            } else if ((hourDiff == 1) && (nowCal.get(Calendar.MINUTE) < min)) {
                diff = nowCal.get(Calendar.MINUTE) + (60 - min);
            }
            // それ以外は 60 分とする
            else {
                diff = 60;
            }
        } catch (final NumberFormatException e) {
            // A null or non-numeric hour or minute gives 0.
            diff = 0;
        }
        return diff;
    }

    /**
     * 外出アクションのオフセット取得
     * @param goDto アラーム
     * @return 分数
     */
    public int getGoOutOffsetDelayed(final AlarmDto goDto) {
        // Works like the lead-time calculation, except that seconds are set to 10 and milliseconds
        // keep the current value. It also sets matched when an offset fits.
        int delayTime = 0;
        if (goDto.getGoOutTimeHolder() != null) {
            // リストを設定する
            final List<Integer> list = goDto.getGoOutTimeHolder().getTimeList();
            if ((list != null) && (list.size() > 0)) {
                final Calendar nearCal = Calendar.getInstance();
                final int minusDay = daysUntilNextAlarm(nearCal, goDto);

                nearCal.add(Calendar.DAY_OF_MONTH, minusDay);
                // 時刻を設定
                nearCal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(goDto.getHour()));
                nearCal.set(Calendar.MINUTE, Integer.parseInt(goDto.getMinute()));
                nearCal.set(Calendar.SECOND, 10);

                delayTime = pickOffsetBefore(goDto, list, nearCal);
            }
        }
        return delayTime;
    }

    /**
     * 次回のアラーム時刻まで何日あるか予測する
     * @param givenAlarm アラーム時刻のデフォルトセット
     * @param giveAlarmDto アラームデータ
     * @return 待機日数
     */
    public int daysUntilNextAlarm(Calendar givenAlarm, final AlarmDto giveAlarmDto) {
        int minusDay = 0;

        // Entries are compared with Calendar.DAY_OF_WEEK, so they are read as Calendar day
        // numbers, from 1 for Sunday to 7 for Saturday; a non-numeric hour or minute makes the
        // method return -1.
        List<Integer> week = DateFormatUtil.getWeekList(giveAlarmDto.getWeekOfDay());

        int hour = -1;
        int min = -1;
        try {
            hour = Integer.parseInt(giveAlarmDto.getHour());
            min = Integer.parseInt(giveAlarmDto.getMinute());
        } catch (NumberFormatException e) {
            week = null;
        }

        if (week != null) {
            int cw = 0;
            final int[] days = new int[week.size()];
            int dayState = -1;
            // For each selected day other than today, days[i] holds how many days ahead it falls
            // (1 to 6), and cw keeps the last such value. Today's entry leaves days[i] at 0 and
            // records whether its time has passed (1) or is still ahead (0), which keeps the
            // result at 0.
            for (int i = 0; week.size() > i; i++) {
                if (givenAlarm.get(Calendar.DAY_OF_WEEK) < week.get(i)) {
                    // アラーム着信する曜日
                    cw = week.get(i) - givenAlarm.get(Calendar.DAY_OF_WEEK);
                    // アラーム着信までの日数
                    days[i] = cw;
                } else if (givenAlarm.get(Calendar.DAY_OF_WEEK) > week.get(i)) {
                    // アラーム着信する曜日( 次の週 )
                    cw = (week.get(i) + 7) - givenAlarm.get(Calendar.DAY_OF_WEEK);
                    // アラーム着信までの日数
                    days[i] = cw;
                }
                // 対象曜日共通
                else {
                    // 時刻の状態を取得
                    dayState = getTimeOfDayState(givenAlarm, hour, min);
                }
            }
            // 次回外出アクションの場合は、１週間後の同じ曜日
            if ((giveAlarmDto.getActionState() != null)
                    && (AlarmState.valueOf(giveAlarmDto.getActionState()) == AlarmState.NEXT_GO_OUT_STATE)) {
                // 過去の時刻で計算されるようになる
                dayState = 1;
            }
            // 当日の未来の時刻の場合は 0 日のまま
            if (dayState != 0) {
                // 同じ曜日のみ該当し、過去の時刻の場合は 1 週間後
                if ((dayState == 1) && (cw == 0)) {
                    // cw is still 0 only when today is the only selected day, so a time that has
                    // passed moves the alarm a full week ahead. For example, Wednesday only at
                    // 07:00, checked Wednesday at 08:00, gives 7.
                    minusDay = 7;
                }
                // 参照用日数の中で、一番近い曜日を設定する
                else {
                    // 予測日数の最小を算出する
                    // 一番小さい値が近い
                    for (int i = 0; days.length > i; i++) {
                        // 0の場合はスキップ
                        if (days[i] != 0) {
                            // Starting from the last computed cw, the smallest non-zero distance
                            // wins. With Monday and Wednesday selected and a 07:00 alarm checked
                            // Wednesday at 08:00, Monday is 5 days ahead, so the result is 5. An
                            // empty week list gives 0.
                            cw = Math.min(cw, days[i]);
                        }
                    }
                    // 算出された値が次回のアラームまでの猶予日数
                    minusDay = cw;
                }
            }

        }
        // 調べられない場合には初期値を設定
        // 異常ケースのみとなる
        else {
            minusDay = -1;
        }
        return minusDay;
    }

    /**
     * 次回のアラーム時間を取得する
     * @param dto アラーム時刻
     * @param context コンテキスト
     * @return 次回のカレンダー
     */
    public final Calendar getNextAlarmCalendar(final Context context, final AlarmDto dto) {
        Calendar nextCal = null;
        // Must run before getMatched, because the matched flag is set inside this call.
        final int timeSpan = computeGoOutLeadMinutes(dto);
        // 外出アクションのタイミング条件を満たし、リードタイムがある場合
        if (getMatched() && (timeSpan > 0)) {
            nextCal = buildAlarmCalendar(context, dto, timeSpan);
        }
        // リードタイムを無視して、次回の着信日時をセットして返す
        else {
            nextCal = buildAlarmCalendar(context, dto, 0);
        }
        return nextCal;
    }

    /**
     * 状態
     * @return 外出アクションのタイミング条件を満たしたかどうか
     */
    public boolean getMatched() {
        return matched;
    }

    /**
     * 状態の設定
     * @param matched 外出アクションのタイミング条件を満たしたかどうか
     */
    public void setMatched(boolean matched) {
        this.matched = matched;
    }
}
