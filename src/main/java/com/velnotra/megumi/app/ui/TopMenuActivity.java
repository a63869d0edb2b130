/*
 * Builds the top menu screen and routes each of its buttons. onCreate makes a black root frame
 * holding a scaled child frame with a background image and a close button, and uiInitialize
 * inflates the menu layout into that frame and wires its controls to onClick. onClick opens menu
 * activities or shows a TopMenuDialog chosen by fragment tag; results come back through
 * onActivityResult, which refreshes the alarm or mood text, passes scenario or costume data to the
 * caller and finishes, or chains into another menu. While resumed, a 100 ms timer polls a shared
 * alarm flag and hands over to the stored alarm intent. Edited forgotten-item text is saved in
 * onPause or onDestroy once mbSaveFlag is set.
 */
package com.velnotra.megumi.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnotra.common.AlarmUtil;
import com.velnotra.common.Analyze;
import com.velnotra.common.Common;
import com.velnotra.common.DataManager;
import com.velnotra.common.SettingFlagInfo;
import com.velnotra.megumi.VelnotraMegumiMainActivity;
import com.velnotra.megumi.R;
import com.velnotra.megumi.app.MyApplication;
import com.velnotra.megumi.app.controller.OoyControllerSingletonHolder;
import com.velnotra.megumi.app.ui.mood.MoodMeter;
import com.draratro.csx.ooy_service_lib.ooy_alarm.model.AlarmDto;
import com.draratro.csx.ooy_service_lib.ooy_alarm.model.GoOutTimeHolder;
import com.draratro.csx.sagent.logging.log.SAgentClientLoggingLog;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * TopMenuActivityクラス
 * トップメニューの機能をまとめたクラス。各メニュの呼び出しなど
 *
 */
public class TopMenuActivity extends Activity implements View.OnClickListener {

    // アラーム設定画面を開く時のintent
    private static final int REQUEST_ALARM = 0;
    // 着替え選択画面を開く時のintent
    private static final int REQUEST_COSTUME = 1;
    // アイテム画面を開く時のintent
    private static final int REQUEST_ITEM = 2;
    // イベント画面から開く時のintent
    private static final int REQUEST_EVENT = 3;

    // 物忘れ入力ダイアログ
    private static final String USER_INPUT_DIALOG = "user_input_diarog";
    // 物忘れ入力禁止文字
    private static final String USER_INPUT_NG_WORD = "user_input_ng_word_diarog";
    // フリー版メニュー制限ダイアログ
    private static final String EVENT_MENU_ERROR = "event_menu_error";

    // アイテムメニュー表記
    private static final String ITEM_MENU_INFO = "item_menu_info";

    // ボタンタグ情報
    private enum eBTN_TAG {
        /**
         * This is the only constant, and only the close button gets it as a view tag; onClick
         * checks the tag first and then dispatches every view by id.
         */
        BACK_BUTTON,    // 戻る
    };

    /**
     * 背景イメージ情報
     */
    enum eBMP_INFO {
        /**
         * BG's ordinal indexes both the menu_bmp_set resource array and mBmpPos, and BMP_SUM's
         * ordinal (1) is the number of background images made in onCreate.
         */
        BG,
        BMP_SUM
    }

    /**
     * Shared objects fetched when the activity is constructed; mData holds the forgotten-item text
     * and tutorial state, mCmn the screen scale, the sound player and the alarm flag.
     */
    private DataManager mData = MyApplication.getDataManager();
    private Common mCmn = MyApplication.getCommon();
    private TextView mTextView = null;          // 物忘れ
    /**
     * Set only when setWasuremono accepts new text; onPause or onDestroy then saves the base data
     * once and clears it.
     */
    private boolean mbSaveFlag = false;
    /**
     * Locale in effect when the layout was last built; onResume compares it with the current UI
     * locale to decide whether to rebuild.
     */
    private Locale mLocale = null;

    /**
     * Read in parallel with mBtn, so entry i becomes the tag of button i; it needs at least
     * mBtnBmpSum entries.
     */
    private final eBTN_TAG mBtnTag[] = {
            eBTN_TAG.BACK_BUTTON,
    };

    /**
     * ボタンイメージ情報
     */
    private enum eBTN_BMP_INFO {
        /**
         * BTN_BACK (ordinal 0) is the close button that later gets the custom close drawable, and
         * BMP_SUM (ordinal 1) is the button count.
         */
        BTN_BACK,
        BMP_SUM
    }
    /**
     * ボタンイメージIDの位置配列
     */
    private final short mBtnBmpPos[][] = {
            {265, 30},
    };
    /**
     * ボタンイメージ数
     */
    private short mBtnBmpSum = (short) eBTN_BMP_INFO.BMP_SUM.ordinal();
    /**
     * ボタンクラス
     */
    private ImageButton mBtn[] = new ImageButton[mBtnBmpSum];

    /**
     * メインのフレームレイアウト
     */
    private FrameLayout mMainFrameLayout = null;
    /**
     * 背景及びボタンのフレームレイアウト
     */
    private FrameLayout mFrameLayout = null;
    /**
     * インフレートしたビュー
     */
    private View mView = null;

    /**
     * One {x, y} pair per eBMP_INFO entry before BMP_SUM, passed to MakeImageView as that image's
     * position.
     */
    private final short mBmpPos[][] = {{0, 0},};
    /**
     * 背景・ページヘッダー・ウィンドウイメージ数
     */
    private int mBmpSum = eBMP_INFO.BMP_SUM.ordinal();
    /**
     * 背景・ページヘッダー・ウィンドウクラス
     */
    private ImageView mImage[] = new ImageView[mBmpSum];


    /**
     * Set in uiInitialize and set again when the item menu returns, since that menu can change the
     * mood value.
     */
    private TextView mMoodTextView = null;

    /**
     * Created with the activity, so it posts to the main thread; timer ticks run on a background
     * thread and use it so finish and startActivity run on the UI thread.
     */
    private Handler alarmHandler = new Handler();
    /**
     * Non-null only between AlarmCheckStart and AlarmCheckEnd.
     */
    private Timer alarmTimer = null;

    // 終了ボイス再生後にサウンドを解放して終了する
    MediaPlayer.OnCompletionListener closeVoiceListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Releasing the player before finish lets the close voice from activityFinish(true)
            // play in full, and the player does not outlive the activity.
            mCmn.m_SPBgm.soundRelease();
            finish();
        }
    };

    public TopMenuActivity()
    {
    }

    /**
     * Goes back to the main activity when the controller is missing; otherwise it builds the
     * frames, images and close button once, then runs uiInitialize, logs the menu opening after
     * the tutorial, and resets both flags.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // タイトル非表示
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // コントローラがnullの時は、終了させる
        if (OoyControllerSingletonHolder.getOoyController() == null) {
            // The activity finishes first, then restarts the main activity; CLEAR_TOP with
            // SINGLE_TOP reuses an existing instance and drops activities above it, and NEW_TASK
            // is required because the start goes through the application context.
            finish();
            Intent i = new Intent(getApplicationContext(), VelnotraMegumiMainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        } else {
            // The UI locale is applied before the configuration is read, so mLocale matches the
            // value onResume later compares against.
            Common.setUILocale(getApplicationContext());
            final Configuration config = getResources().getConfiguration();
            mLocale = config.locale;
            // 背景とページヘッダーイメージ
            if (mMainFrameLayout == null) {
                mMainFrameLayout = new FrameLayout(this);
                mMainFrameLayout.setBackgroundColor(Color.BLACK);
                setContentView(mMainFrameLayout);

                mFrameLayout = new FrameLayout(this);

                // メインのレイアウトを標準解像度に画面スケールを掛けたサイズにする
                final int BASE_SIZE_H = (int)(1280.0f * mCmn.g_fScreenScaleH); //!< 標準の高さ
                final int BASE_SIZE_W = (int)(720.0f * mCmn.g_fScreenScaleW); //!< 標準の幅
                // The child frame is the 720x1280 base multiplied by the screen scales, for
                // example scales of 1.5 give 1080x1920; centred on the black root, any leftover
                // space stays black.
                FrameLayout.LayoutParams mainLayoutParam = new FrameLayout.LayoutParams(
                        BASE_SIZE_W,    // W
                        BASE_SIZE_H     // H
                );

                mainLayoutParam.gravity = Gravity.CENTER;
                mMainFrameLayout.addView(mFrameLayout, mainLayoutParam);

                TypedArray resAryImage;
                // ビットマップ
                resAryImage = getResources().obtainTypedArray(R.array.menu_bmp_set);
                short i;
                for( i = 0; i < mBmpSum; i++ ) {
                    // Each image uses the i-th resource id of menu_bmp_set at position mBmpPos[i]
                    // and is stretched with FIT_XY to fill the child frame.
                    ImageView v = mCmn.MakeImageView(this, resAryImage.getResourceId(i, 0), mBmpPos[i][0], mBmpPos[i][1]);
                    mImage[i] = v;
                    mImage[i].setScaleType(ImageView.ScaleType.FIT_XY);
                    mFrameLayout.addView(mImage[i], new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }
                // Recycled only after every id has been read from the array.
                resAryImage.recycle();

                // ボタン
                TypedArray resAry = getResources().obtainTypedArray(R.array.menu_button_bmp_set);
                for(i = 0; i < mBtnBmpSum; i++ ) {
                    // Buttons come from menu_button_bmp_set at mBtnBmpPos; the tag and this
                    // listener are what let onClick recognise them.
                    mBtn[i] = mCmn.MakeImageButton(this, resAry.getResourceId(i, 0), mBtnBmpPos[i][0], mBtnBmpPos[i][1]);
                    mBtn[i].setTag(mBtnTag[i]);
                    mBtn[i].setOnClickListener(this);
                    mFrameLayout.addView(mBtn[i]);
                }
                resAry.recycle();
                Drawable close_btn_img = getApplicationContext().getResources().getDrawable(R.drawable.custom_close_button);
                // The close button at index 0 gets custom_close_button as its background drawable.
                mBtn[0].setBackgroundDrawable(close_btn_img);

                // Only the close button takes focus, and the full-size background image is kept
                // out of the focus order.
                mBtn[0].setFocusable(true);
                mImage[0].setFocusable(false);
            }

            // Must run after mFrameLayout exists, because uiInitialize adds the inflated menu view
            // into it.
            uiInitialize();

            // チュートリアル前はログ取らない
            if (mData.isTutorialEnd()){
                OoyControllerSingletonHolder.getOoyController().logging(
                            new SAgentClientLoggingLog("OOY_OPEN_MENU", ""));
            }

            // Reset on each creation so a new instance starts with nothing to save and accepts
            // clicks.
            mbSaveFlag = false;
            mbCloseVoicePlay = false;
        }
    }

    /**
     * 各種セットアップ
     */
    private void uiInitialize() {
        // Runs from onCreate and again from onResume after a locale change, so any earlier
        // inflated view is removed and cleaned up before the new one is added.
        if( mView != null ) {
            mFrameLayout.removeView(mView);
            Common.cleanupView(mView);
            mView = null;
        }
        mView = getLayoutInflater().inflate(R.layout.top_menu, null);

        // The view is laid out at a fixed 720x1280 and then scaled, with both axes using the width
        // scale so the 720:1280 ratio is kept; a width scale of 1.5 draws it at 1080x1920.
        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(720, 1280);
        layoutParam.gravity = Gravity.CENTER;
        mFrameLayout.addView(mView, layoutParam);

        // レイアウトを拡大縮小に対応させる
        mView.setScaleY(mCmn.g_fScreenScaleW);
        mView.setScaleX(mCmn.g_fScreenScaleW);

        // レイアウト再設定
        mView.requestLayout();
        // Both views are asked to lay out again so the new child and its scaling take effect.
        mMainFrameLayout.requestLayout();

        // 物忘れ
        mTextView = null;
        // Looked up through the activity content, which reaches the inflated view through the two
        // frames; tapping it opens the input dialog through onClick.
        mTextView = (TextView) findViewById(R.id.edit_wasuremono);
        mTextView.setText(mData._wasuremonoList);
        mTextView.setOnClickListener(this);

        mMoodTextView = (TextView)findViewById(R.id.text_megumi_mood_percent);
        String format = getString(R.string.moodmeter_percent);
        int mood = MoodMeter.getMoodValue();
        // The current mood value is put into the moodmeter_percent format string.
        mMoodTextView.setText(String.format(format, mood));

        // 各種ボタンの設定
        findViewById(R.id.btn_alarm_change).setOnClickListener(this);
        findViewById(R.id.btn_odekake_change).setOnClickListener(this);
        findViewById(R.id.btn_night_scenario_change).setOnClickListener(this);
        findViewById(R.id.btn_setting_menu).setOnClickListener(this);
        findViewById(R.id.btn_bg_menu).setOnClickListener(this);
        findViewById(R.id.btn_item_menu).setOnClickListener(this);
        findViewById(R.id.btn_talkinfo_menu).setOnClickListener(this);
        findViewById(R.id.btn_stamp_menu).setOnClickListener(this);
        findViewById(R.id.btn_event_menu).setOnClickListener(this);
        findViewById(R.id.btn_model_change_menu).setOnClickListener(this);
        // ヘルプメニュー
        findViewById(R.id.btn_help_menu).setOnClickListener(this);

        // アラームの設定時間を取得
        setAlamTimeText();

        // チュートリアル前は各メニューボタンを非表示にする
        if (!mData.isTutorialEnd()){
            // During the tutorial these menus are GONE; the alarm, going-out, night-scenario and
            // forgotten-item controls stay, and listeners stay attached.
            findViewById(R.id.btn_setting_menu).setVisibility(View.GONE);
            findViewById(R.id.btn_bg_menu).setVisibility(View.GONE);
            findViewById(R.id.btn_item_menu).setVisibility(View.GONE);
            findViewById(R.id.btn_talkinfo_menu).setVisibility(View.GONE);
            findViewById(R.id.btn_stamp_menu).setVisibility(View.GONE);
            findViewById(R.id.btn_event_menu).setVisibility(View.GONE);
            findViewById(R.id.btn_model_change_menu).setVisibility(View.GONE);
            // ヘルプメニュー
            findViewById(R.id.btn_help_menu).setVisibility(View.GONE);
        }

        // フリー版ではイベントメニューとモデル変更を封印
        if (Common.isFreeEdition) {
            // 透過で表示
            findViewById(R.id.btn_event_menu).setAlpha(0.4f);
            // In the free edition these two buttons stay visible and clickable at 40% opacity, and
            // onClick answers them with the restriction dialog.
            findViewById(R.id.btn_model_change_menu).setAlpha(0.4f);
        }
    }

    /**
     * Set when a close voice starts through activityFinish(true); onClick ignores every tap while
     * it is true, and onCreate clears it.
     */
    private boolean mbCloseVoicePlay = false;
    /**
     * アクティビティ終了へ移行
     * @param soundFlag true 音を鳴らしてから終了する
     */
    public void activityFinish(boolean soundFlag) {

        // With false the activity finishes at once; with true the close voice plays at volume 0.6
        // and closeVoiceListener releases the sound and finishes when playback completes.
        if (soundFlag == false) {
            finish();
        } else {
            mbCloseVoicePlay = true;

            mCmn.m_SPBgm.soundPlay(getApplication(), mCmn.getMenuCloseVoiceName(), 0.6f, closeVoiceListener);
        }
    }

    /**
     * 何もしない
     */
    public static void exit() {

    }

    /**
     * バックキー処理
     */
    @Override
    public void onBackPressed() {
        // ProximityFlag情報
        SettingFlagInfo flagInfo = mData.settingFlagInfo();

        // Logs the tutorial state at error level on every back press.
        Log.e("onBackPressed","mData.isTutorialEnd():"+mData.isTutorialEnd());

        // おでかけモード、帰宅モード中やチュートリアル時は、voiceを鳴らさない
        if((flagInfo.getFlag("flag_odekake_mode") == false
                && flagInfo.getFlag("flag_home_coming") == false)
                        &&  mData.isTutorialEnd()){
            // The voice only plays outside going-out mode, outside home-coming mode and after the
            // tutorial; with no completion listener, super.onBackPressed finishes without waiting
            // for it.
            mCmn.m_SPBgm.soundPlay(getApplication(), mCmn.getMenuCloseVoiceName(), 0.6f, null);
        }

        // 呼び起こし元に返す
        Intent i = new Intent();

        // 夜モードの時は、シナリオは再生しない
        if(flagInfo.getFlag("flag_night_mode") == true) {

        } else{
            // 帰宅モードでない時
            if (flagInfo.getFlag("flag_home_coming") == false
                    && MoodMeter.isBadMood()){
                // Outside night mode: not home-coming with a bad mood asks for "homecoming", and
                // home-coming with a good mood asks for "homecoming_comeback"; the other two cases
                // and night mode return an intent with no scenario.
                i.putExtra("playScenarioID","homecoming");
            }
            // 帰宅モードの時
            else if (flagInfo.getFlag("flag_home_coming") == true
                    && !MoodMeter.isBadMood()){
                i.putExtra("playScenarioID","homecoming_comeback");
            }
        }

        // The result has to be set before super.onBackPressed finishes the activity; the caller
        // always gets RESULT_OK.
        this.setResult(Activity.RESULT_OK,i);
        super.onBackPressed();
    }


    /**
     * ボタンが押された時にどのボタンが押されたか識別してそれに応じた処理をする
     */
    @Override
    public void onClick(View v) {

        // menuClose再生中なら、反応無し
        if (mbCloseVoicePlay == true) {
            // Taps are dropped while the close voice plays, so no menu opens from an activity that
            // is about to finish.
            return;
        }

        // Only the close button carries an eBTN_TAG; all other views are handled by id in the next
        // switch.
        final eBTN_TAG eBtnTag = (eBTN_TAG) v.getTag();
        if( eBtnTag != null ) {
            switch ( eBtnTag ) {
                case BACK_BUTTON:
                    // 戻る
                    onBackPressed();
                    break;
            }
        }

        switch (v.getId() ) {
            // アラーム変更ボタン
            case R.id.btn_alarm_change: {
                Intent intent = new Intent( getApplication(), MultiAlarmMenuActivity.class );
                // alarm_type values 0, 2 and 1 match the codes setAlamTimeText passes to
                // AlarmUtil.getNextPlayAlarmDto; all three buttons use REQUEST_ALARM so their
                // return refreshes the times.
                intent.putExtra("alarm_type",0);
                startActivityForResult(intent,REQUEST_ALARM);
            }
            break;
            // お出かけアラーム変更ボタン
            case R.id.btn_odekake_change:{
                Intent intent = new Intent( getApplication(), MultiAlarmMenuActivity.class );
                intent.putExtra("alarm_type",2);
                startActivityForResult(intent,REQUEST_ALARM);
            }
            break;
            // 夜シナリオ変更ボタン
            case R.id.btn_night_scenario_change:{
                Intent intent = new Intent( getApplication(), MultiAlarmMenuActivity.class );
                intent.putExtra("alarm_type",1);
                startActivityForResult(intent,REQUEST_ALARM);
            }
            break;
            // 物忘れ
            case R.id.edit_wasuremono: {
                // The dialog's change button passes the entered text to setWasuremono.
                showDialogFragment(USER_INPUT_DIALOG);
            }
            break;
            // 各種設定ボタン
            case R.id.btn_setting_menu: {
                Intent intent = new Intent( getApplication(), SettingMenuActivity.class );
                startActivity(intent);
            }
            break;
            // 背景選択ボタン
            case R.id.btn_bg_menu: {
                Intent intent = new Intent( getApplication(), BGChangeMenuActivity.class );
                startActivity(intent);
            }
            break;
            // アイテムボタン
            case R.id.btn_item_menu: {
                if(Common.isFreeEdition){
                    // The free edition shows a notice instead, and that notice can still open the
                    // item menu.
                    showDialogFragment(ITEM_MENU_INFO);
                } else{
                    // Uses REQUEST_ITEM so the return can forward costume or scenario data and
                    // refresh the mood.
                    openMenu(ItemMenuActivity.class, REQUEST_ITEM);
                }
            }
            break;
            // トークインフォボタン
            case R.id.btn_talkinfo_menu: {
                Intent intent = new Intent( getApplication(), TalkMenuActivity.class );
                startActivity(intent);
            }
            break;
            // スタンプボタン
            case R.id.btn_stamp_menu:{
                Intent intent = new Intent( getApplication(), StampMenuActivity.class );
                startActivity(intent);
            }
            break;
            // イベントボタン (フリー版では封印)
            case R.id.btn_event_menu: {
                if(Common.isFreeEdition){
                    showDialogFragment(EVENT_MENU_ERROR);
                } else{
                    // イベントメニュ表記
                    openMenu(EventMenuActivity.class, REQUEST_EVENT);
                }
            }
            break;

            // モデル変更ボタン (フリー版では封印)
            case R.id.btn_model_change_menu:{
                if(Common.isFreeEdition) {
                    // Model change uses the same restriction dialog as the event menu.
                    showDialogFragment(EVENT_MENU_ERROR);
                } else{
                    // Opened with no request code, so no result comes back from it.
                    openMenu(ModelChangeMenuActivity.class);
                }
            }
            break;

            // ヘルプメニュー
            case R.id.btn_help_menu:{
                Intent intent = new Intent( getApplication(), HelpMenuActivity.class );
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 言語が変更された時は再度レイアウトする
        if (mLocale != Common.getUILocale(getApplicationContext())) {
            mLocale = Common.getUILocale(getApplicationContext());
            uiInitialize();
        }

        // The alarm poll runs only while the activity is in the foreground; onPause stops it.
        AlarmCheckStart();

        // チュートリアル時だけ画面をOFFにしない
        if (!mData.isTutorialEnd()){
            // The screen is kept on only during the tutorial, and onPause clears the flag again.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onPause() {
        // Pending text is saved once when leaving the foreground; clearing the flag stops
        // onDestroy from saving it again.
        if( mbSaveFlag ) {
            mData.saveBaseData(this);
            mbSaveFlag = false;
        }
        super.onPause();

        // Stops the timer that onResume started.
        AlarmCheckEnd();

        // The keep-screen-on flag is cleared only if it was set.
        boolean screen = (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
        if(screen) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

    }

    @Override
    protected void onDestroy() {
        // Saves text that is still pending if the activity is destroyed without a save in onPause.
        if( mbSaveFlag ) {
            mData.saveBaseData(this);
            mbSaveFlag = false;
        }

        super.onDestroy();

        // Drawables are detached and the view tree cleaned up before the references are dropped.
        for( int i = 0; i < mBtnBmpSum; i++ ) {
            if( mBtn[i] != null) {
                mBtn[i].setImageDrawable(null);
            }
        }
        for( short i = 0; i < mBmpSum; i++ ) {
            if( mImage[i] != null) {
                mImage[i].setImageDrawable(null);
            }
        }
        mTextView = null;
        Common.cleanupView(mMainFrameLayout);
        mFrameLayout=null;
        mMainFrameLayout = null;
    }

    /**
     * テキスト更新
     */
    private void setWasuremono(String str) {

        // NGワード判定
        if (mCmn.checkNGWord(str) == false) {
            // 警告ダイアログ
            showDialogFragment(USER_INPUT_NG_WORD);

        } else {
            // Rejected text (checkNGWord false) leaves the view and data unchanged and shows the
            // warning, whose change button reopens the input; accepted text updates the view and
            // mData, sets the data flag and marks it for saving at the next pause.
            mTextView.setText(str);
            mData._wasuremonoList = str;
            mData.setWasuremonoFlag();

            mbSaveFlag = true;
        }
    }

    /**
     * ダイアログフラグメントの表示
     * @param tag 表示するダイアログフラグメントの識別用タグ
     */
    protected void showDialogFragment(String tag) {
        // A new TopMenuDialog is made each time; its fragment tag picks the content in
        // onCreateDialog, so the tag should be one of the four dialog constants.
        FragmentManager fm = getFragmentManager();
        TopMenuDialog dialog = new TopMenuDialog();
        dialog.show(fm, tag);
    }
    // 各ダイアログ用のDialogFragmentクラス
    public static class TopMenuDialog extends DialogFragmentBase {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The tag given to show picks the branch below; a tag matching none of them gets none
            // of the titles, messages or buttons set here.
            final String tag = getTag();
            // The host is cast to TopMenuActivity, so this dialog only works inside this activity;
            // its button callbacks call the host's methods.
            final TopMenuActivity owner = (TopMenuActivity)getActivity();
            MyAlertDialog alertDialog = new MyAlertDialog(getActivity());


            if (USER_INPUT_DIALOG.equals(tag)) {
                final View mInputView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_wasuremono, null);

                final EditText edit = (EditText)mInputView.findViewById(R.id.dialog_edittext);

                // レイアウトを拡大縮小に対応させる
                edit.setMaxWidth((int)(600.0f * owner.mCmn.g_fScreenScaleW));

                // Filled with the stored text, and its maximum width is 600 times the width scale.
                edit.setText(owner.mData._wasuremonoList);

                alertDialog.setTitle(getString(R.string.topmenu_wasuremono_txt_hint))
                        .setView(mInputView)
                        .setPositiveButton(getString(R.string.message_change), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The text is read from the inflated view at confirm time; getText
                                // is cast to SpannableStringBuilder and copied to a String.
                                EditText edit = (EditText)mInputView.findViewById(R.id.dialog_edittext);
                                SpannableStringBuilder sb = (SpannableStringBuilder)edit.getText();
                                String str = sb.toString();
                                // Checking and saving the text are left to setWasuremono.
                                owner.setWasuremono(str);
                            }
                        })
                        .setNegativeButton(getString(R.string.message_cancel),new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                //エディットテキストの変更はせずダイアログを閉じる
                            }
                        });
            }
            // NGワード
            else if (USER_INPUT_NG_WORD.equals(tag)) {
                // On the warning, the change button reopens the input dialog, which fills in the
                // stored text rather than the rejected entry.
                alertDialog
                        .setTitle(R.string.input_text_ng_title)
                        .setMessage(R.string.input_text_ng_text)
                        .setPositiveButton(getString(R.string.message_change), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // ユーザー入力ダイアログの表示
                                owner.showDialogFragment(USER_INPUT_DIALOG);
                            }
                        })
                        .setNegativeButton(getString(R.string.message_cancel), null);
            }

            // フリー版メニュー制限
            else if (EVENT_MENU_ERROR.equals(tag)) {
                alertDialog
                        .setIcon(Icon.Exclamation)
                        .setMessage(R.string.free_only_event_menu)
                        .setNegativeButton(R.string.message_close, null);

                alertDialog.setPositiveButton(R.string.free_only_btn_product_download, new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Both restriction dialogs use this to open the product page.
                        owner.openProductAppPage();
                    }
                });
            }
            else if (ITEM_MENU_INFO.equals(tag)) {
                alertDialog
                        .setIcon(Icon.Exclamation)
                        .setMessage(R.string.free_only_item_menu)
                        .setNegativeButton(R.string.message_to_item_shop, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The item notice can still open the item menu with REQUEST_ITEM,
                                // the same as the paid path.
                                owner.openMenu(ItemMenuActivity.class, REQUEST_ITEM);
                            }
                        });

                alertDialog.setPositiveButton(R.string.free_only_btn_product_download, new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialogInterface, int i) {
                        owner.openProductAppPage();
                    }
                });
            }
            return alertDialog.create();
        }
    }

    /**
     * 商品版へのURIを開く
     */
    public void openProductAppPage() {
        // The URI from Common.getProductAppUri is opened with ACTION_VIEW under REQUEST_ITEM, so
        // its return goes through the item branch of onActivityResult and refreshes the mood.
        Uri uri = Uri.parse( Common.getProductAppUri( getApplicationContext() ) );
        Intent intent = new Intent( Intent.ACTION_VIEW, uri );
        startActivityForResult(intent,REQUEST_ITEM);
    }


    /**
     * 各メニューを開く
     * @param c
     */
    public void openMenu(Class<?> c) {
        // -1 tells the overload to start without waiting for a result.
        openMenu(c, -1);
    }

    /**
     * 各メニューを開く
     * @param c
     * @param requestCode -1の時は開くだけ
     */
    public void openMenu(Class<?> c, int requestCode) {
        Intent intent = new Intent(this, c);
        // Any request code of 0 or more waits for a result; a negative one just starts the
        // activity.
        if(requestCode >= 0) {
            startActivityForResult(intent, requestCode);
        } else{
            startActivity(intent);
        }
    }

    /**
     * 各メニューから戻ってきた時に実行
     * 渡された処理を行う
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // ALARM refreshes the times; COSTUME does nothing; ITEM passes change_costume or
        // playScenarioID back as RESULT_OK with the child's intent, finishes, and refreshes the
        // mood; EVENT passes playScenarioID back the same way.
        if(requestCode == REQUEST_ALARM) {
            setAlamTimeText();
        }
        else if(requestCode == REQUEST_COSTUME) {

        }
        else if(requestCode == REQUEST_ITEM) {
            // キャラを変更する場合
            if(data != null && data.hasExtra("change_costume")){
                setResult(Activity.RESULT_OK,data);
                finish();
            }
            // シナリオを再生する場合
            if(data != null && data.hasExtra("playScenarioID")){
                setResult(Activity.RESULT_OK,data);
                finish();
            }
            // ごきげんメーター更新
            String format = getString(R.string.moodmeter_percent);
            int mood = MoodMeter.getMoodValue();
            mMoodTextView.setText(String.format(format, mood));
        }
        else if(requestCode == REQUEST_EVENT) {
            // シナリオを再生する場合
            if (data != null && data.hasExtra("playScenarioID")) {
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }

        // Whatever the request code, a RESULT_OK result with open_menu "event" opens the event
        // menu, and "item" opens the item menu with show_page 4.
        if (resultCode == Activity.RESULT_OK){
            if (data != null && data.hasExtra("open_menu")) {
                Log.e("TopMenu","open_menu");
                if(data.getStringExtra("open_menu").equals("event")) {
                    Intent intent = new Intent( getApplication(), EventMenuActivity.class );
                    startActivityForResult(intent,REQUEST_EVENT);
                }else if(data.getStringExtra("open_menu").equals("item")) {
                    Intent intent = new Intent( getApplication(), ItemMenuActivity.class );
                    intent.putExtra("show_page", 4);
                    startActivityForResult(intent,REQUEST_ITEM);
                }
            }
        }
    }

    /**
     * アラームの設定時間をセット
     */
    private void setAlamTimeText()
    {
        Calendar.getInstance();

        // All three labels are first reset to menu_setting_null with the sub texts hidden, then
        // filled from the next alarms of types 0, 2 and 1; a missing alarm shows menu_setting_non.
        TextView textMain = (TextView)findViewById(R.id.text_alarm_time);
        TextView textSub = (TextView)findViewById(R.id.text_snooze_time);

        textMain.setText(getString(R.string.menu_setting_null));
        textSub.setVisibility(View.GONE);

        TextView textMain1 = (TextView)findViewById(R.id.text_odekake_time);
        TextView textSub1 = (TextView)findViewById(R.id.text_going_time);

        textMain1.setText(getString(R.string.menu_setting_null));
        textSub1.setVisibility(View.GONE);

        TextView textMain2 = (TextView)findViewById(R.id.text_night_scenario_time);
        textMain2.setText(getString(R.string.menu_setting_null));

        AlarmDto alarmsDto = AlarmUtil.getNextPlayAlarmDto(0);
        AlarmDto odekakeDto= AlarmUtil.getNextPlayAlarmDto(2);
        AlarmDto reminderDto = AlarmUtil.getNextPlayAlarmDto(1);

        TextView textMain4 = (TextView)findViewById(R.id.text_night_scenario_time);

        if(reminderDto != null) {
            // The text joins the Analyze.getAMPM label for the hour, the hour from
            // changeHourDayToAMPM in hour_time, and the minute in minute_time; hour and minute are
            // strings read with Integer.parseInt, so they must be numeric.
            textMain4.setText(Analyze.getAMPM(getApplicationContext(),Integer.parseInt(reminderDto.getWakeHour()))+"  "+
                            String.format(getString(R.string.hour_time), Analyze.changeHourDayToAMPM(Integer.parseInt(reminderDto.getWakeHour())))+ "  "+
                            String.format(getString(R.string.minute_time), Integer.parseInt(reminderDto.getWakeMinute())));
        }else {
            textMain4.setText(getString(R.string.menu_setting_non));
        }

        textMain = (TextView)findViewById(R.id.text_alarm_time);
        textSub = (TextView)findViewById(R.id.text_snooze_time);
        TextView textSnz = (TextView)findViewById(R.id.text_alarm_snooze);

        if(alarmsDto != null) {
            textMain.setText(Analyze.getAMPM(getApplicationContext(),Integer.parseInt(alarmsDto.getWakeHour()))+"  "+
            String.format(getString(R.string.hour_time), Analyze.changeHourDayToAMPM(Integer.parseInt(alarmsDto.getWakeHour())))+ "  "+
                    String.format(getString(R.string.minute_time), Integer.parseInt(alarmsDto.getWakeMinute())));


            // スヌーズあり
            if(alarmsDto.getSnoozeTime() > 0){
                // A snooze above 0 shows its minutes with the minute unit and shows the snooze
                // label; otherwise snooze_non is shown and the label is made invisible.
                textSnz.setVisibility(View.VISIBLE);
                // スヌーズ時間を表示
                textSub.setText(alarmsDto.getSnoozeTime()+getString(R.string.minute));
                textSub.setVisibility(View.VISIBLE);
            }
            // スヌーズなし
            else {
                textSub.setText(getString(R.string.snooze_non));
                textSub.setVisibility(View.VISIBLE);
                textSnz.setVisibility(View.INVISIBLE);
            }
        }else {
            textMain.setText(getString(R.string.menu_setting_non));
            textSnz.setVisibility(View.INVISIBLE);
        }
        // おでかけアラーム時刻を表示
        textMain = (TextView)findViewById(R.id.text_odekake_time);
        textSub = (TextView)findViewById(R.id.text_going_time);
        textSnz = (TextView)findViewById(R.id.text_going_snooze);

        if(odekakeDto != null) {
            textMain.setText(Analyze.getAMPM(getApplicationContext(),Integer.parseInt(odekakeDto.getWakeHour()))+
                    String.format(getString(R.string.hour_time),Analyze.changeHourDayToAMPM(Integer.parseInt(odekakeDto.getWakeHour())))+ "  "+
                    String.format(getString(R.string.minute_time),Integer.parseInt(odekakeDto.getWakeMinute())));

            // 複数可
            final GoOutTimeHolder holder = odekakeDto.getGoOutTimeHolder() != null ? odekakeDto.getGoOutTimeHolder() : new GoOutTimeHolder();
            // A null holder becomes an empty one; each time is followed by notice_info and entries
            // are joined with two spaces, so [30, 10] gives "30" + notice_info + "  10" +
            // notice_info; the text is set inside the loop, so an empty list leaves the sub text
            // hidden.
            List<Integer> list = holder.getTimeList();
            StringBuilder sb = new StringBuilder();
            for (int time : list) {
                // 設定時間
                if (sb.length() > 0) sb.append("  ");
                sb.append(time + getString(R.string.notice_info));
                textSub.setText(sb.toString());
                textSub.setVisibility(View.VISIBLE);
            }
        }else {
            textMain.setText(getString(R.string.menu_setting_non));
            textSnz.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * アラームのチェックを始める
     */
    private void AlarmCheckStart() {
        // タイマセットされている場合
        if(alarmTimer != null) {
            // Any running timer is stopped first so only one polls at a time.
            AlarmCheckEnd();
        }
        // 0.1秒ごとにチェック
        alarmTimer = new Timer( true );
        // A daemon timer first fires after 100 ms and then every 100 ms; it runs on a background
        // thread, so each check is posted to alarmHandler.
        alarmTimer.scheduleAtFixedRate(new TimerTask()
        {
            @Override
            public void run() {
                alarmHandler.post( new Runnable(){
                    @Override
                    public void run(){
                        // When the shared alarm flag is set, this menu finishes and starts the
                        // stored alarm intent; the check repeats each tick until onPause cancels
                        // the timer.
                        if(mCmn.mbAlarmFlag) {
                            finish();
                            startActivity(mCmn.mAlarmIntent);
                        }
                    }
                });
            }}, 100, 100);
    }

    /**
     * アラームのチェックを終わる
     */
    private void AlarmCheckEnd() {
        // A cancelled Timer cannot be scheduled again, so AlarmCheckStart makes a new one each
        // time.
        alarmTimer.cancel();
        alarmTimer = null;
    }
}
