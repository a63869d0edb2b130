/*
 * Edits one type of repeating alarm (mSetType 0, 2 or other) as a set of up to seven per-day
 * AlarmDto records that are normally changed together. onCreate reads the type, and uiInitialize
 * loads the records through setAlarmDtoList, creating missing ones, then shows the shared time,
 * sub-time and enabled-day text. Buttons open picker dialogs whose listeners call updateAll*,
 * which funnel into allAlarmTimeSet to persist every record through the controller, while the week
 * list dialog's CustomAdapter rows toggle or retime single records. The mAlarmDto field decides
 * whether a time dialog's result applies to one record or to all. Confirmations and results are
 * MultiAlarmMenuDialog instances chosen by fragment tag.
 */
package com.velnotra.megumi.app.ui;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.velnotra.common.AlarmUtil;
import com.velnotra.common.Analyze;
import com.velnotra.common.Common;
import com.velnotra.megumi.R;
import com.velnotra.megumi.app.controller.OoyControllerSingletonHolder;
import com.draratro.csx.ooy_service_lib.ooy_alarm.model.AlarmDto;
import com.draratro.csx.ooy_service_lib.ooy_alarm.model.GoOutTimeHolder;
import com.draratro.csx.ooy_service_lib.ooy_alarm.model.WeekHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 複数アラーム時の制御用Activity.
 */
public class MultiAlarmMenuActivity extends MenuBaseActivity implements View.OnClickListener {

    /**
     * Fragment tags that MultiAlarmMenuDialog.onCreateDialog compares against getTag() to pick its
     * message and buttons, so a tag passed to showDialogFragment must equal one of these exactly
     * or the dialog is built with no message and no button.
     */
    private static final String SET_ALARM_DIALOG_INFO = "set_alarm_diarog_info";
    private static final String SET_ALARM_DIALOG = "set_alarm_diarog";
    private static final String RESET_ALARM_DIALOG_INFO = "reset_alarm_diarog_info";
    private static final String RESET_ALARM_DIALOG = "reset_alarm_diarog";
    private static final String SET_ALARM_NG_DIALOG = "set_alarm_ng_dialog";

    /**
     * Alarm type from the "alarm_type" extra; 0 selects the snooze branches and 2 the go-out
     * notice branches throughout, and any other value gets the third set of resources and no
     * sub-time.
     */
    private int mSetType = 0;
    /**
     * Non-null only after a list row's change button is pressed; alarmTimeListener then retimes
     * just this record, and both updateAlarmTime and the main time button set it back to null so
     * later dialogs apply to all records.
     */
    private AlarmDto mAlarmDto = null;
    /**
     * Filled by setAlarmDtoList; index i is paired with entry i of array_week, array_week_short
     * and Common.Week.values(), so the order after sorting decides which day name each record
     * gets.
     */
    private ArrayList<AlarmDto> mAlarmDtoList = null;

    private TimePicker mTimePicker = null;
    /**
     * Number picker layout of the snooze or notice dialog currently open; the set listeners read
     * the picker from it, and both set and cancel reset it to null so a closed dialog's view is
     * never read again.
     */
    private View mPickerLayout;
    /**
     * Values shown on the main screen, taken first from the next alarm in setAlarmDtoList and then
     * overwritten by bulk edits; mSubTime holds snooze minutes for type 0 and notice minutes for
     * type 2.
     */
    private int mAlarmHour = 0;
    private int mAlarmMinute = 0;
    private int mSubTime = 0;
    private ListView mList = null;
    private CustomAdapter mCustomAdapter = null;
    /**
     * Week list dialog kept after its first show so that later calls to showWeekDialog reuse it
     * together with the same ListView.
     */
    private AlertDialogFragment mListDlg = null;

    /** {@inheritDoc} */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.multi_alarm_menu, null);
        mainLayoutViewResize(view);
        // The type must be read before uiInitialize, because the title, the record list and the
        // sub-time text all branch on mSetType.
        mSetType = getIntent().getIntExtra("alarm_type", 0);
        uiInitialize();
    }

    /** UI初期化. */
    void uiInitialize() {
        ImageView menuTitle = (ImageView) findViewById(R.id.menu_title);
        setMenuTitle(menuTitle);

        Button alarmBtn = (Button) findViewById(R.id.btn_alarm_change);
        Button subTimeBtn = (Button) findViewById(R.id.btn_sub_time_change);
        Button weekBtn = (Button) findViewById(R.id.btn_week_change);
        Button cancelBtn = (Button) findViewById(R.id.btn_alarm_cancel);
        alarmBtn.setOnClickListener(this);
        subTimeBtn.setOnClickListener(this);
        weekBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        // mAlarmDto is cleared so the first time dialog applies to all records; setAlarmDtoList
        // must run before the two display calls because it sets mAlarmHour, mAlarmMinute and
        // mSubTime, which they show.
        mPickerLayout = null;
        mAlarmDto = null;
        setAlarmDtoList();
        setAlamTimeText();
        updateWeekView();
    }

    /** メニュータイトル用の画像をタイプ別に表示.
     * @param menuTitle ImageView */
    void setMenuTitle(final ImageView menuTitle) {
        TextView typeText = (TextView) findViewById(R.id.text_alarm_type);
        TextView weekTypeText = (TextView) findViewById(R.id.week_info_text);
        LinearLayout subTimeView = (LinearLayout) findViewById(R.id.sub_time_info_frame);
        TextView subTimeText = (TextView) findViewById(R.id.sub_time_text);

        // Type 0 and type 2 show the sub-time frame labelled snooze or notice; any other type
        // hides the frame, so its sub-time button is never visible.
        if (mSetType == 0) {
            menuTitle.setImageResource(R.drawable.menu_alarm_morning);
            typeText.setText(getString(R.string.multialarm_alarm_title));
            weekTypeText.setText(getString(R.string.multialarm_week_alarm_text));
            subTimeView.setVisibility(View.VISIBLE);
            subTimeText.setText(getString(R.string.snooze));
        } else if (mSetType == 2) {
            menuTitle.setImageResource(R.drawable.menu_alarm_goout);
            typeText.setText(getString(R.string.multialarm_odekake_title));
            weekTypeText.setText(getString(R.string.multialarm_week_odekake_text));
            subTimeView.setVisibility(View.VISIBLE);
            subTimeText.setText(getString(R.string.notice));
        } else {
            menuTitle.setImageResource(R.drawable.menu_alarm_night);
            typeText.setText(getString(R.string.multialarm_night_title));
            weekTypeText.setText(getString(R.string.multialarm_week_night_text));
            subTimeView.setVisibility(View.GONE);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
        case R.id.btn_alarm_change:
            // Clearing mAlarmDto routes the dialog result to updateAllAlarmTime; the picker starts
            // at the time currently shown on the main screen.
            mAlarmDto = null;
            showAlarmTimeDialog(mAlarmHour, mAlarmMinute);
            break;
        case R.id.btn_sub_time_change:
            // Only types 0 and 2 have a sub-time dialog, and for other types the click does
            // nothing.
            if (mSetType == 0) {
                showSnoozeTimeDialog(mSubTime);
            } else if (mSetType == 2) {
                showNoticeTimeDialog(mSubTime);
            }
            break;
        case R.id.btn_week_change:
            showWeekDialog();
            break;
        case R.id.btn_alarm_cancel:
            // Only asks for confirmation; the alarms are cancelled by resetAlarmData once the user
            // presses the positive button.
            showDialogFragment(RESET_ALARM_DIALOG_INFO);
            break;
        default:
            super.onClick(v);
            break;
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retValue = false;
        // Only the back key reaches super.onKeyDown; every other key returns false without calling
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setAlarmData();
            retValue = super.onKeyDown(keyCode, event);
        }
        return retValue;
    }

    /** {@inheritDoc} */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /** {@inheritDoc} */
    @Override
    protected void onPause() {
        super.onPause();

        // For type 0 the script alarm data is refreshed from the next alarm to play, and for type
        // 2 the current notice minutes are stored as the param_going_time_notice parameter; other
        // types write nothing on pause.
        if (mSetType == 0) {
            AlarmDto dto = AlarmUtil.getNextPlayAlarmDto(0);
            mData.setScriptAlarmData(this, dto, true);
            // アラーム用スクリプトのトーク設定
            mData.setScriptTalkAlarmData(this);
        } else if (mSetType == 2) {
            mData.settingParameterInfo().setParam("param_going_time_notice", mSubTime);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void onDestroy() {
        // The adapter is emptied before super.onDestroy, and mAlarmDtoList is cleared afterwards,
        // which relies on onCreate having already set it through setAlarmDtoList.
        if (mCustomAdapter != null) {
            mCustomAdapter.clear();
            mCustomAdapter = null;
        }
        super.onDestroy();
        mPickerLayout = null;
        mTimePicker = null;
        mAlarmDto = null;
        mList = null;
        mListDlg = null;
        mAlarmDtoList.clear();
        mAlarmDtoList = null;
    }

    /** 時間変更DialogのButton処理. */
    DialogInterface.OnClickListener alarmTimeListener = new DialogInterface.OnClickListener() {
        /** {@inheritDoc} */
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            // clearFocus commits any value typed into the picker's text field before the hour and
            // minute are read; getCurrentHour returns 0-23 even though the picker shows 12-hour
            // time.
            mTimePicker.clearFocus();
            int hour = mTimePicker.getCurrentHour();
            int minute = mTimePicker.getCurrentMinute();
            // A non-null mAlarmDto means the dialog was opened from a list row, so only that
            // record changes.
            if (mAlarmDto != null) {
                updateAlarmTime(hour, minute);
            } else {
                // Alarmをすべて変更する
                updateAllAlarmTime(hour, minute);
            }
        }
    };

    /**
     * アラーム時間ダイアログ.
     * @param hour 変更前時間
     * @param minute 変更前分
     */
    public void showAlarmTimeDialog(final int hour, final int minute) {
        if (mTimePicker != null) {
            mTimePicker = null;
        }
        // A new TimePicker is made for every dialog, and the field always points at the latest
        // one, which is the picker that alarmTimeListener reads.
        mTimePicker = new TimePicker(this);
        mTimePicker.setIs24HourView(false);
        mTimePicker.setCurrentHour(hour);
        mTimePicker.setCurrentMinute(minute);

        AlertDialogFragment.newInstance()
                .setTitle(R.string.set_time)
                .setView(mTimePicker)
                .setPositiveButton(R.string.message_set, alarmTimeListener)
                .show(getFragmentManager(), "");
    }

    /** スヌーズ時間変更DialogのButton処理. */
    DialogInterface.OnClickListener snoozeTimeListener = new DialogInterface.OnClickListener() {
        /** {@inheritDoc} */
        @Override
        public void onClick(final DialogInterface dialog, final int whichButton) {
            // A null layout means the dialog was already handled or cancelled, and then nothing is
            // changed.
            if (mPickerLayout != null) {
                NumberPicker picker = (NumberPicker) mPickerLayout.findViewById(R.id.number_picker);
                picker.clearFocus();
                updateAllSnooze(picker.getValue());
                mPickerLayout = null;
            }
        }
    };

    /** 外出通知の時間設定. */
    DialogInterface.OnClickListener noticeTimeListener = new DialogInterface.OnClickListener() {
        /** {@inheritDoc} */
        @Override
        public void onClick(final DialogInterface dialog, final int whichButton) {
            if (mPickerLayout != null) {
                NumberPicker picker = (NumberPicker) mPickerLayout.findViewById(R.id.number_picker);
                picker.clearFocus();
                updateAllNotice(picker.getValue());
                mPickerLayout = null;
            }
        }
    };

    /**
     * スヌーズ時間指定ダイアログ.
     * @param snooze スヌーズ時間(分)
     */
    public void showSnoozeTimeDialog(final int snooze) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        mPickerLayout = inflater.inflate(R.layout.number_picker_dialog, null, false);
        NumberPicker picker = (NumberPicker) mPickerLayout.findViewById(R.id.number_picker);
        // Snooze range is 0 to 60 minutes; 0 is shown by setAlamTimeText as the menu_setting_non
        // string rather than a number.
        picker.setMaxValue(60);
        picker.setMinValue(0);
        picker.setValue(snooze);
        picker.clearFocus();

        AlertDialogFragment.newInstance()
                .setTitle(getString(R.string.snooze_set))
                .setView(mPickerLayout)
                .setPositiveButton(getString(R.string.message_set), snoozeTimeListener)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    /** {@inheritDoc} */
                    @Override
                    public void onCancel(final DialogInterface dialog) {
                        mPickerLayout = null;
                    }
                })
                .show(getFragmentManager(), "");
    }

    /**
     * 外出準備通知時間指定ダイアログ.
     * @param notice 外出準備通知時間(分)
     */
    public void showNoticeTimeDialog(final int notice) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        mPickerLayout = inflater.inflate(R.layout.number_picker_dialog, null, false);
        NumberPicker picker = (NumberPicker) mPickerLayout.findViewById(R.id.number_picker);
        picker.setMaxValue(60);
        // Notice range is 5 to 60 minutes, matching the lower bound that updateAllNotice enforces.
        picker.setMinValue(5);
        picker.setValue(notice);
        picker.clearFocus();

        AlertDialogFragment.newInstance()
                .setTitle(getString(R.string.notice_time_info))
                .setView(mPickerLayout)
                .setPositiveButton(getString(R.string.message_set), noticeTimeListener)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    /** {@inheritDoc} */
                    @Override
                    public void onCancel(final DialogInterface dialog) {
                        mPickerLayout = null;
                    }
                })
                .show(getFragmentManager(), "");
    }

    /** 曜日選択用の新ダイアログ. */
    public void showWeekDialog() {
        // Reuse path: rows are refreshed, and mList is detached from the view it was last added to
        // because a View can have only one parent and the dialog adds it again when it is shown.
        if (mListDlg != null) {
            mCustomAdapter.notifyDataSetChanged();
            ViewGroup parent = (ViewGroup) mList.getParent();
            if (parent != null) {
                parent.removeView(mList);
            }
            mListDlg.show(getFragmentManager(), "");
            return;
        }

        // The list and adapter are built only once; row i gets day name i from array_week, so the
        // list must not hold more records than that array has entries.
        if (mList == null) {
            mList = new ListView(getApplicationContext());
            List<CustomListData> objects = new ArrayList<CustomListData>();
            TypedArray resAry = getResources().obtainTypedArray(R.array.array_week);
            for (int i = 0; i < mAlarmDtoList.size(); i++) {
                AlarmDto dto = mAlarmDtoList.get(i);
                CustomListData item = new CustomListData();
                item.setTextData(resAry.getString(i));
                item.setAlarmDto(dto);
                objects.add(item);
            }
            resAry.recycle();
            mCustomAdapter = new CustomAdapter(getApplicationContext(), 0, objects);
            // Multiple choice mode is set, but each row's checked state is drawn from its own
            // CheckBox bound to isCheckFlags in getView.
            mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            mList.setAdapter(mCustomAdapter);
            mList.setBackgroundColor(Color.WHITE);
            mList.setScrollingCacheEnabled(false);
        }

        // 各Dialog Show
        mListDlg = AlertDialogFragment.newInstance()
                .setTitle(R.string.multialarm_week_title)
                .setPositiveButton(R.string.message_close, null)
                .setView(mList);
        mListDlg.show(getFragmentManager(), "");
    }

    /**
     * 全アラームの時間をまとめて変更する.
     * @param hour 変更後時間
     * @param minute 変更後分
     */
    private void updateAllAlarmTime(final int hour, final int minute) {
        // The fields are updated first so the main screen shows the new time; -1 for the sub-time
        // tells allAlarmTimeSet to leave snooze or notice minutes unchanged.
        mAlarmHour = hour;
        mAlarmMinute = minute;
        allAlarmTimeSet(mAlarmHour, mAlarmMinute, -1);
        setAlamTimeText();
    }

    /**
     * 全アラームのスヌーズ時間をまとめて変更する.
     * @param snooze スヌーズ時間(分)
     */
    private void updateAllSnooze(final int snooze) {
        // -1 for hour and minute keeps each record's wake time and changes only the snooze
        // minutes.
        mSubTime = snooze;
        allAlarmTimeSet(-1, -1, mSubTime);
        setAlamTimeText();
    }

    /**
     * 全アラームの外出準備通知時間をまとめて変更する.
     * @param notice 外出準備通知時間(分)
     */
    private void updateAllNotice(final int notice) {
        mSubTime = notice;
        // Values of 0 or less are raised to 5, the picker's minimum; for example 0 becomes 5
        // before being written to every record.
        if (mSubTime <= 0) {
            mSubTime = 5;
        }
        allAlarmTimeSet(-1, -1, mSubTime);
        setAlamTimeText();
    }

    /**
     * アラーム時間を更新する.<br>
     * アラームリスト画面から変更された時間をDBへこの関数で反映させる。
     * @param hour 時間
     * @param minute 分
     */
    private void updateAlarmTime(final int hour, final int minute) {
        // Wake hour and minute are stored as strings; for example 7 and 5 become "7" and "5". A
        // negative result from alarmUpdate shows the failure dialog. The main screen's mAlarmHour
        // and mAlarmMinute are not changed here, only the list rows, which notifyDataSetChanged
        // redraws.
        if (mAlarmDto != null) {
            mAlarmDto.setWakeHour(Integer.toString(hour));
            mAlarmDto.setWakeMinute(Integer.toString(minute));
            if (OoyControllerSingletonHolder.getOoyController().alarmUpdate(mAlarmDto) < 0) {
                // アラーム更新に失敗している場合、警告を出す
                showDialogFragment(SET_ALARM_NG_DIALOG);
            }
        }
        mCustomAdapter.notifyDataSetChanged();
        mAlarmDto = null;
    }

    /** 選択された曜日アラームをテキスト表示する. */
    private void updateWeekView()
    {
        // Builds a fixed-position line: an enabled record adds its short day name, a disabled one
        // adds a full-width space, and entries are separated by single spaces. For example, with
        // only records 0 and 2 enabled the text is short name 0, a space, a full-width space, a
        // space, short name 2, then four more pairs of space and full-width space.
        TextView viewWeek = (TextView) findViewById(R.id.week_text);
        if (viewWeek != null) {
            viewWeek.setText("");
            if(mAlarmDtoList != null) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; mAlarmDtoList.size() > i; i++) {
                    if (mAlarmDtoList.get(i).isCheckFlags()) {
                        // 有効
                        Common.Week week = Common.Week.values()[i];
                        if (sb.length() > 0) {
                            sb.append(" ");
                        }
                        String[] weekList = getResources().getStringArray(R.array.array_week_short);
                        sb.append(weekList[i]);
                    } else {
                        // 無効
                        if (sb.length() > 0) {
                            sb.append(" ");
                        }
                        sb.append("　");
                    }
                }
                viewWeek.append(sb.toString());
            }
        }
    }

    /**
     * アラームリスト設定.
     * <br>
     * 登録されていないアラームの入れ物を作る (ないなら作る)
     *
     */
    private void setAlarmDtoList() {
        // When fewer than seven records exist, the missing ones are created. If at least one
        // exists, the new ones copy the first record's time and sub-time; for example, with three
        // stored records, records 3 through 6 are created with the time of record 0. If none
        // exist, setNewAlarm(mSetType) is called without a time.
        mAlarmDtoList = AlarmUtil.getAlarmList(mSetType);
        if (mAlarmDtoList.size() < 7) {
            int setNum = mAlarmDtoList.size();
            int hour = -1;
            int minute = -1;
            int time = -1;
            if (setNum != 0) {
                AlarmDto alarmDto = mAlarmDtoList.get(0);
                hour = Integer.parseInt(alarmDto.getWakeHour());
                minute = Integer.parseInt(alarmDto.getWakeMinute());
                if (mSetType == 0) {
                    time = alarmDto.getSnoozeTime();
                } else if (mSetType == 2) {
                    GoOutTimeHolder holder = alarmDto.getGoOutTimeHolder();
                    List<Integer> list = holder.getTimeList();
                    // Only the first entry of the go-out time list is used; if the list is empty,
                    // time stays -1.
                    for (int goOutTime : list) {
                        time = goOutTime;
                        break;
                    }
                }
            }

            for (int i = setNum; i < 7; i++) {
                long id;
                if (hour != -1) {
                    id = AlarmUtil.setNewAlarm(mSetType, hour, minute, time);
                } else {
                    id = AlarmUtil.setNewAlarm(mSetType);
                }
                // A negative id means the record was not created and is skipped, so the list can
                // end up with fewer than seven entries.
                if (id > -1) {
                    AlarmDto newDto = OoyControllerSingletonHolder.getOoyController().alarmReadForOneData(id);
                    mAlarmDtoList.add(newDto);
                }
            }

            // 曜日セット
            for (int i = 0; i < mAlarmDtoList.size(); i++) {
                WeekHolder week = new WeekHolder();
                week.setCheck(i + 1);
                mAlarmDtoList.get(i).setWeekOfDay(week);
                OoyControllerSingletonHolder.getOoyController().alarmUpdate(mAlarmDtoList.get(i));
            }
            Collections.sort(mAlarmDtoList, new AlarmUtil.AlarmDtoComparator());
        }

        // The main screen values come from the next alarm of this type; if there is none, the
        // fields keep their previous values, which are 0 on first load.
        AlarmDto dto = AlarmUtil.getNextAlarmDto(mSetType);
        if (dto != null) {
            mAlarmHour = Integer.parseInt(dto.getWakeHour());
            mAlarmMinute = Integer.parseInt(dto.getWakeMinute());

            if (mSetType == 0) {
                mSubTime = dto.getSnoozeTime();
            } else if (mSetType == 2) {
                GoOutTimeHolder holder = dto.getGoOutTimeHolder();
                List<Integer> list = holder.getTimeList();
                for (int goOutTime : list) { // ひとつのみ
                    mSubTime = goOutTime;
                    break;
                }
            }
        }
    }

    /** メインのアラーム時刻をテキスト表示する. */
    private void setAlamTimeText() {
        TextView alarmAMPM = (TextView) findViewById(R.id.alarm_ampm);
        // The stored 0-23 hour is passed to Analyze for the AM/PM label and the displayed hour,
        // and the minute is formatted with the minute_time string.
        alarmAMPM.setText(Analyze.getAMPM(getApplicationContext(), mAlarmHour));
        TextView alarmHour = (TextView) findViewById(R.id.alarm_hour);
        alarmHour.setText(String.format(getString(R.string.hour_time), Analyze.changeHourDayToAMPM(mAlarmHour)));
        alarmHour.append(" ");

        TextView alarmMinute = (TextView) findViewById(R.id.alarm_minute);
        alarmMinute.setText(String.format(getString(R.string.minute_time), mAlarmMinute));

        // サブのアラーム時刻をスヌーズか外出通知かで変える
        TextView subTime = (TextView) findViewById(R.id.sub_time_num);
        // A sub-time of 0 is shown as "none", using a string resource for type 0 and a literal for
        // type 2; any other type leaves the sub-time text unchanged.
        if (mSetType == 0) {
            if (mSubTime == 0) {
                subTime.setText(getString(R.string.menu_setting_non)); // なし
            } else {
                subTime.setText(Integer.toString(mSubTime));
                subTime.append(" ");
                subTime.append(getResources().getString(R.string.snooze_info));
            }
        }
        if (mSetType == 2) {
            if (mSubTime == 0) {
                subTime.setText("なし");
            } else {
                subTime.setText(Integer.toString(mSubTime));
                subTime.append(" ");
                subTime.append(getResources().getString(R.string.notice_info));
            }
        }
    }

    /**
     * 全アラーム時間の設定.
     * @param hour 時
     * @param minute 分
     * @param time スヌーズ時間または外出準備通知時間(分)
     */
    private void allAlarmTimeSet(final int hour, final int minute, final int time) {
        // -1 for any argument leaves that field unchanged, so one method serves the time, snooze
        // and notice edits. For type 2 a new GoOutTimeHolder with a single-entry list replaces the
        // record's existing one.
        boolean successFlag = true;
        for (AlarmDto dto : mAlarmDtoList) {
            // Enabled state is read before the update so the cancel decision uses the state the
            // record had when the edit started.
            final boolean checkFlags = dto.isCheckFlags();
            if (hour != -1) {
                dto.setWakeHour(Integer.toString(hour));
            }
            if (minute != -1) {
                dto.setWakeMinute(Integer.toString(minute));
            }
            if(time != -1) {
                if (mSetType == 0) {
                    dto.setSnoozeTime(time);
                } else if (mSetType == 2) {
                    GoOutTimeHolder value = new GoOutTimeHolder();
                    List<Integer> list = new ArrayList<Integer>();
                    list.add(time);
                    value.setTimeList(list);
                    dto.setGoOutTimeHolder(value);
                }
            }
            if (OoyControllerSingletonHolder.getOoyController().alarmUpdate(dto) < 0) {
                // アラーム更新に失敗している場合、警告を出す(最後の1回だけ表示)
                successFlag = false;
            }
            // 無効の曜日は無効のまま
            if (!checkFlags) {
                // Records that were disabled are cancelled again after the update so a bulk edit
                // does not turn on days the user left off.
                OoyControllerSingletonHolder.getOoyController().cancelAlarm(dto);
            }
        }
        // At most one failure dialog is shown after the loop, however many records failed to
        // update; the week text is then refreshed.
        if (!successFlag) {
            showDialogFragment(SET_ALARM_NG_DIALOG);
        }
        updateWeekView();
    }

    /** カスタムList用のアラーム情報保持. */
    public class CustomListData {
        /** DTO. */
        private AlarmDto mDto;
        /** 画面表示文字列. */
        private String mText;

        /** アラームDTO情報のセット.
         * @param dto AlarmDto
         */
        public void setAlarmDto(final AlarmDto dto) {
            mDto = dto;
        }
        /** アラームDTO情報の取得.
         * @return AlarmDto
         */
        public AlarmDto getAlarmDto() {
            return mDto;
        }

        /** 画面表示文字列のセット.
         * @param text String
         */
        public void setTextData(final String text) {
            mText = text;
        }
        /** 画面表示文字列の取得.
         * @return String
         */
        public String getTextData() {
            return mText;
        }
    }

    /** カスタムList用. */
    public class CustomAdapter extends ArrayAdapter<CustomListData> {
        /** レイアウトインフレータ. */
        private LayoutInflater mLayoutInflater;

        /**
         * コンストラクタ.
         * @param context Context
         * @param textViewResourceId int
         * @param objects List(CustomListData)
         */
        public CustomAdapter(final Context context, final int textViewResourceId, final List<CustomListData> objects) {
            // Rows use the row_alarm_week layout in getView, so the resource id passed to
            // ArrayAdapter only matters for its default getView, which this class overrides.
            super(context, textViewResourceId, objects);
            mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /** {@inheritDoc} */
        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            // Row views are recycled, so every listener below is attached again for the current
            // position each time a row is drawn.
            View view = convertView;
            final CustomListData item = getItem(position);
            if (view == null) {
                view = mLayoutInflater.inflate(R.layout.row_alarm_week, null);
            }
            AlarmDto alarmDto = item.getAlarmDto();
            // Builds the row's time text by passing the AM/PM label, the displayed hour and the
            // minute to the time_ampm_hh_mm format.
            String alarmTime = String.format(
                    getString(R.string.time_ampm_hh_mm),
                    Analyze.getAMPM(getApplicationContext(), Integer.parseInt(alarmDto.getWakeHour())),
                    Analyze.changeHourDayToAMPM(Integer.parseInt(alarmDto.getWakeHour())),
                    Integer.parseInt(alarmDto.getWakeMinute()));

            // アラーム時刻表示部分
            LinearLayout alarmView = (LinearLayout) view.findViewById(R.id.alarm_view);
            // Tapping the time area toggles the record: a disabled record is set and an enabled
            // one cancelled, then the rows are redrawn so the CheckBox follows the new state.
            alarmView.setClickable(true);
            alarmView.setOnClickListener(new View.OnClickListener() {
                /** {@inheritDoc} */
                @Override
                public void onClick(final View v) {
                    CustomListData item = getItem(position);
                    AlarmDto dto = item.getAlarmDto();
                    if (dto.isCheckFlags() == false) {
                        OoyControllerSingletonHolder.getOoyController().setAlarm(dto);
                    } else {
                        OoyControllerSingletonHolder.getOoyController().cancelAlarm(dto);
                    }
                    mCustomAdapter.notifyDataSetChanged();
                    updateWeekView();
                }
            });

            // 曜日表示部分
            TextView wearText = (TextView) view.findViewById(R.id.text_week);
            wearText.setText(item.getTextData());

            // アラームチェック部分
            CheckBox checkedView = (CheckBox) view.findViewById(R.id.week_check);
            // The CheckBox has already changed its state when the click arrives, so its new state
            // decides between setAlarm and cancelAlarm, and only the week text needs refreshing.
            checkedView.setChecked(alarmDto.isCheckFlags());
            checkedView.setOnClickListener(new View.OnClickListener() {
                /** {@inheritDoc} */
                @Override
                public void onClick(final View v) {
                    CustomListData item = getItem(position);
                    CheckBox checkBox = (CheckBox) v;
                    if (checkBox.isChecked() == true) {
                        OoyControllerSingletonHolder.getOoyController().setAlarm(item.getAlarmDto());
                    } else {
                        OoyControllerSingletonHolder.getOoyController().cancelAlarm(item.getAlarmDto());
                    }
                    updateWeekView();
                }
            });

            // アラーム時間部分
            TextView alarmText = (TextView) view.findViewById(R.id.time_alarm);
            alarmText.setText(alarmTime);

            // 変更ボタン部分
            Button changeBtn = (Button) view.findViewById(R.id.alarm_change);
            changeBtn.setOnClickListener(new View.OnClickListener() {
                /** {@inheritDoc} */
                @Override
                public void onClick(final View v) {
                    CustomListData item = getItem(position);
                    // Storing the row's record in mAlarmDto makes alarmTimeListener update only
                    // this record, and the picker starts at this record's own time.
                    mAlarmDto = item.getAlarmDto();
                    showAlarmTimeDialog(Integer.parseInt(mAlarmDto.getWakeHour()), Integer.parseInt(mAlarmDto
                            .getWakeMinute()));
                }
            });
            return view;
        }
    }

    /**
     * Dialog表示.
     * @param tag String
     */
    protected void showDialogFragment(final String tag) {
        // The reset-result dialog is made non-cancelable so it can only be closed by its positive
        // button, which finishes the activity.
        FragmentManager manager = getFragmentManager();
        MultiAlarmMenuDialog dialog = MultiAlarmMenuDialog.newInstance();
        if ("reset_alarm_diarog".equals(tag)) {
            dialog.setCancelable(false);
        }
        dialog.show(manager, tag);
    }

    /** アラーム情報リセットと結果表示. */
    private void resetAlarmData() {
        // Only enabled records are cancelled; the result dialog is shown after the week text has
        // been refreshed to show all days off.
        for (AlarmDto dto : mAlarmDtoList) {
            // 設定してあるアラームのみキャンセル
            if (dto.isCheckFlags()) {
                OoyControllerSingletonHolder.getOoyController().cancelAlarm(dto);
            }
        }
        updateWeekView();
        showDialogFragment(RESET_ALARM_DIALOG);
    }

    /** アラーム情報設定について. */
    private void setAlarmData() {
    }

    /** MultiAlarmMenuDialog. */
    public static class MultiAlarmMenuDialog extends DialogFragmentBase {

        /**
         * FragmentのインスタンスをNewする.
         * @return alarmMenuDialog
         */
        public static MultiAlarmMenuDialog newInstance() {
            // The arguments bundle is empty; what the dialog shows depends only on the tag passed
            // to show.
            final Bundle args = new Bundle();
            final MultiAlarmMenuDialog fragment = new MultiAlarmMenuDialog();
            fragment.setArguments(args);
            return fragment;
        }

        /** {@inheritDoc} */
        @Override
        public Dialog onCreateDialog(final Bundle savedInstanceState) {
            // Assumes the host is this activity; the owner reference gives the button listeners
            // access to the activity's private members and methods.
            final MultiAlarmMenuActivity owner = (MultiAlarmMenuActivity) getActivity();
            MyAlertDialog alertDialog = new MyAlertDialog(getActivity());

            // Each tag chooses one message and its buttons; a tag that matches none of the
            // branches yields a dialog with neither.
            if (SET_ALARM_DIALOG.equals(getTag())) {
                alertDialog
                        .setMessage(R.string.alarm_set_success)
                        .setPositiveButton(R.string.message_positive, null);

            } else if (SET_ALARM_DIALOG_INFO.equals(getTag())) {
                alertDialog
                        .setTitle(getText(R.string.message_confirm))
                        .setMessage(R.string.alarm_set_info)
                        .setPositiveButton(R.string.message_positive,
                                new DialogInterface.OnClickListener() {
                                    /** {@inheritDoc} */
                                    public void onClick(final DialogInterface diakog,
                                            final int whichButton) {
                                        owner.setAlarmData();
                                    }
                                })
                        .setNegativeButton(R.string.message_negative, null);

            } else if (RESET_ALARM_DIALOG.equals(getTag())) {
                alertDialog
                        .setMessage(R.string.alarm_reset_success)
                        .setPositiveButton(R.string.message_positive,
                                new DialogInterface.OnClickListener() {
                                    /** {@inheritDoc} */
                                    public void onClick(final DialogInterface diakog,
                                            final int whichButton) {
                                        owner.finish();
                                    }
                                });
                // Set here as well as in showDialogFragment, so the dialog stays non-cancelable
                // even when it is shown by another path.
                setCancelable(false);

            } else if (RESET_ALARM_DIALOG_INFO.equals(getTag())) {
                // The confirmation text follows the alarm type: type 0 and type 2 have their own
                // strings, and any other type uses night_reset_info.
                String text = "";
                if (owner.mSetType == 0) {
                    text = getString(R.string.alarm_reset_info);
                } else if (owner.mSetType == 2) {
                    text = getString(R.string.odekake_reset_info);
                } else {
                    text = getString(R.string.night_reset_info);
                }
                alertDialog
                        .setTitle(getText(R.string.message_confirm))
                        .setMessage(text)
                        .setPositiveButton(R.string.message_positive,
                                new DialogInterface.OnClickListener() {
                                    /** {@inheritDoc} */
                                    public void onClick(final DialogInterface dialog,
                                            final int whichButton) {
                                        owner.resetAlarmData();
                                    }
                                })
                        .setNegativeButton(R.string.message_negative, null);

            } else if (SET_ALARM_NG_DIALOG.equals(getTag())) {
                alertDialog
                    .setMessage(R.string.alarm_set_ng)
                    .setPositiveButton(R.string.message_close, null);
            }
            // The dialog is created from whatever the matching branch configured on the builder.
            return alertDialog.create();
        }
    }
}
