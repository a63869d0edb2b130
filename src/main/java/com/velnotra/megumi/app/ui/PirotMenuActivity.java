/*
 * This is a debug menu. Scenario buttons store a scenario ID, return it to the caller as the
 * activity result and close the menu. The other controls change state held by the application's
 * DataManager and MoodMeter, or print alarm, zodiac and session diagnostics into text views. Flag
 * changes from the toggles and the costume button set mbSaveFlag, so onPause writes base data
 * once, while common data is saved on every pause and destroy. Night story rows are loaded on
 * request, picked from a list dialog, parsed as CSV into shared preferences and then played. The
 * nested CalendarDialogFragment sets the debug calendar and calls back so this activity redraws
 * its date labels.
 */
package com.velnotra.megumi.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zenvito.lagclient.Util;
import com.zenvito.lagclient.data.PersistentDataManager;
import com.velnotra.common.AlarmUtil;
import com.velnotra.common.Common;
import com.velnotra.common.DataManager;
import com.velnotra.common.DateInfo;
import com.velnotra.common.NightStoryInfo;
import com.velnotra.common.PurchaseInfo;
import com.velnotra.common.UranaiDataInfo;
import com.velnotra.event.MonthlyEvent;
import com.velnotra.megumi.R;
import com.velnotra.megumi.app.MyApplication;
import com.velnotra.megumi.app.ui.mood.MoodMeter;
import com.draratro.csx.ooy_service_lib.ooy_alarm.model.AlarmDto;
import com.draratro.csx.ooy_service_lib.ooy_alarm.model.WeekHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import jp.ac.torrovo.tomoharu.csv.CSVTokenizer;

/*******************************************************************************
 * デバッグ用のメニューUIを表す Activity クラスです。
 ******************************************************************************/
public class PirotMenuActivity extends Activity implements View.OnClickListener
{
    /**
     * Scenario IDs handed back to the caller in the "playScenarioID" result extra. Each is chosen
     * by one button in onClick, and PRE_SCENARIO_02 is also used by setNightStory after a story
     * row is stored.
     */
    private static final String PRE_SCENARIO_00 = "alarm_00";
    private static final String PRE_SCENARIO_01 = "alarm_receiver";
    private static final String PRE_SCENARIO_02 = "night_talk_debug";
    private static final String PRE_SCENARIO_03 = "purchase_please_costume";
    private static final String PRE_SCENARIO_06 = "going_out_00";
    private static final String PRE_SCENARIO_07 = "night_reminder_00";
    private static final String PRE_SCENARIO_08 = "phone_alarm_receiver";
    private static final String PRE_SCENARIO_EV01 = "event_intro";
    private static final String PRE_SCENARIO_EV02 = "event_begin";
    private static final String PRE_SCENARIO_PAJAMA = "pajamas_mode_start";
    private static final String PRE_SCENARIO_PAJAMA_END = "pajamas_mode_end";

    /***************************************************************************
     * デバッグ用
     **************************************************************************/
    private AlertDialog mDebugListDlg;

    /**
     * Fetched from the application when the activity instance is constructed, so every handler
     * here reads and writes the same DataManager the rest of the app uses.
     */
    private DataManager mData = MyApplication.getDataManager();
    /**
     * Mirrors the seek bar progress, range 0..160. It is written back to MoodMeter only when a
     * drag ends, not on every step.
     */
    private int mMood;

    private TextView mMoodPerTxt;
    /**
     * Set whenever a flag in settingFlagInfo changes, so onPause knows to call saveBaseData. It is
     * cleared after that save and at the end of onCreate.
     */
    private boolean mbSaveFlag = false;
    /**
     * Holds the ID picked by the last button. playScenario reads it, so it must be assigned before
     * each call.
     */
    private String playScenarioID;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Every view ID looked up below must exist in this layout, because findViewById results
        // are used without null checks and a missing view throws NullPointerException.
        setContentView(R.layout.pirot_menu);

        // All scenario and action buttons share this activity's onClick, which dispatches on the
        // view ID.
        findViewById(R.id.btn_scenario_play00).setOnClickListener(this);
        findViewById(R.id.btn_scenario_play01).setOnClickListener(this);
        findViewById(R.id.btn_scenario_play02).setOnClickListener(this);
        findViewById(R.id.btn_scenario_play03).setOnClickListener(this);
        findViewById(R.id.btn_scenario_play06).setOnClickListener(this);
        findViewById(R.id.btn_scenario_play07).setOnClickListener(this);
        findViewById(R.id.btn_scenario_play08).setOnClickListener(this);
        findViewById(R.id.btn_scenario_play_ev01).setOnClickListener(this);
        findViewById(R.id.btn_scenario_play_ev02).setOnClickListener(this);
        findViewById(R.id.btn_scenario_pajama_mode).setOnClickListener(this);
        findViewById(R.id.btn_scenario_pajama_mode_end).setOnClickListener(this);

        Spinner spinner = (Spinner) findViewById(R.id.spin_debug_date_time);
        // The spinner position itself is stored as the debug date-time mode, so the entry order
        // must match the mode constants that onResume restores by ordinal.
        spinner.setOnItemSelectedListener(mOnItemSelectedListener);

        findViewById(R.id.btn_debug_calendar).setOnClickListener(this);
        findViewById(R.id.btn_item_reset).setOnClickListener(this);
        findViewById(R.id.btn_uranai_output).setOnClickListener(this);
        findViewById(R.id.btn_alarm_output).setOnClickListener(this);

        findViewById(R.id.btn_night_story_load).setOnClickListener(this);
        findViewById(R.id.btn_night_story_output).setOnClickListener(this);

        //チュートリアル終了フラグのトグルボタン
        ToggleButton tglTutorial = (ToggleButton)findViewById(R.id.tglbtn_tutorial);
        //ステータスを重畳
        tglTutorial.setChecked(mData.isTutorialEnd());
        //クリックイベントを登録
        tglTutorial.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the in-memory flag changes here; it reaches storage in onPause because
                // mbSaveFlag is set.
                mData.settingFlagInfo().setFlag("flag_tutorial_end", isChecked);
                mbSaveFlag = true;
            }
        });

        //ベータ用:マニュアル表示フラグ
        ToggleButton tglBeta = (ToggleButton)findViewById(R.id.tglbtn_event_manual);
        //ステータスを重畳
        tglBeta.setChecked(mData.settingFlagInfo().getFlag("flag_event_manual_read"));
        //クリックイベントを登録
        tglBeta.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same pattern as the tutorial toggle: the in-memory flag changes now and is saved
                // on pause through mbSaveFlag.
                mData.settingFlagInfo().setFlag("flag_event_manual_read", isChecked);
                mbSaveFlag = true;
            }
        });

        ToggleButton tgl = (ToggleButton)findViewById(R.id.tglbtn_toast_view);
        // The toast flag is a plain DataManager field, not part of settingFlagInfo, and its
        // listener does not set mbSaveFlag, so toggling it never triggers saveBaseData.
        tgl.setChecked(mData.mbIsToastViewFlag);
        tgl.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mData.mbIsToastViewFlag = isChecked;
            }
        });

        // ムードメータの値はシークバーで調整
        SeekBar moodSeekBar = (SeekBar) findViewById(R.id.seek_bar_mood);
        mMood = MoodMeter.getMoodValue();
        // The maximum is set before the progress, so a stored mood up to 160 is shown rather than
        // clamped to the default maximum of 100.
        moodSeekBar.setMax(160);
        moodSeekBar.setProgress(mMood);
        // setProgress ran before this listener was attached, so it causes no callback. mMoodPerTxt
        // is assigned below, before any user drag can reach this code.
        moodSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                    boolean fromUser) {
                // Runs on every step of a drag, and only updates the label and mMood. For example,
                // progress 120 shows the moodmeter_percent format applied to 120.
                mMood = seekBar.getProgress();
                final String format = getString(R.string.moodmeter_percent);
                mMoodPerTxt.setText(String.format(format,mMood));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The value committed to MoodMeter is the progress at the end of the drag, so
                // intermediate steps never reach it.
                MoodMeter.setMoodValue(seekBar.getProgress());

                //町に出かけるフラグをもとにMoodMeterでの送り出しが有効かどうかテスト
                boolean isIdleState = mData.settingFlagInfo().getFlag("flag_home_coming");
                // Re-evaluated after every drag, so the play08 button stays enabled only while
                // flag_home_coming is set.
                findViewById(R.id.btn_scenario_play08).setEnabled(isIdleState);
            }
        });
        mMoodPerTxt = (TextView) findViewById(R.id.txt_mood_percent);
        String format = getString(R.string.moodmeter_percent);
        mMoodPerTxt.setText(String.format(format, mMood));


        Button load = (Button)findViewById(R.id.btn_night_story_load);
        Button list = (Button)findViewById(R.id.btn_night_story_output);
        // A null _debugStoryList means no story list is held yet, so only the load button is
        // shown. Otherwise only the output button is shown.
        if( mData.nightStoryInfo()._debugStoryList == null ){
            load.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
        }else{//データの準備が出来ている場合
            load.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
        }

        //町に出かけるフラグをもとにMoodMeterでの送り出しが有効かどうかテスト
        boolean isIdleState = mData.settingFlagInfo().getFlag("flag_home_coming");
        findViewById(R.id.btn_scenario_play08).setEnabled(isIdleState);

        // The same listener object the calendar dialog calls, used directly here to fill the label
        // from any debug calendar already stored.
        mListener.setDebugCalendarText();

        // Cleared at the end of setup, so onPause saves base data only after a user change on this
        // screen.
        mbSaveFlag = false;
    }

    @Override
    public void onClick(View v)
    {
        // Each scenario case stores an ID and calls playScenario, which finishes the activity.
        // Every other case updates state or a text view and keeps the menu open.
        int id = v.getId();
        switch (id)
        {
            case R.id.btn_scenario_play00:
                playScenarioID = PRE_SCENARIO_00;
                playScenario();
                break;

            case R.id.btn_scenario_play06:
                playScenarioID = PRE_SCENARIO_06;
                playScenario();
                break;

            case R.id.btn_scenario_play01:
                playScenarioID = PRE_SCENARIO_01;
                playScenario();
                break;

            case R.id.btn_scenario_play07:
                playScenarioID = PRE_SCENARIO_07;
                playScenario();
                break;

            case R.id.btn_scenario_play08:
                playScenarioID = PRE_SCENARIO_08;
                playScenario();
                break;

            case R.id.btn_scenario_play02:
                playScenarioID = PRE_SCENARIO_02;
                playScenario();
                break;

            case R.id.btn_scenario_play03:
                // The flag is set before the scenario is returned and only marked for saving;
                // finish() leads to onPause, which performs the save.
                mData.settingFlagInfo().setFlag("flag_buy_please_costume", true);
                mbSaveFlag = true;
                playScenarioID = PRE_SCENARIO_03;
                playScenario();
                break;

            case R.id.btn_scenario_play_ev01:
                playScenarioID = PRE_SCENARIO_EV01;
                playScenario();
                break;

            case R.id.btn_scenario_play_ev02:
                playScenarioID = PRE_SCENARIO_EV02;
                playScenario();
                break;

            case R.id.btn_scenario_pajama_mode:
                // 寝姿モデル付きのコスでなければ再生しない
                if(!mData.settingFlagInfo().getFlag("flag_is_pajama")) {
                    Toast.makeText(this, "寝姿モデル付きのコスではないため再生できません", Toast.LENGTH_LONG).show();
                }else {
                    playScenarioID = PRE_SCENARIO_PAJAMA;
                    playScenario();
                }
                break;

            case R.id.btn_scenario_pajama_mode_end:
                // 寝室モードのフラグを解除して保存してから再生する
                mData.settingFlagInfo().setFlag("flag_pajama_mode", false);
                // Saved at once instead of through mbSaveFlag, so the cleared flag is stored
                // before the result is returned.
                mData.saveBaseData(getApplicationContext());

                playScenarioID = PRE_SCENARIO_PAJAMA_END;
                playScenario();
                break;

            case R.id.btn_night_story_load:
                Button load = (Button)findViewById(R.id.btn_night_story_load);
                Button output = (Button)findViewById(R.id.btn_night_story_output);
                // A load starts only when no list is held. The buttons swap either way, so the
                // output case checks the load status before it uses the list.
                if( mData.nightStoryInfo()._debugStoryList == null )
                {
                    mData.nightStoryInfo().loadHttpNightStoryData(getApplicationContext());
                }
                load.setVisibility(View.GONE);
                output.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_night_story_output:
                TextView text = (TextView)findViewById(R.id.text_night_story_list);
                // ERROR and LOADING only show a message. SET_OK opens the picker when the list
                // exists. Any other status leaves the text unchanged.
                if(mData.nightStoryInfo().status()== NightStoryInfo.eNIGHT_STORY_LOAD_STATUS.STATUS_ERROR)
                {
                    text.setText("サーバーからの読み込みに失敗しました。");
                }else if(mData.nightStoryInfo().status()== NightStoryInfo.eNIGHT_STORY_LOAD_STATUS.STATUS_LOADING)
                {
                    text.setText("ロード中です\nしばらくしてから再度ボタンを押してください。");
                }else if(mData.nightStoryInfo().status()== NightStoryInfo.eNIGHT_STORY_LOAD_STATUS.STATUS_SET_OK)
                {
                    if( mData.nightStoryInfo()._debugStoryList == null )
                    {
                        text.setText("サーバーからの読み込みに失敗しました。");
                    }else{
                       showDebugListDialog();
                    }
                }
                break;

            case R.id.btn_debug_calendar:
                {
                    // A new fragment gets this activity's listener, so its buttons can redraw the
                    // calendar label here.
                    CalendarDialogFragment cdf = new CalendarDialogFragment();
                    cdf.mListener = mListener;
                    cdf.show(getFragmentManager(),"calendar");
                }
                break;

            case R.id.btn_item_reset:
                PurchaseInfo item = MyApplication.getSaveDataManager().getPurchasedItem();
                // Resets purchase counts through the save-data manager's PurchaseInfo. Nothing on
                // screen is refreshed afterwards.
                item.deleteNumPurchased();
                break;

            case R.id.btn_alarm_output:
                // Kinds 0, 2 and 1 are printed under the wake, outing and reminder headings
                // respectively. A null list skips its whole section, heading included.
                ArrayList<AlarmDto> getAlarmData = AlarmUtil.getAlarmList(0);
                ArrayList<AlarmDto> getOutingData = AlarmUtil.getAlarmList(2);
                ArrayList<AlarmDto> getReminderData = AlarmUtil.getAlarmList(1);
                StringBuilder sb = new StringBuilder();
                String weeks = "";
                //目覚ましアラーム情報
                if (getAlarmData!=null)
                {
                    sb.append( "目覚まし\n");
                    // Each wake alarm line holds the active weekdays, hour:minute, snooze time,
                    // check flag and alarm ID, separated by two spaces. Hour and minute are
                    // appended as plain ints, so a minute of 5 prints as "5", not "05".
                    for( AlarmDto alarm :getAlarmData)
                    {
                        weeks = getWeekData(alarm.getWeekOfDay());

                        sb.append(weeks);
                        sb.append("  ");
                        sb.append(alarm.getWakeHour());
                        sb.append(":");
                        sb.append(alarm.getWakeMinute());
                        sb.append("  ");
                        sb.append(alarm.getSnoozeTime());
                        sb.append("  ");
                        sb.append(alarm.isCheckFlags());
                        sb.append("  ");
                        sb.append(alarm.getAlarmID());
                        sb.append("\n");
                    }
                }
                //お出かけアラーム情報
                if(getOutingData!=null)
                {
                    sb.append("\nおでかけ\n");
                    // Outing lines use the same layout as wake alarms but without the snooze
                    // column.
                    for( AlarmDto alarm :getOutingData)
                    {
                        weeks = getWeekData(alarm.getWeekOfDay());

                        sb.append(weeks);
                        sb.append("  ");
                        sb.append(alarm.getWakeHour());
                        sb.append(":");
                        sb.append(alarm.getWakeMinute());
                        sb.append("  ");
                        sb.append(alarm.isCheckFlags());
                        sb.append("  ");
                        sb.append(alarm.getAlarmID());
                        sb.append("\n");

                    }
                }
                //リマインダ情報
                if(getReminderData!=null)
                {
                    sb.append("\nリマインダー\n");
                    // Reminder lines match the outing layout.
                    for( AlarmDto alarm :getReminderData)
                    {
                        weeks = getWeekData(alarm.getWeekOfDay());

                        sb.append(weeks);
                        sb.append("  ");
                        sb.append(alarm.getWakeHour());
                        sb.append(":");
                        sb.append(alarm.getWakeMinute());
                        sb.append("  ");
                        sb.append(alarm.isCheckFlags());
                        sb.append("  ");
                        sb.append(alarm.getAlarmID());
                        sb.append("\n");
                    }
                }

                TextView view = (TextView)findViewById(R.id.text_alarm_list);
                // Each press replaces the previous dump rather than appending to it.
                view.setText(sb.toString());

                break;

            case R.id.btn_uranai_output:

                StringBuilder sbUranai= new StringBuilder();

                // Covers the fixed zodiac indices 0 to 11. Each entry prints the zodiac ID, the
                // rank with a suffix, the points, then the color list and the item list on their
                // own lines.
                for( int i = 0; i < 12; i++)
                {
                    UranaiDataInfo.UranaiItem uranai = mData.uranaiDataInfo().getZodiacUranaiData(i);
                    sbUranai.append("\n");
                    sbUranai.append(UranaiDataInfo.eZODIAC_TYPE.getZodiacId(i));
                    sbUranai.append(":");
                    sbUranai.append(uranai.getRating());
                    sbUranai.append("位  ");
                    sbUranai.append(uranai.getPoint());
                    sbUranai.append("点\n");
                    sbUranai.append("カラー：");
                    sbUranai.append(uranai.getColorList());
                    sbUranai.append("\nアイテム：");
                    sbUranai.append(uranai.getItemList());
                    sbUranai.append("\n");
                }
                TextView uranaiView = (TextView)findViewById(R.id.text_uranai_list);
                uranaiView.setText(sbUranai.toString());

                break;
            default:
                break;
        }
    }

    /*
     * 曜日情報を取得して文字列化する
     * param weekHolder 有効化された曜日を保持するWeekHolder
     */
    private String getWeekData(WeekHolder weekHolder)
    {
        // Joins the labels of the weekdays marked true, separated by single spaces. It returns an
        // empty string when the holder is null or no day is true.
        String weeks = "";
        if(weekHolder!=null)
        {
            SparseBooleanArray week = weekHolder.getWeekSparseArray();
            StringBuilder sb = new StringBuilder();

            // Walks only the stored entries, in the sorted key order a SparseBooleanArray keeps,
            // so a day never put into the array is simply absent.
            for( int i = 0; week.size()>i; i++)
            {
                int key = week.keyAt(i);
                if( week.get(key) )
                {
                    // Each key is used as an ordinal of Common.Week, so it must be within that
                    // enum's range. The printed label is element 1 of the day's mData. For
                    // example, keys 1 and 5 set to true print the labels of Week values 1 and 5,
                    // joined by a space.
                    Common.Week weekData = Common.Week.values()[key];
                    // A separator is added only before the second and later labels, so the result
                    // has no leading or trailing space.
                    if( sb.length() > 0)
                    {
                        sb.append(" ");
                    }
                    sb.append(weekData.mData.get(1));
                }
            }
            weeks = sb.toString();
        }
        return weeks;
    }


    @Override
    protected void onResume() {
        super.onResume();

        {
            // onResume refreshes read-only diagnostics each time the menu comes to the foreground:
            // session ID, last server time, first boot date and inherited code.
            TextView view = (TextView)findViewById(R.id.text_debug_session_id);
            view.setText(PersistentDataManager.getSessionId());
        }

        {
            TextView view = (TextView)findViewById(R.id.text_debug_server_date_time);
            Calendar calendar = PersistentDataManager.getLastServerDateTime();
            // When no server time is recorded, the label keeps whatever text it already had.
            if(calendar != null)
            {
                view.setText(calendar.getTime().toString());
            }
        }

        {
            TextView view = (TextView)findViewById(R.id.text_debug_firstboot);
            DateInfo date = mData.bootInfo().fastBoot();
            view.setText(date.toString());
        }

        {
            TextView view = (TextView)findViewById(R.id.text_debug_inherited_code);
            view.setText(mData.getInheritedCode());
        }

        // The spinner is set from the saved mode by ordinal. onItemSelected stores the position
        // back as the mode, so both directions rely on the same ordering.
        MonthlyEvent.FromWhatClock mode = mData.settingParameterInfo().getDebugDateTimeMode();
        Spinner spinner = (Spinner) findViewById(R.id.spin_debug_date_time);
        spinner.setSelection(mode.ordinal());

        // Recomputed after the mode is restored, so the preview matches the current settings.
        updateDateTimeResult();
    }

    @Override
    protected void onPause() {
        // Common data is saved on every pause. Base data is saved only when mbSaveFlag reports a
        // flag change, and clearing the flag stops a second pause from saving again.
        mData.saveCommonData(this);
        if (mbSaveFlag) {
            mData.saveBaseData(this);
            mbSaveFlag = false;
        }
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        // Common data is saved again here. Base data is left to onPause, which runs before
        // destroy.
        mData.saveCommonData(this);

        super.onDestroy();
    }

    /*******************************************************************
     * private
     *******************************************************************/
    /*
     * 選択されたシナリオを再生してメニュー画面から戻る
     */
    private void playScenario() {
        // The caller gets the ID in the "playScenarioID" extra with RESULT_OK. finish() then
        // closes the menu, which also runs the saves in onPause.
        Intent intent = new Intent();
        intent.putExtra("playScenarioID", playScenarioID);
        setResult(RESULT_OK, intent);
        finish();
    }

    /*
     * デバッグメニュー用のお話リストを表示
     */
    private void showDebugListDialog()
    {
        ListView lv = new ListView(this);

        // Each row shows one raw CSV string from _debugStoryList. The click handler indexes that
        // same list by position, so its order must stay the same while the dialog is open.
        ArrayAdapter adapter = new ArrayAdapter(this,R.layout.debug_listview_row,mData.nightStoryInfo()._debugStoryList);
        lv.setAdapter(adapter);
        lv.setBackgroundColor(Color.WHITE);
        lv.setScrollingCacheEnabled(false);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> items, View view, int position, long id) {
                // The dialog is dismissed and its reference dropped before parsing, because
                // setNightStory ends by finishing the activity.
                mDebugListDlg.dismiss();
                mDebugListDlg = null;
                setNightStory(mData.nightStoryInfo()._debugStoryList.get(position));
            }
        });

        // The "Cancel" label sits on the positive button with no listener, so pressing it only
        // dismisses the dialog.
        mDebugListDlg = new AlertDialog.Builder(this)
                .setTitle("設定するお話を選択してください")
                .setPositiveButton("Cancel", null)
                .setView(lv)
                .create();
        mDebugListDlg.show();
    }

    private void setNightStory(String rowData)
    {
        // The row is read as id, title, text, then up to four optional fields. A first field that
        // is not an integer makes parseInt throw NumberFormatException.
        CSVTokenizer csvTokenizer = new CSVTokenizer(rowData);

        String idString = csvTokenizer.nextToken();
        int _id = Integer.parseInt(idString);
        String _title = csvTokenizer.nextToken();
        String _text = csvTokenizer.nextToken();

        String[] saveSubTexts = new String[4];
        // Missing trailing fields become empty strings, so all four sub keys are always written.
        // For example, a row with five tokens fills slots 0 and 1 and leaves slots 2 and 3 empty.
        for( int i = 0; i < saveSubTexts.length; i++)
        {
            if( csvTokenizer.hasMoreTokens() )
            {
                saveSubTexts[i]=csvTokenizer.nextToken();
            }else{
                saveSubTexts[i]="";
            }
        }
        final SharedPreferences pref = getSharedPreferences(getString(R.string.preference_name), Activity.MODE_PRIVATE);
        final SharedPreferences.Editor editor = pref.edit();
        editor.putInt(getString(R.string.preference_nighttalk_id), _id);
        editor.putString(getString(R.string.preference_nighttalk_title), _title);
        editor.putString(getString(R.string.preference_nighttalk_text), _text);
        // Slots 0 to 3 map in order to the Japanese sub title, Japanese sub text, English sub
        // title and English sub text keys.
        editor.putString(getString(R.string.preference_nighttalk_sub_title_jp), saveSubTexts[0]);
        editor.putString(getString(R.string.preference_nighttalk_sub_text_jp), saveSubTexts[1]);
        editor.putString(getString(R.string.preference_nighttalk_sub_title_en), saveSubTexts[2]);
        editor.putString(getString(R.string.preference_nighttalk_sub_text_en), saveSubTexts[3]);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read of these keys right after this line sees the new values.
        editor.apply();
        mData.nightStoryInfo().loadNightStoryData(getApplicationContext());

        // After the row is stored, the night-talk scenario is returned, just as its own button
        // does.
        playScenarioID = PRE_SCENARIO_02;
        playScenario();
    }

    private void updateDateTimeResult()
    {
        TextView view = (TextView) findViewById(R.id.text_debug_date_time_result);
        // Called at startup, after a mode change and after the calendar dialog closes, so the
        // preview follows those settings. It is formatted in US locale with milliseconds and time
        // zone.
        Calendar calendar = MonthlyEvent.whatTimeIsIt();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS z", Locale.US);
        view.setText(sdf.format(calendar.getTime()));
    }

    /**
     * Shared between onCreate and each CalendarDialogFragment. It shows the stored debug calendar
     * as year/month/day, or clears the label when none is set.
     */
    private final CalendarDialogFragment.DebugCalenderViewListener mListener = new CalendarDialogFragment.DebugCalenderViewListener() {
        @Override
        public void setDebugCalendarText() {
            Calendar calendar = MyApplication.getDataManager().getDebugCalender();
            TextView text = (TextView) findViewById(R.id.text_debug_calendar);
            if (calendar == null) {
                text.setText(null);
            } else {
                int year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, hence the +1. A MONTH of 2 prints as "03", and the
                // year is padded to four digits, so 987 prints as "0987".
                int mon = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DATE);
                text.setText(String.format(Locale.US, "%1$04d/%2$02d/%3$02d",
                        year, mon, day));
            }
        }
    };

    private final AdapterView.OnItemSelectedListener mOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position,
                long id) {
            // The position is stored as the mode and saved at once, unlike the flag toggles, which
            // wait for onPause.
            mData.settingParameterInfo().setDebugDateTimeMode(position);
            mData.saveBaseData(PirotMenuActivity.this);
            updateDateTimeResult();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // Nothing
        }
    };

    /**
     * Date picker dialog for the debug calendar. OK stores the chosen day, RTC stores the current
     * device time and saves base data, and Cancel changes nothing. Any button then drops the
     * picker, notifies the listener once and refreshes the host's time preview.
     */
    public static class CalendarDialogFragment extends DialogFragment
    {
        public DebugCalenderViewListener mListener;
        private DatePicker mDate;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Activity a = getActivity();

            AlertDialog.Builder ab = new AlertDialog.Builder(a);
            ViewGroup root = new FrameLayout(a);

            // The picker starts at today's date unless a debug calendar is already stored.
            mDate = new DatePicker(a);
            root.addView(mDate);
            ab.setView(root);

            ab.setPositiveButton("OK", mOnClick);
            ab.setNegativeButton("Cancel", mOnClick);
            ab.setNeutralButton("RTC", mOnClick);

            {
                Calendar calendar = MyApplication.getDataManager()
                        .getDebugCalender();
                if (calendar != null) {
                    // updateDate takes a zero-based month, which matches Calendar.MONTH without
                    // adjustment.
                    mDate.updateDate(
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DATE));
                }
            }

            return ab.create();
        }

        private DialogInterface.OnClickListener mOnClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Context c = CalendarDialogFragment.this.getActivity();
                DataManager dm = MyApplication.getDataManager();

                switch (which) {
                case Dialog.BUTTON_POSITIVE:
                    {
                        // DatePicker months are zero-based, and the helper is given month + 1.
                        Calendar cal = Util.getCalendarOfYearMonthDay(
                                mDate.getYear(),
                                mDate.getMonth() + 1,
                                mDate.getDayOfMonth(),
                                true);
                        dm.setDebugCalender(c, cal);
                    }
                    break;

                case Dialog.BUTTON_NEUTRAL:
                    // RTC replaces the debug calendar with the current device time and persists it
                    // straight away.
                    dm.setDebugCalender(c, Calendar.getInstance());
                    dm.saveBaseData(c);
                    break;
                }

                // Runs for all three buttons, Cancel included.
                mDate = null;

                // The listener is called once and then dropped, so a later click cannot call it
                // again.
                if (mListener != null) {
                    mListener.setDebugCalendarText();
                    mListener = null;
                }

                Activity a = CalendarDialogFragment.this.getActivity();
                // Only a PirotMenuActivity host gets the preview refresh; the
                // EventDebugMenuActivity branch does nothing.
                if (a instanceof PirotMenuActivity) {
                    ((PirotMenuActivity) a).updateDateTimeResult();
                } else if (a instanceof EventDebugMenuActivity) {
                }
            }
        };

        /**
         * Implemented by the host so it can redraw its calendar label after the dialog closes.
         */
        public interface DebugCalenderViewListener {
            void setDebugCalendarText();
        }
    }
}
