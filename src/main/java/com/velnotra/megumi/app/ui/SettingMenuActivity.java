/*
 * Shows and edits the user's settings (name, the accent position used when the name is spoken,
 * name type, birthday, weather location and a Monday–Saturday collection schedule) and writes
 * changes into the shared DataManager. onCreate builds a 720×1280 design-size screen scaled by
 * Common's screen factors, loads the weather point CSV and fills every view from DataManager.
 * Listeners and the nested dialog fragments then change DataManager fields directly and raise
 * mbSaveFlag, and the pending save runs in onPause, or in onDestroy if the flag is still set. The
 * accent and place dialogs reach back into the owning activity through getActivity(), sharing
 * mNameAccentLayout, adapterPlace and WeatherPointList. While the screen is resumed, a 100 ms
 * timer polls Common's alarm flag and replaces this screen with the alarm intent.
 */
package com.velnotra.megumi.app.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleExpandableListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.velnotra.common.Analyze;
import com.velnotra.common.Common;
import com.velnotra.common.DataManager;
import com.velnotra.common.DateInfo;
import com.velnotra.common.GarbageDayInfo;
import com.velnotra.megumi.R;
import com.velnotra.megumi.app.MyApplication;
import com.velnotra.megumi.app.controller.OoyControllerSingletonHolder;
import com.draratro.csx.sagent.client.ooy_manager.OoyClientManagerFactory;
import com.draratro.csx.sagent.logging.log.SAgentClientLoggingLog;
import com.draratro.csx.sagent.text_to_speech_ex.TextToSpeechExException;
import com.draratro.csx.sagent.text_to_speech_ex.toshiba.ToshibaTextToSpeechExEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SettingMenuActivity extends Activity implements View.OnClickListener {

    /**
     * These tags also act as the selector inside SettingMenuDialog.onCreateDialog, which builds a
     * different alert for each one; the name input dialog caps text at USER_NAME_MAX_LENGTH
     * characters.
     */
    private static final String USER_NAME_DIALOG = "user_name_diarog";
    private static final String USER_PLACE_SET = "user_place_set_diarog";
    private static final int USER_NAME_MAX_LENGTH = 20;
    private static final String USER_NAME_NG_WORD = "user_name_ng_word_diarog";
    private static final String USER_NAME_INPUT_KANA = "user_name_input_kana_diarog";
    private static final String USER_NAME_INPUT_NG_CHARACTER = "user_name_input_ng_chara_diarog";
    /**
     * Names longer than this many characters cannot take an accent mark; isAccentSetting rejects
     * them before the speech engine is asked.
     */
    private static final int USER_NAME_ACCENT_LENGTH = 6;
    /**
     * Column indexes into each CSV row of WeatherPointList. The point code column is shared by
     * both locales, while the continent, country and display-name columns depend on the UI locale.
     * The first area entry of place_area_continent uses the JAPAN variants, which sit one column
     * further right.
     */
    private static final int POINTCODE_COLUMN = 2;
    private static final int CONTINENT_COLUMN_JP = 3;
    private static final int COUNTRY_COLUMN_JP = 4;
    private static final int CONTINENT_COLUMN_JAPAN_JP = 4;
    private static final int COUNTRY_COLUMN_JAPAN_JP = 5;
    private static final int CONTINENT_COLUMN_EN = 11;
    private static final int COUNTRY_COLUMN_EN = 12;
    private static final int CONTINENT_COLUMN_JAPAN_EN = 12;
    private static final int COUNTRY_COLUMN_JAPAN_EN = 13;
    private static final int POSITION_COLUMN_JP = 10;
    private static final int POSITION_COLUMN_EN = 18;

    /**
     * Characters that can never carry the accent mark; showDialogNameAccent disables their radio
     * buttons.
     */
    private String[] mStrNG = {"ん", "っ", "ー"};
    /**
     * Small kana: when one follows another character, the mark may go after the small kana but
     * never between it and the character before it.
     */
    private String[] mStrSet = {"ぁ", "ぃ", "ぅ", "ぇ", "ぉ", "ゃ", "ゅ", "ょ"};

    private List<String> mListNG = Arrays.asList(mStrNG);
    private List<String> mListSet = Arrays.asList(mStrSet);

    /**
     * Accent dialog layout, created in showDialogNameAccent and read by NameAccentDialog both when
     * it builds the dialog and when the Set button is pressed; it is released after confirmation
     * or in onDestroy.
     */
    private View mNameAccentLayout;
    /**
     * Rebuilt by setPlaseAdapter each time an area is chosen, then attached to the list in
     * PlaceSelectDialogFragment.
     */
    private SimpleExpandableListAdapter adapterPlace;

    private DataManager mData = MyApplication.getDataManager();
    private Common mCmn = MyApplication.getCommon();
    /**
     * Working copy of the stored birthday; setUserBirthday edits it and copies it back into
     * DataManager.
     */
    private DateInfo _settingInfo = null;


    private Context mContext = this;

    private Spinner mSpinner = null;

    /**
     * Date last shown or picked. onCreate overwrites these defaults from the stored birthday, and
     * the month stays zero-based, as DatePicker supplies it.
     */
    private int mYear = 1990;
    private int mMonth = 1;
    private int mDay = 1;

    /**
     * setBirthday records that a date was picked in this session so onPause can set
     * flag_birthday_set before saving; mbSaveFlag records unsaved changes in DataManager.
     */
    private boolean setBirthday = false;
    private boolean mbSaveFlag = false;

    /**
     * CSV rows of weather points. Every loop over this list starts at index 3, so the first three
     * rows are never treated as points.
     */
    private ArrayList<String[]> WeatherPointList = null;

    /**
     * Created while the activity is constructed on the UI thread, so Runnables that the timer
     * thread posts here run on the UI thread.
     */
    private Handler alarmHandler = new Handler();
    // アラームチェック用Timer
    private Timer alarmTimer = null;

    public static void exit() {
    }

    /**
     * The tag, the position and the resource id from menu_button_bmp_set are matched by index. The
     * arrays are sized by the BMP_SUM ordinal, which is 1 here, so only the back button exists.
     */
    private final eBTN_TAG[] mBtnTag = {
            eBTN_TAG.BACK_BUTTON,
    };
    private final short[][] mBtnBmpPos = {
            {265, 30},
    };
    private short mBtnBmpSum = (short) eBTN_BMP_INFO.BMP_SUM.ordinal();
    private ImageButton[] mBtn = new ImageButton[mBtnBmpSum];

    private FrameLayout mMainFrameLayout = null;
	private FrameLayout mFrameLayout = null;

    /**
     * Background image positions, indexed in the same order as menu_bmp_set; mBmpSum, the BMP_SUM
     * ordinal (1 here), sets how many are read.
     */
    private final short[][] mBmpPos = {
            {0, 0},
    };

    private int mBmpSum = eBMP_INFO.BMP_SUM.ordinal();
    private ImageView[] mImage = new ImageView[mBmpSum];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be requested before setContentView, which runs below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Common.setUILocale(getApplicationContext());
        // This runs first because the place lookup later in onCreate indexes these rows.
        setWeatherPointList();
        if(mMainFrameLayout == null) {
            //全体的なレイアウトを構成するものを作成
            mMainFrameLayout = new FrameLayout(this);
            mMainFrameLayout.setBackgroundColor(0xFF000000);

            //作成したレイアウトを描画対象とする
            setContentView(mMainFrameLayout);

           mFrameLayout = new FrameLayout(this);

            // The inner frame is the 720×1280 design size scaled separately per axis by Common's
            // factors and centred inside the black root; factors of 1.5 give 1080×1920.
            int baseSizeH = (int) (1280.0F * mCmn.g_fScreenScaleH);
            int baseSizeW = (int) (720.0F * mCmn.g_fScreenScaleW);
            FrameLayout.LayoutParams mainLayoutParam = new FrameLayout.LayoutParams(baseSizeW, baseSizeH);
            mainLayoutParam.gravity = Gravity.CENTER;
            mMainFrameLayout.addView(mFrameLayout, mainLayoutParam);

            // Each background bitmap fills the inner frame, and MakeImageView also receives the
            // position from mBmpPos.
            TypedArray resAryImage = getResources().obtainTypedArray(R.array.menu_bmp_set);
            for (short i = 0; i < mBmpSum; i++) {
                ImageView image = mCmn.MakeImageView(SettingMenuActivity.this, resAryImage.getResourceId(i, 0), mBmpPos[i][0], mBmpPos[i][1]);
                mImage[i] = image;
                mImage[i].setScaleType(ImageView.ScaleType.FIT_XY);
                mFrameLayout.addView(mImage[i], new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            resAryImage.recycle();

            // Each button gets its eBTN_TAG so onClick can tell these image buttons apart from the
            // id-based buttons in the inflated layout.
            TypedArray resAry = getResources().obtainTypedArray(R.array.menu_button_bmp_set);
            for (short i = 0; i < mBtnBmpSum; i++) {
                mBtn[i] = mCmn.MakeImageButton(SettingMenuActivity.this, resAry.getResourceId(i, 0), mBtnBmpPos[i][0], mBtnBmpPos[i][1]);
                mBtn[i].setTag(mBtnTag[i]);
                mBtn[i].setOnClickListener(this);
                mFrameLayout.addView(mBtn[i]);
            }
            resAry.recycle();

            // Index 0 is BTN_BACK, the only button, so the close selector becomes its background.
            final Drawable close_btn_img = getApplicationContext().getResources().getDrawable(R.drawable.custom_close_button);
            mBtn[0].setBackgroundDrawable(close_btn_img);
            mBtn[0].setFocusable(true);
            mImage[0].setFocusable(false);
        }

        // The settings layout is laid out at the fixed design size and then scaled by the width
        // factor on both axes. This keeps its aspect ratio even when the width and height factors
        // differ.
        View view = getLayoutInflater().inflate(R.layout.setting_menu, null);
        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(720, 1280);
        layoutParam.gravity = Gravity.CENTER;
        mFrameLayout.addView(view,layoutParam);

        view.setScaleY(mCmn.g_fScreenScaleW);
        view.setScaleX(mCmn.g_fScreenScaleW);
        view.requestLayout();

        findViewById(R.id.btn_user_name).setOnClickListener(this);
        findViewById(R.id.btn_user_birthday).setOnClickListener(this);
        findViewById(R.id.btn_accent).setOnClickListener(this);
        findViewById(R.id.btn_name_play).setOnClickListener(this);
        findViewById(R.id.btn_place_change).setOnClickListener(this);

        // A separate DateInfo is filled from the stored birthday; setUserBirthday writes it back
        // through copyInfo after an edit.
        _settingInfo = new DateInfo();
        _settingInfo.copyInfo(mData.birthdayInfo());

        mYear = _settingInfo.getYear();
        mMonth = _settingInfo.getMonth();
        mDay = _settingInfo.getDay();
        setBirthday = false;
        // Without the set flag the stored date is not shown as text, but the picker still opens on
        // it.
        if (mData.settingFlagInfo().getFlag("flag_birthday_set")) {
            setUserBirthdayText(mYear, mMonth, mDay);
        }
        else {
            TextView birthday =(TextView) findViewById(R.id.text_user_birthday);
            birthday.setText(getString(R.string.setting_birthday_set_non));
        }
        setUserNameText(mData.userName());

        // The stored name type is used directly as the spinner position, and
        // spinnerListenerNameType writes the chosen position back, so both sides use list indexes.
        setupSpinner(R.id.spinner_nametype, R.array.nametype_list, mData.UserNameType(), null, spinnerListenerNameType);

        TextView place = (TextView) findViewById(R.id.text_user_place);

        // Finds the CSV row whose point code equals the stored place and shows that row's name in
        // the column for the UI locale; locale ID 0 uses the JP column.
        boolean placeset = false;
        for(int i = 3; i < WeatherPointList.size(); i++) {
            if(WeatherPointList.get(i)[POINTCODE_COLUMN].equals(mData._userPlaceName)) {
                if (Common.getUILocaleID(this) == 0) {
                    place.setText(WeatherPointList.get(i)[POSITION_COLUMN_JP]);
                } else {
                    place.setText(WeatherPointList.get(i)[POSITION_COLUMN_EN]);
                }
                placeset = true;
                break;
            }
        }
        // No row matched, which covers an unknown or empty stored value, so the default place is
        // stored and marked for saving.
        if(placeset == false) {
            mData._userPlaceName = getString(R.string.default_user_place);
            place.setText(getString(R.string.default_user_place_text));
            mbSaveFlag = true;
        }


        // Each weekday spinner carries its day key as its tag; spinnerListenerGarbage reads that
        // tag to know which day to update.
        GarbageDayInfo gdi = mData.garbageDayInfo();
        setupSpinner(R.id.spinner_garbage_00, R.array.garbage_list, gdi.getGarbageDayData("mondy"), "mondy", spinnerListenerGarbage);
        setupSpinner(R.id.spinner_garbage_01, R.array.garbage_list, gdi.getGarbageDayData("tuesday"), "tuesday", spinnerListenerGarbage);
        setupSpinner(R.id.spinner_garbage_02, R.array.garbage_list, gdi.getGarbageDayData("wednesday"), "wednesday", spinnerListenerGarbage);
        setupSpinner(R.id.spinner_garbage_03, R.array.garbage_list, gdi.getGarbageDayData("thursday"), "thursday", spinnerListenerGarbage);
        setupSpinner(R.id.spinner_garbage_04, R.array.garbage_list, gdi.getGarbageDayData("friday"), "friday", spinnerListenerGarbage);
        setupSpinner(R.id.spinner_garbage_05, R.array.garbage_list, gdi.getGarbageDayData("saturday"), "saturday", spinnerListenerGarbage);

        // Recomputed here so that, when onCreate ends, the flag is true only if the place fell
        // back to the default.
        mbSaveFlag = !placeset;

        // During the tutorial the schedule section is hidden; onResume also keeps the screen on in
        // that phase.
        if(mData.isTutorialEnd() == false) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.garbage_layout);
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * The selection is applied before the listener is attached, so restoring a stored value does
     * not call the listener from inside setSelection. The tag is set only when one is given; the
     * name-type spinner has none.
     */
    private void setupSpinner(int spinnerId, int arrayResourceId, int selectValue, String tag, AdapterView.OnItemSelectedListener listener) {

        Spinner spinner = (Spinner) findViewById(spinnerId);
        if(tag != null) {
            spinner.setTag(tag);
        }
        Resources r = getResources();

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner, r.getStringArray(arrayResourceId));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(selectValue);

        spinner.setOnItemSelectedListener(listener);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Every click runs two independent checks: the tag switch handles the image buttons built in
     * onCreate, and the id switch handles the buttons from setting_menu.
     */
    public void onClick(View v) {
        // タグによる判定
        final eBTN_TAG eBtnTag = (eBTN_TAG) v.getTag();
        if (eBtnTag != null) {
            switch (eBtnTag) {
                case BACK_BUTTON:
                    onBackPressed();
                    break;
                default:
                    break;
            }
        }
        // IDによる判定
        switch (v.getId()) {
            case R.id.btn_user_name:
                showDialogFragment(USER_NAME_DIALOG);
                break;
            case R.id.btn_accent:
                // The accent editor opens only for names that are short enough and that the speech
                // engine can read; otherwise a message dialog says the accent cannot be changed.
                if(isAccentSetting(mData.userName())) {
                    showDialogNameAccent();
                }
                else {
                    showDialogFragment(USER_NAME_INPUT_KANA);
                }
                break;
            case R.id.btn_name_play:
            {
                // Speaks userNameSetType() through the client manager for this package, with no
                // accent mark inserted, unlike playNameTest.
                final String name = mData.userNameSetType();

                OoyClientManagerFactory.getClientManager(getApplicationContext().getPackageName()).startSpeak(name);
            }
                break;
            case R.id.btn_user_birthday:
                // mMonth is zero-based, which matches what DatePickerDialog expects here and
                // returns in onDateSet.
                final DatePickerDialog datePickerDialog = new DatePickerDialog(this, DateSetListener, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;
            case R.id.btn_place_change:
                final FragmentManager manager = getFragmentManager();
                // The fragment reaches this activity through getActivity() and writes the chosen
                // point directly into its fields.
                final PlaceSelectDialogFragment frag = new PlaceSelectDialogFragment();
                frag.show(manager, "place");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The alarm poll starts each time the screen returns and onPause stops it, so it runs only
        // while the screen is resumed.
        AlarmCheckStart();
        if(mData.isTutorialEnd() == false) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pending changes are written here once. The birthday flag is set just before the save so
        // that the flag and the date reach storage together.
        if (mbSaveFlag) {
            if (setBirthday) {
                mData.settingFlagInfo().setFlag("flag_birthday_set", true);
            }
            mData.saveBaseData(this);
            mbSaveFlag = false;
        }
        AlarmCheckEnd();

        // Removes the keep-screen-on flag that onResume adds during the tutorial.
        boolean isScreenOn = (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
        if(isScreenOn) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Only when the screen is actually closing during the tutorial is the accented name form
        // sent to the controller's log.
        if(isFinishing()) {
            if (mData.isTutorialEnd() == false) {
                String log = mData.userAccentNameSetType();
                OoyControllerSingletonHolder.getOoyController()
                        .logging(new SAgentClientLoggingLog("OOY_SET_NAME_AT_TUTORIAL", log));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mbSaveFlag) {
            mData.saveBaseData(this);
            mbSaveFlag = false;
        }

        // Drops image references and tears down the view tree and place data, so the destroyed
        // activity does not keep bitmaps or rows alive.
        for(int i = 0; i < mBtnBmpSum; i++) {
            if (mBtn[i] != null) {
                mBtn[i].setImageDrawable(null);
            }
        }
        for(short i = 0; i < mBmpSum; i++) {
            if (mImage[i] != null) {
                mImage[i].setImageDrawable(null);
            }
        }

        if(mNameAccentLayout != null) {
            Common.cleanupView(mNameAccentLayout);
            mNameAccentLayout = null;
        }
        if(adapterPlace != null) {
            adapterPlace = null;
        }
        if(WeatherPointList != null) {
           WeatherPointList.clear();
            WeatherPointList = null;
        }

        Common.cleanupView(mMainFrameLayout);

        mFrameLayout = null;
        mMainFrameLayout = null;
    }

    /**
     * Registers the name with its accent mark as a user dictionary entry, and registers nothing if
     * the engine cannot make a reading from the name. The stored accent is the character index
     * plus one, so the mark goes after the chosen character: たろう with accent 2 becomes たろ＾う, and
     * accent 0 means no mark.
     */
    private void setNameAccentUserLex() {
        String name = mData.userNameSetType();

        try {
            final String yomi = ToshibaTextToSpeechExEngine.createYomi(name, -1);
            ToshibaTextToSpeechExEngine.createPhonetic(yomi);
        } catch (TextToSpeechExException e1) {
            return;
        }

        final StringBuilder sb = new StringBuilder();
        sb.append(name);
        if (mData.UserNameAccent() != 0) {
            sb.insert(mData.UserNameAccent(), "＾");
        }
        final String nameAccent = new String(sb);
        OoyControllerSingletonHolder.getOoyController().addTextToSpeechUserLexItem(name, nameAccent);
    }

    /**
     * month is zero-based and is converted to 1–12 for Analyze.getMonthString; a picked March
     * arrives as 2 and is shown as month 3.
     */
    public void setUserBirthdayText(int year, int month, int day) {

        final TextView birthday =(TextView) findViewById(R.id.text_user_birthday);
        final String formatText = getString(R.string.birthday_text_format);
        birthday.setText(String.format(formatText, String.valueOf(year), Analyze.getMonthString(this, Common.getUILocaleID(this), month+1), String.valueOf(day)));
    }
    /**
     * Updates the text, the working copy and DataManager together; flag_birthday_set itself waits
     * until onPause.
     */
    public void setUserBirthday(int year, int month, int day) {
        setUserBirthdayText(year, month, day);
        // 各種値の保存
        _settingInfo.setYear(year);
        _settingInfo.setMonth(month);
        _settingInfo.setDay(day);
        mData.birthdayInfo().copyInfo(_settingInfo);
        mbSaveFlag = true;
        setBirthday = true;
    }

    public void setUserNameText(String name) {

        TextView nameView =(TextView) findViewById(R.id.text_user_name);
        nameView.setText(name);
    }
    public void setUserName(String name) {
        // Accepts one or more ASCII letters or digits, hiragana, katakana including the prolonged
        // sound mark, or CJK ideographs. An empty name fails the + quantifier and opens the
        // invalid character dialog.
        if (!name.matches("^[a-zA-Z0-9\\u3040-\\u309F\u30fc\\u30A0-\\u30FF\\u4E00-\\u9FFF]+$")) {
            showDialogFragment(USER_NAME_INPUT_NG_CHARACTER);
            return;
        }

        // Either failure returns before anything is stored, so the previous name stays in
        // DataManager.
        if(mCmn.checkNGWord(name) == false) {
            showDialogFragment(USER_NAME_NG_WORD);
            return;
        }
        setUserNameText(name);
        mData.setUserName(name);
        // The accent position belonged to the previous name, so it is reset to none.
        mData.setUserNameAccent(0);
        mbSaveFlag = true;
    }

    /**
     * Returns true only when the name has at most six characters and the engine can turn it into a
     * reading and a phonetic form; any engine exception gives false.
     */
    public boolean isAccentSetting(String name) {
        //そもそも文字を設定できない
        if(name.length() <= USER_NAME_ACCENT_LENGTH) {
            try {
                final String yomi = ToshibaTextToSpeechExEngine.createYomi(name, -1);
                ToshibaTextToSpeechExEngine.createPhonetic(yomi);
            } catch (TextToSpeechExException e1) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * accent is the radio index plus one. The mark is inserted only when it lands before the end
     * of the name, so accent 3 on a three-character name plays the name without a mark.
     */
    private void playNameTest(int accent) {
        final String name = mData.userNameSetType();

        final StringBuilder sb = new StringBuilder();
        sb.append(name);
        //文字の長さでも間違ったものが入ってくるのでここで判定
        if(name.length() > accent) {
            sb.insert(accent, "＾");
        }
        final String nameAccent = new String(sb);
        OoyClientManagerFactory.getClientManager(getApplicationContext().getPackageName()).startSpeakByYomi(nameAccent);
    }

    /**
     * Builds one radio button for each character of the stored name and shows them in
     * NameAccentDialog. That dialog reads mNameAccentLayout, so the field must be set before the
     * dialog is shown.
     */
    private void showDialogNameAccent() {
        final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        mNameAccentLayout = inflater.inflate(R.layout.name_accent_dialog, null, false);

        mNameAccentLayout.findViewById(R.id.btn_name_accent_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final RadioGroup group = (RadioGroup) mNameAccentLayout.findViewById(R.id.radio_group);
                group.clearCheck();
            }
        } );

        final RadioGroup group = (RadioGroup) mNameAccentLayout.findViewById(R.id.radio_group);
        final String name = mData.userName();

        final StateListDrawable sld = new StateListDrawable();
        // A state list whose only entry is a null drawable serves as the button image, so each
        // character shows just the selector background.
        sld.addState(new int[0], null);

        ArrayList<Boolean> namepieceBoolList = new ArrayList<Boolean>();
        int i;
        //最初に入っているものをすべてtrueにして選択できるようにする
        for (i = 0; i <= name.length() - 1; i++) {
            namepieceBoolList.add(true);

            final String namepiece = name.substring(i, i + 1);

            if (mListNG.contains(namepiece)) {
                namepieceBoolList.set(i, false);
            } else if (mListSet.contains(namepiece)) {
                if (i == 0) {
                    namepieceBoolList.set(i, true);
                } else if (mListSet.contains(name.substring(i - 1, i - 1 + 1)) == false) {
                    namepieceBoolList.set(i, true);
                    namepieceBoolList.set(i - 1, false);
                } else {
                    namepieceBoolList.set(i, true);
                    namepieceBoolList.set(i - 1, false);
                }
            }
        }

        final float density = getResources().getDisplayMetrics().density;
        // The button id and the tag are both the character index, so a checked id maps straight
        // back to an index; each button is 40dp wide, rounded to pixels.
        for (i = 0; i <= name.length() - 1; i++) {
            final RadioButton radioBtn = new RadioButton(this);
            final String namepiece = name.substring(i, i + 1);
            radioBtn.setText("　" + namepiece + "　");
            radioBtn.setTag(String.valueOf(i));
            radioBtn.setBackground(null);
            radioBtn.setBackgroundResource(R.drawable.button_selector);
            radioBtn.setButtonDrawable(sld);
            radioBtn.setChecked(false);
            radioBtn.setId(i);

            radioBtn.setEnabled(namepieceBoolList.get(i));
            radioBtn.setPadding(0, 0, 0, 0);
            final RadioGroup.LayoutParams radioParam = new RadioGroup.LayoutParams((int) ((40 * density) + 0.5F), ViewGroup.LayoutParams.MATCH_PARENT);
            group.addView(radioBtn, radioParam);

        }

        // The stored accent is the index plus one, so subtracting one checks the button of the
        // marked character; 0 leaves nothing checked.
        if(mData.UserNameAccent() != 0) {
            group.check(mData.UserNameAccent()-1);
        }

        // Each new check plays a preview with the candidate accent. clearCheck reports id -1, for
        // which no button is found, and the null check skips it.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                final RadioButton radioBtn = (RadioButton) mNameAccentLayout.findViewById(checkedId);
                if (radioBtn != null) {
                    final String tag = radioBtn.getTag().toString();
                    int index = Integer.valueOf(tag);
                    playNameTest(index + 1);
                }
            }
        });


        final NameAccentDialog dialog = new NameAccentDialog();
        dialog.show(getFragmentManager(), "");
        // The enabled states are already applied to the buttons, so the list is no longer used.
        if(namepieceBoolList != null) {
            namepieceBoolList.clear();
        }
    }

    /**
     * The tag passed here selects which alert SettingMenuDialog builds.
     */
    protected void showDialogFragment(String tag) {
        final FragmentManager manager = getFragmentManager();
        final SettingMenuDialog dialog = new SettingMenuDialog();
        dialog.show(manager, tag);
    }

    /**
     * Lets the user pick an area with a spinner and then a point in an expandable list grouped by
     * country. Picking a point updates the owner's place text and DataManager and raises
     * mbSaveFlag.
     */
    public static class PlaceSelectDialogFragment extends DialogFragmentBase {
        private ExpandableListView mExListView;

            @Override
            public Dialog onCreateDialog(Bundle savedInstanceState) {

                final SettingMenuActivity owner = (SettingMenuActivity)getActivity();
                final MyAlertDialog alertDialog = new MyAlertDialog(getActivity());
                final LayoutInflater inflater = (LayoutInflater) owner.getSystemService(LAYOUT_INFLATER_SERVICE);
                final View placeList = inflater.inflate(R.layout.area_select_dialog, null, false);


                Spinner spinner = (Spinner) placeList.findViewById(R.id.spinner_area);
                spinner.setOnItemSelectedListener(spinnerListenerAreaSelect);

                mExListView = (ExpandableListView)placeList.findViewById(R.id.exlist_area_select);

                // Fills the list with the first area so it has content before the spinner reports
                // a selection.
                placeSet(getResources().getStringArray(R.array.place_area_continent)[0]);

                return alertDialog.setTitle(R.string.setting_place_select_title).setView(placeList).setNegativeButton(R.string.message_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (getShowsDialog() == true && this != null) {
                            onDismiss(getDialog());
                            if(mExListView != null) {
                                mExListView = null;
                            }
                        }

                    }
                }).create();
            }

        /**
         * Rebuilds the owner's adapter for the given area and attaches it; both click listeners
         * are set again on every rebuild.
         */
        private void placeSet(String area) {
            final SettingMenuActivity owner = (SettingMenuActivity)getActivity();
            owner.setPlaseAdapter(area);
            mExListView.setAdapter(owner.adapterPlace);

            mExListView.setBackgroundColor(Color.WHITE);

            // Each child map holds TITLE for display and point for storage. Returning false leaves
            // the click to the list's default handling.
            mExListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View view, final int groupPosition, final int childPosition, final long id) {
                    ExpandableListAdapter adapter = parent.getExpandableListAdapter();
                    final Map<String, String> post = (Map<String, String>)adapter.getChild(groupPosition, childPosition);

                    TextView place = (TextView) owner.findViewById(R.id.text_user_place);
                    place.setText(post.get("TITLE"));

                    owner.mData._userPlaceName = post.get("point");

                    owner.mbSaveFlag = true;

                    if (getShowsDialog() == true && this != null) {
                        onDismiss(getDialog());
                        if(mExListView != null) {
                            mExListView = null;
                        }
                    }

                    return false;
                }
            });

            // Reads the group title without using it; returning false keeps the default expand and
            // collapse behaviour.
            mExListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                @Override
                public boolean onGroupClick(ExpandableListView parent, View view, final int groupPosition, final long id) {
                    ExpandableListAdapter adapter = parent.getExpandableListAdapter();
                    final Map<String, String> post = (Map<String, String>)adapter.getGroup(groupPosition);
                    post.get("title");

                    return false;
                }
            });


        }

        /**
         * Each area chosen in the spinner rebuilds the list for that area.
         */
        AdapterView.OnItemSelectedListener spinnerListenerAreaSelect = new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //スピナー選択時
                Spinner spinner = (Spinner) parent;
                String item = (String)spinner.getSelectedItem();
                placeSet(item);
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
    }

    /**
     * One fragment class serves all name dialogs: getTag() picks the content, and an unmatched tag
     * leaves dialog null.
     */
    public static class SettingMenuDialog extends DialogFragmentBase {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            final SettingMenuActivity owner = (SettingMenuActivity)getActivity();
            Dialog dialog = null;
            MyAlertDialog alertDialog = new MyAlertDialog(getActivity());

            if (USER_NAME_DIALOG.equals(getTag())) {
                final EditText mEditView = new EditText(owner);
                mEditView.setText(owner.mData.userName());
                final InputFilter[] _inputFilter = new InputFilter[1];
                _inputFilter[0] = new InputFilter.LengthFilter(USER_NAME_MAX_LENGTH);
                mEditView.setFilters(_inputFilter);
                // 1 : テキスト入力
                mEditView.setInputType(1);
                dialog = alertDialog.setTitle(getString(R.string.setting_name_input_title))
                        .setView(mEditView)
                        .setPositiveButton(getString(R.string.message_set), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Validation happens in setUserName, which may open one of the
                                // error dialogs below instead of storing the name.
                                final SpannableStringBuilder sb = (SpannableStringBuilder) mEditView.getText();
                                final String str = sb.toString();
                                //名前が空の時には設定できないようにする
                                owner.setUserName(str);
                            }
                        })
                        .setNegativeButton(getString(R.string.message_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).create();

            } else if (USER_NAME_NG_WORD.equals(getTag())) {

                dialog =  alertDialog.setTitle(R.string.input_text_ng_title)
                        .setMessage(R.string.input_text_ng_text)
                                            .setPositiveButton(getString(R.string.message_change), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    // Reopens the name input so the user can enter a
                                                    // different name.
                                                    owner.showDialogFragment(USER_NAME_DIALOG);
                                                }
                                            })
                                            .setNegativeButton(getString(R.string.message_cancel), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                }
                                            }).create();

            } else if (USER_NAME_INPUT_KANA.equals(getTag())) {

                dialog = alertDialog.setTitle(R.string.message_confirm)
                        .setMessage(R.string.change_accent_ng)
                        .setNegativeButton(getString(R.string.message_close), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).create();
            } else if (USER_NAME_INPUT_NG_CHARACTER.equals(getTag())) {

                dialog = alertDialog.setTitle(R.string.input_text_ng_title)
                                        .setMessage(R.string.input_text_ng_character)
                        .setPositiveButton(getString(R.string.message_change), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                owner.showDialogFragment(USER_NAME_DIALOG);
                            }
                        })
                        .setNegativeButton(getString(R.string.message_cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).create();

            }
            return dialog;
        }
    }

    /**
     * Shows the prepared mNameAccentLayout. The Set button stores the checked index plus one as
     * the accent, or 0 when nothing is checked, then registers the accented name, saves and
     * releases the layout.
     */
    public static class NameAccentDialog extends DialogFragmentBase {

        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                final SettingMenuActivity owner = (SettingMenuActivity)getActivity();

                final RadioGroup group = (RadioGroup) owner.mNameAccentLayout.findViewById(R.id.radio_group);
                final int btnId = group.getCheckedRadioButtonId();
                // -1 is what RadioGroup returns when no button is checked.
                if(btnId == -1) {
                    owner.mData.setUserNameAccent(0);
                }
                else {
                    final RadioButton radioBtn = (RadioButton) owner.mNameAccentLayout.findViewById(btnId);
                    final String arrayIndexString = radioBtn.getTag().toString();
                    final int index = Integer.parseInt(arrayIndexString);

                    owner.mData.setUserNameAccent(index + 1);
                }

                owner.setNameAccentUserLex();
                // The accent is saved immediately as well as flagged, so it is stored before
                // onPause runs.
                owner.mData.saveBaseData(getActivity().getApplicationContext());
                owner.mbSaveFlag = true;
                Common.cleanupView(owner.mNameAccentLayout);
                owner.mNameAccentLayout = null;
            }
        };

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final SettingMenuActivity owner = (SettingMenuActivity)getActivity();
            final MyAlertDialog alertDialog = new MyAlertDialog(owner);
            alertDialog.setTitle(getString(R.string.setting_name_accent_title));
            alertDialog.setView(owner.mNameAccentLayout);
            alertDialog.setPositiveButton(getString(R.string.message_set), clickListener);

            return alertDialog.create();
        }
    }

    /**
     * Any running timer is cancelled first so that only one poll exists. The timer thread is a
     * daemon, and each 100 ms tick posts to alarmHandler so that finish and startActivity run on
     * the UI thread.
     */
    private void AlarmCheckStart(){
        if (alarmTimer != null) {
            AlarmCheckEnd();
        }

        alarmTimer = new Timer(true);
        // 定期的に実行したい処理内容
        alarmTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                alarmHandler.post(new Runnable() {
                    public void run() {
                        if (mCmn.mbAlarmFlag) {
                            finish();
                            startActivity(mCmn.mAlarmIntent);
                        }
                    }
                });
            }
        }, 100, 100); // 開始まで遅延(ms) 繰り返しの間隔(ms)
    }
    // アラームチェック終了
    private void AlarmCheckEnd(){
        // Relies on AlarmCheckStart having run; onPause calls this after onResume has created the
        // timer.
        alarmTimer.cancel();
        alarmTimer = null;
    }


    /**
     * Reads the weather point table into rows of column strings, which the lookups index with the
     * column constants.
     */
    private void setWeatherPointList() {
        WeatherPointList = Analyze.readCsv(getApplicationContext(), "script/weather_point_list");
    }


    /**
     * Builds group and child data for one area from rows whose continent column equals area. A new
     * group starts whenever the country differs from that of the previous kept row, so rows must
     * be ordered by country: countries A, A, B give group A with two points and group B with one.
     * childDataID indexes the newest group.
     */
    private void setPlaseAdapter(String area) {
        if(this.adapterPlace != null) {
            this.adapterPlace = null;
        }

        int continentColumn;
        int countryColumn;
        int positionColumn;
        int pointCodeColumn;
        // グループ名とグループ項目のリスト
        List<Map<String, String>> parentList = new ArrayList<Map<String, String>>();
        // 地点コードと地点名のリスト（グループ項目内のリスト）
        ArrayList<ArrayList<HashMap<String, String>>> childData = new ArrayList<ArrayList<HashMap<String, String>>>();

        continentColumn = CONTINENT_COLUMN_JP;
        countryColumn = COUNTRY_COLUMN_JP;
        positionColumn = POSITION_COLUMN_JP;
        pointCodeColumn = POINTCODE_COLUMN;
        // Locale ID 0 reads the JP columns and any other locale reads the EN columns; the first
        // area entry switches to the JAPAN column pair in both cases.
        if (Common.getUILocaleID(this) == 0) {
            if (area.equals(getResources().getStringArray(R.array.place_area_continent)[0])) {
                continentColumn = CONTINENT_COLUMN_JAPAN_JP;
                countryColumn = COUNTRY_COLUMN_JAPAN_JP;
            }
        } else {
            continentColumn = CONTINENT_COLUMN_EN;
            countryColumn = COUNTRY_COLUMN_EN;
            positionColumn = POSITION_COLUMN_EN;
            if (area.equals(getResources().getStringArray(R.array.place_area_continent)[0])) {
                continentColumn = CONTINENT_COLUMN_JAPAN_EN;
                countryColumn = COUNTRY_COLUMN_JAPAN_EN;
            }
        }
        String countryCheck = null;
        int childDataID = -1;
        for (int i = 3; i < WeatherPointList.size(); i++) {
            String continent = WeatherPointList.get(i)[continentColumn];
            String country = WeatherPointList.get(i)[countryColumn];
            String position = WeatherPointList.get(i)[positionColumn];
            String pointCode = WeatherPointList.get(i)[pointCodeColumn];
            if (continent.equals(area)) {
                // When the second area is listed, rows whose country equals the first area name
                // are skipped, so those points appear only under the first area.
                if (area.equals( getResources().getStringArray(R.array.place_area_continent)[1] ) && country.equals( getResources().getStringArray(R.array.place_area_continent)[0]) ) {
                    continue;
                }
                if (country.equals(countryCheck) == false) {
                    countryCheck = new String(country);

                    // グループ項目の作成
                    HashMap<String, String> group = new HashMap<String, String>();
                    group.put("title", country);
                    parentList.add(group);
                    // 子リストの作成
                    ArrayList<HashMap<String, String>> childList = new ArrayList<HashMap<String, String>>();
                    childData.add(childList);
                    childDataID++;
                }
                // 子リストの値をHashMapに入れる
                HashMap<String, String> childHash = new HashMap<String, String>();
                childHash.put("TITLE", position);
                childHash.put("SUMMARY", country);
                childHash.put("point", pointCode);

                // childDataのindex番目に子リストをセット
                childData.get(childDataID).add(childHash);
            }
        }

        // Group maps bind title to text1, and child maps bind TITLE and SUMMARY to the two lines;
        // point stays unbound and is read only by the child click handler.
        this.adapterPlace = new SimpleExpandableListAdapter(
                this,
                parentList,
                android.R.layout.simple_expandable_list_item_1,
                new String[] { "title" },
                new int[] { android.R.id.text1 },
                childData,
                android.R.layout.simple_expandable_list_item_2,
                new String[] { "TITLE", "SUMMARY" },
                new int[] { android.R.id.text1, android.R.id.text2 }
        ) {
            @Override
            public View getChildView(int groupPosition, int childPosition,
                                     boolean isLastChild, View convertView, ViewGroup parent) {
                View itemRenderer = super.getChildView(groupPosition,
                        childPosition, isLastChild, convertView, parent);
                // 1行目のTextView
                TextView tv1 = (TextView) itemRenderer.findViewById(android.R.id.text1);
                // 2行目のTextView
                TextView tv2 = (TextView) itemRenderer.findViewById(android.R.id.text2);
                // Fixed sizes: 16 for the point name and 10 for the country line beneath it.
                tv1.setTextSize(16);
                tv2.setTextSize(10);

                return itemRenderer;
            }

            @Override
            public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
                View itemRenderer = super.getGroupView(groupPosition, isExpanded, convertView, parent);
                // 1行目のTextView
                TextView tv1 = (TextView) itemRenderer.findViewById(android.R.id.text1);
                tv1.setTextSize(16);
                return itemRenderer;
            }
        };
    }


    /**
     * For an ArrayAdapter the item id equals the position, so the stored name type is the list
     * index, which is how onCreate restores it.
     */
    AdapterView.OnItemSelectedListener spinnerListenerNameType = new AdapterView.OnItemSelectedListener() {

        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            //スピナー選択時
            final Spinner spinner = (Spinner) parent;
            final int itemID  = (int) spinner.getSelectedItemId();
            mData.setUserNameType(itemID);
            mbSaveFlag = true;
        }

        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Stores the selected index as the place id and marks it for saving.
     */
    AdapterView.OnItemSelectedListener spinnerListenerPlace = new AdapterView.OnItemSelectedListener() {

        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            //スピナー選択時
            final Spinner spinner = (Spinner) parent;
            final int itemID  = (int) spinner.getSelectedItemId();
            mData.userPlace().setPlaceID(itemID);
            mbSaveFlag = true;
        }

        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * The spinner's tag is the weekday key set in setupSpinner; the selected index becomes that
     * day's value, and setGarbageDayFlag is called after each change.
     */
    AdapterView.OnItemSelectedListener spinnerListenerGarbage = new AdapterView.OnItemSelectedListener() {

        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            //スピナー選択時
            final Spinner spinner = (Spinner) parent;
            final int itemID  = (int) spinner.getSelectedItemId();

            mData.garbageDayInfo().setFlag(spinner.getTag().toString(), itemID);
            mData.setGarbageDayFlag();
            mbSaveFlag = true;
        }

        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    /**
     * Keeps the picked date in mYear, mMonth and mDay so the next picker opens on it, then stores
     * it through setUserBirthday.
     */
    DatePickerDialog.OnDateSetListener DateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;

            setUserBirthday(mYear, mMonth, mDay);
        }
    };

    /**
     * The BMP_SUM ordinal equals the number of entries before it, and it sizes the image and
     * button arrays; any added entry needs a matching row in the position arrays.
     */
    enum eBMP_INFO {
        BG, // BG
        BMP_SUM; // BMPの数
    };
    private enum eBTN_BMP_INFO {
        BTN_BACK, // 戻る
        BMP_SUM; // BMPの数
    };
    private enum eBTN_TAG {
        BACK_BUTTON,
    };
}
