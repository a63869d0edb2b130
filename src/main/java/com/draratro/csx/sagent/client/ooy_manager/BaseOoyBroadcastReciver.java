/*
 * Receives broadcasts and routes them by action. Alarm and outing triggers run only when this app
 * is the package assigned to today in the stored shift. Update-prefixed actions pass data to
 * listeners and re-dispatch alarms for a changed weekday. Package add and remove keep the app list
 * and the shift table in step, and boot, package replace and time-zone change re-arm the alarms on
 * this app's weekdays. Subclasses supply the real start behaviour through the abstract event
 * hooks. The shift, app and alarm stores are created anew on each call, so nothing is carried from
 * one broadcast to the next.
 */
package com.draratro.csx.sagent.client.ooy_manager;

import static com.draratro.csx.ooy_service_lib.common.ActionKeyInfo._DATA;
import static com.draratro.csx.ooy_service_lib.common.ActionKeyInfo._ID;
import static com.draratro.csx.ooy_service_lib.common.ActionKeyInfo._NEW_SHIFT;
import static com.draratro.csx.ooy_service_lib.common.ActionKeyInfo._OLD_SHIFT;
import static com.draratro.csx.ooy_service_lib.common.ActionKeyInfo._WEEK;
import static com.draratro.csx.ooy_service_lib.common.OoyActionPath.START_ALARM;
import static com.draratro.csx.ooy_service_lib.common.OoyActionPath.START_OUTING;
import static com.draratro.csx.ooy_service_lib.common.OoyActionPath.UPDATE_PACKAGE_NAME;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;

import com.draratro.csx.ooy_service_lib.common.ActionKeyInfo;
import com.draratro.csx.ooy_service_lib.ooy_alarm.AlarmState;
import com.draratro.csx.ooy_service_lib.ooy_alarm.model.AlarmDto;
import com.draratro.csx.ooy_service_lib.ooy_alarm.schedule.AlarmScheduler;
import com.draratro.csx.ooy_service_lib.ooy_app.model.AppInfoDto;
import com.draratro.csx.ooy_service_lib.ooy_shift.model.ShiftDto;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public abstract class BaseOoyBroadcastReciver extends BroadcastReceiver {

    /**
     * UPDATE_PACKAGE_NAME を接頭辞につけたActionを受信した際の処理。
     * 他パッケージからの更新の場合は、ActionKeyInfo._DATAのデータを対応するリスナへ通知する。
     * 曜日の指定がある場合は、シフトの変更を通知する。
     * @param context
     * @param intent
     * @param strAction
     */
    private void dbUpdate(Context context, Intent intent, String strAction) {
        // The package extra names the sender; when it is absent, no listener dispatch happens, but
        // the weekday handling below still runs.
        String updatePackageName = intent.getStringExtra(ActionKeyInfo._PACKAGE_NAME.name());
        if (updatePackageName != null) {
            // Broadcasts sent by this same package are skipped, so an app does not re-dispatch its
            // own update.
            if (!context.getPackageName().equals(updatePackageName)) {
                // Strips the update prefix to get the action passed to the dispatcher; for prefix
                // + "X" the dispatcher receives "X". Every occurrence of the prefix is removed,
                // not only the leading one.
                String strActionUpdate = strAction.replace(UPDATE_PACKAGE_NAME.getPath(), "");
                Parcelable parcelable = intent.getParcelableExtra(_DATA.name());
                ActionEventDispatcher actionEventDispatcher = new ActionEventDispatcher();
                actionEventDispatcher.dispatch(context, parcelable, strActionUpdate);
            }
        }

        // Defaults to 0 when the extra is missing. Only a positive value, which matches the
        // Calendar weekday constants 1 to 7, triggers the re-dispatch.
        int week = intent.getIntExtra(_WEEK.name(), 0);
        if (week > 0) {
            // Missing old or new shift names become empty strings, so the updater never receives
            // null for them.
            String oldApp = "";
            String newApp = "";
            if (intent.getStringExtra(_OLD_SHIFT.name()) != null) {
                oldApp = intent.getStringExtra(_OLD_SHIFT.name());
            }
            if (intent.getStringExtra(_NEW_SHIFT.name()) != null) {
                newApp = intent.getStringExtra(_NEW_SHIFT.name());
            }
            // The single weekday is wrapped in a one-element array, which is the form the updater
            // takes.
            new AlarmStateUpdater().dispatchAlarmsByPackage(context, new Integer[] { week }, oldApp, newApp);
        }


    }

    /**
     * シフトを参照して今日の曜日の実行パッケージ名を取得する。
     *
     * @param context
     * @return
     */
    private String getTargetApp(Context context) {
        // Uses the current device time in the default time zone to decide which day is today.
        Calendar calendar = Calendar.getInstance();
        // Stays empty when no shift is stored, so the alarm branches of onReceive then never match
        // this package.
        String targetApp = "";
        ShiftDataStore dataStore = new ShiftDataStore(context);
        ShiftDto shift = dataStore.shiftRead();
        if (shift != null) {
            // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), and each value picks the matching
            // per-day getter; on a Wednesday, for example, the result is shift.getWed().
            switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                  case Calendar.SUNDAY:
                      targetApp = shift.getSun();
                      break;
                  case Calendar.MONDAY:
                      targetApp = shift.getMon();
                      break;
                  case Calendar.TUESDAY:
                      targetApp = shift.getTue();
                      break;
                  case Calendar.WEDNESDAY:
                      targetApp = shift.getWed();
                      break;
                  case Calendar.THURSDAY:
                      targetApp = shift.getThu();
                      break;
                  case Calendar.FRIDAY:
                      targetApp = shift.getFri();
                      break;
                  case Calendar.SATURDAY:
                      targetApp = shift.getSat();
                      break;
            }
        }
        return targetApp;
    }

    /**
     * シフトで自分のパッケージに割り当てられた曜日のアラームを再設定する。
     * @param context
     */
    private void rebootAlarmManager(Context context) {
        // シフトから自分のパッケージ名と一致するところを割り出す
        List<Integer> week = new ArrayList<Integer>();
        // equals is called on each day's entry, so every per-day value of the stored shift must be
        // non-null here.
        ShiftDataStore dataStore = new ShiftDataStore(context);
        ShiftDto shift = dataStore.shiftRead();
        if (shift != null) {
            if (shift.getSun().equals(context.getPackageName())) {
                week.add(Calendar.SUNDAY);
            }
            if (shift.getMon().equals(context.getPackageName())) {
                week.add(Calendar.MONDAY);
            }
            if (shift.getTue().equals(context.getPackageName())) {
                week.add(Calendar.TUESDAY);
            }
            if (shift.getWed().equals(context.getPackageName())) {
                week.add(Calendar.WEDNESDAY);
            }
            if (shift.getThu().equals(context.getPackageName())) {
                week.add(Calendar.THURSDAY);
            }
            if (shift.getFri().equals(context.getPackageName())) {
                week.add(Calendar.FRIDAY);
            }
            if (shift.getSat().equals(context.getPackageName())) {
                week.add(Calendar.SATURDAY);
            }
            // When this package owns no weekday, no alarm lookup is made.
            if (week.size() > 0) {
                updateAlarmSetting(context, week);
            }
        }
    }

    /**
     * アンインストールされたパッケージを削除済みにし、そのパッケージに割り当てられていたシフトを置き換える。
     * <p>
     * @param context
     * @param strPackage
     */
    private void resetShift(Context context, String strPackage) {
        // The name of the app info record becomes the replacement owner for the freed days; it
        // stays empty when no record exists.
        String strMainActivity = "";
        AppInfoDataStore appInfoDataStore = new AppInfoDataStore(context);
        AppInfoDto app = appInfoDataStore.appInfoRead();
        if (app != null) {
            strMainActivity = app.getName();
        }

        // The removed package's record is kept and flagged as deleted rather than removed from the
        // store.
        AppInfoDto deleteApp = appInfoDataStore.appInfoReadByName(strPackage);
        if (deleteApp != null) {
            deleteApp.setDelete(true);
            appInfoDataStore.appInfoUpdate(deleteApp);
        }

        // シフトのパッケージ名と一致するところを割り出す
        boolean update = false;
        // 既存のアラームだけ更新する
        List<Integer> week = new ArrayList<Integer>();
        ShiftDataStore dataStore = new ShiftDataStore(context);
        ShiftDto shift = dataStore.shiftRead();
        if (shift != null) {
            // Each day owned by the removed package is recorded and handed to the replacement. For
            // example, if the package owned Monday and Friday, week becomes [2, 6] and both days
            // get strMainActivity.
            if (shift.getSun().equals(strPackage)) {
                update = true;
                week.add(Calendar.SUNDAY);
                shift.setSun(strMainActivity);
            }
            if (shift.getMon().equals(strPackage)) {
                update = true;
                week.add(Calendar.MONDAY);
                shift.setMon(strMainActivity);
            }
            if (shift.getTue().equals(strPackage)) {
                update = true;
                week.add(Calendar.TUESDAY);
                shift.setTue(strMainActivity);
            }
            if (shift.getWed().equals(strPackage)) {
                update = true;
                week.add(Calendar.WEDNESDAY);
                shift.setWed(strMainActivity);
            }
            if (shift.getThu().equals(strPackage)) {
                update = true;
                week.add(Calendar.THURSDAY);
                shift.setThu(strMainActivity);
            }
            if (shift.getFri().equals(strPackage)) {
                update = true;
                week.add(Calendar.FRIDAY);
                shift.setFri(strMainActivity);
            }
            if (shift.getSat().equals(strPackage)) {
                update = true;
                week.add(Calendar.SATURDAY);
                shift.setSat(strMainActivity);
            }
        }
        // The shift is written back only when at least one day changed.
        if (update) {
            // Alarms are touched only when the store result is not negative.
            if (dataStore.shiftUpdateRecord(shift) > -1) {
                // Alarms are re-marked only when the replacement owner is this app itself, because
                // the alarm branches of onReceive only fire for the package that owns the day.
                if (context.getPackageName().equals(strMainActivity)) {
                    if (week.size() > 0) {
                        updateAlarmSetting(context, week);
                    }
                }
            }
        }
    }

    /**
     * 新しくアプリがインストールされた場合、新規リストに追加する
     * @param context
     * @param strPackage
     */
    private void setApp(Context context, String strPackage) {
        // The new record carries only the package name; every other field keeps the default set by
        // AppInfoDto.
        AppInfoDataStore dataStore = new AppInfoDataStore(context);
        AppInfoDto app = new AppInfoDto();
        app.setName(strPackage);
        dataStore.appInfoInsert(context, app);
    }

    /**
     * setExact exists from API 19 on. Keeping it in its own annotated method lets older devices
     * take the set() path in startAlarm without lint errors.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setExact(AlarmManager am, long delay, PendingIntent pendingIntent) {
        // The "delay" argument is an absolute wall-clock time in milliseconds, and RTC_WAKEUP
        // wakes the device when that time arrives.
        am.setExact(AlarmManager.RTC_WAKEUP, delay,
                pendingIntent);
    }

    @Override
    @SuppressLint("InlinedApi")
    public final void onReceive(Context context, Intent intent) {
        // A null action becomes an empty string, so the equals and startsWith checks in the first
        // three branches do not throw.
        String strAction = "";
        if (intent.getAction() != null) {
            strAction = intent.getAction();
        }
        // -1 marks a missing alarm ID, and both alarm branches require a real ID.
        int id = intent.getIntExtra(_ID.name(), -1);
        // Today's owner is looked up for every broadcast, including package and boot events that
        // do not use it.
        String target = getTargetApp(context);
        // EXTRA_REPLACING is true when an add or remove is part of an upgrade. Those events are
        // skipped so that an upgrade is not treated as an uninstall plus an install, and
        // ACTION_PACKAGE_REPLACED re-arms the alarms instead.
        boolean isReplecing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);

        // 目覚まし実行
        if (strAction.equals(START_ALARM.getPath())
                && context.getPackageName().equals(target)
                && id != -1) {
            // Fires only when this package is today's shift owner; other installed apps receiving
            // the same broadcast ignore it.
            startAlarm(context, id, target, false);
        } else if (strAction.equals(START_OUTING.getPath())
                && context.getPackageName().equals(target)
                && id != -1) {
            // お出かけ実行
            startAlarm(context, id, target, true);
        } else if (strAction.startsWith(UPDATE_PACKAGE_NAME.getPath())) {
            // Any action that begins with the update prefix lands here, whatever its suffix.
            dbUpdate(context, intent, strAction);
        } else if (intent.getAction()
                .equals(Intent.ACTION_PACKAGE_ADDED)) {
            // 新規アプリインストール
            if (!isReplecing) {
                // パッケージ名の取得
                String strPackage = intent.getDataString().replace("package:", "");
                // The data string has the form "package:name", so removing "package:" leaves the
                // bare package name.
                setApp(context, strPackage);
            }
        } else if (intent.getAction()
                .equals(Intent.ACTION_PACKAGE_REMOVED)) {
            // アンインストール
            if (!isReplecing) {
                // パッケージ名の取得
                String strPackage = intent.getDataString().replace("package:", "");
                // Runs in every app that receives the removal, and each app then rewrites the
                // shared shift in the same way.
                resetShift(context, strPackage);
            }
        } else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)
                || intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)
                || intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED)) {
            // アプリの更新、端末再起動、タイムゾーン変更時の再アラーム登録を行う。
            rebootAlarmManager(context);
        }
    }

    //アラーム起動処理。
    //アラームのステータスを変更してイベントを起動する。
    //スヌーズ時間が存在する場合は、スヌーズ時間の起動も予約する。
    private void startAlarm(Context context, final int id, String target, boolean isGoOut) {
        // An unknown ID makes the method return quietly, before any state change or event.
        AlarmDataStore dataStore = new AlarmDataStore(context);
        AlarmDto dto = dataStore.alarmReadForOneData(id);
        if (dto == null) {
            return;
        }
        if (!isGoOut) {
            //ステータス変更
            dataStore.alarmInsertWithState(context, dto, AlarmState.ACTIVE_STATE);
            int snoozeTimeInMinutes = 0;
            //スヌーズ
            if (dto.getSnoozeTime() > 0) {
                // A positive value from the scheduler marks this firing as a snooze in the hook
                // call below. The re-arm that follows is scheduled only when the alarm has a
                // snooze time greater than 0.
                snoozeTimeInMinutes = AlarmScheduler.minutesSinceAlarm(dto);
                //スヌーズのセットはこのIntent
                Intent alarmIntent = new Intent(START_ALARM.getPath());
                //同一Intentを直前に設定してたら削除。
                AlarmManager snoozeManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                // PendingIntent matching ignores extras, so this intent without the ID still
                // matches and cancels an earlier snooze that used the same request code (the alarm
                // ID).
                PendingIntent snoozePendingDelete = PendingIntent.getBroadcast(context, id, alarmIntent, 0);
                snoozeManager.cancel(snoozePendingDelete);
                //アラームの設定
                alarmIntent.putExtra(_ID.name(), id);
                // FLAG_UPDATE_CURRENT makes the pending intent carry the ID extra that was just
                // added.
                PendingIntent snoozePending = PendingIntent.getBroadcast(context, id, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                //アラーム予約
                Calendar c = Calendar.getInstance();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // The snooze minutes are turned into milliseconds from now; for example, 5
                    // minutes gives 5 * 60 * 1000 = 300000 ms after the current time.
                    setExact(snoozeManager, c.getTimeInMillis() + dto.getSnoozeTime() * 60 * 1000, snoozePending);
                } else {
                    // Before API 19, set() already fires at the exact requested time.
                    snoozeManager.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis() + dto.getSnoozeTime() * 60 * 1000, snoozePending);
                }
            }

            //アラーム開始処理メインイベント
            boolean isSnooze = false;
            if (snoozeTimeInMinutes > 0) {
                isSnooze = true;
            }

            // Both hooks are called in turn, so subclasses that still implement only the
            // deprecated overload get the event too.
            startAlarmEvent(context, dto);
            startAlarmEvent(context, dto, isSnooze, snoozeTimeInMinutes);
        } else {
            //外出前処理メインイベント。

            int delayOutOffset = new AlarmScheduler().getGoOutOffsetDelayed(dto);
            //ステータス変更
            dataStore.alarmInsertWithState(context, dto, AlarmState.GO_OUT_STATE);
            // The outing offset is worked out before the state change and passed to the hook
            // unchanged.
            startOutEvent(context, dto, delayOutOffset);
        }
    }

    /**
     * アラーム開始イベントのメインエントリ。
     * 開始時の音声更新などのメインイベントを実行する。
     * @param context
     * @param dto
     */
    @Deprecated
    protected abstract void startAlarmEvent(Context context, AlarmDto dto);

    /**
     * Called right after the deprecated overload, with the snooze flag and the minutes value
     * worked out in startAlarm.
     */
    protected abstract void startAlarmEvent(Context context, AlarmDto dto, boolean isSnooze, int snoozeTimeInMinutes);

    /**
     * アラーム開始時イベントのメインエントリ。
     * 外出開始時の開始などのメインイベントを実行する。
     * @param context
     * @param dto
     */
    protected abstract void startOutEvent(Context context, AlarmDto dto, int delayOutOffset);

    /**
     * アラーム更新処理。
     * 指定された曜日のアラーム設定を更新する。
     * @param context
     * @param week
     */
    private void updateAlarmSetting(Context context, List<Integer> week) {
        //DBから該当する週のアラームリストを取得する。
        ArrayList<AlarmDto> alarmList = null;
        AlarmDataStore alarmDataStore = new AlarmDataStore(context);
        // The weekday constants are passed as the lookup keys.
        alarmList = alarmDataStore.alarmReadByIds(week.toArray(new Integer[0]));
        // The returned list must be non-null; an empty list leaves every alarm as it is.
        if (alarmList.size() > 0) {
            AlarmStateUpdater alarmStateUpdater = new AlarmStateUpdater();
            // The matching alarms are handed over as a whole to be marked as waiting.
            alarmStateUpdater.markAlarmsWaiting(context, alarmList);
        }
    }

}
