/*
 * Runs the main screen of a Live2D character app: it builds the buttons, status icon, curtain,
 * fade and subtitle views around an LAppLive2DManager view, and it plays scenario scripts.
 * frameMove is called every frame by the view model and drives two state machines. mScriptStatus
 * steps through script items that scriptAnalyze reads from ScriptItemManager, and
 * mSInterruptStatus plays error or NG-word voice motions while the scenario is paused.
 * Voice-client callbacks (onResult*, onStateChanged) and button handlers feed into the same
 * fields, mostly by setting playScenarioID with SCRIPT_SET_ID or by picking a dialog branch
 * through scenarioDialogSelect. Persistent modes (home coming, night, pajama, restaurant, odekake)
 * live as named flags in the shared DataManager, and many methods both read and rewrite them.
 * setup must run before setViewModel and frameMove, and scripts start only after
 * onApplicationStarted sets mInitialize.
 */
package com.velnotra.megumi.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvito.lagclient.event.EventStatus;
import com.zenvito.lagclient.event.MonthlyEventInfo;
import com.velnotra.common.AlarmUtil;
import com.velnotra.common.Analyze;
import com.velnotra.common.Common;
import com.velnotra.common.ConnectivityActionReceiver;
import com.velnotra.common.DataManager;
import com.velnotra.common.DateInfo;
import com.velnotra.common.EventActionInfo;
import com.velnotra.common.GarbageDayInfo;
import com.velnotra.common.SettingFlagInfo;
import com.velnotra.common.SettingParameterInfo;
import com.velnotra.common.TouchTypeDefine;
import com.velnotra.common.UranaiDataInfo;
import com.velnotra.event.EffectMovie;
import com.velnotra.event.MonthlyEvent;
import com.velnotra.megumi.VelnotraMegumiMainActivity;
import com.velnotra.megumi.R;
import com.velnotra.megumi.app.LAppLive2DManager;
import com.velnotra.megumi.app.LAppView;
import com.velnotra.megumi.app.MyApplication;
import com.velnotra.megumi.app.controller.OoyController;
import com.velnotra.megumi.app.controller.OoyControllerSingletonHolder;
import com.velnotra.megumi.app.ui.mood.MoodMeter;
import com.velnotra.megumi.app.ui.mood.MoodMeterView;
import com.velnotra.megumi.app.ui.viewmodel.OoyViewModel;
import com.velnotra.script.MotionTalkInfo;
import com.velnotra.script.MotionTalkList;
import com.velnotra.script.ResultRecognizerOoy;
import com.velnotra.script.ScriptItemFlag;
import com.velnotra.script.ScriptItemInfo;
import com.velnotra.script.ScriptItemJamp;
import com.velnotra.script.ScriptItemManager;
import com.velnotra.script.ScriptItemMonthlyEvent;
import com.velnotra.script.ScriptItemMotion;
import com.velnotra.script.ScriptItemParameter;
import com.velnotra.script.ScriptItemSelect;
import com.velnotra.script.ScriptItemSentence;
import com.velnotra.script.ScriptItemSystem;
import com.velnotra.script.ScriptItemTagJamp;
import com.velnotra.script.ScriptItemWait;
import com.velnotra.script.ScriptList;
import com.velnotra.script.SubtitleTextInfo;
import com.draratro.csx.ooy_service_lib.ooy_alarm.model.AlarmDto;
import com.draratro.csx.ooy_service_lib.ooy_user.model.UserDto;
import com.draratro.csx.sagent.client.api.client_state.SAgentClientState;
import com.draratro.csx.sagent.client.ooy_manager.OoyClientManagerFactory;
import com.draratro.csx.sagent.client.ooy_manager.OoyKeySentenceConfirm;
import com.draratro.csx.sagent.client.ooy_manager.OoyKeySentenceDailyAlarm;
import com.draratro.csx.sagent.client.ooy_manager.OoyKeySentenceMorningInfo;
import com.draratro.csx.sagent.client.ooy_manager.OoykmegumiEventType;
import com.draratro.csx.sagent.client.ooy_manager.OoykmegumiKeySentenceConfirmStartQuestion;
import com.draratro.csx.sagent.client.ooy_manager.OoykmegumiKeySentenceQuestionAnswer;
import com.draratro.csx.sagent.client.ooy_manager.OoykmegumiKeySentenceReminder;
import com.draratro.csx.sagent.client.ooy_manager.OoykmegumiKeySentenceUtterance;
import com.draratro.csx.sagent.client.ooy_manager.tts.TTSStreamType;
import com.draratro.csx.sagent.client.ooy_manager.weather.api.KyodoLocation;
import com.draratro.csx.sagent.client.ooy_manager.weather.api.KyodoParam;
import com.draratro.csx.sagent.client.ooy_manager.weather.resource.KyodoResources;
import com.draratro.csx.sagent.logging.log.SAgentClientLoggingLog;
import com.draratro.csx.sagent.util.common.SAgentClientUpdateInfo;
import com.draratro.csx.sagent.util.common.ServiceNoticeItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as the OoyViewModel.ViewDriver, so the view model calls frameMove and the recognition and
 * speech callbacks below; it also handles clicks for the buttons registered in setupGUI.
 */
public class VelnotraMegumiMainView extends LinearLayout implements OoyViewModel.ViewDriver, View.OnClickListener {

    /**
     * Alert dialog fragment whose content depends on the tag passed to show(); onCreateDialog
     * compares that tag with the five dialog-tag constants of the outer class.
     */
    public static class MainViewDialog extends DialogFragmentBase {

        /**
         * The owner is kept in a plain field rather than in fragment arguments; the negative
         * UPDATE handler and the OFFLINE handler call back into it to queue a scenario.
         */
        public static MainViewDialog newInstance(VelnotraMegumiMainView owner) {
            MainViewDialog dialog = new MainViewDialog();
            dialog.owner = owner;
            return dialog;
        }

        private VelnotraMegumiMainView owner;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // getTag returns the tag given to show(), so one fragment class serves every main-view
            // alert; a tag that matches no branch produces an alert with no title, message or
            // buttons.
            String tag = getTag();

            DialogFragmentBase.MyAlertDialog alertDialog = new DialogFragmentBase.MyAlertDialog(getActivity());
            if ("UPDATE".equals(tag)) {
                alertDialog
                        .setTitle(R.string.update_title)
                        .setMessage(R.string.update_request_message)
                        .setPositiveButton(R.string.update_request_btn_posi, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Opens the app's store page via ACTION_VIEW with request code 2,
                                // so the activity's result handler is told when the user comes
                                // back.
                                Uri uri = Uri.parse(Common.getAppUri(getActivity().getApplicationContext()));
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                getActivity().startActivityForResult(intent, 2);

                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.update_request_btn_nega, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The dialog is dismissed before the scenario is queued;
                                // setPlayScenarioID only records the ID, and the script starts on
                                // the next frame.
                                dialog.dismiss();
                                // 自宅に帰っていない時だけトーク
                                DataManager data = MyApplication.getDataManager();
                                if (!data.settingFlagInfo().getFlag("flag_home_coming")) {
                                    owner.setPlayScenarioID("later_update");
                                }
                            }
                        });
                // Non-cancelable, so back presses and outside touches cannot skip the choice; the
                // user must press one of the two buttons.
                setCancelable(false);
            }
            else if ("UPDATE_REQUIRE".equals(tag)) {
                alertDialog
                        .setTitle(R.string.update_title)
                        .setMessage(R.string.update_require_message)                                                            // アップデートが必要です
                        .setPositiveButton(R.string.update_require_btn, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Same store link as UPDATE, but this handler does not dismiss the
                                // dialog, so the required-update alert stays in front after the
                                // user returns.
                                Uri uri = Uri.parse(Common.getAppUri(getActivity().getApplicationContext()));
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                getActivity().startActivityForResult(intent, 2);
                            }
                        });
                // With a single positive button and no cancel, the required-update dialog leaves
                // no way back into the app until it is updated.
                setCancelable(false);
            }
            else if ("ENGLISH_TUTORIAL_END".equals(tag)) {
                // The four resource strings are joined directly, so any spacing or line breaks
                // must already be inside the resources.
                String message = getActivity().getString(R.string.en_tutorial_end_info_1)
                        + getActivity().getString(R.string.en_tutorial_end_info_2)
                        + getActivity().getString(R.string.en_tutorial_end_info_3)
                        + getActivity().getString(R.string.en_tutorial_end_info_4);
                alertDialog
                        .setTitle(R.string.en_tutorial_end_title)
                        .setMessage(message)
                        .setPositiveButton(R.string.message_close, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.open_language_menu, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {

                                // Opens the language menu so a user who finished the English
                                // tutorial can change the language right away.
                                Intent intent = new Intent(getActivity(), LanguageMenuActivity.class);
                                getActivity().startActivity(intent);

                                dialog.dismiss();
                            }
                        });
                setCancelable(false);
            }
            else if("MODEL_CHANGE_MODE".equals(tag)) {
                // Reads the inheritance code from the shared DataManager at creation time, so the
                // message shows the code current when the dialog is built.
                DataManager data = MyApplication.getDataManager();
                String code = data.getInheritedCode();
                // The code is the format argument of model_change_dialog, and Html.fromHtml lets
                // that resource carry markup around it.
                CharSequence message = Html.fromHtml(getString(R.string.model_change_dialog, code));
                // Only one button, which exits the app; with setCancelable(false) below, model
                // change mode leaves the user nothing else to do on this screen.
                alertDialog
                        .setMessage(message)
                        .setIcon(R.drawable.dialog_icon_exctramation)
                        .setNegativeButton(
                                "アプリ終了",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        VelnotraMegumiMainActivity.exit();
                                    }
                                });
                setCancelable(false);
            }
            else if ("OFFLINE".equals(tag)) {                                                                                       // 通信エラーです
                // Shown when the spot button or a question request finds no network.
                alertDialog
                        .setMessage("通信エラーの為、TALKが使用できません。\n電波の良いところでプレイしてください。")
                        .setIcon(R.drawable.dialog_icon_exctramation)
                        .setPositiveButton(R.string.message_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DataManager data = MyApplication.getDataManager();
                                // In restaurant mode an offline failure still has to move the
                                // restaurant event forward, so the no-answer scenario is queued
                                // instead of leaving the character waiting.
                                if (data.settingFlagInfo().getFlag("flag_restaurant_mode")) {
                                    owner.setPlayScenarioID("event_restaurant_no_answer");
                                }
                            }
                        });
                setCancelable(false);
            }
            // MyAlertDialog is a builder-style wrapper; create() turns whichever branch was
            // configured into the Dialog the fragment shows.
            return alertDialog.create();
        }
    }

    /**
     * States of the scenario player, switched on once per frame by scenarioMainLoop. SCRIPT_NON
     * means idle, SCRIPT_SET_ID loads playScenarioID, SCRIPT_SET analyzes the current item, the
     * wait states poll voice, dialogs, timers or events, SCRIPT_NEXT advances, and SCRIPT_END
     * cleans up and may chain a follow-up scenario.
     */
    public enum eSCRIPT_PLAY_STATUS {
        SCRIPT_NON,
        /**
         * Entry state used by setPlayScenarioID and jumps; it waits for mInitialize before loading
         * the script list.
         */
        SCRIPT_SET_ID,
        SCRIPT_SET,
        SCRIPT_VOICE_WAIT,          // スクリプトムービー 音声待ち
        SCRIPT_PLAY,                // スクリプトムービー 再生中
        SCRIPT_SENTENCE_WAIT,       // つぶやき待ち
        SCRIPT_SENTENCE_PLAY,       // つぶやき再生中
        SCRIPT_SELECT,              // 選択肢表示
        SCRIPT_OOY_REQUEST,         // TALK通信 再生中
        SCRIPT_MENU_OPEN,           // アクティビティー起動中
        SCRIPT_CANGE_MODEL,         // モデルチェンジ
        SCRIPT_PLAY_WAIT,           // つぶやきモーション再生終了タイマー
        SCRIPT_EVENT_WAIT,
        SCRIPT_WAIT,                // ウェイト待ち
        SCRIPT_NEXT,                // 次スクリプト判定
        SCRIPT_END,                 // 終了
    };
    /**
     * Public, so code handed this view (such as MonthlyEvent's script and loop helpers) can read
     * or move the scenario state too.
     */
    public eSCRIPT_PLAY_STATUS mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NON;

    /**
     * Error-presentation states. While the value is not INTERRUPT_NON, frameMove runs
     * presenErrorMainLoop instead of scenarioMainLoop, so the scenario is frozen. The normal path
     * is ERROR_SET or NG_SET, then VOICE_WAIT and VOICE_PLAY once per voice entry, then END, then
     * back to NON.
     */
    private enum eSCRIPT_INTERRUPT_STATUS {
        INTERRUPT_NON,
        INTERRUPT_ERROR_SET,
        INTERRUPT_NG_SET,
        INTERRUPT_ERROR_VOICE_WAIT,
        INTERRUPT_ERROR_VOICE_PLAY,
        INTERRUPT_END,
    }

    /**
     * Set from outside the frame loop by setPresenErrorScript, setPresenNGWordScript and
     * skipScenario; frameMove reads it to choose which loop runs.
     */
    eSCRIPT_INTERRUPT_STATUS mSInterruptStatus = eSCRIPT_INTERRUPT_STATUS.INTERRUPT_NON;

    // 起動のきっかけ
    private enum eSTART_STATUS {
        /**
         * Launch reason, decoded from intent extras in setAlarmBootStatus and read by
         * alarmScriptSet to choose the alarm, snooze, notice, going-out or night scenario;
         * callStartScript puts it back to START_NON after use.
         */
        START_NON,
        START_RECEIVER,
        START_ALARM,
        START_SNOOZE,
        START_NOTICE,
        START_GOING_OUT,
        START_NIGHT_ALARM
    }

    // ダイアログのタグ
    public static final String ENGLISH_TUTORIAL_END = "ENGLISH_TUTORIAL_END";
    /**
     * These tag strings go to showDialogFragment(String) and are matched by
     * MainViewDialog.onCreateDialog, so both sides must use the same values.
     */
    public static final String MODEL_CHANGE_MODE = "MODEL_CHANGE_MODE";
    public static final String OFFLINE = "OFFLINE";
    public static final String UPDATE = "UPDATE";
    public static final String UPDATE_REQUIRE = "UPDATE_REQUIRE";

    private static final String TAG = VelnotraMegumiMainView.class.getSimpleName();     // ログ用タグ
    /**
     * While true, log() writes every message at error level so it shows even under strict log
     * filters.
     */
    private static boolean DEBUG_FLAG = true;

    /**
     * Formats messages as " # func :  [ msg ]" under the class-name tag.
     */
    private static void log(String func, String msg) {
        if (DEBUG_FLAG) {
            Log.e(TAG, " # " + func + " :  [ " + msg + " ]");
        }
    }

    /**
     * Inflates the main layout into this LinearLayout. The child views exist after this, but the
     * button and helper fields stay null until setup() runs setupGUI().
     */
    public VelnotraMegumiMainView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.activity_live2d_main, this);

        // No scenario is queued and -1 marks "not launched by an alarm", which alarmScriptSet and
        // the alarm_stop command test for.
        playScenarioID = null;
        mAlarmBootID = -1;

        mInitialize = false;

        // The context must be an Activity; the cast fails for any other context, and the activity
        // is used later for window flags, fragments and startActivity.
        mActivity = ((Activity)context);

        mAlarmStartStatus = eSTART_STATUS.START_NON;
        mSInterruptStatus = eSCRIPT_INTERRUPT_STATUS.INTERRUPT_NON;
    }

    private final Logger LOGGER = LoggerFactory.getLogger(VelnotraMegumiMainView.class.getSimpleName());

    // Live2D View管理マネージャクラス
    private LAppLive2DManager live2DMgr;

    /**
     * Assigned by setViewModel; every request, speech and cancel call goes through it.
     */
    private OoyController mOoyClientController = null;

    /**
     * Supplies the voice-client state and the voice session ID that the loops use for lip sync and
     * for wait transitions.
     */
    private OoyViewModel mViewModel = null;

    private eSTART_STATUS mAlarmStartStatus = eSTART_STATUS.START_NON;
    /**
     * ID of the alarm record that launched the app, or -1; read when syncing the snooze flag and
     * by the alarm_stop and notification_set commands.
     */
    private int mAlarmBootID = -1;

    // 外部管理データ
    private DataManager mData = MyApplication.getDataManager();
    /**
     * Shared helpers held by MyApplication: mCmn owns the voice and BGM players and the screen
     * scales, and mScript owns the loaded scenario and the cursor into it.
     */
    private Common mCmn = MyApplication.getCommon();
    private ScriptItemManager mScript = MyApplication.getScriptItemManager();

    // データベースセーブフラグ
    private boolean mbSaveFlag = false;

    // スクリプト再生用
    private String playScenarioID = null;
    /**
     * Index of the entry in mMotion that is being voiced; playScriptMotionStart resets it to 0,
     * and the PLAY states increase it after each entry ends.
     */
    private int playMotionVoiceDataNum = 0;
    /**
     * Private copy of the running motion with its text already expanded, so the wait states can
     * check the type of each entry and play the next one.
     */
    private MotionTalkInfo mMotion = null;                      // 再生しているつぶやきモーション・音声データ
    /**
     * The choice dialog of the current select item; SCRIPT_SELECT polls it, and
     * scenarioDialogSelect and the BGM listener close it.
     */
    private ScriptDialog scenarioDialog = null;                 // 選択肢ダイアログ

    private Button mSpotBtn = null;                             // スポットボタン
    private FrameLayout mLive2DLayout = null;
    private Button mMenuBtn = null;                             // メニューボタン
    /**
     * No click listener is attached to this button in this file.
     */
    private Button mChatBtn = null;                             // つかってない
    private Button mChancelBtn = null;                          // スクリプトキャンセルボタン
    private Button mSkipBtn = null;                             // スクリプトスキップボタン
    private Button mOdekakeBtn = null;                          // 外出ボタン
    private Button mHukidashiBtn = null;                        // 吹き出しボタン
    private Button mNightBtn = null;                            // おやすみモードのボタン
    /**
     * Created in setupGUI and refreshed every frame from updateView.
     */
    private MoodMeterView mMoodMeter = null;                    // 気分ゲージ

    /**
     * Full-screen overlay shown in odekake mode; setupGUI, setUiEnabled and the alarm paths toggle
     * it.
     */
    private ViewGroup mOdekakeScreen = null;
    /**
     * Last recognized utterance, kept so the weather log in onResultRecognizerOoy can attach what
     * the user said.
     */
    private String mRecSentence = ""; // 認識された内容

    public boolean isInitialize() { return mInitialize; }
    /**
     * Becomes true only in onApplicationStarted; SCRIPT_SET_ID and SCRIPT_SET do nothing until
     * then, so queued scenarios wait for the voice client.
     */
    private boolean mInitialize = false;                        // 初期化完了フラグ(onApplicationStarted処理完了)

    /**
     * Taken from the constructor's context; onDestroy sets it to null.
     */
    private Activity mActivity = null;

    private StatusIconPopUp mStatusIcon = null;                 // 状況表示ポップアップ
    private CurtainView mCurtainView = null;                    // カーテンビュー
    private FadeView mFadeView = null;                          // フェードビュー
    private SubtitleView mSubtitleView = null;                  // 字幕ビュー

    /**
     * Ensures requestApplicationUpdate starts the require_update scenario once per view instance
     * even if compatibility callbacks repeat.
     */
    private boolean mRequestUpdate = false;                     // アップデートリクエスト済み
    /**
     * Reused by showUpdateRequireDialog so repeated calls don't stack dialogs.
     */
    private MainViewDialog mUpdateDialog = null;                // アップデートダイアログ
    /**
     * Reused by showInheritingDialog; created lazily with the current inheritance code.
     */
    private InheritingDialogFragment mInheritingDialog = null;  // 引き継ぎダイアログ
    private EventCountDown eventCountDown = null;               // イベントカウントダウン
    private EventThemePanel eventThemePanel = null;             // イベントテーマ文字列
    private AlertDialog mDebugListDlg = null;                   // デバッグ用リストダイアログ
    /**
     * Lazily filled list of every motion-talk ID; the debug buttons step through it by index.
     */
    private ArrayList<String> mDebugItemList = null;            // デバッグ用MT-ID 全データリスト
    /**
     * -1 means no debug motion chosen yet; playDebugMotionList refuses to play in that case.
     */
    private int mDebugPlayMotionIndex = -1;                     // デバッグ用モーションインデックス
    /**
     * Set nowhere in this file, so onRecognizerResult writes to it only if some other code assigns
     * it.
     */
    private TextView mDebugTalkText = null;                     // TALK認識された結果を表示する
    public boolean startUpPauseFlag = false;

    public EventGamePlayView mGameView;
    public EventManualView mManualView;
    public ScriptItemMonthlyEvent mMonthlyEvent;

    /**
     * Last request name passed to ooyRequestStart; onRestart sends it again if the app was paused
     * while waiting in SCRIPT_OOY_REQUEST.
     */
    public String mOoyRequestTmp; // 再開時に送り直すリクエスト

    // ネットワーク接続状態の変化
    public ConnectivityActionReceiver.OnConnectivityChangedListener mConnListener = new ConnectivityActionReceiver.OnConnectivityChangedListener() {

        // The is_online argument is ignored; the connection is queried again with
        // Common.isNetworkConnected and stored in the shared DataManager, which the spot button
        // and touch handling read.
        @Override
        public void onConnectivityChanged(boolean is_online) {
            // Connectivity broadcasts may arrive off the UI thread, and this code changes a view,
            // so the work is posted to the UI thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mData.mbIsOnline = Common.isNetworkConnected(mActivity);

                    // The spot button is dimmed to 0.4 while offline; setUiEnabled restores full
                    // opacity only when mbIsOnline is true.
                    if (mData.mbIsOnline) {
                        // オンラインになった
                        mSpotBtn.setAlpha(1.0f);
                    }
                    else {
                        // オフラインになった
                        mSpotBtn.setAlpha(0.4f);
                    }
                }
            });
        }
    };

    /**
     * Handlers for the debug panel buttons; setupGUI hides that panel.
     */
    View.OnClickListener debugBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.debug_pirot_btn:
                {
                    // Before opening the pilot menu, any recognition or speech is stopped so the
                    // client is idle while the menu is up.
                    SAgentClientState state = mViewModel.getClientManagerState();

                    if (state.isOneOf(EnumSet.of(SAgentClientState.RECOGNIZING))) {
                        mOoyClientController.cancel(false);
                        mViewModel.stopRecording();
                    } else if(state.isOneOf(EnumSet.of(SAgentClientState.SPEAKING))) {
                        mOoyClientController.stopSpeak();
                        live2DMgr.stopLipSync();
                    }
                    // Resetting the session ID makes frameMove stop lip sync, because the ID no
                    // longer matches live2DMgr's.
                    mViewModel.resetVoiceSessionID();

                    if (mCmn.m_SPVoice.isSoundPlay()) {
                        // 音再生停止
                        mCmn.m_SPVoice.soundStop(false);
                    }
                    mStatusIcon.endIconAnimation();
                }

                {
                    // パイロットメニューを開く
                    Class<?> launch_pilot_menu_class = PirotMenuActivity.class;
                    Intent intent = new Intent(mActivity.getApplication(), launch_pilot_menu_class);
                    // Request code 6 lets the activity tell a return from the pilot menu apart
                    // from the other menus.
                    mActivity.startActivityForResult(intent, 6);
                }
                break;
                case R.id.debug_message_select_btn:
                    showDebugListDialog();
                    break;
                case R.id.debug_message_back:
                    // Wraps backwards: at index 0 the index becomes the list size, and the
                    // decrement below gives the last entry; with 5 IDs, 0 becomes 5 and then 4.
                    if (mDebugPlayMotionIndex == 0 && mDebugItemList != null) {
                        mDebugPlayMotionIndex = mDebugItemList.size();
                    }
                    mDebugPlayMotionIndex--;
                    playDebugMotionList(mDebugPlayMotionIndex);
                    break;
                case R.id.debug_message_play:
                    playDebugMotionList(mDebugPlayMotionIndex);
                    break;
                case R.id.debug_message_next:
                    // May run past the end; playDebugMotionList wraps an index at or above the
                    // size back to 0.
                    mDebugPlayMotionIndex++;
                    playDebugMotionList(mDebugPlayMotionIndex);
                    break;
                case R.id.main_effect_test_up:
                    // Plays the mood-up and mood-down effects directly for visual checks, without
                    // touching the mood value.
                    live2DMgr.playEffect(mActivity, EffectMovie.HAPPY);
                    break;
                case R.id.main_effect_test_down:
                    live2DMgr.playEffect(mActivity, EffectMovie.SAD);
                    break;
                case R.id.main_effect_test_fore:
                    EffectMovieFragment.show(mActivity, EffectMovie.HAPPY, false, null);
                    break;
            }
        }
    };

    /**
     * Button handlers of the inheriting dialog shown in the free edition's model change mode.
     */
    InheritingDialogFragment.onClickListener inheritingDialogListener = new InheritingDialogFragment.onClickListener() {

        @Override
        public void onProductDownload() {
            // Opens the product app's store page, not this app's, with request code 2.
            Uri uri = Uri.parse(Common.getProductAppUri(mActivity.getApplicationContext()));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mActivity.startActivityForResult(intent, 2);
        }

        @Override
        public void onCopy() {
            String code_str = mData.getInheritedCode();
            // Copies only a non-empty code; with no code nothing is copied and no toast is shown.
            if (!code_str.isEmpty()) {
                ClipData cd = ClipData.newPlainText("model_change_code", code_str);
                ClipboardManager cm = (ClipboardManager)mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(cd);
                Toast.makeText(mActivity, "クリップボードにコピーしました", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onClose() {
            // Closing the inheriting dialog exits the app, just like the paid edition's
            // MODEL_CHANGE_MODE alert.
            VelnotraMegumiMainActivity.exit();
        }
    };

    //----------------------------------------------------------------------------------------
    LAppLive2DManager.TouchEventListener touchEventListener = new LAppLive2DManager.TouchEventListener() {
        // Touch handler on the Live2D model. It starts a scenario only when neither state machine
        // is busy, the voice client is STOPPED and odekake mode is off; pajama wait mode ignores
        // touches. The check order is pajama mode, then restaurant, then normal touch scripts, and
        // the last only when online.
        @Override
        public void execute(TouchTypeDefine.TouchType touchType) {
            // シナリオ再生中、エラー処理中はこの処理は無視
            if (mScriptStatus == eSCRIPT_PLAY_STATUS.SCRIPT_NON &&
                    mSInterruptStatus == eSCRIPT_INTERRUPT_STATUS.INTERRUPT_NON) {
                SAgentClientState state = mViewModel.getClientManagerState();
                if (state.isOneOf(EnumSet.of(SAgentClientState.STOPPED)) && !mData.mbIsOdekakeMode) {
                    SettingFlagInfo flag_info = mData.settingFlagInfo();
                    if (!flag_info.getFlag("flag_pajama_wait_mode")) {
                        // In pajama mode the tap is counted, and SCRIPT_END later ends pajama mode
                        // once PajamaMode.getTapCountFinished reports enough taps.
                        if (flag_info.getFlag("flag_pajama_mode")) {
                            // 寝姿モードの場合はタッチ回数をカウント
                            PajamaMode.TapEventCount();

                            // スクリプトを取得してセットしておく
                            playScenarioID = PajamaMode.getTouchScript();

                        } else if (flag_info.getFlag("flag_restaurant_mode")) {
                            playScenarioID = "event_restaurant_no_answer";

                        } else {
                            // ネット接続済であるかチェック
                            if (mData.mbIsOnline) {
                                // タイプを取得してタッチスクリプトIDをセットする
                                playScenarioID = mScript.getTouchScript(touchType);
                            }
                        }
                        // playScenarioID is null while idle, so when no branch above set an ID
                        // (for example, normal mode while offline) nothing starts.
                        if (playScenarioID != null) {
                            // The status is set directly rather than through setPlayScenarioID, so
                            // the spot button is not disabled here and the audio stream is left as
                            // it is.
                            mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_SET_ID;  // 通常パターン
                        }
                    }
                }
            }
        }
    };

    /**
     * Read by the weather logging in onResultRecognizerOoy.
     */
    public String getRecSentence() { return mRecSentence; }
    public void setRecSentence(String str) { mRecSentence = str; }

    /**
     * One-time setup and its order matters: the script database first, then the Live2D manager,
     * because setupGUI calls createView on it, then resetScenerio, because that calls setUiEnabled
     * on the buttons setupGUI finds.
     */
    public void setup(Context context)
    {
        // スクリプトデーターベース 生成
        if (!mScript.isCreated())
        {
            mScript.create(context);
        }

        // A fresh manager per setup; its view is added at child index 0 of mLive2DLayout, which
        // FamiresMode and PajamaMode rely on.
        live2DMgr = new LAppLive2DManager();

        // GUIの設定
        setupGUI();

        // シナリオのリセット
        resetScenerio();
    }

    /**
     * Releases the helper views and clears most fields, so no other method of this view may be
     * called afterwards.
     */
    @Override
    public void onDestroy()
    {
        // スクリプトデーターベース 解放
        if (mScript.isCreated())
        {
            // Deletes the script database shared through MyApplication and drops this view's
            // reference to it.
            mScript.delete();
            mScript = null;
        }

        mStatusIcon.deleteStatusIconPopUp();
        mStatusIcon = null;

        mCurtainView.deleteCurtainView();
        mCurtainView = null;

        mFadeView.deleteFadeView();
        mFadeView = null;

        mSubtitleView.deleteSubtitleView();
        mSubtitleView = null;

        mMenuBtn = null;
        mChancelBtn = null;
        mSkipBtn = null;
        mOdekakeBtn = null;
        mHukidashiBtn = null;
        mNightBtn = null;
        mSpotBtn = null;
        mOdekakeScreen = null;

        mMoodMeter = null;
        mSubtitleView = null;

        // Common.cleanupView is given the Live2D container before the reference is dropped.
        if (mLive2DLayout != null) {
            Common.cleanupView(mLive2DLayout);
        }
        mLive2DLayout = null;

        if (mDebugItemList != null)
        {
            mDebugItemList.clear();
            mDebugItemList = null;
        }
        mActivity = null;

        mViewModel = null;
        mData = null;
        mCmn = null;
        mOoyClientController = null;
    }

    /**
     * Runs on each activity resume: it refreshes online state, allows events to begin, brings
     * home-coming, pajama and night modes up to date with the clock, refreshes the alarm display
     * and saves the base data.
     */
    @Override
    public void onResume()
    {
        // Resumes rendering; homeComingMode below also sets or clears the touch listener that
        // onPause removed.
        live2DMgr.onResume();

        // ネット接続のチェック
        mData.mbIsOnline = Common.isNetworkConnected(mActivity);

        // Re-armed on every resume, so checkEventScenarioStart may offer an event again after the
        // app comes back.
        mData.mEventBeginFlag = true;  //イベント開始可能に

        if (Common.isFreeEdition) {
            // In the free edition the handover-guide scenario is allowed again, and
            // playInductionScenario clears this once it runs.
            mData.mInductionFlag = true;    // 引き継ぎ案内スクリプトを起動する指定
            // Days since first boot, counting from 1: on the first day getCourseDaysFromFirstBoot
            // gives 0 and 1 is stored; on the eighth day 8 is stored, which passes the 7-day tests
            // in callStartScript and getInductionScenarioId.
            long course_days = mData.getCourseDaysFromFirstBoot() + 1;
            mData.settingParameterInfo().setParam("param_course_days", (int)course_days);
        }

        SettingFlagInfo flag_info = mData.settingFlagInfo();
        mData.settingParameterInfo();
        if (flag_info.getFlag("flag_home_coming") == true) {
            homeComingMode(true);
        }
        else {
            homeComingMode(false);
        }

        // Checked on each resume so an app that became out of date while in the background blocks
        // at once.
        if (mCmn.isAppUpdateRequire()) {
            //アプリのバージョンが古い場合のダイアログの表示
            showUpdateRequireDialog();
        }

        flag_info.setFlag("flag_today_pajama_showed", mData.getTodayPajamaShowed());
        // While pajama wait mode is on, its end time is set again on each resume.
        if (flag_info.getFlag("flag_pajama_wait_mode")) {
            mData.setPajamaWaitModeEndTime(mActivity);
        }

        // 寝姿モードが終了している場合
        if (flag_info.getFlag("flag_pajama_mode")) {
            // Pajama mode has expired: the screen goes back to normal orientation and windowed
            // mode, the saved model is restored if pajama mode swapped it, and the app moves into
            // night mode with a fresh end time.
            if (mData.isPajamaModeEndTime(mActivity)) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                setFullScreen(false);
                flag_info.setFlag("flag_pajama_mode", false);
                if (live2DMgr.getModelID() != mData.modelID()) {
                    changeModel(mData.modelID());
                }
                mData.setNightModeEndTime(mActivity);
                flag_info.setFlag("flag_night_mode", true);
                // false here means "not busy": menu and spot are usable, and the night button
                // appears because flag_night_mode was just set.
                setUiEnabled(false);
            } else {
                // Still in pajama mode: the pose, full screen and landscape orientation are
                // applied again, since they may have been lost while paused.
                PajamaMode(true);
                setFullScreen(true);
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        // おやすみモードの終了時間を過ぎていたら解除する
        if (flag_info.getFlag("flag_night_mode") && mData.isNightModeEndTime(mActivity)) {
            // おやすみモードフラグクリア
            flag_info.setFlag("flag_night_mode", false);
            // Leaving night mode also ends home-coming mode, so the model is visible again after
            // the night ends.
            flag_info.setFlag("flag_home_coming", false);
            mNightBtn.setVisibility(View.GONE);
            homeComingMode(false);
        }

        // Refreshes the script alarm data and the alarm time label, which may have changed while
        // the app was in the background.
        alarmDataUpdate();

        // onPause drops the keep-screen-on flag, so a scenario that is still mid-play needs it
        // back.
        if (mScriptStatus != eSCRIPT_PLAY_STATUS.SCRIPT_NON &&
            mScriptStatus != eSCRIPT_PLAY_STATUS.SCRIPT_END) {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);        // スクリーンオンを維持
        }

        mData.saveBaseData(mActivity);
    }

    /**
     * Pauses output but keeps the scenario state, so onResume or onRestart can carry on from the
     * same status.
     */
    @Override
    public void onPause()
    {
        // 音があれば停止する
        if(mCmn.m_SPVoice != null){
            if (mCmn.m_SPVoice.isSoundPlay()) {                                                                   // 音が再生している
                mCmn.m_SPVoice.soundStop(false);
            }
        }

        live2DMgr.onPause();
        // Touches are ignored while paused; homeComingMode(false) in onResume attaches the
        // listener again.
        live2DMgr.setTouchEventListener(null);
        mStatusIcon.setIconInvisible();

        // Keep-screen-on is cleared only if it is set; scenario start and alarm boot set it.
        boolean wakeLock = (mActivity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
        if (wakeLock) {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // A pending server request is cancelled but the status stays SCRIPT_OOY_REQUEST, and
        // onRestart uses that to send mOoyRequestTmp again.
        switch (mScriptStatus) {
            // 通信中
            case SCRIPT_OOY_REQUEST:
                // 通信をキャンセル
                mOoyClientController.cancel(false);
                break;
        }
    }

    /**
     * Counterpart of the cancel in onPause: the request made before pausing is sent again under
     * the same name.
     */
    public void onRestart() {
        switch (mScriptStatus) {
            // 通信中
            case SCRIPT_OOY_REQUEST:
            {
                // リクエストを送り直す
                ooyRequestStart(mOoyRequestTmp);
            }
            break;
        }
    }

    public void onPressedSearchKey () {

        // The search key works like tapping the spot button, which starts or stops voice
        // recognition.
        mSpotBtn.performClick();
    }

    /**
     * Turns keypad keys 1–9 into synthetic touches on the Live2D area in a 3×3 layout. Most keys
     * send ACTION_DOWN (event_type 0); keys 5 and 8 send ACTION_UP at the center, and key 8 also
     * runs the character touch. With a width of 1080, key 3 touches (1075, 5). Keys outside 1–9
     * send ACTION_DOWN at (0, 0).
     */
    public void onPressedNumberKey(int keyCode) {

        int width = mLive2DLayout.getWidth();
        int height = mLive2DLayout.getHeight();

        int event_type = 0;
        int pos_x = 0;
        int pos_y = 0;

        boolean is_touch_model_pose = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_1:
            {
                // Left-column keys use a fixed x of 500 rather than a fraction of the width.
                pos_x = 500;
                pos_y = 300;
            }
            break;
            case KeyEvent.KEYCODE_2:
            {
                pos_x = width / 2;
                pos_y = 5;
            }
            break;
            case KeyEvent.KEYCODE_3:
            {
                pos_x = width - 5;
                pos_y = 5;
            }
            break;
            case KeyEvent.KEYCODE_4:
                pos_x = 500;
                pos_y = height / 2;
                break;
            case KeyEvent.KEYCODE_5:
                pos_x = width / 2;
                pos_y = height / 2;
                event_type = MotionEvent.ACTION_UP;
                break;
            case KeyEvent.KEYCODE_6:
                pos_x = width - 5;
                pos_y = height / 2;
                break;
            case KeyEvent.KEYCODE_7:
                pos_x = 500;
                pos_y = height - 300;
                break;
            case KeyEvent.KEYCODE_8:
                pos_x = width / 2;
                pos_y = height / 2;
                event_type = MotionEvent.ACTION_UP;
                is_touch_model_pose = true;
                break;
            case KeyEvent.KEYCODE_9:
                pos_x = width - 5;
                pos_y = height - 5;
                break;
        }

        // MotionEvent.obtain(downTime, eventTime, action, x, y, metaState); eventTime is set 100
        // ms after the down time.
        MotionEvent ev = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 100, event_type, pos_x, pos_y, 0);

        mLive2DLayout.dispatchTouchEvent(ev);

        if (is_touch_model_pose) {
            // Runs the character touch handling directly, in addition to the synthetic touch.
            live2DMgr.procTouchCharacterEvent();
        }
    }

    /**
     * Must be called before the first frameMove, which uses mViewModel at once; it also registers
     * this view as the model's driver so the callbacks arrive here.
     */
    public void setViewModel(OoyViewModel viewModel, OoyController controller) {
        mViewModel = viewModel;
        mViewModel.setView(this);

        // Controllerをセットする
        mOoyClientController = controller;
    }

    /**
     * GUIを設定する
     */
    void setupGUI() {

        // レイアウトに live2DMgr の View をセット
        LAppView view = live2DMgr.createView(mActivity);

        // The LAppView is inserted at child index 0 so FamiresMode and PajamaMode can get it back
        // with getChildAt(0).
        mLive2DLayout = (FrameLayout) findViewById(R.id.live2DLayout);
        mLive2DLayout.addView(view, 0, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // Every main button routes through onClick below, which switches on the view ID.
        mMenuBtn = (Button) findViewById(R.id.btn_mainmenu);
        mMenuBtn.setOnClickListener(this);

        mChancelBtn = (Button) findViewById(R.id.scenario_cancel_button);
        mChancelBtn.setOnClickListener(this);

        mSkipBtn = (Button) findViewById(R.id.scenario_skip_button);
        mSkipBtn.setOnClickListener(this);

        mOdekakeBtn = (Button) findViewById(R.id.btn_odekake_mode);
        mOdekakeBtn.setOnClickListener(this);

        mHukidashiBtn = (Button) findViewById(R.id.btn_odekake_hukidashi);
        mHukidashiBtn.setOnClickListener(this);

        mNightBtn = (Button) findViewById(R.id.btn_night_mode);
        mNightBtn.setOnClickListener(this);

        eventCountDown = (EventCountDown) findViewById(R.id.main_event_count_down_view);
        // イベントテーマ文字列
        eventThemePanel = (EventThemePanel)findViewById(R.id.main_event_theme_panel);
        // 非表示から
        eventThemePanel.setVisibility(View.GONE);
        mSpotBtn = (Button) findViewById(R.id.btn_spot);
        mSpotBtn.setOnClickListener(this);

        // ムード設定
        mMoodMeter = new MoodMeterView(mActivity, (LinearLayout)findViewById(R.id.moodbar_layout));
        // Shows the stored mood value at once, before the first frame.
        mMoodMeter.updateProgress();

        // 外出画面
        mOdekakeScreen = (ViewGroup)findViewById(R.id.odekake_mode_screen);

        // UIのサイズを変更する
        resetUISize();

        // アイコンポップアップ
        mStatusIcon = new StatusIconPopUp((ViewGroup)findViewById(R.id.view_popicon));

        // カーテンビュー
        mCurtainView = new CurtainView((LinearLayout)findViewById(R.id.curtain_layout));

        // フェードビュー
        mFadeView = new FadeView((FrameLayout)findViewById(R.id.fade_parent));

        // 字幕ビュー
        mSubtitleView = new SubtitleView((ScrollView)findViewById(R.id.scroll_view));

        // 字幕のリスナ登録
        mSubtitleView.setSubtitleListener(new SubtitleView.SubtitleListenerInterface(){

            @Override
            public void onSpanClick(String TAG) {
                // 設定画面を開く
                Class<?> launch_main_class = SettingMenuActivity.class;
                Intent intent = new Intent(mActivity.getApplication(), launch_main_class);
                mActivity.startActivity(intent);
            }
        });
        // Subtitles start hidden; the playback states show them once speech begins and hide them
        // again afterwards.
        mSubtitleView.setVisibility(View.INVISIBLE);

        // デバッグ用のメニューは非表示
        LinearLayout debug_menu_list = (LinearLayout)findViewById(R.id.debug_menu_list);
        LinearLayout debug_btn_list = (LinearLayout)findViewById(R.id.debug_btn_list);
        // The debug panels are hidden, so the debugBtnClickListener buttons are not reachable from
        // this layout state.
        debug_menu_list.setVisibility(View.GONE);
        debug_btn_list.setVisibility(View.GONE);

        // The odekake screen is restored only when night mode is off, odekake is on, the app was
        // not launched by an alarm (mAlarmBootID still -1), the tutorial is finished and the user
        // is not in home-coming mode. mAlarmBootID is -1 here unless setAlarmBootStatus ran before
        // setup.
        SettingFlagInfo flag_info = mData.settingFlagInfo();
        if (flag_info.getFlag("flag_night_mode") == false) {
            // おやすみモードでない
            // 外出モードチェック
            if(flag_info.getFlag("flag_odekake_mode")) {
                if (mAlarmBootID == -1 && mData.isTutorialEnd()) {
                    if (mData.settingFlagInfo().getFlag("flag_tutorial_end") && flag_info.getFlag("flag_home_coming") == false) {
                        mOdekakeScreen.setVisibility(View.VISIBLE);
                    }
                    // Odekake mode is flagged even in home-coming mode, where the screen itself
                    // stays hidden; touches and the spot button check this flag.
                    mData.mbIsOdekakeMode = true;
                }
            }
        }

        // 月ごとイベントで必要なＵＩの更新
        MonthlyEvent.updateMainViewEventGUI(this);

        // 起動画面のアニメーションをクリアする
        View splashLayout = findViewById(R.id.startup_screen);
        // Removes any animation left on the splash so updateView sees none and can start its own
        // startup animation.
        if (splashLayout != null) {
            splashLayout.setAnimation(null);
        }
    }

    /**
     * Scales fixed design-pixel sizes by the screen factors in Common. Elements using the raw
     * factors grow and shrink with the screen; the menu, spot, night and mute buttons use factors
     * capped at 1.0, so they shrink but never grow past their design size. With a height factor of
     * 1.5, the spot button stays 165 px high.
     */
    public void resetUISize() {
        // スクリーンのサイズに比例してUIのサイズを変化させる

        float statusBarHeightScale = Math.min(mCmn.g_fRotationScreenScaleH, 1.0f);
        float NoStatusBarWidthScale = Math.min(mCmn.g_fRotationScreenScaleW, 1.0f);
        ViewGroup.LayoutParams layoutParams;

        // On the first call, from setupGUI, these helpers are not created yet, so only the plain
        // views are sized then.
        if (mStatusIcon != null)
            mStatusIcon.resetSize();

        if (mCurtainView != null)
            mCurtainView.resetSize();

        if (mSubtitleView != null)
            mSubtitleView.resetSize();

        // 電話
        ViewGroup.LayoutParams rl = findViewById(R.id.phone).getLayoutParams();
        // Phone panel design size 441×644; with scale factors of 0.5 it becomes 220×322.
        rl.height = (int)(644 * mCmn.g_fRotationScreenScaleH);
        rl.width = (int)(441 * mCmn.g_fRotationScreenScaleW);
        findViewById(R.id.phone).setLayoutParams(rl);

        // リマインダ
        ViewGroup.LayoutParams rl_reminder = findViewById(R.id.reminder).getLayoutParams();
        rl_reminder.height = (int)(608 * mCmn.g_fRotationScreenScaleH);
        rl_reminder.width = (int)(383 * mCmn.g_fRotationScreenScaleW);
        findViewById(R.id.reminder).setLayoutParams(rl_reminder);

        // 気分ゲージ
        ViewGroup.LayoutParams vlp = findViewById(R.id.moodbar_layout).getLayoutParams();
        vlp.height = (int)(800 * mCmn.g_fRotationScreenScaleH);
        vlp.width = (int)(100 * mCmn.g_fRotationScreenScaleW);
        findViewById(R.id.moodbar_layout).setLayoutParams(vlp);

        TextView tv = (TextView)findViewById(R.id.mood_percent_text);
        // Text sizes are in pixels so they follow the same screen factors as the layout boxes
        // instead of the font scale.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 38 * mCmn.g_fRotationScreenScaleW);

        ViewGroup.LayoutParams lp_comeback = mMenuBtn.getLayoutParams();
        lp_comeback.height = (int)(128 * statusBarHeightScale);
        lp_comeback.width = (int)(650 * NoStatusBarWidthScale);
        mMenuBtn.setLayoutParams(lp_comeback);

        Button bt = (Button)findViewById(R.id.btn_spot);
        ViewGroup.LayoutParams lp_spot = bt.getLayoutParams();
        lp_spot.height = (int)(165 * statusBarHeightScale);
        lp_spot.width = (int)(650 * NoStatusBarWidthScale);
        bt.setLayoutParams(lp_spot);

        layoutParams = mOdekakeBtn.getLayoutParams();
        layoutParams.height = (int)(70 * mCmn.g_fRotationScreenScaleH);
        layoutParams.width = (int)(232 * mCmn.g_fRotationScreenScaleW);
        mOdekakeBtn.setLayoutParams(layoutParams);

        layoutParams = mNightBtn.getLayoutParams();
        layoutParams.height = (int)(200 * statusBarHeightScale);
        layoutParams.width = (int)(200 * NoStatusBarWidthScale);
        mNightBtn.setLayoutParams(layoutParams);

        layoutParams = findViewById(R.id.main_event_mute).getLayoutParams();
        layoutParams.height = (int)(200 * statusBarHeightScale);
        layoutParams.width = (int)(200 * NoStatusBarWidthScale);
        findViewById(R.id.main_event_mute).setLayoutParams(layoutParams);

        ImageView iv = (ImageView)findViewById(R.id.img_alarm_time);
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        lp.height = (int)(70 * mCmn.g_fRotationScreenScaleH);
        lp.width = (int)(232 * mCmn.g_fRotationScreenScaleW);
        iv.setLayoutParams(lp);

        TextView t1 = (TextView)findViewById(R.id.text_alarm_time);
        TextView t2 = (TextView)findViewById(R.id.text_alarm_am);
        TextView t3 = (TextView)findViewById(R.id.text_alarm_pm);
        t1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 38 * mCmn.g_fRotationScreenScaleW);
        t2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16 * mCmn.g_fRotationScreenScaleW);
        t3.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16 * mCmn.g_fRotationScreenScaleW);
        // A negative top padding pulls the time text up slightly, scaled like the rest.
        t1.setPadding(0, (int)(-2 * mCmn.g_fRotationScreenScaleW), (int)(25 * mCmn.g_fRotationScreenScaleW), 0);
    }

    /**
     * Helper for other code: sizes the given params from a design size with the capped factors and
     * returns the same object. With target 200×200, a width factor of 0.8 and a height factor of
     * 1.2, the result is 160×200.
     */
    public ViewGroup.LayoutParams resizeMainViewUiParams(ViewGroup.LayoutParams layoutParams, int target_x, int target_y) {

        float statusBarHeightScale = Math.min(mCmn.g_fRotationScreenScaleH, 1.0f);
        float NoStatusBarWidthScale = Math.min(mCmn.g_fRotationScreenScaleW, 1.0f);

        layoutParams.width = (int)(target_x * NoStatusBarWidthScale);
        layoutParams.height = (int)(target_y * statusBarHeightScale);

        return layoutParams;
    }

    /**
     *  UIの表示・非表示
     */
    private void setUiEnabled(boolean isBtnDisable) {
        // Rebuilds the state of every button from the flags each time it runs; frameMove calls it
        // every frame while a scenario or interrupt is active. isBtnDisable true means a scenario
        // is busy: menu and spot are locked and cancel and skip appear. Later blocks override
        // earlier ones, in the order pajama, restaurant, cancel-disabled, and finally
        // update-required or model change mode.
        LinearLayout debug_list = (LinearLayout)findViewById(R.id.debug_menu_list);
        debug_list.setVisibility(View.GONE);

        mOdekakeBtn.setFocusable(false);

        // mSpotBtn is null before setupGUI and after onDestroy; nothing is touched then.
        if (mSpotBtn != null) {
            mMenuBtn.setVisibility(View.VISIBLE);
            mSpotBtn.setVisibility(View.VISIBLE);

            // 外出モードの場合は外出ボタンを押せなくする
            if(mData.settingFlagInfo().getFlag("flag_odekake_mode")){

                // In odekake mode the button stays visible and opaque but disabled, so it works as
                // a mode indicator rather than a control.
                mOdekakeBtn.setVisibility(View.VISIBLE);
                mOdekakeBtn.setAlpha(1.0f);
                mOdekakeBtn.setEnabled(false);

            }else{
                mOdekakeBtn.setVisibility(View.VISIBLE);
                mOdekakeBtn.setAlpha(0.4f);
                mOdekakeBtn.setEnabled(true);
                // Leaving odekake mode also hides its overlay screen.
                mOdekakeScreen.setVisibility(View.GONE);
            }

            // 帰宅モードのときはスポットを消す
            if(mData.settingFlagInfo().getFlag("flag_home_coming")) {
                // In home-coming mode the spot button is INVISIBLE, so it keeps its layout space
                // while the character is absent.
                mSpotBtn.setVisibility(View.INVISIBLE);
                mOdekakeScreen.setVisibility(View.GONE);
            }

            // The night button is the only way out of night mode by hand, so it appears only while
            // that flag is set.
            if (mData.settingFlagInfo().getFlag("flag_night_mode")) {
                mNightBtn.setVisibility(View.VISIBLE);
                mNightBtn.setAlpha(1.0f);
                mNightBtn.setEnabled(true);
            }else{
                mNightBtn.setVisibility(View.GONE);
                mNightBtn.setEnabled(false);
            }

            if (isBtnDisable) {
                // キャンセルボタンとスキップボタンを表示してメニューボタンとスポットボタンを無効化
                mMenuBtn.setEnabled(false);
                mSpotBtn.setEnabled(false);
                mOdekakeBtn.setEnabled(false);

                mMenuBtn.setAlpha(0.4f);
                mSpotBtn.setAlpha(0.4f);

                mChancelBtn.setVisibility(View.VISIBLE);
                mSkipBtn.setVisibility(View.VISIBLE);

                // その他
                if (eventCountDown.getVisibility() == View.VISIBLE) {
                    // The event countdown is dimmed only if it is showing, so a hidden countdown
                    // is left as it is.
                    eventCountDown.setEnabled(false);
                    eventCountDown.setAlpha(0.4f);
                }

                // During the tutorial, cancel and skip are shown but locked, so the tutorial
                // scenario cannot be cut short.
                if (!mData.isTutorialEnd()) {
                    // チュートリアル中はキャンセル・スキップ不可
                    mChancelBtn.setAlpha(0.4f);
                    mSkipBtn.setAlpha(0.4f);

                    mChancelBtn.setEnabled(false);
                    mSkipBtn.setEnabled(false);
                } else {
                    mChancelBtn.setAlpha(1.0f);
                    mSkipBtn.setAlpha(1.0f);

                    mChancelBtn.setEnabled(true);
                    mSkipBtn.setEnabled(true);
                    // Focus goes to cancel only when neither button already has it, so key focus
                    // does not jump on every frame.
                    if (!mChancelBtn.isFocused() && !mSkipBtn.isFocused()) {
                        mChancelBtn.requestFocus();
                    }
                }
            } else {
                mChancelBtn.setEnabled(true);
                mSkipBtn.setEnabled(true);

                mMenuBtn.setEnabled(true);
                mSpotBtn.setEnabled(true);

                mMenuBtn.setAlpha(1.0f);
                // Spot opacity is restored only when online; offline it keeps the 0.4 set by
                // mConnListener.
                if (mData.mbIsOnline)
                    mSpotBtn.setAlpha(1.0f);

                // メニューボタンとスポットボタンを有効にしたのでスクリプトキャンセルボタンとスキップボタンを非表示
                mChancelBtn.setVisibility(View.GONE);
                mSkipBtn.setVisibility(View.GONE);

                // Gives key focus back to spot when the scenario ends, for keypad devices.
                mSpotBtn.requestFocus();
                // その他
                if (eventCountDown.getVisibility() == View.VISIBLE) {
                    eventCountDown.setEnabled(true);
                    eventCountDown.setAlpha(1.0f);
                }
            }

            // Pajama mode hides the main controls and the odekake button and turns off the
            // monthly-event buttons.
            if (mData.settingFlagInfo().getFlag("flag_pajama_mode")) {
                // 寝姿モードの場合、各種ボタンの処理
                mMenuBtn.setVisibility(View.INVISIBLE);
                mSpotBtn.setVisibility(View.INVISIBLE);
                mOdekakeBtn.setEnabled(false);
                mChancelBtn.setVisibility(View.VISIBLE);
                mSkipBtn.setVisibility(View.VISIBLE);
                mChancelBtn.setVisibility(View.GONE);
                mSkipBtn.setVisibility(View.GONE);
                // 外出ボタン非表示
                mOdekakeBtn.setVisibility(View.GONE);
                // イベントボタン
                MonthlyEvent.changeEventGUIState(this, 1, false);
                MonthlyEvent.changeEventGUIState(this, 2, false);
            } else {
                // 各種イベントボタンの状態を更新
                MonthlyEvent.updateMainViewEventGUI(this);

                // 外出ボタン表示
                mOdekakeBtn.setVisibility(View.VISIBLE);
            }

            // Restaurant mode hides menu and spot and removes cancel and skip, so the restaurant
            // exchange can only end through its own scenario.
            if (mData.settingFlagInfo().getFlag("flag_restaurant_mode")) {
                // レストランの場合、各種ボタンの処理
                mMenuBtn.setVisibility(View.INVISIBLE);
                mSpotBtn.setVisibility(View.INVISIBLE);
                mOdekakeBtn.setEnabled(false);
                mChancelBtn.setVisibility(View.GONE);
                mSkipBtn.setVisibility(View.GONE);
            }

            // キャンセル不可状態時
            if (mData.mCancelDisabled) {
                // mCancelDisabled is cleared at SCRIPT_END; until then the cancel button stays
                // dimmed and locked even though it is visible.
                mChancelBtn.setAlpha(0.4f);
                //キャンセルボタン無効
                mChancelBtn.setEnabled(false);
            }

            // アップデートの必要がある時、またはモデルチェンジモードの時
            if (mCmn.isAppUpdateRequire() || mData.settingFlagInfo().getFlag("model_change_mode_flag")) {
                mSkipBtn.setAlpha(0.4f);
                mChancelBtn.setAlpha(0.4f);

                mMenuBtn.setAlpha(0.4f);
                mSpotBtn.setAlpha(0.4f);
                mOdekakeBtn.setAlpha(0.4f);

                mSkipBtn.setEnabled(false);
                mChancelBtn.setEnabled(false);

                mMenuBtn.setEnabled(false);
                mSpotBtn.setEnabled(false);
                mOdekakeBtn.setEnabled(false);

                mOdekakeScreen.setVisibility(View.GONE);
                mNightBtn.setVisibility(View.GONE);
                mNightBtn.setEnabled(false);
            }
        }
    }

    /**
     * シナリオ設定
     */
    private void callStartScript()
    {
        // Picks the scenario that plays after the startup animation. Nothing plays while an update
        // is required or in model change mode. The order is: first boot, then a normal boot
        // without alarm, then pajama and home-coming modes clear the choice, an alarm scenario
        // overrides, an empty choice falls back to the mood scenario, and an empty mood result
        // lets the free edition offer the handover guide after 7 days.
        if (!mCmn.isAppUpdateRequire() && mData.settingFlagInfo().getFlag("model_change_mode_flag") == false) {
            String scenaID = "";

            // 初回起動チェック
            if (mData.isBootFirst()) {
                // 初回起動時
                scenaID = "pre_boot_fast";
            }
            else {
                // Alarm-type launches leave scenaID empty here; alarmScriptSet below supplies
                // their scenario.
                if (mAlarmStartStatus == eSTART_STATUS.START_NON)
                {
                    // 通常起動時会話
                    scenaID = "pre_boot_00";
                }
            }

            // Pajama and pajama-wait modes get no greeting.
            if (mData.settingFlagInfo().getFlag("flag_pajama_wait_mode") ||
                    mData.settingFlagInfo().getFlag("flag_pajama_mode")) {
                scenaID = "";
            }

            // 帰宅モード確認
            if (mData.settingFlagInfo().getFlag("flag_home_coming")) {
                scenaID = "";
            }

            // Called even when a scenario is already chosen, because alarmScriptSet also syncs the
            // snooze flag and switches the home-coming and phone UI.
            String scenaID2 = alarmScriptSet();
            if ( scenaID2 != null ) {
                scenaID = scenaID2;
                mAlarmStartStatus = eSTART_STATUS.START_NON;
            }

            // どこにも当てはまらない場合は、ムードによる会話に任せる
            if(scenaID.isEmpty()){
                // The mood meter supplies the default scenario, and its result decides whether the
                // handover guide is considered.
                scenaID = MoodMeter.getHomeComingScenarioId();
            }

            // param_course_days was stored by onResume, and only the free edition stores it there.
            int course_days = mData.settingParameterInfo().getParam("param_course_days");
            if (Common.isFreeEdition && scenaID.isEmpty() && course_days >= 7) {
                if (mData.isTodayInduction()) {
                    // The guide is marked as handled before getInductionScenarioId runs; at 7 days
                    // or more with a saved code, that method also turns on model change mode.
                    mData.mInductionFlag = false;
                    scenaID = getInductionScenarioId(course_days);
                }
            }

            // 再生シナリオの設定
            if (!scenaID.isEmpty()) {
                // setPlayScenarioID would ignore an empty ID; the check keeps the intent clear.
                setPlayScenarioID(scenaID);
            }
            // Cleared after use so a later startup does not replay the alarm scenario.
            mAlarmStartStatus = eSTART_STATUS.START_NON;
        }
    }

    /**
     * アラームからのブート
     */
    public void setAlarmBootStatus(Intent intent) {

        // Launch intents from alarms carry the boot_alarm extra, the alarm record ID and a
        // start-type string, all keyed by string resources; the notification built by callSystem
        // uses the same keys. A start type matching none of the five leaves mAlarmStartStatus as
        // it was.
        if (intent != null) {
            if (intent.hasExtra(mActivity.getString(R.string.boot_alarm))) {
                // ブートフラグを初期化
                mCmn.mbAlarmFlag = false;
                // アラームからのブート
                mAlarmBootID = intent.getIntExtra(mActivity.getString(R.string.alarm_dto), -1);
                String start_type = intent.getStringExtra(mActivity.getString(R.string.start_boot_type));
                // ブートのタイプ判定
                if (start_type.equals(mActivity.getString(R.string.start_alarm_boot))) {
                    // アラームがきっかけ
                    mAlarmStartStatus = eSTART_STATUS.START_ALARM;
                }
                else if (start_type.equals(mActivity.getString(R.string.start_snooze_boot))) {
                    // スヌーズがきっかけ
                    mAlarmStartStatus = eSTART_STATUS.START_SNOOZE;
                }
                else if (start_type.equals(mActivity.getString(R.string.start_notice_boot))) {
                    // 周知がきっかけ
                    mAlarmStartStatus = eSTART_STATUS.START_NOTICE;
                }
                else if (start_type.equals(mActivity.getString(R.string.start_going_out_boot))) {
                    // 外出アラームがきっかけ
                    mAlarmStartStatus = eSTART_STATUS.START_GOING_OUT;
                }
                else if (start_type.equals(mActivity.getString(R.string.start_night_alarm_boot))) {
                    // おやすみアラームがきっかけ
                    mAlarmStartStatus = eSTART_STATUS.START_NIGHT_ALARM;
                }
                // 外出画面が表示されていたら非表示に
                mOdekakeScreen.setVisibility(View.GONE);
                // Restaurant and pajama modes are cleared so the alarm scenario plays in the
                // normal pose and orientation.
                mData.settingFlagInfo().setFlag("flag_restaurant_mode", false);
                mData.settingFlagInfo().setFlag("flag_pajama_mode", false);
                mData.settingFlagInfo().setFlag("flag_pajama_wait_mode", false);
                FamiresMode(false);
                PajamaMode(false);
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

                // A mode may have swapped the displayed model; the saved model is reloaded without
                // writing the model ID again.
                if (live2DMgr.getModelID() != mData.modelID()) {
                    // モデルチェンジが必要だが、セーブは必要ない
                    changeModelNonSave(mData.modelID());
                }

            }
            else {
                // No boot_alarm extra means an ordinary launch, which later tests treat as not
                // alarm-driven.
                mAlarmBootID = -1;
            }
        }
    }

    /**
     * アラームなどによるシナリオ設定
     */
    private void appRuningBootAlarm() {
        // In-app alarm handling, run from frameMove while mbAlarmFlag is set. When an update is
        // required, the tutorial is unfinished, model change or restaurant mode is on, or cancel
        // is disabled, the alarm is dropped by clearing the flag. If a scenario is running it is
        // cancelled and the flag stays set, so the alarm is tried again on a later frame.
        SettingFlagInfo flag_info = mData.settingFlagInfo();
        if (mCmn.isAppUpdateRequire() || mData.isTutorialEnd() == false
                || mData.settingFlagInfo().getFlag("model_change_mode_flag") == true
                || flag_info.getFlag("flag_restaurant_mode")
                || mData.mCancelDisabled) {
            // Clearing the flag here stops frameMove from retrying this path every frame.
            mCmn.mbAlarmFlag = false;   //必ず、消しておかないと状態が変わらなくなる
        } else {

            if (mScriptStatus != eSCRIPT_PLAY_STATUS.SCRIPT_NON) {
                allCancelScenerio();
            }
            else {
                mCmn.mbAlarmFlag = false;

                // The alarm intent is left in Common by the code that set mbAlarmFlag; it is used
                // once and cleared below.
                Intent intent = MyApplication.getCommon().mAlarmIntent;
                if (intent != null)
                {
                    if (intent.hasExtra(mActivity.getString(R.string.boot_alarm))) {
                        // スクリーンオンにする
                        mActivity.getWindow().addFlags( WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                                                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                                                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                                                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);        // スクリーンオンを維持

                        setAlarmBootStatus(intent);

                        // alarmScriptSet turns the start type just decoded into the alarm, snooze,
                        // notice, going-out or night scenario.
                        String scenaID = alarmScriptSet();
                        if (scenaID != null) {
                            setPlayScenarioID(scenaID);
                        }
                    }
                    // intentを消去する。
                    MyApplication.getCommon().mAlarmIntent = null;
                }
            }
        }
    }

    /**
     * 読み上げストリームの変更
     */
    private void setStreamType(int alarm_flag) {
        // alarm_flag is an AudioManager stream constant. The local players and the volume keys
        // follow it, and the speech stream is mapped to MEDIA for STREAM_MUSIC and to ALARM for
        // any other value.
        mCmn.setStreamType(alarm_flag);
        mActivity.setVolumeControlStream(alarm_flag);

        // The controller is null before setViewModel, for example when setup calls resetScenerio;
        // only the local side changes then.
        if (mOoyClientController != null) {
            if(alarm_flag == AudioManager.STREAM_MUSIC){
                mOoyClientController.setStreamTypeforPlayWav(TTSStreamType.MEDIA);
            }else{
                mOoyClientController.setStreamTypeforPlayWav(TTSStreamType.ALARM);
            }
        }
    }

    /**
     * セリフを再生
     */
    private boolean playVoice(String fileName)
    {
        // Plays an asset path through the voice player at half volume; returns false only for a
        // null name, so callers treat true as "audio started".
        boolean isPlay;

        // 再生データなし
        if (fileName == null) {

            isPlay = false;
        }
        // 音再生開始
        else {

            mCmn.m_SPVoice.soundPlay(mActivity.getApplicationContext(), fileName, 0.5f);

            isPlay = true;
        }
        return isPlay;
    }

    /**
     * つぶやきモーション再生
     */
    private boolean playSentenceMotion(ScriptItemInfo.ScriptItem script) {

        // Starts the looping motion for a sentence item once its speech begins. A motion ID with
        // no entry falls back to the fixed default motion, and the item's expression is passed
        // only when it has one. Returns false only for a null item.
        boolean play = false;
        if (script == null) {
            play = false;
        }
        else {
            {
                ScriptItemSentence sentence = script.getItemSentence();
                EventActionInfo mtn = mScript.getMTMotion(sentence.motionID());
                if (mtn == null) {
                    mtn = mScript.getMTMotion("通常");
                }

                if (sentence.isExpression()) {

                    live2DMgr.startMotionRepeat(mtn.motionIntro(), mtn.motionRepeat(), sentence.expression(), "");
                }
                else {

                    live2DMgr.startMotionRepeat(mtn.motionIntro(), mtn.motionRepeat(), "");
                }
            }
            play = true;
        }
        return play;
    }

    /**
     * モーションのみ再生
     */
    private void playMotionOnly(MotionTalkInfo talk_info) {
        // Starts only the animation of a motion; the wait states call it when the first voice
        // entry actually starts, so the motion begins together with the audio.
        if (talk_info != null) {
            EventActionInfo mtn = mScript.getMTMotion(talk_info.motionID());
            if (mtn == null) {
                mtn = mScript.getMTMotion("通常");
            }
            if (talk_info.isExpression()) {
                live2DMgr.startMotionRepeat(mtn.motionIntro(), mtn.motionRepeat(), talk_info.expression(), "");
            }
            else {
                live2DMgr.startMotionRepeat(mtn.motionIntro(), mtn.motionRepeat(), "");
            }
        }
    }

    /**
     * モーション音声再生
     */
    private boolean isPlayScriptMotionVoice(MotionTalkInfo moction_info, int playDataNum) {

        // Plays entry playDataNum of the motion and returns true if audio was started; an index
        // past the end returns false, which the PLAY states take as "motion finished". With three
        // entries, indexes 0–2 play and index 3 ends the motion. Names ending in .wav or .ogg are
        // played from the sounds/ assets; any other text goes to speech synthesis with markup
        // added.
        boolean isVoice = false;

        {
            String play_data = null;
            if (moction_info != null) {
                if (playDataNum < moction_info.playDataMax()) {
                    play_data = moction_info.playData(playDataNum);
                }
                if (play_data != null) {
                    if (play_data.endsWith(".wav") || play_data.endsWith(".ogg")) {
                        // ファイル再生
                        playVoice("sounds/" + play_data);
                        isVoice = true;
                    } else {

                        // ブレス挿入
                        int objID = 0;
                        // Inserts pause markup, then the volume wrapper; the pitch and range
                        // wrappers below are added around that result.
                        play_data = Analyze.putBreak(play_data, objID);

                        // ボリューム設定
                        play_data = Analyze.encloseWithProsodyVolume(play_data, Analyze.Prosody.X_HIGH);

                        // Pajama mode speaks with a lower range and at 0.8 speed; otherwise a high
                        // range at normal speed. The speed is set on the controller before each
                        // utterance, so it carries over to later speech until changed.
                        if (mData.settingFlagInfo().getFlag("flag_pajama_mode")) {

                            // 音質、音域
                            play_data = Analyze.encloseWithProsodyPitch(play_data, Analyze.Prosody.MEDIUM);
                            play_data = Analyze.encloseWithProsodyRange(play_data, Analyze.Prosody.X_LOW);

                            // スピードチェンジ
                            mOoyClientController.setSpeedTTS(0.8f);
                        }
                        else {
                            // 音質、音域
                            play_data = Analyze.encloseWithProsodyPitch(play_data, Analyze.Prosody.MEDIUM);
                            play_data = Analyze.encloseWithProsodyRange(play_data, Analyze.Prosody.X_HIGH);
                            // スピードチェンジ
                            mOoyClientController.setSpeedTTS(1.0f);

                        }

                        // Text that is entirely half-width characters goes to the phonetic speak
                        // call; anything else goes to the normal one.
                        if(mCmn.isHankakuOnly(play_data)){
                            mOoyClientController.startSpeakPhonetic(play_data);
                        }else{
                            mOoyClientController.startSpeak(play_data);
                        }

                        isVoice = true;
                    }
                }
            }
        }

        return isVoice;
    }

    /**
     * つぶやきモーション開始
     */
    private boolean playScriptMotionStart(MotionTalkInfo moction_info) {

        // Prepares a motion for playback and starts its first voice entry. It replaces mMotion
        // with a copy whose text entries are expanded by scenarioMessageAnalyze, resets the entry
        // index, fills the subtitle, then calls isPlayScriptMotionVoice for entry 0. The animation
        // itself starts later, in the VOICE_WAIT state, when audio is detected.
        boolean isMotion = false;

        if (moction_info != null) {

            //つぶやきモーションを保存しておく
            if (mMotion != null) {
                // The previous motion is cleared first, so the wait states never mix entries from
                // two motions.
                mMotion.clear();
                mMotion = null;
            }
            mMotion = new MotionTalkInfo(moction_info.id(), moction_info.motionID(), moction_info.expression());

            for (int i = 0; i < moction_info.playDataMax(); i++) {
                String msg = moction_info.playData(i);

                // Audio file names are kept as they are; only spoken text goes through the
                // scenario message expansion.
                if (msg.endsWith(".wav") || msg.endsWith(".ogg")) {
                    // ファイルの場合は、そのまま
                    mMotion.addPlayData(msg);
                }
                else {
                    // 文字列の解析
                    String tmp = Analyze.scenarioMessageAnalyze(getContext(), msg);
                    mMotion.addPlayData(tmp);
                }
            }

            playMotionVoiceDataNum = 0;

            // 字幕データ挿入
            if (mData.getSubtitleSetting() != -1) {

                SubtitleTextInfo subtitle_info = mData.subtitleTextList().getSubtitleTextInfo(moction_info.id());

                if (subtitle_info != null) {

                    String str;
                    if (mData.getSubtitleSetting() == 0) {
                        str = subtitle_info.subtitleJp();
                    }
                    else {
                        str = subtitle_info.subtitleEn();
                    }
                    str = Analyze.scenarioSubtitleAnalyze(getContext(), mData.getSubtitleSetting(), str);

                    // 字幕の言語設定
                    mSubtitleView.setLanguage(mData.getSubtitleSetting());

                    // The text is set now but stays hidden until the wait state sees speech start
                    // and shows the subtitle view.
                    mSubtitleView.setText(str);
                }
            }

            // The result is not used; SCRIPT_VOICE_WAIT works out whether audio really started by
            // polling the players.
            isPlayScriptMotionVoice(mMotion, playMotionVoiceDataNum);

            isMotion = true;
        }

        return isMotion;
    }

    /**
     * スクリプト音声セットと再生
     */
    private boolean playScriptSentence(String InString) {

        // Expands the script text, then hands it to the controller; SCRIPT_SENTENCE_WAIT waits
        // until the client reports SPEAKING. Returns true whatever happens.
        String str = Analyze.scenarioMessageAnalyze(mActivity, InString);

        //文字列セット&再生
        mOoyClientController.putSentence(str);

        // 字幕の言語設定
        mSubtitleView.setLanguage(mData.getSubtitleSetting());
        mSubtitleView.setText(str);

        return true;
    }

    /**
     * メインループ
     */
    @Override
    public void frameMove()
    {
        // Per-frame entry from the view model. Order: refresh views, then (once the view model is
        // initialized) run either the scenario loop or the interrupt loop, sync lip sync for free
        // speech, check pajama-wait expiry, handle an in-app alarm, and write any deferred save.
        updateView();

        if (mViewModel.isInitialize()) {
            if (mSInterruptStatus == eSCRIPT_INTERRUPT_STATUS.INTERRUPT_NON) {
                // シナリオが動いている時ループを回す
                if (mScriptStatus != eSCRIPT_PLAY_STATUS.SCRIPT_NON) {
                    scenarioMainLoop();
                    // Runs after the loop, so on the frame where SCRIPT_END sets SCRIPT_NON the
                    // buttons are unlocked once; while idle, frameMove does not call it.
                    setUiEnabled(mScriptStatus == eSCRIPT_PLAY_STATUS.SCRIPT_NON ? false : true);
                }
            }
            else {
                // エラー処理のメインループ
                presenErrorMainLoop();
                // Same pattern for the interrupt loop: once INTERRUPT_END turns into
                // INTERRUPT_NON, the buttons are restored on that frame.
                setUiEnabled(mSInterruptStatus == eSCRIPT_INTERRUPT_STATUS.INTERRUPT_NON ? false : true);
            }

            // シナリオと、エラー処理時以外ならリップシンク処理
            if (mScriptStatus == eSCRIPT_PLAY_STATUS.SCRIPT_NON &&
                    mSInterruptStatus == eSCRIPT_INTERRUPT_STATUS.INTERRUPT_NON) {

                // Lip sync for speech outside scripts, such as spot conversations. If the client's
                // voice session differs from the one the model follows, lip sync attaches while
                // SPEAKING and stops otherwise; matching IDs leave it alone.
                if (mViewModel.getVoiceSessionID() != live2DMgr.getLipSyncSessionID() &&
                        mViewModel.getClientManagerState() == SAgentClientState.SPEAKING) {
                    live2DMgr.setLipSync(mViewModel.getVoiceSessionID());
                }
                else if (mViewModel.getVoiceSessionID() != live2DMgr.getLipSyncSessionID() &&
                        mViewModel.getClientManagerState() != SAgentClientState.SPEAKING) {
                    live2DMgr.stopLipSync();
                }
            }

            // When the pajama-wait timer expires, the flag is cleared and saved at once and the
            // pajamas_mode scenario is queued.
            if (mData.settingFlagInfo().getFlag("flag_pajama_wait_mode")) {
                if (mData.isPajamaWaitModeEndTime(mActivity)) {
                    // 寝姿待機モード終了
                    Log.d("MainView", "寝姿待機モード 終了");
                    mData.settingFlagInfo().setFlag("flag_pajama_wait_mode", false);
                    mData.saveBaseData(mActivity);

                    // 寝姿モードスクリプト実行
                    setPlayScenarioID("pajamas_mode");

                    PajamaMode.start();
                }
            }

            // アプリ起動中のアラーム
            if (mCmn.mbAlarmFlag) {
                // An in-app alarm ends odekake mode so the alarm scenario can play on the normal
                // screen.
                mData.mbIsOdekakeMode = false;
                appRuningBootAlarm();
            }

            // Handlers set mbSaveFlag instead of saving at once, so several changes in one frame
            // lead to a single write here.
            if (mbSaveFlag) {
                // データ保存
                mData.saveBaseData(mActivity.getApplicationContext());
                mbSaveFlag = false;
            }
        }
    }

    /**
     * アラームUI設定
     */
    public void setAlarmUI() {

        // Shows the alarm time or "--:--" when no alarm is set. The hour is stored in 24-hour form
        // and converted with changeHourDayToAMPM; AM shows for hours below 12 and PM otherwise, so
        // 13:05 shows the converted hour with PM.
        TextView alarmTimeText = (TextView)findViewById(R.id.text_alarm_time);
        TextView alarmAmText = (TextView)findViewById(R.id.text_alarm_am);
        TextView alarmPmText = (TextView)findViewById(R.id.text_alarm_pm);
        String disp = "--:--";

        if (mData.settingFlagInfo().getFlag("flag_alarm_setting") == true) {
            int displayHour = Analyze.changeHourDayToAMPM(mData.settingParameterInfo().getParam("param_alarm_time_hour"));
            // time_hh_mm is a format resource that receives the converted hour and the minute.
            disp = String.format(mActivity.getString(R.string.time_hh_mm), displayHour, mData.settingParameterInfo().getParam("param_alarm_time_minute"));

            // 時刻に従って「AM」「PM」の切り替え
            if (mData.settingParameterInfo().getParam("param_alarm_time_hour") < 12) {

                alarmAmText.setVisibility(View.VISIBLE);
                alarmPmText.setVisibility(View.INVISIBLE);

            }else{
                alarmAmText.setVisibility(View.INVISIBLE);
                alarmPmText.setVisibility(View.VISIBLE);
            }
        }
        else {
            alarmAmText.setVisibility(View.INVISIBLE);
            alarmPmText.setVisibility(View.INVISIBLE);
        }

        alarmTimeText.setText(disp);
    }

    /**
     * 画面更新
     */
    private void updateView() {

        //　起動アニメーションが終わるまで通さない
        View splashLayout = findViewById(R.id.startup_screen);
        // Startup gate: nothing happens until the splash and both of its child views have no
        // animation attached. Once the model is loaded, the app is initialized and the update
        // check is done, model change mode shows its dialog, and otherwise the startup animation
        // starts. Starting the animation attaches Animation objects, so this branch is skipped
        // while they remain attached.
        View firstView = splashLayout.findViewById(R.id.first_view);
        View secondView = splashLayout.findViewById(R.id.second_view);

        if (splashLayout != null && splashLayout.getAnimation() == null && firstView.getAnimation() == null && secondView.getAnimation() == null) {

            if (live2DMgr != null && live2DMgr.isModelInitialized() && isInitialize() && mCmn.isUpdateCheck()) {

                // モデルチェンジモードの場合は、ダイアログを表示する
                if (mData.settingFlagInfo().getFlag("model_change_mode_flag")) {

                    // Free edition shows the inheriting dialog with copy and download options;
                    // paid edition shows the exit-only MODEL_CHANGE_MODE alert. The startup
                    // animation does not run in this mode, so the splash stays.
                    if (Common.isFreeEdition) {
                        // 無料版
                        showInheritingDialog();
                    }
                    else {
                        // 有料版
                        showDialogFragment("MODEL_CHANGE_MODE");
                    }
                }
                else {
                    //　初期化ができて、アップデートチェックされたらアニメーションを開始する
                    startUpAnimationStart(firstView, secondView, splashLayout);
                }

            }
        }

        // The mood meter is redrawn every frame, so mood changes from scripts appear without any
        // explicit refresh.
        mMoodMeter.updateProgress();
        mMoodMeter.update();
    }


    // アプリの立ち上げのアニメーション
    public void startUpAnimationStart(@NonNull View firstView, @NonNull View secondView, @NonNull View splashLayout) {

        // Only the first view and the whole splash are animated; the listener on the splash
        // animation runs the boot scenario when it ends.
        if(mActivity != null) {
            Animation firstAnime = AnimationUtils.loadAnimation(mActivity, R.anim.startup_first);
            firstView.startAnimation(firstAnime);
            Animation startupAnim = AnimationUtils.loadAnimation(mActivity, R.anim.startup);
            startupAnim.setAnimationListener(new StartupAnimationListener());
            splashLayout.startAnimation(startupAnim);
        }
    }

    /**
     * Finishes startup: it removes the splash and, unless the odekake screen is already showing
     * after the tutorial, calls callStartScript. This is where the boot scenario gets chosen.
     */
    private class StartupAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {}

        @Override
        public void onAnimationEnd(Animation animation) {
            View splashLayout = (View) findViewById(R.id.startup_screen);

            // 起動画面を消す
            if (splashLayout != null) {
                splashLayout.setVisibility(View.GONE);
                // Non-clickable after hiding, so the gone splash can no longer catch touches meant
                // for the model.
                splashLayout.setClickable(false);
            }

            DataManager dataMgr = MyApplication.getDataManager();
            if (dataMgr != null) {
                SettingParameterInfo paramInfo = dataMgr.settingParameterInfo();
                SettingFlagInfo flagInfo = dataMgr.settingFlagInfo();
                if (paramInfo != null && flagInfo != null)
                {
                    // The odekake screen covers the character, so no boot scenario starts while it
                    // is shown.
                    if (!flagInfo.getFlag("flag_night_mode") &&
                            flagInfo.getFlag("flag_odekake_mode") && dataMgr.isTutorialEnd() && mOdekakeScreen.getVisibility() == View.VISIBLE) {

                        // チュートリアル終了後かつ、外出画面表示中は何もしない
                    }
                    else {
                        callStartScript();
                    }
                }
            }
        }
        @Override
        public void onAnimationRepeat(Animation animation) {}
    }

    /**
     * シナリオ解析
     */
    private void scriptAnalyze() {

        // Reads the current item and sets mScriptStatus. Items that take time (motions, sentences,
        // selects, waits) move to a wait state. Branching items call setTagJamp and go to
        // SCRIPT_NEXT, and SCRIPT_NEXT then fetches the item after the jump target. A null item
        // cancels the whole scenario.
        ScriptItemInfo.ScriptItem script = mScript.getPlayScriptData();
        if (script == null)
        {
            allCancelScenerio();
        }
        else {
            switch (script.getItemType()) {
                // モーション
                case SITYPE_MOTION:
                    // Motion items wait while BGM is playing: the status stays SCRIPT_SET, so this
                    // item is analyzed again next frame until the music ends.
                    if (!mCmn.m_SPBgm.isSoundPlay()) {
                        ScriptItemMotion motion = script.getItemMotion();
                        MotionTalkInfo talk_info = mData.motionTalkList().getMotionTalkInfo(motion.listID());
                        // A motion ID with no entry is skipped rather than stopping the scenario.
                        if (talk_info == null) {
                            mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                        } else {
                            playScriptMotionStart(talk_info);
                            mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_VOICE_WAIT;
                        }
                    }
                    break;

                // モーション乱数選択
                case SITYPE_MOTION_R:
                    if (!mCmn.m_SPBgm.isSoundPlay()) {
                        ScriptItemMotion motion = script.getItemMotion();
                        // listID holds comma-separated motion IDs; split with -1 keeps empty
                        // fields, and a random index from 0 to length-1 picks one.
                        String[] buf = motion.listID().split(",", -1);
                        int idx = Common.getRandom(0, buf.length-1);

                        MotionTalkInfo talk_info = mData.motionTalkList().getMotionTalkInfo(buf[idx]);
                        playScriptMotionStart(talk_info);
                        mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_VOICE_WAIT;
                    }
                    break;

                // モーション誕生日用
                case SITYPE_MOTION_BD:
                    if (!mCmn.m_SPBgm.isSoundPlay()) {
                        // Birthday greeting. When getBootDayMT returns null the status is
                        // unchanged, so the same item is analyzed again on the next frame.
                        MotionTalkInfo talk_info = mScript.getBootDayMT(mActivity.getApplicationContext());
                        if (talk_info != null) {
                            playScriptMotionStart(talk_info);
                            mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_VOICE_WAIT;
                        }
                    }
                    break;

                // つぶやき
                case SITYPE_SENTENCE:
                {
                    ScriptItemSentence sentence = script.getItemSentence();

                    // OOY locale 0 uses the Japanese sentence and any other value the English one.
                    if (mData.getOOYLocaleSetting() == 0) {
                        // 日本
                        playScriptSentence(sentence.sentence_jp());
                    }
                    else {
                        // 米国
                        playScriptSentence(sentence.sentence_en());
                    }
                    // Icon 0 loops while the sentence is being prepared; SCRIPT_SENTENCE_WAIT ends
                    // it when speech begins.
                    mStatusIcon.startIconAnimation(0, true);
                    mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_SENTENCE_WAIT;
                }
                break;

                // 選択肢, 時間選択肢
                case SITYPE_SELECT:
                case SITYPE_SELECTTIME:
                {
                    ScriptItemSelect select = script.getItemSelect();
                    // A select with a sentence also starts a voice request, so the user can answer
                    // by speech; the onResult* callbacks map the answer to a choice through
                    // scenarioDialogSelect. The dialog is shown either way.
                    if (select.sentence().equals("") == false) {
                        boolean stat = ooyRequestStart(select.sentence());
                        if (stat) {
                            // アニメーション開始
                            mStatusIcon.startIconAnimation(2, true);
                        }
                    }
                    showDialogFragment(select);
                    mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_SELECT;
                }
                break;

                // イベント選択肢, イベント時間選択肢
                case SITYPE_DIALOG:
                // Event dialogs work like selects but add an icon, a title and a message, built by
                // showEventDialogFragment.
                case SITYPE_DIALOGTIME:
                {
                    ScriptItemSelect select = script.getItemSelect();
                    if (select.sentence().equals("") == false) {
                        boolean stat = ooyRequestStart(select.sentence());
                        if (stat) {
                            // アニメーション開始
                            mStatusIcon.startIconAnimation(2, true);
                        }
                    }

                    showEventDialogFragment(select);

                    mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_SELECT;
                }
                break;

                // システム処理
                case SITYPE_SYSTEM:
                    {
                        ScriptItemSystem system = script.getItemSystem();
                        // callSystem sets mScriptStatus itself for every command.
                        callSystem(system.system());
                    }
                    break;

                // フラグ ＩＦ
                case SITYPE_FLAG:
                {
                    ScriptItemFlag flag = script.getItemFlag();
                    SettingFlagInfo flag_info = mData.settingFlagInfo();
                    String nextTag;
                    // 真偽にてJampをセットして次の処理を求める
                    if (flag_info.getFlag(flag.flagName())) {
                        nextTag = flag.trueID();
                    }
                    else {
                        nextTag = flag.falseID();
                    }

                    if (nextTag != null) {
                        if ( nextTag.isEmpty() == false) {
                            // Jampする
                            mScript.setTagJamp(nextTag);
                        }
                    }
                    mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                }
                break;

                // フラグセット
                case SITYPE_FLAG_SET:
                {
                    ScriptItemFlag flag = script.getItemFlag();
                    SettingFlagInfo flag_info = mData.settingFlagInfo();

                    // フラグ操作
                    flag_info.setFlag(flag.flagName(), flag.changeFlag());
                    // データ保存
                    mbSaveFlag = true;
                    mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                }
                break;

                // 無視
                case SITYPE_TAG:
                    mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                    break;

                // ターゲットスクリプトJamp
                case SITYPE_JAMP:
                {
                    ScriptItemJamp jamp = script.getItemJamp();
                    // Switches to a different scenario; SCRIPT_SET_ID loads it from the start on
                    // the next pass.
                    playScenarioID = jamp.scenarioID();
                    mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_SET_ID;
                }
                break;

                // タグJamp
                case SITYPE_TAG_JAMP:
                {
                    ScriptItemTagJamp jamp = script.getItemTagJamp();
                    // Jumps within the current scenario; SCRIPT_NEXT moves on from the tag.
                    mScript.setTagJamp(jamp.tagID());
                    mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                }
                break;

                // タグJamp ランダムでいずれかのタグにJamp
                case SITYPE_TAG_JAMP_R:
                {
                    ScriptItemTagJamp jamp = script.getItemTagJamp();
                    // Random jump: tagID is a comma list and one entry is picked, like
                    // SITYPE_MOTION_R.
                    String[] buf = jamp.tagID().split(",", -1);
                    int idx = Common.getRandom(0, buf.length-1);
                    mScript.setTagJamp(buf[idx]);
                    mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                }
                break;

                // パラメータ変更処理
                case SITYPE_PARAM_CHANGE:
                {
                    ScriptItemParameter parameter = script.getItemParameter();
                    SettingParameterInfo parameter_info = mData.settingParameterInfo();

                    // PARAM_SUB calls setParam with the item's value and PARAM_ADD calls addParam;
                    // any other type leaves the parameter unchanged but still asks for a save.
                    if ("PARAM_SUB".equals(parameter.type())) {
                        parameter_info.setParam(parameter.paramName(), parameter.value());
                    }
                    else if ("PARAM_ADD".equals(parameter.type())) {
                        parameter_info.addParam(parameter.paramName(), parameter.value());
                    }
                    // データ保存
                    mbSaveFlag = true;
                    mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                }
                break;

                // パラメーターＩＦ
                case SITYPE_PARAMFIX_JAMP:
                {
                    ScriptItemParameter parameter = script.getItemParameter();
                    SettingParameterInfo parameter_info = mData.settingParameterInfo();
                    String nextTag;
                    int param = parameter_info.getParam(parameter.paramName());

                    // paramCompare checks the stored parameter against the comparison held in the
                    // item itself.
                    if (parameter.paramCompare(param)) {
                        nextTag = parameter.trueID();
                    }
                    else {
                        nextTag = parameter.falseID();
                    }

                    if (nextTag != null) {
                        if (nextTag.isEmpty() == false) {
                            // Jampする
                            mScript.setTagJamp(nextTag);
                        }
                    }
                    mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                }
                break;

                // タグ分岐処理(2つのパラメータを比較してJump)
                case SITYPE_PARAM_JAMP:
                {
                    ScriptItemParameter parameter = script.getItemParameter();
                    SettingParameterInfo parameter_info = mData.settingParameterInfo();
                    String next_id;
                    int param = parameter_info.getParam(parameter.paramName());
                    int compare = parameter_info.getParam(parameter.compareName());

                    // Compares two stored parameters named by the item; a null or empty target
                    // continues in order.
                    if (parameter.paramCompare(param, compare)) {
                        next_id = parameter.trueID();
                    }
                    else {
                        next_id = parameter.falseID();
                    }

                    if (next_id != null) {
                        if (next_id.isEmpty() == false) {
                            // Jampする
                            mScript.setTagJamp(next_id);
                        }
                    }
                    mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                }
                break;

                // 月事イベント起動判定
                case SITYPE_MONTHLY_EVENT_DAEMON:
                    // Monthly events exist only in the paid edition; the free edition ends the
                    // scenario here.
                    if (Common.isFreeEdition) {
                        mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_END;
                    }
                    else {
                        MonthlyEvent.scriptAnalyzeEventDaemon(this, script);
                    }
                    break;

                // イベント種別選択肢
                case SITYPE_MONTHLY_EVENT:
                    if (Common.isFreeEdition) {
                        mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_END;
                    }
                    else {
                        MonthlyEvent.scriptAnalyzeEvent(this, script);
                    }
                    break;

                // イベントミュート
                case SITYPE_EVENT_MUTE:
                {
                    ScriptItemFlag flag = script.getItemFlag();
                    mData.settingFlagInfo();

                    mbSaveFlag = true;
                    // The event-begin flag is the opposite of the item's flag: a mute item with
                    // changeFlag true stops checkEventScenarioStart from offering events until
                    // onResume sets the flag again.
                    mData.mEventBeginFlag = flag.changeFlag() == true ? false : true;
                    mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                }
                break;

                // 月事イベントタイプ分岐
                case SITYPE_EVENT_MONTH_PARAM_JUMP:
                {
                    ScriptItemTagJamp jump = script.getItemTagJamp();
                    String[] buf = jump.tagID().split(",", -1);
                    // Uses the event the user selected if there is one, otherwise the event in the
                    // current period.
                    MonthlyEventInfo currentMonthEvent = MonthlyEvent.isAnyEventSelected()
                            ? MonthlyEvent.getSelectedEvent()
                            : MonthlyEvent.getEventInPeriod();

                    int eventId = -1;

                    if (null != currentMonthEvent) {
                        // EVENT_ID counts from 1 and tag lists from 0, so event 3 jumps to buf[2];
                        // no event or an ID of 0 or less is logged and falls back to buf[0].
                        eventId = currentMonthEvent.EVENT_ID - 1;
                    }

                    if(eventId < 0) {
                        log("SITYPE_EVENT_MONTH_PARAM_JUMP", "イベント取得エラー");
                        eventId = 0;
                    }

                    mScript.setTagJamp(buf[eventId]);
                    mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                }
                break;

                // 前イベントクリアチェック＆イベント期間中チェック
                case SITYPE_EVENT_IF_PARAM_JUMP:
                {
                    ScriptItemFlag flag = script.getItemFlag();
                    String response_id = flag.flagName();
                    boolean bCheck = false;

                    if (Common.isFreeEdition) {
                        bCheck = false;
                    }
                    else {
                        if ("past_event_not_clear".equals(response_id)) {
                            // past_event_not_clear is true when any event is still in the THINKING
                            // state; is_event_progress is true when the current period's event is
                            // THINKING. Other names, and the free edition, take the false branch.
                            bCheck = !MonthlyEvent.getThinkingEvent().isEmpty();
                        } else if ("is_event_progress".equals(response_id)) {
                            MonthlyEventInfo eventInfo = MonthlyEvent.getEventInPeriod();
                            bCheck = (eventInfo != null) && (eventInfo.getStatus() == EventStatus.THINKING);
                        }
                    }

                    String nextTag;
                    // 真偽にてJampをセットして次の処理を求める
                    if(bCheck){
                        nextTag = flag.trueID();
                    }else{
                        nextTag = flag.falseID();
                    }

                    if (nextTag != null && !nextTag.isEmpty()) {
                        mScript.setTagJamp(nextTag);
                    }
                    mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                }
                break;

                // 気分分岐
                case SITYPE_MOOD_PARAM_JUMP:
                {
                    ScriptItemTagJamp jump = script.getItemTagJamp();
                    String[] buf = jump.tagID().split(",", -1);
                    MoodMeter.MoodType type = MoodMeter.getMoodType();

                    // The tag list is ordered HIGH, MID_HIGH, MEDIUM, MID_LOW, LOW, so it needs
                    // five entries.
                    switch (type) {
                        case HIGH:
                            mScript.setTagJamp(buf[0]);
                            break;
                        case MID_HIGH:
                            mScript.setTagJamp(buf[1]);
                            break;
                        case MEDIUM:
                            mScript.setTagJamp(buf[2]);
                            break;
                        case MID_LOW:
                            mScript.setTagJamp(buf[3]);
                            break;
                        case LOW:
                            mScript.setTagJamp(buf[4]);
                            break;
                        default:
                            break;
                    }
                    mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                }
                break;

                // 初回起動からの経過月
                case SITYPE_SINCE_FIRST_BOOT:
                {
                    ScriptItemTagJamp jump = script.getItemTagJamp();
                    String[] buf = jump.tagID().split(",", -1);

                    // buf[0] is a period in months and the elapsed days count as 30-day months.
                    // With 95 days and a period of 3, 95/30 = 3 and 3/3 = 1, so buf[1] is used;
                    // with 80 days, 2/3 = 0, so buf[2] is used.
                    int pass = Integer.parseInt(buf[0]);
                    int pass_month = mData.bootInfo().lapsedDayCount / 30 / pass;

                    if (pass_month > 0) {
                        mScript.setTagJamp(buf[1]);
                    }
                    else {
                        mScript.setTagJamp(buf[2]);
                    }
                    mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                }
                break;

                // 占い結果
                case SITYPE_URANAI_RESULT_JUMP:
                {
                    ScriptItemTagJamp jump = script.getItemTagJamp();
                    String[] buf = jump.tagID().split(",", -1);

                    // 占い結果分岐処理
                    UranaiDataInfo uranai_info = mData.uranaiDataInfo();
                    DateInfo birth_info = mData.birthdayInfo();

                    // The stored birthday month is passed plus one to checkZodiac.
                    UranaiDataInfo.eZODIAC_TYPE sZodiac = uranai_info.checkZodiac((birth_info.getMonth() + 1), birth_info.getDay());
                    UranaiDataInfo.UranaiItem item = uranai_info.getZodiacUranaiData(sZodiac);
                    int rate = item.getRating();

                    log("scriptAnalyze", "rating:" + rate);

                    // Rating bands: 3 or less uses buf[0], 4 to 9 uses buf[1], 10 and above uses
                    // buf[2]; a rating of 7 jumps to buf[1].
                    if (rate <= 3) {
                        mScript.setTagJamp(buf[0]);
                    }else if (rate <= 9) {
                        mScript.setTagJamp(buf[1]);
                    }else {
                        mScript.setTagJamp(buf[2]);
                    }
                    mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                }

                break;

                // ごみの日分岐
                case SITYPE_GARBEGE_PARAM_JUMP:
                {
                    ScriptItemTagJamp jump = script.getItemTagJamp();
                    String[] buf = jump.tagID().split(",", -1);

                    Calendar cal = Calendar.getInstance();
                    GarbageDayInfo garbage_day = mData.garbageDayInfo();
                    // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); the garbage
                    // setting for today picks one of four tags, and any other type continues in
                    // order.
                    int resultGomiType = garbage_day.getGarbageDayData(cal.get(Calendar.DAY_OF_WEEK));
                    GarbageDayInfo.eGOMI_TYPE type = GarbageDayInfo.eGOMI_TYPE.valueOf(resultGomiType);

                    switch (type)
                    {
                        case GOMI_KANEN:
                            mScript.setTagJamp(buf[0]);
                            break;
                        case GOMI_HUNEN:
                            mScript.setTagJamp(buf[1]);
                            break;
                        case GOMI_SHIGEN:
                            mScript.setTagJamp(buf[2]);
                            break;
                        case GOMI_PLASTIC:
                            mScript.setTagJamp(buf[3]);
                            break;
                        default:
                            break;
                    }
                    mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                }
                break;

                // ウェイト
                case SITYPE_WAIT:
                    ScriptItemWait wait = script.getItemWait();

                    // モーション終了
                    live2DMgr.clearRepeatMotion();

                    // 待ち時間設定
                    mScript.setWaitEndTime(wait.waitTime());
                    // SCRIPT_WAIT polls isWaitEnd each frame against the end time stored above.
                    mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_WAIT;
                    break;

                // シナリオ終了
                case SITYPE_END:
                    // SCRIPT_END, handled next frame, does the real cleanup and may chain a
                    // follow-up scenario.
                    live2DMgr.stopLipSync();
                    live2DMgr.clearRepeatMotion();
                    mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_END;
                    break;

                // 空
                case SITYPE_NON:
                    mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                    break;
            }
        }
    }

    /**
     * エラー発生時のメインループ(メインフレームから1回だけ通る)
     */
    private void presenErrorMainLoop() {

        // Plays an error or NG-word motion on top of a frozen scenario, one state step per frame,
        // and needs the model loaded.
        SAgentClientState state = mViewModel.getClientManagerState();

        // モデルの読み込みが必須
        if (live2DMgr.isModelInitialized()) {
            switch (mSInterruptStatus) {
                case INTERRUPT_ERROR_SET:
                    // 選択肢
                    if ( mScriptStatus == eSCRIPT_PLAY_STATUS.SCRIPT_SELECT ) {
                        // An open choice dialog is closed and the scenario is put back to
                        // SCRIPT_SET, so once the interrupt ends the same select item runs again
                        // and shows its dialog afresh.
                        scenarioDialog.delete();
                        mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_SET;
                    }

                    // エラー再生モーション
                    MotionTalkInfo talk_info = mScript.getPresenErrorMT();

                    // モーション開始
                    playScriptMotionStart(talk_info);

                    mSInterruptStatus = eSCRIPT_INTERRUPT_STATUS.INTERRUPT_ERROR_VOICE_WAIT;
                    break;

                case INTERRUPT_NG_SET:
                    // つぶやきの場合
                    if ( mScriptStatus == eSCRIPT_PLAY_STATUS.SCRIPT_SENTENCE_WAIT ) {
                        // An NG word during a sentence wait drops that sentence; the scenario
                        // moves on to the next item afterwards.
                        mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                    }

                    // NGワード再生モーション
                    talk_info = mScript.getPresenNGWordMT();

                    // モーション開始
                    playScriptMotionStart(talk_info);

                    mSInterruptStatus = eSCRIPT_INTERRUPT_STATUS.INTERRUPT_ERROR_VOICE_WAIT;
                    break;

                // Waits for audio to start. If nothing is playing yet, the only way forward is
                // when the current entry is a file and the player cannot report asynchronous
                // playback; that case counts as already playing.
                case INTERRUPT_ERROR_VOICE_WAIT:
                    // 音声再生待ち
                    if ( state != SAgentClientState.SPEAKING &&
                            mCmn.m_SPVoice.isSoundPlay() == false) {
                        if (mMotion != null) {
                            // ファイル再生で非同期再生できない場合は再生中として扱う
                            if (mMotion.playDataType(playMotionVoiceDataNum) == MotionTalkInfo.eTALK_INFO_TYPE.TITYPE_FILE) {
                                if (!mCmn.m_SPVoice.isSoundPlayEnableAsync()) {
                                    mSInterruptStatus = eSCRIPT_INTERRUPT_STATUS.INTERRUPT_ERROR_VOICE_PLAY;
                                }
                            }
                        }
                    }
                    else {
                        // モーション開始
                        if (playMotionVoiceDataNum == 0) {
                            // The motion animation starts with the first entry only; later entries
                            // reuse the running motion.
                            playMotionOnly(mMotion);
                        }

                        // リップシンク開始
                        int sessionID;
                        // Lip sync follows the speech session when there is one (not -1);
                        // otherwise it follows the local player's session for file audio.
                        if (mViewModel.getVoiceSessionID() != -1) {
                            sessionID = mViewModel.getVoiceSessionID();
                        } else {
                            sessionID = mCmn.m_SPVoice.getSessionID();
                        }
                        live2DMgr.setLipSync(sessionID);

                        if (mData.getSubtitleSetting() != -1) {
                            // 字幕表示
                            mSubtitleView.setVisibility(View.VISIBLE);
                        }

                        mSInterruptStatus = eSCRIPT_INTERRUPT_STATUS.INTERRUPT_ERROR_VOICE_PLAY;

                    }
                    break;

                case INTERRUPT_ERROR_VOICE_PLAY:
                    // When an entry finishes, the next one is tried; when none is left, lip sync,
                    // motion and subtitle are cleared and the interrupt ends.
                    if (state == SAgentClientState.STOPPED && mCmn.m_SPVoice.isSoundPlay() == false) {
                        playMotionVoiceDataNum++;

                        if (isPlayScriptMotionVoice(mMotion, playMotionVoiceDataNum)) {
                            // 次のボイスを再生させる
                            mSInterruptStatus = eSCRIPT_INTERRUPT_STATUS.INTERRUPT_ERROR_VOICE_WAIT;
                        } else {

                            // リップシンク停止
                            live2DMgr.stopLipSync();

                            // リピートモーション終了
                            live2DMgr.clearRepeatMotion();

                            // 字幕非表示
                            mSubtitleView.setVisibility(View.INVISIBLE);

                            mSInterruptStatus = eSCRIPT_INTERRUPT_STATUS.INTERRUPT_END;
                        }
                    }
                    break;

                case INTERRUPT_END:
                    // Returning to INTERRUPT_NON lets frameMove run the scenario loop again from
                    // the status it was left in.
                    mSInterruptStatus = eSCRIPT_INTERRUPT_STATUS.INTERRUPT_NON;
                    break;

            }
        }
    }

    /**
     *  シナリオメインループ(メインフレームから1回だけ通る)
     */
    private void scenarioMainLoop() {

        // The auto-finish timer is stopped while a scenario runs; SCRIPT_END and allCancelScenerio
        // start it again.
        if (mScriptStatus != eSCRIPT_PLAY_STATUS.SCRIPT_NON) {
            MyApplication.getAutoFinishManager().autoTimerStop();
        }

        SAgentClientState state = mViewModel.getClientManagerState();

        // モデルの読み込みが必須
        if (live2DMgr.isModelInitialized() == true) {

            // スクリプトメインループ
            switch (mScriptStatus) {

                // Loads the scenario named by playScenarioID once initialization is done; an
                // unknown ID ends playback. With a null ID the script already loaded is kept.
                case SCRIPT_SET_ID:
                    // 初期化完了待ち
                    if (isInitialize()) {
                        // IDがセットされたら解析
                        if (playScenarioID != null) {
                            ScriptList list = mScript.getAllScript(playScenarioID);
                            if (list == null) {
                                //存在しないシナリオ
                                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_END;
                                return;
                            }
                            mScript.setPlayScript(list);
                        }

                        // スクリーンオンを維持
                        mActivity.getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        // No break follows this case on purpose: execution falls into SCRIPT_SET,
                        // so the first item is analyzed in the same frame the script loads.
                        mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_SET;
                    }
                    // そのまま解析へ進む

                case SCRIPT_SET:
                    if (isInitialize()) {
                        scriptAnalyze();
                    }

                    break;

                // Waits for audio of the current entry to start; the logic matches
                // INTERRUPT_ERROR_VOICE_WAIT, including the non-async file case.
                case SCRIPT_VOICE_WAIT:
                    if (!state.isOneOf(EnumSet.of(SAgentClientState.SPEAKING)) && mCmn.m_SPVoice.isSoundPlay() == false) {
                        if (mMotion != null) {
                            // ファイル再生で非同期再生できない場合は再生中として扱う
                            if (mMotion.playDataType(playMotionVoiceDataNum) == MotionTalkInfo.eTALK_INFO_TYPE.TITYPE_FILE) {
                                if (!mCmn.m_SPVoice.isSoundPlayEnableAsync()) {
                                    mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_PLAY;
                                }
                            }
                        }
                    }
                    else {
                        // モーション開始
                        if (playMotionVoiceDataNum == 0) {
                            playMotionOnly(mMotion);
                        }

                        // リップシンク開始
                        int sessionID;
                        if (mViewModel.getVoiceSessionID() != -1) {
                            sessionID = mViewModel.getVoiceSessionID();
                        } else {
                            sessionID = mCmn.m_SPVoice.getSessionID();
                        }
                        live2DMgr.setLipSync(sessionID);

                        if (mData.getSubtitleSetting() != -1) {
                            // 字幕表示
                            mSubtitleView.setVisibility(View.VISIBLE);
                        }

                        mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_PLAY;

                    }
                    break;

                case SCRIPT_PLAY:
                    // 再生終了待ち
                    if (state.isOneOf(EnumSet.of(SAgentClientState.STOPPED)) && mCmn.m_SPVoice.isSoundPlay() == false) {
                        if (mMotion != null) {
                            live2DMgr.stopLipSync();
                        }
                        playMotionVoiceDataNum++;

                        // More entries go back to VOICE_WAIT; after the last, the time is recorded
                        // so SCRIPT_PLAY_WAIT can add a short pause.
                        if (isPlayScriptMotionVoice(mMotion, playMotionVoiceDataNum)) {
                            // 次のボイスを再生させる
                            mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_VOICE_WAIT;
                        }
                        else {

                            // リピートモーション終了
                            live2DMgr.clearRepeatMotion();

                            // 待ち時間の記録
                            Calendar cal = Calendar.getInstance();
                            DateInfo newDate = new DateInfo(cal.getTimeInMillis());
                            mScript.setMotionPlayDate(newDate);
                            mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_PLAY_WAIT;
                        }
                    }
                    break;

                case SCRIPT_SENTENCE_WAIT:
                    // 読み上げ開始待ち
                    if (state.isOneOf(EnumSet.of(SAgentClientState.SPEAKING))) {
                        // The sentence motion starts when speech is confirmed, so the character
                        // stays still while text is still being prepared.
                        playSentenceMotion(mScript.getPlayScriptData());

                        // リップシンク開始
                        if (mViewModel.getVoiceSessionID() != -1) {
                            live2DMgr.setLipSync(mViewModel.getVoiceSessionID());
                        }

                        mStatusIcon.endIconAnimation();

                        if (mData.getSubtitleSetting() != -1) {
                            // 字幕表示
                            mSubtitleView.setVisibility(View.VISIBLE);
                        }
                        mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_SENTENCE_PLAY;
                    }
                    break;

                case SCRIPT_SENTENCE_PLAY:
                    // 読み上げ終了待ち
                    if ( state.isOneOf(EnumSet.of(SAgentClientState.STOPPED)) && mCmn.m_SPVoice.isSoundPlay() == false) {
                        // リップシンク停止
                        live2DMgr.stopLipSync();

                        // リピートモーション終了
                        live2DMgr.clearRepeatMotion();

                        // 待ち時間の記録
                        Calendar cal = Calendar.getInstance();
                        DateInfo newDate = new DateInfo(cal.getTimeInMillis());
                        mScript.setMotionPlayDate(newDate);
                        mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_PLAY_WAIT;
                    }
                    break;

                case SCRIPT_SELECT:
                    // 選択肢受付
                    if (scenarioDialog.isDialog() == false) {

                        ScriptDialog.eSDIALOG_STATUS scenarioStat = scenarioDialog.getDialogStatus();
                        switch (scenarioStat) {

                            case SDIALOG_NON:
                                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                                break;

                            case SDIALOG_A:
                            case SDIALOG_B:
                            case SDIALOG_C:
                            case SDIALOG_IGNORE:
                                // 選択肢処理
                                scenarioDialogSelect(scenarioStat);

                                break;

                            default:
                                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                                break;
                        }
                    }
                    break;

                case SCRIPT_CANGE_MODEL:
                    // モデルチェンジ待ち
                    if (live2DMgr.isModelReloadEnd()) {
                        mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                    }
                    break;

                case SCRIPT_PLAY_WAIT:
                    // 再生終了後の待ち
                    Calendar cal = Calendar.getInstance();
                    DateInfo oldDate = mScript.getMotionPlayDate();

                    // Elapsed whole seconds modulo 60 must reach 1: 1.5 s gives 1 and moves on,
                    // 0.8 s gives 0 and waits. The modulo makes 60.4 s also count as 0.
                    long timeOld = oldDate.getTimeInMillis();
                    long time = cal.getTimeInMillis();
                    long time2 = time - timeOld;
                    long time3 = time2 / 1000;
                    time3 %= 60;
                    long correctDaruma = 1;

                    if (time3 >= correctDaruma) {
                        mSubtitleView.setVisibility(View.INVISIBLE);
                        mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                    }

                    break;
                case SCRIPT_EVENT_WAIT:
                    // 各種イベントのメインループ
                    MonthlyEvent.scenarioMainLoopEvent(this, mOoyClientController);
                    break;
                case SCRIPT_WAIT:
                    // 待ち時間の終了チェック
                    if (mScript.isWaitEnd()) {
                        mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                    }
                    break;

                case SCRIPT_NEXT:
                    // 次のスクリプトデータ取得
                    if(mScript.getScriptDataNext() != null)
                        mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_SET;
                    else
                        mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_END;
                    break;

                // Cleanup and chaining. Follow-ups are tried in order: pajama-mode end, mood
                // scenario, event intro, and the handover guide in the free edition. Each is tried
                // only when nothing earlier set playScenarioID, and none run in night mode or
                // while an update is required.
                case SCRIPT_END:

                    SettingFlagInfo flag_info = mData.settingFlagInfo();
                    // Cleared first, so the null checks below mean "no follow-up chosen yet".
                    playScenarioID = null;

                    // シナリオ終了
                    mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NON;

                    mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    MyApplication.getAutoFinishManager().autoTimerStart();
                    // Scripts may switch to the alarm stream; the music stream is restored for
                    // whatever plays next.
                    setStreamType(AudioManager.STREAM_MUSIC);

                    homeComingMode(mData.settingFlagInfo().getFlag("flag_home_coming"));
                    findViewById(R.id.phone).setVisibility(View.INVISIBLE);

                    // Cancel is locked only for one scenario.
                    mData.mCancelDisabled = false;

                    if (mCmn.isAppUpdateRequire() == false && flag_info.getFlag("flag_night_mode") == false) {
                        // 寝姿モードが終了している場合
                        if (mData.settingFlagInfo().getFlag("flag_pajama_mode")) {
                            // Pajama mode ends by time or after enough taps, and the end scenario
                            // is queued.
                            if (mData.isPajamaModeEndTime(mActivity) || PajamaMode.getTapCountFinished()) {
                                mData.settingFlagInfo().setFlag("flag_pajama_mode", false);
                                mData.saveBaseData(mActivity);
                                setPlayScenarioID("pajamas_mode_end");
                            }
                        }

                        if (playScenarioID == null) {
                            // 心情からの分岐判定
                            setPlayScenarioID(MoodMeter.getHomeComingScenarioId());
                        }

                        if (playScenarioID == null) {
                            if (checkEventScenarioStart()) {
                                // イベント開始会話
                                mData.mEventBeginFlag = false;
                                MonthlyEvent.setSelectedEvent(null);
                                setPlayScenarioID("event_intro_daemon");
                            }
                        }

                        // 引き継ぎ案内会話
                        if (playScenarioID == null) {
                            if (Common.isFreeEdition) {
                                if (mData.isTodayInduction() && mData.mInductionFlag) {
                                    playInductionScenario();
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * イベント開始シナリオを再生するか
     */
    public boolean checkEventScenarioStart() {

        // Paid edition only. Events may start when they are not muted or already used, and the
        // user is not in odekake, home-coming, pajama-wait or pajama mode. The final check asks
        // MonthlyEvent whether any event scenario is due.
        boolean result = false;

        if (Common.isFreeEdition == false) {
            SettingFlagInfo flagInfo = mData.settingFlagInfo();
            if (mData.mEventBeginFlag &&
                    !mData.mbIsOdekakeMode &&
                    flagInfo.getFlag("flag_home_coming") != true &&
                    !flagInfo.getFlag("flag_pajama_wait_mode") &&
                    !flagInfo.getFlag("flag_pajama_mode")) {

                if (MonthlyEvent.whatKindOfEventScenarioShouldWeDo() != MonthlyEvent.EventScenarioKind.NONE) {
                    result = true;
                }
            }
        }

        return result;
    }

    //引き継ぎ案内のシナリオを起動する
    public void playInductionScenario() {
        // 初回起動からの日数を計算する
        int course_days = (int)mData.getCourseDaysFromFirstBoot() + 1;
        // Stores days since first boot plus one, saves, and clears the induction flag so the guide
        // plays once until something sets it again.
        mData.settingParameterInfo().setParam("param_course_days", course_days);
        mData.saveBaseData(mActivity);

        mData.mInductionFlag = false;
        String scenarioID = getInductionScenarioId(course_days);
        setPlayScenarioID(scenarioID);
    }

    /**
     * Chooses the handover-guide scenario from the day count. From day 7 a saved inheritance code
     * is needed; without one the result is empty, and with one the method turns on model change
     * mode and returns a final-guide scenario. From day 1 to day 6 the result is
     * induction_to_product unless the user is in home-coming mode; 0 or less gives nothing. For
     * example, day 3 outside home coming gives induction_to_product.
     */
    public String getInductionScenarioId(int coursedays) {
        String scenarioID = "";
        // 経過日数が7日以上
        if (coursedays >= 7) {
            if (mData.getInheritedCode().isEmpty()) {
                scenarioID = "";
            } else {
                // 引き継ぐ物があるので、最終選択のスクリプトを起動し、モデルチェンジ・モードへの指定も行う
                mData.settingFlagInfo().setFlag("model_change_mode_flag", true);
                // This switch to model change mode happens whether or not the caller plays the
                // returned scenario.
                DataManager.setModelChangeMode(mActivity, true);
                mbSaveFlag = true;
                if (mData.settingFlagInfo().getFlag("flag_home_coming")) {
                    scenarioID = "induction_last_to_homecoming";
                } else {
                    scenarioID = "induction_last";
                }
            }
        }else if(coursedays <= 0){
            scenarioID = "";
        }else if(mData.settingFlagInfo().getFlag("flag_home_coming")){
            scenarioID = "";
        }else{
            scenarioID = "induction_to_product";
        }
        return scenarioID;
    }

    /**
     * 帰宅モード
     */
    public void homeComingMode(boolean mode) {
        // Home-coming mode means the character is away: the model is hidden, touches are off and
        // the reminder panel shows unless it is night. Turning it off restores the model and the
        // touch listener.
        if (mode)
        {
            mSpotBtn.setVisibility(View.GONE);

            // モデルを非表示
            live2DMgr.setModelVisible(false);

            // タッチを無効にする
            live2DMgr.setTouchEventListener(null);
            // Called in both branches so rendering runs again after the visibility or listener
            // change, including after onPause.
            live2DMgr.onResume();

            if (mData.settingFlagInfo().getFlag("flag_night_mode") == false){
                findViewById(R.id.reminder).setVisibility(View.VISIBLE);
            }else {
                // おやすみモード中はリマインダーを出さない
                findViewById(R.id.reminder).setVisibility(View.INVISIBLE);
            }

        }
        else
        {
            findViewById(R.id.reminder).setVisibility(View.INVISIBLE);

            live2DMgr.setModelVisible(true);

            // タッチ再開
            live2DMgr.setTouchEventListener(touchEventListener);
            live2DMgr.onResume();
        }
    }

    /**
     * レストランモード
     */
    public void FamiresMode(boolean mode)
    {
        // The LAppView is child 0 because setupGUI inserts it at that index.
        LAppView view = (LAppView)mLive2DLayout.getChildAt(0);

        // レストランモード中はドラッグ不可
        view.setIsDrag(!mode);

        if(mode)
        {
            // Restaurant mode also switches the sub background and saves at once; mbIsMainBGChange
            // signals that the background needs redrawing.
            mData.settingParameterInfo().setSubBackground(SettingParameterInfo.SubBackGround.FAMIRES_MODE);
            mData.saveBaseData((Activity)mActivity);

            mData.mbIsMainBGChange = true;

            // レストラン用ポジションに移動
            view.restaurantPosition();
        }
        else
        {
            // Leaving restaurant mode only moves the model back; the sub background setting is not
            // changed here.
            view.normalPosition();
        }
    }

    /**
     * 寝姿モード
     */
    public void PajamaMode(boolean mode)
    {
        // Pajama mode mirrors restaurant mode with its own background and pose; leaving it also
        // leaves full screen.
        LAppView view = (LAppView)mLive2DLayout.getChildAt(0);

        if(mode)
        {
            mData.settingParameterInfo().setSubBackground(SettingParameterInfo.SubBackGround.PAJAMA_MODE);
            mData.saveBaseData((Activity)mActivity);

            mData.mbIsMainBGChange = true;

            // 寝姿用ポジションに移動
            view.pajamaModePosition();
          } else {
            view.normalPosition();
            // フルスクリーン解除
            setFullScreen(false);
        }
    }

    /**
     * フルスクリーンモード
     */
    private void setFullScreen(boolean enable) {
        if (enable) {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Above API 19 the immersive-sticky flag is added, so the bars hide again after a
            // swipe reveals them; older devices get plain hide flags.
            if (Build.VERSION.SDK_INT > 19) {
                // フルスクリーン
                setSystemUiVisibility(SYSTEM_UI_FLAG_IMMERSIVE_STICKY | SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_FULLSCREEN);
            } else {
                // フルスクリーン
                setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        } else {
            // Clearing both the window flag and the system UI flags brings the status and
            // navigation bars back.
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // フルスクリーン解除
            setSystemUiVisibility(0);
        }
    }

    /**
     *  メニューより復帰時
     */
    public void returnMenuActivity() {
        // The activity calls this when a menu opened by a script's open_menu command returns; the
        // script then continues with the next item.
        if (mScriptStatus == eSCRIPT_PLAY_STATUS.SCRIPT_MENU_OPEN) {
            mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
        }
    }

    /**
     *  エラーセットMT
     */
    public void setPresenErrorScript() {

        // Takes effect on the next frame, when frameMove sees the interrupt status and runs
        // presenErrorMainLoop.
        mSInterruptStatus = eSCRIPT_INTERRUPT_STATUS.INTERRUPT_ERROR_SET;
    }

    /**
     *  NGワードセットMT
     */
    public void setPresenNGWordScript() {

        // Same as the error interrupt, but plays the NG-word motion.
        mSInterruptStatus = eSCRIPT_INTERRUPT_STATUS.INTERRUPT_NG_SET;
    }

    /**
     *  インタラプトモーションセット
     */
    private void playInterruptMotion(String motionID) {
        // Plays a motion through the interrupt path, so any scenario stays frozen until it ends;
        // the debug list uses this.
        MotionTalkInfo talk_info = mData.motionTalkList().getMotionTalkInfo(motionID);
        playScriptMotionStart(talk_info);
        mSInterruptStatus = eSCRIPT_INTERRUPT_STATUS.INTERRUPT_ERROR_VOICE_WAIT;
    }

    /**
     * ＯＯＹリクエスト送信
     */
    public boolean ooyRequestStart(String inStr) {

        // Maps a request name to a controller call and returns true when a request was issued;
        // unknown names return false. requestStartQuestion returns true even when no question was
        // started.
        boolean isRequest = false;
        // 確認
        if (inStr.equals("requestStartConfirmToUser"))
        {
            mOoyClientController.startConfirmToUser();
            isRequest = true;
        }
        // アラーム
        else if (inStr.equals("requestStartAlarmScenario"))
        {
            mOoyClientController.startAlarmScenario();
            isRequest = true;
        }
        // リマインダー
        else if (inStr.equals("requestStartReminder"))
        {
            mOoyClientController.startReminder();
            isRequest = true;
        }
        // 朝の情報
        else if (inStr.equals("requestStartMorningInfo"))
        {
            mOoyClientController.startMorningInfo();
            isRequest = true;
        }
        // サービスノーティス
        else if (inStr.equals("requestServiceNotice"))
        {
            mStatusIcon.startIconAnimation(0, true);
            // The notice flag is cleared and saved before the request, so the notice is not
            // requested again.
            mData.settingFlagInfo().setFlag("flag_service_notice", false);
            mbSaveFlag = true;

            mOoyClientController.getServiceNotice();
            isRequest = true;
        }
        // アプリのバージョンチェック
        else if (inStr.equals("requestVersionCheck"))
        {
            mStatusIcon.startIconAnimation(0, true);
            mOoyClientController.getClientUpdateInfo();
            isRequest = true;
        }
        // 月事イベントの質問開始
        else if (inStr.equals("requestStartQuestion"))
        {
            // A question starts only when no event scenario is pending: restaurant mode asks about
            // the selected event, otherwise the event of the current period, and only IDs above 0
            // are used.
            MonthlyEvent.EventScenarioKind kind = MonthlyEvent.whatKindOfEventScenarioShouldWeDo();
            if (kind == MonthlyEvent.EventScenarioKind.NONE) {
                int pastEventID = -1;
                if (mData.settingFlagInfo().getFlag("flag_restaurant_mode")) {
                    if (MonthlyEvent.isAnyEventSelected()) {
                        pastEventID = MonthlyEvent.getSelectedEvent().EVENT_ID;
                    }
                } else {
                    MonthlyEventInfo eventInfo = MonthlyEvent.getEventInPeriod();
                    if(eventInfo != null) {
                        pastEventID = eventInfo.EVENT_ID;
                    }
                }
                if (pastEventID > 0) {
                    mOoyClientController.startQuestion(pastEventID);
                }
            }
            isRequest = true;
        }
        // 月事イベント開始時の処理
        else if (inStr.equals("requestEventBegin"))
        {
            isRequest = MonthlyEvent.startOOYRequest(mOoyClientController);
        }

        // 再開用に退避
        mOoyRequestTmp = inStr;

        return isRequest;
    }

    /**
     * アラームによるスクリプト分岐
     */
    public String alarmScriptSet() {

        // Turns the launch reason into a scenario ID and also updates state. The snooze flag is
        // synced from the alarm record, the snooze count is reset for a direct alarm, and the
        // home-coming and phone panels are set to match. Each reason has a phone_ variant for
        // home-coming mode outside night mode. Returns null when no launch reason is set.
        String scenaID = null;

        if (mAlarmBootID != -1) {

            // スヌーズ確認
            AlarmDto dto = OoyClientManagerFactory.getClientManager(mActivity.getApplicationContext().getPackageName())
                    .alarmReadForOneData(mAlarmBootID);

            if (dto != null) {
                // A non-zero snooze time means this alarm will ring again; the flag is saved only
                // when it changes.
                if (dto.getSnoozeTime() != 0) {
                    // スヌーズ状態にする
                    if (mData.settingFlagInfo().getFlag("flag_alarm_snooze") == false) {
                        mData.settingFlagInfo().setFlag("flag_alarm_snooze", true);
                        mData.saveBaseData(mActivity);
                    }
                } else {
                    if (mData.settingFlagInfo().getFlag("flag_alarm_snooze") == true) {
                        mData.settingFlagInfo().setFlag("flag_alarm_snooze", false);
                        mData.saveBaseData(mActivity);
                    }
                }
            }
        }

        if (mAlarmStartStatus == eSTART_STATUS.START_ALARM) {

            // A fresh alarm starts the snooze count from 0; snooze launches keep it.
            mData.settingParameterInfo().setParam("param_alarm_snooze_num", 0);
        }

        if (mAlarmStartStatus == eSTART_STATUS.START_ALARM) {
            if (mData.settingFlagInfo().getFlag("flag_home_coming") && !mData.settingFlagInfo().getFlag("flag_night_mode")) {
                scenaID = "phone_alarm_receiver";
            } else {
                scenaID = "alarm_receiver";
            }
        }
        else if (mAlarmStartStatus == eSTART_STATUS.START_SNOOZE) {
            if (mData.settingFlagInfo().getFlag("flag_home_coming") && !mData.settingFlagInfo().getFlag("flag_night_mode")) {
                scenaID = "phone_alarm_receiver";
            } else {
                scenaID = "alarm_receiver";
            }
        }
        else if (mAlarmStartStatus == eSTART_STATUS.START_NOTICE) {
            if (mData.settingFlagInfo().getFlag("flag_home_coming") && !mData.settingFlagInfo().getFlag("flag_night_mode")) {
                scenaID = "phone_notice_00";
            } else {
                scenaID = "notice_00";
            }
        }
        else if (mAlarmStartStatus == eSTART_STATUS.START_GOING_OUT) {
            if (mData.settingFlagInfo().getFlag("flag_home_coming") && !mData.settingFlagInfo().getFlag("flag_night_mode")) {
                scenaID = "phone_going_out_00";
            } else {
                scenaID = "going_out_00";
            }
        }
        else if (mAlarmStartStatus == eSTART_STATUS.START_NIGHT_ALARM)
        {
            if (mData.settingFlagInfo().getFlag("flag_home_coming") && !mData.settingFlagInfo().getFlag("flag_night_mode")) {
                scenaID = "phone_night_reminder_00";
            } else {
                scenaID = "night_reminder_00";

                // The night reminder at the best mood, with a pajama-capable model, arms
                // flag_is_pajama_wait; allCancelScenerio later turns that into pajama-wait mode
                // with a new end time.
                if (MoodMeter.isBestMood()) {
                    // 寝姿待機のフラグを立てて置く
                    if (mData.settingFlagInfo().getFlag("flag_is_pajama")) {
                        mData.settingFlagInfo().setFlag("flag_is_pajama_wait", true);
                        mData.saveBaseData((Activity)mActivity);
                    }
                }
            }
        }

        // When an alarm scenario was chosen: home coming during night mode ends home coming; home
        // coming outside night keeps the character away and shows the phone panel; otherwise both
        // panels are hidden.
        if( scenaID != null) {
            if (mData.settingFlagInfo().getFlag("flag_home_coming"))
            {
                if(mData.settingFlagInfo().getFlag("flag_night_mode"))
                {
                    Log.e("MainView", "ご機嫌普通で帰宅 and 目覚まし設定");
                    mData.settingFlagInfo().setFlag("flag_home_coming", false);
                    homeComingMode(false);
                }
                else
                {
                    Log.e("MainView", "機嫌を悪くして帰省 and 目覚まし設定");
                    homeComingMode(true);
                    findViewById(R.id.phone).setVisibility(View.VISIBLE);
                    findViewById(R.id.reminder).setVisibility(View.INVISIBLE);
                }
            }
            else
            {
                Log.e("MainView","夜の確認なし, 目覚まし設定のみ");
                homeComingMode(false);
                findViewById(R.id.phone).setVisibility(View.INVISIBLE);
                findViewById(R.id.reminder).setVisibility(View.INVISIBLE);
            }
        }

        return scenaID;
    }

    /**
     * Dialog表示
     */
    protected void showDialogFragment(ScriptItemSelect select){

        // Builds the choice dialog for a select item. It has two or three buttons depending on
        // whether option C exists, and the ignore variant closes after select.ignoreTime(). Labels
        // are looked up by UI locale; three-choice labels are expanded with the subtitle setting,
        // two-choice labels with 0.
        FragmentManager fragmentManager = mActivity.getFragmentManager();

        final ScriptItemSelect.InfoSelect select_a = select.select().selectA();
        final ScriptItemSelect.InfoSelect select_b = select.select().selectB();
        final ScriptItemSelect.InfoSelect select_c = select.select().selectC();

        // シナリオダイアログのリセット
        if (scenarioDialog != null) {
            // The old dialog reference is only dropped, not deleted; allCancelScenerio and
            // scenarioDialogSelect are what close dialogs.
            scenarioDialog = null;
        }

        if (select_c != null) {
            // 3択
            int localeID = Common.getUILocaleID(mActivity.getApplicationContext());
            String str_a = mScript.getSelectMessage(select_a.selectMessage(), localeID);
            String str_b = mScript.getSelectMessage(select_b.selectMessage(), localeID);
            String str_c = mScript.getSelectMessage(select_c.selectMessage(), localeID);

            str_a = Analyze.scenarioSubtitleAnalyze(getContext(), mData.getSubtitleSetting(), str_a);
            str_b = Analyze.scenarioSubtitleAnalyze(getContext(), mData.getSubtitleSetting(), str_b);
            str_c = Analyze.scenarioSubtitleAnalyze(getContext(), mData.getSubtitleSetting(), str_c);

            if (select.isIgnore() == false) {
                scenarioDialog = new ScriptDialog("script_diarog", str_a, str_b, str_c, fragmentManager);
            } else {
                scenarioDialog = new ScriptDialog("script_diarog_ignore", str_a, str_b, str_c, select.ignoreTime(), fragmentManager);
            }
        } else {
            int localeID = Common.getUILocaleID(mActivity.getApplicationContext());
            String str_a = mScript.getSelectMessage(select_a.selectMessage(), localeID);
            String str_b = mScript.getSelectMessage(select_b.selectMessage(), localeID);

            str_a = Analyze.scenarioSubtitleAnalyze(getContext(), 0, str_a);
            str_b = Analyze.scenarioSubtitleAnalyze(getContext(), 0, str_b);

            if (select.isIgnore() == false) {
                scenarioDialog = new ScriptDialog("script_diarog", str_a, str_b, fragmentManager);
            } else {
                scenarioDialog = new ScriptDialog("script_diarog_ignore", str_a, str_b, select.ignoreTime(), fragmentManager);
            }
        }
    }

    /**
     * イベントのDialog表示
     */
    protected void showEventDialogFragment(ScriptItemSelect select){

        // Event dialogs always have two choices plus icon, title and message. The message is
        // expanded with the UI locale ID and the choices with 0.
        FragmentManager fragmentManager = mActivity.getFragmentManager();

        final ScriptItemSelect.InfoSelect select_a = select.select().selectA();
        final ScriptItemSelect.InfoSelect select_b = select.select().selectB();

        final ScriptItemSelect.InfoSelect title = select.select().title();
        final ScriptItemSelect.InfoSelect message = select.select().message();

        {
            int localeID = Common.getUILocaleID(mActivity.getApplicationContext());
            String str_t = mScript.getSelectMessage(title.selectMessage(), localeID);
            String str_m = mScript.getSelectMessage(message.selectMessage(), localeID);
            String str_a = mScript.getSelectMessage(select_a.selectMessage(), localeID);
            String str_b = mScript.getSelectMessage(select_b.selectMessage(), localeID);

            String iconName = select.icon();

            // 文字列の解析
            String messageStr = Analyze.scenarioSubtitleAnalyze(getContext(), localeID, str_m);
            str_a = Analyze.scenarioSubtitleAnalyze(getContext(), 0, str_a);
            str_b = Analyze.scenarioSubtitleAnalyze(getContext(), 0, str_b);

            if (select.isIgnore() == false) {
                scenarioDialog = new ScriptDialog("script_event_diarog", iconName, str_t, messageStr, str_a, str_b, fragmentManager);
            } else {
                scenarioDialog = new ScriptDialog("script_event_diarog_ignore", iconName, str_t, messageStr, str_a, str_b, select.ignoreTime(), fragmentManager);
            }
        }

    }

    /**
     * Dialog選択肢
     */
    public void scenarioDialogSelect(ScriptDialog.eSDIALOG_STATUS scenarioStat) {
        // Shared by dialog taps, voice answers and BGM timeouts. It closes the dialog, cancels any
        // voice request and reads the chosen option from the current script item. A missing option
        // or an empty selectID ends the scenario; otherwise the scenario jumps to that tag. For
        // example, a spoken CONFIRM_YES maps to SDIALOG_A and jumps to option A's selectID.
        scenarioDialog.delete();

        // OOY通信をキャンセル
        mOoyClientController.cancel(false);

        mStatusIcon.endIconAnimation();

        ScriptItemInfo.ScriptItem script = mScript.getPlayScriptData();
        String Jump = null;

        ScriptItemSelect.InfoSelect selectItem = null;
        switch (scenarioStat) {

            case SDIALOG_A:
                selectItem = script.getItemSelect().select().selectA();
                break;

            case SDIALOG_B:
                selectItem = script.getItemSelect().select().selectB();
                break;

            case SDIALOG_C:
                selectItem = script.getItemSelect().select().selectC();
                break;

            case SDIALOG_IGNORE:
                selectItem = script.getItemSelect().select().ignore();
                break;

            default:
                break;
        }

        // The looping motion stops so the next branch starts from a still pose.
        live2DMgr.clearRepeatMotion();

        if (selectItem == null || 
            TextUtils.isEmpty(selectItem.selectID()) == true) {
            mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_END;
        }
        else {
            // 選択されたタグへJamp
            Jump = selectItem.selectID();
            mScript.setTagJamp(Jump);

            mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
        }
    }

    // モーションIDを選んで、シナリオの流れを無視して流す(デバッグ用)
    private void showDebugListDialog() {
        // The ID list is built once and cached for later opens and for the back and next buttons.
        if (mDebugItemList == null)
        {
            mDebugItemList = new ArrayList<>();

            MotionTalkList motionTalkList = mData.motionTalkList();
            int motionMax = motionTalkList.getMotionMax();
            for (int i = 0; i < motionMax; i++) {
                MotionTalkInfo data = motionTalkList.getMotionTalkInfoIndex(i);
                mDebugItemList.add(data.id());
            }
        }
        ListView lv = new ListView(mActivity);
        lv.setAdapter(new ArrayAdapter<>(mActivity, R.layout.debug_listview_row, mDebugItemList));
        lv.setBackgroundColor(Color.WHITE);
        lv.setScrollingCacheEnabled(false);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> items, View view,int position, long id) {

                // The dialog is dismissed and forgotten before playing, and the chosen index is
                // kept for the back and next buttons.
                mDebugListDlg.dismiss();
                mDebugListDlg = null;

                mDebugPlayMotionIndex = position;

                playDebugMotionList(mDebugPlayMotionIndex);
            }
        });

        mDebugListDlg = new AlertDialog.Builder(mActivity)
                .setTitle("再生するボイス番号を選択してください")
                .setPositiveButton("Cancel", null)
                .setView(lv)
                .create();

        mDebugListDlg.show();
    }

    private void playDebugMotionList(int index) {
        // Works on mDebugPlayMotionIndex rather than the index argument. -1 means nothing has been
        // chosen yet and only shows a toast; an index at or past the list size wraps to 0.
        if (mDebugItemList != null && mDebugPlayMotionIndex != -1) {
            allCancelScenerio();
            // インデックスを循環させる
            if (mDebugPlayMotionIndex < 0) {
                mDebugPlayMotionIndex = mDebugItemList.size() - 1;
            }
            if (mDebugPlayMotionIndex >= mDebugItemList.size()) {
                mDebugPlayMotionIndex = 0;
            }

            // Any scenario is cancelled first, then the motion plays through the interrupt path.
            playInterruptMotion(mDebugItemList.get(mDebugPlayMotionIndex));
            MotionTalkInfo info = mData.motionTalkList().getMotionTalkInfo(mDebugItemList.get(mDebugPlayMotionIndex));
            Toast.makeText(mActivity.getApplicationContext(), "PlayID:" + info.id(), Toast.LENGTH_SHORT).show();

            Button debugPlayBtn = (Button) findViewById(R.id.debug_message_play);
            debugPlayBtn.setText("Play:" + info.id());
        }
        else {
            Toast.makeText(mActivity.getApplicationContext(), "IDがセットされていません。\nボイスリストから選択してください", Toast.LENGTH_LONG).show();
        }
    }


    /*****************************************************
     * 汎用メソッド
     **************************************************** */
    public void setPlayScenarioID(String playID) {
        // Null or empty IDs are ignored. Otherwise the ID is recorded, SCRIPT_SET_ID starts it on
        // the next frame, the spot button is locked and the music stream is restored, so
        // alarm-stream scripts must switch streams after they start.
        if (playID != null && playID.length() != 0) {

            // シナリオ中はスポットを押せないように
            findViewById(R.id.btn_spot).setEnabled(false);
            playScenarioID = playID;

            mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_SET_ID;

            // シナリオが始まるタイミングで、ストリームを変更する
            setStreamType(AudioManager.STREAM_MUSIC);
        }
    }

    /**
     *  データリセット
     */
    private void resetScenerio() {

        // 初期化
        mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NON;
        // Puts both state machines back to idle and applies the idle button state; setup and
        // allCancelScenerio use it.
        playScenarioID = null;
        mSInterruptStatus = eSCRIPT_INTERRUPT_STATUS.INTERRUPT_NON;
        setStreamType(AudioManager.STREAM_MUSIC);

        // 各種ボタンの制御
        setUiEnabled(false);
    }

    /**
     *  シナリオキャンセル
     */
    private void allCancelScenerio() {

        // The client state is read before anything is reset, so the right stop call (cancel or
        // stopSpeak) is chosen below.
        SAgentClientState state = mViewModel.getClientManagerState();

        SettingFlagInfo flag_info = mData.settingFlagInfo();

        // データリセット
        resetScenerio();

        // イベントテーマを閉じる
        if (eventThemePanel.getVisibility() == View.VISIBLE)
            eventThemePanel.setVisibility(View.GONE);

        // After a cancel, home-coming mode keeps the character away but hides the phone panel that
        // alarm scenarios show.
        if (mData.settingFlagInfo().getFlag("flag_home_coming")) {
            findViewById(R.id.phone).setVisibility(View.INVISIBLE);
            homeComingMode(true);
        } else {
            homeComingMode(false);
        }
        // レストランモードの場合は、レストランポジションへ移動
        FamiresMode(mData.settingFlagInfo().getFlag("flag_restaurant_mode"));
        // 寝姿モードの場合は、寝姿ポジションへ移動
        PajamaMode(mData.settingFlagInfo().getFlag("flag_pajama_mode"));

        // OOY処理のキャンセル
        if (state.isOneOf(EnumSet.of(SAgentClientState.RECOGNIZING))) {
            mOoyClientController.cancel(false);

            // 録音を強制停止
            mViewModel.stopRecording();
        }
        else if(state.isOneOf(EnumSet.of(SAgentClientState.SPEAKING))) {
            // OOY再生を停止
            mOoyClientController.stopSpeak();

            // リップシンク停止
            live2DMgr.stopLipSync();
        }

        // A new session ID is needed before lip sync can attach again in frameMove.
        mViewModel.resetVoiceSessionID();

        // つぶやきモーションのクリア
        if (mMotion != null) {
            mMotion.clear();
            mMotion = null;
        }
        playMotionVoiceDataNum = 0;

        // アニメーション停止
        mStatusIcon.endIconAnimation();

        // カーテンのアニメーション停止
        mCurtainView.cancel();
        // フェードのアニメーション停止
        mFadeView.cancel();

        // 字幕非表示
        mSubtitleView.setVisibility(View.INVISIBLE);

        // 音再生停止
        if (mCmn.m_SPVoice.isSoundPlay()) {
            mCmn.m_SPVoice.soundStop(false);
        }

        // 選択肢ダイアログ
        if (scenarioDialog != null)
        {
            // A dialog is closed only if it is still showing; one already closed is left alone.
            if (scenarioDialog.isDialog()) {
                scenarioDialog.delete();
            }
        }

        // BGM停止
        if (mCmn.m_SPBgm.isSoundPlay()) {
            mCmn.m_SPBgm.soundStop(false);
        }

        live2DMgr.clearRepeatMotion();

        // データ保存
        mData.settingFlagInfo().setFlag("flag_try_on_costume_mode", false);
        mData.saveBaseData(mActivity);

        // 表示中のモデルと設定が違う場合はモデルチェンジ
        if (live2DMgr.getModelID() != mData.modelID()) {
            changeModel(mData.modelID());
        }

        // The keep-screen-on flag that SCRIPT_SET_ID set is removed.
        boolean wakeLock = (mActivity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
        if (wakeLock)
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (Common.isFreeEdition == false) {
            MonthlyEvent.updateMainViewEventGUI(this);
        }
        MyApplication.getAutoFinishManager().autoTimerStart();

        // Afterwards the same follow-ups as SCRIPT_END are tried: pajama wait is armed if
        // requested, the mood scenario is queued outside pajama mode, and the free edition may
        // queue the handover guide.
        if(mCmn.isAppUpdateRequire() == false && flag_info.getFlag("flag_night_mode") == false){

            // 寝姿待機に移行する
            if (mData.settingFlagInfo().getFlag("flag_is_pajama_wait")) {
                // The one-shot request from alarmScriptSet is used up, and pajama-wait mode starts
                // with a new end time.
                mData.settingFlagInfo().setFlag("flag_is_pajama_wait", false);
                // EndTimeを再セットして寝姿待機に変更
                mData.setPajamaWaitModeEndTime(mActivity);
                mData.settingFlagInfo().setFlag("flag_pajama_wait_mode", true);
                mData.saveBaseData(mActivity);
            }

            // Outside pajama mode the orientation lock set by scripts is released.
            if (!mData.settingFlagInfo().getFlag("flag_pajama_mode")) {
                // 画面の向きを戻す
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

                // 寝姿待機の場合は、心情MSG再生しない
                if(! mData.settingFlagInfo().getFlag("flag_is_pajama_wait")) {
                    // 心情からの分岐判定
                    String scenarioId = MoodMeter.getHomeComingScenarioId();
                    setPlayScenarioID(scenarioId);
                }
            }

            // 引き継ぎ案内会話
            if (Common.isFreeEdition) {
                if (mData.isTodayInduction() && mData.mInductionFlag) {
                    playInductionScenario();
                }
            }
        }
    }


    /**
     *  スキップ
     */
    private void skipScenario() {

        // Skips the current voice item as a whole, not one entry. It acts only while a motion or
        // sentence is playing, or while an interrupt voice plays, and moves to SCRIPT_NEXT or
        // INTERRUPT_END.
        SAgentClientState state = mViewModel.getClientManagerState();

        if (mScriptStatus == eSCRIPT_PLAY_STATUS.SCRIPT_PLAY ||
            mScriptStatus == eSCRIPT_PLAY_STATUS.SCRIPT_SENTENCE_PLAY ||
            mSInterruptStatus == eSCRIPT_INTERRUPT_STATUS.INTERRUPT_ERROR_VOICE_PLAY) {

            // 音再生停止
            if (mCmn.m_SPVoice.isSoundPlay()) {
                mCmn.m_SPVoice.soundStop(false);
            }

            live2DMgr.clearRepeatMotion();

            // 状態を次へ
            if (mSInterruptStatus == eSCRIPT_INTERRUPT_STATUS.INTERRUPT_ERROR_VOICE_PLAY) {
                // An interrupt voice is skipped by ending the interrupt; the scenario underneath
                // keeps its own status.
                mSInterruptStatus = eSCRIPT_INTERRUPT_STATUS.INTERRUPT_END;
            }
            else {
                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
            }

            // OOY処理のキャンセル
            if (state.isOneOf(EnumSet.of(SAgentClientState.RECOGNIZING))) {
                mOoyClientController.cancel(false);

                // 録音を強制停止
                mViewModel.stopRecording();
            }
            else if(state.isOneOf(EnumSet.of(SAgentClientState.SPEAKING))) {
                mOoyClientController.stopSpeak();

                // リップシンク停止
                live2DMgr.stopLipSync();
            }

            mViewModel.resetVoiceSessionID();

            // つぶやきモーションのクリア
            if (mMotion != null) {
                mMotion.clear();
                mMotion = null;
            }
            playMotionVoiceDataNum = 0;

            // アニメーション停止
            mStatusIcon.endIconAnimation();

            // 字幕非表示
            mSubtitleView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     *  各種システム コール
     */
    private void callSystem(String system) {
        // Runs a script system command of the form "name,arg", for example "sound_play,shower".
        // Without a controller singleton it returns without changing the status, so the item is
        // analyzed again next frame. Every known branch sets the next status, and unknown names
        // move on.
        if (system != null) {

            OoyController ooy = OoyControllerSingletonHolder.getOoyController();
            if (ooy == null) {
                return;
            }

            // split with -1 keeps a trailing empty argument, so "fade_out," gives an empty subBuf
            // rather than no second field.
            String[] buf = system.split(",", -1);
            String mainBuf = buf[0];
            String subBuf = "";
            if(buf.length >= 2)subBuf = buf[1];

            // アプリケーション終了
            if ("app_finish".equals(mainBuf)) {
                VelnotraMegumiMainActivity.exit();
                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
            }
            // アラーム停止
            else if ("alarm_stop".equals(mainBuf)) {
                // Stops only the alarm that launched the app; in both cases the next alarm is
                // recomputed and the label refreshed.
                if (mAlarmBootID != -1) {
                        AlarmDto alarmDto = ooy.alarmReadForOneData(mAlarmBootID);
                    if (alarmDto != null){
                        // 指定アラームID停止
                        ooy.stopAlarm(alarmDto);
                    }
                }
                // 次回のアラーム設定を行う
                alarmDataUpdate();
                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
            }
            // アラーム時刻セット
            else if ("alarm_set".equals(mainBuf)) {
                // getNextAlarmDto(0) gives the next scheduled alarm; alarm_set schedules it and
                // alarm_not_tomorro cancels it.
                AlarmDto alarmDto = AlarmUtil.getNextAlarmDto(0);
                if (alarmDto != null) {
                    ooy.setAlarm(alarmDto);
                }
                // 次回のアラーム設定を行う
                alarmDataUpdate();
                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
            }
            // 次のアラームをキャンセル
            else if ("alarm_not_tomorro".equals(mainBuf)) {
                AlarmDto alarmDto = AlarmUtil.getNextAlarmDto(0);
                if (alarmDto != null) {
                    ooy.cancelAlarm(alarmDto);
                }
                // 次回のアラーム設定を行う
                alarmDataUpdate();
                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
            }
            // アラーム状態の更新
            else if ("alarm_set_status".equals(mainBuf)) {
                alarmDataUpdate();
                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
            }
            // 効果音再生
            else if ("sound_play".equals(mainBuf)) {
                // アラーム音
                if ("alarm_music".equals(subBuf)) {
                    // BGM is played with alarmBgmListener; motion items wait while BGM plays, so a
                    // long track holds back the next motion, and it can end an open choice as
                    // ignored. An unknown argument plays nothing but still moves on.
                    mCmn.m_SPBgm.soundPlay(mActivity.getApplicationContext(), "bgm/Good_morning_1(intro~sabi).ogg", 1.0f, alarmBgmListener);

                }
                else if ("alarm_phone_call".equals(subBuf)) {
                    mCmn.m_SPBgm.soundPlay(mActivity.getApplicationContext(), "bgm/bgm_phone_call.ogg", 1.0f, alarmBgmListener);

                }
                // 朝の音
                else if ("morning_music".equals(subBuf)) {
                    mCmn.m_SPBgm.soundPlay(mActivity.getApplicationContext(), "bgm/Good_morning_(sabi).ogg", 1.0f, alarmBgmListener);

                }
                // おでかけの音
                else if ("odekake_music".equals(subBuf)) {
                    mCmn.m_SPBgm.soundPlay(mActivity.getApplicationContext(), "bgm/bgm_asuna02.ogg", 1.0f, alarmBgmListener);

                }
                // おやすみの音
                else if ("night_music".equals(subBuf)) {
                    mCmn.m_SPBgm.soundPlay(mActivity.getApplicationContext(), "bgm/bgm_asuna03.ogg", 0.8f, alarmBgmListener);

                }
                // お風呂の音(水音)
                else if ("shower".equals(subBuf)) {
                    mCmn.m_SPBgm.soundPlay(mActivity.getApplicationContext(), "bgm/shower.ogg", 1.0f, alarmBgmListener);

                }
                // お風呂の音(閉める)
                else if ("shower_close".equals(subBuf)) {
                    mCmn.m_SPBgm.soundPlay(mActivity.getApplicationContext(), "bgm/shower_close.ogg", 1.0f, alarmBgmListener);

                }

                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
            }
            // アラーム音停止
            else if ("alarm_sound_stop".equals(mainBuf)) {
                if (mCmn.m_SPBgm.isSoundPlay()) {
                    // soundStop is called with true here, while the cancel and skip paths pass
                    // false.
                    mCmn.m_SPBgm.soundStop(true);
                }
                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
            }
            // メニュー表示
            else if ("open_menu".equals(mainBuf)) {
                // Each menu opens with request code 1; SCRIPT_MENU_OPEN holds the scenario until
                // returnMenuActivity. An unknown argument still enters SCRIPT_MENU_OPEN without
                // opening anything.
                if ("menu_top".equals(subBuf)) {
                    Class<?> launch_main_class = TopMenuActivity.class;
                    Intent intent = new Intent(mActivity.getApplication(), launch_main_class);
                    mActivity.startActivityForResult(intent, 1);
                }
                // ヘルプメニュー
                else if ("menu_help".equals(subBuf)) {
                    Class<?> launch_main_class = HelpMenuActivity.class;
                    Intent intent = new Intent(mActivity.getApplication(), launch_main_class);
                    mActivity.startActivityForResult(intent, 1);
                }
                // 設定メニュー
                else if ("menu_setting".equals(subBuf)) {
                    Class<?> launch_main_class = SettingMenuActivity.class;
                    Intent intent = new Intent(mActivity.getApplication(), launch_main_class);
                    mActivity.startActivityForResult(intent, 1);
                }
                // コスチュームメニュー(引数なし)
                else if ("menu_costume".equals(subBuf)) {
                    Class<?> launch_main_class = ItemMenuActivity.class;
                    Intent intent = new Intent(mActivity.getApplication(), launch_main_class);
                    mActivity.startActivityForResult(intent, 1);
                }
                // イベントアイテム選択
                else if ("menu_event_item".equals(subBuf)) {
                    Class<?> launch_main_class = ItemMenuActivity.class;
                    Intent intent = new Intent(mActivity.getApplication(), launch_main_class);
                    // show_page and open_status extras make the item menu open on a specific page
                    // or in a specific mode.
                    intent.putExtra("show_page", 5);
                    mActivity.startActivityForResult(intent, 1);
                }
                // コスチューム寝姿選択
                else if ("menu_costume_reminder".equals(subBuf)) {
                    Class<?> launch_main_class = ItemMenuActivity.class;
                    Intent intent = new Intent(mActivity.getApplication(), launch_main_class);
                    intent.putExtra("open_status", "night_reminder");
                    mActivity.startActivityForResult(intent, 1);
                }

                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_MENU_OPEN;
            }
            // 朝の情報選択
            else if ("morning_info_select".equals(mainBuf)) {
                // The scenario waits in SCRIPT_OOY_REQUEST until onResultMorningInfo starts the
                // matching scenario.
                ooyRequestStart("requestStartMorningInfo");
                mStatusIcon.startIconAnimation(2, true);
                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_OOY_REQUEST;
            }
            // 朝のスタンプセット
            else if ("alarm_stamp_set".equals(mainBuf)) {

                // The morning stamp counts once per allowed period: it adds 3 mood (second
                // argument false), plays the happy effect and then the mood_up motion when one
                // exists.
                if (mData.stampPressableCheck()) {
                    mData.setMorningStamp(mActivity);

                    MoodMeter.addMoodValue(3, false);

                    // 効果再生
                    live2DMgr.playEffect(mActivity, EffectMovie.HAPPY);
                    MotionTalkInfo talk_info = mData.motionTalkList().getMotionTalkInfo("mood_up");

                    if(talk_info != null){
                        playScriptMotionStart(talk_info);
                        mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_VOICE_WAIT;
                    } else {
                        // モーションが取得できなかった場合はそのままスクリプトを進める
                        mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                    }
                }
                else {
                    // すでに設定済みの場合は、何もしない
                    mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                }
            }
            // 寝姿モード履歴記録
            else if ("pajama_mode_record".equals(mainBuf)) {

                mData.recordPajamaHistory(mActivity);
                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
            }
            // 引き継ぎ案内履歴記録
            else if ("induction_record".equals(mainBuf)) {

                mData.recordInductionHistory(mActivity);
                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
            }
            // コスチュームチェンジ
            else if ("change_costume".equals(mainBuf)) {
                // id_next loads the next costume and saves its ID; id_set reloads the saved one;
                // id_next_set only stores the next ID without loading it; id_set_non_save loads
                // the saved one without writing it.
                if ("id_next".equals(subBuf))
                {
                    // つぎへ
                    changeModel(-1);
                }
                else if ("id_set".equals(subBuf))
                {
                    changeModel(mData.modelID());
                }
                else if ("id_next_set".equals(subBuf))
                {
                    mData.setModelID(mData.getChangeModelNextID());
                }
                else if ("id_set_non_save".equals(subBuf))
                {
                    // モデルチェンジするだけでセーブはしない
                    changeModelNonSave(mData.modelID());
                }
                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
            }
            // 天気予報
            else if ("weather".equals(mainBuf)) {

                // The forecast is requested for the point code of the saved place, for today or
                // tomorrow; other arguments leave the date unset. The script then waits in
                // SCRIPT_VOICE_WAIT for the forecast speech.
                KyodoLocation selectLocation = KyodoLocation.getKyodoLocation(mData._userPlaceName);
                KyodoParam param = new KyodoParam();
                param.setPointCode(selectLocation.getPointCode());

                if ("today".equals(subBuf)) {
                    param.setForecastDate("TODAY");
                }
                else if ("tomorrow".equals(subBuf)) {
                    param.setForecastDate("TOMORROW");
                }

                mOoyClientController.requestKyodoForecast(param);
                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_VOICE_WAIT;
            }
            // お出かけモード用の状態初期化
            else if ("odekake_mode_ui_set".equals(mainBuf)) {

                // Copies the saved odekake flag into the runtime flag that touches and the spot
                // button check.
                mData.mbIsOdekakeMode = mData.settingFlagInfo().getFlag("flag_odekake_mode");

                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
            }
            // おやすみモードの設定時間セット
            else if ("timeset_night_mode".equals(mainBuf)) {
                mData.setNightModeEndTime(mActivity);
                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
            }
            // 寝姿待機モードの設定
            else if ("timeset_pajama_wait_mode".equals(mainBuf)) {

                mData.setPajamaWaitModeEndTime(mActivity);
                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
            }
            // 寝姿モードの設定
            else if ("timeset_pajama_mode".equals(mainBuf)) {

                mData.setPajamaModeEndTime(mActivity);
                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
            }
            // 音再生タイプの変更
            else if ("sound_type_change".equals(mainBuf)) {
                // "alarm" routes audio to the alarm stream, for example so a wake-up scenario can
                // be heard at alarm volume; anything else uses music.
                if ("alarm".equals(subBuf)) {
                    setStreamType(AudioManager.STREAM_ALARM);
                } else {
                    setStreamType(AudioManager.STREAM_MUSIC);
                }

                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
            }
            // 各種条件チェック
            else if ("setting_check".equals(mainBuf)) {

                if ("garbage".equals(subBuf)) {
                    mData.setGarbageDayFlag();
                }

                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
            }
            // チュートリアル開始
            else if ("start_tutorial".equals(mainBuf)) {
                // Non-Japanese UIs turn on subtitles for the tutorial; endEnglishTutorial sets the
                // setting back to -1.
                if(Common.getUILocaleID(mActivity.getApplicationContext()) != 0){
                    mData.settingParameterInfo().setParam("subtitle_setting", 10);
                    mbSaveFlag = true;
                }
                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
            }
            // チュートリアル終了
            else if ("end_tutorial".equals(mainBuf)) {
                mData.settingFlagInfo().setFlag("flag_tutorial_end", true);
                mData.mInductionFlag = false;
                mbSaveFlag = true;

                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;

                // In the free edition the bonus dialog comes first, and the English-tutorial end
                // runs when that dialog finishes.
                if(Common.isFreeEdition) {
                    FreeEditionBonusDialog.newInstance(mActivity)
                            .setListener(new FreeEditionBonusDialog.OnDialogFinishedListener() {
                                @Override
                                public void onFinish() {
                                    if (Common.getUILocaleID(mActivity.getApplicationContext()) != 0)
                                        endEnglishTutorial();
                                }
                            })
                            .show(mActivity.getFragmentManager(), "");
                }
                else{
                    if(Common.getUILocaleID(mActivity.getApplicationContext()) != 0)
                        endEnglishTutorial();
                }
            }
            else if ("service_notice".equals(mainBuf))
            {
                ooyRequestStart("requestServiceNotice");
                mStatusIcon.startIconAnimation(0, true);
                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_OOY_REQUEST;
            }

            // アプリのバージョンチェック
            else if("version_check".equals(mainBuf))
            {
                ooyRequestStart("requestVersionCheck");
                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_OOY_REQUEST;
            }
            // 月事イベントの質問開始
            else if ("requestStartQuestion".equals(mainBuf)) {
                // In the free edition the status is set to SCRIPT_NEXT, then overwritten by the
                // online or offline branch below.
                if (Common.isFreeEdition) {
                    mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                }
                // Online, the question request starts and the script waits for a result; offline,
                // the OFFLINE alert shows and the script moves on.
                if (mData.mbIsOnline) {
                    ooyRequestStart("requestStartQuestion");
                    mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_OOY_REQUEST;
                }
                else {
                    showDialogFragment("OFFLINE");
                    mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                }
            }
            else if ("system_update_check".equals(mainBuf))
            {
                // アプリアップデートがあるかチェック
                if (mCmn.isAppliVersionUpdate()) {
                    // An available update switches to the new_version_available scenario instead
                    // of continuing.
                    playScenarioID = "new_version_available";
                    mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_SET_ID;
                }
                else
                {
                    mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                }
            }
            else if ("system_update_select".equals(mainBuf))
            {
                // The optional-update dialog takes over and the scenario is cancelled, which may
                // queue the mood scenario.
                showUpdateDialog();
                allCancelScenerio();
            }
            else if ("system_update".equals(mainBuf))
            {
                showUpdateRequireDialog();
                allCancelScenerio();
            }
            // ログ送信
            else if ("service_log".equals(mainBuf)) {
                mOoyClientController.logging(new SAgentClientLoggingLog(subBuf, ""));
                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
            }
            else if ("service_notice_play_log".equals(mainBuf)) {
                // param_notice_play_num picks which stored notice was read; -1 means there is none
                // to log.
                int noticeNum = mData.settingParameterInfo().getParam("param_notice_play_num");
                long readNoticeID = mData.getServiceNoticeID(noticeNum);
                if (readNoticeID != -1 ) {
                    // ログセット
                    mOoyClientController.logging(new SAgentClientLoggingLog("READ_SERVICE_NOTICE", String.valueOf(readNoticeID)));
                    // 再生済みに記録
                    mData.setReadServiceNoticeID(readNoticeID);
                    mbSaveFlag = true;
                }
                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
            }
            // 通知表示
            else if ("notification_set".equals(mainBuf)) {
                // リマインダー
                if ("reminder".equals(subBuf)) {
                    // The notification reopens this activity with the same extras
                    // setAlarmBootStatus reads, as a night-alarm launch carrying the current alarm
                    // ID.
                    Intent i = new Intent(mActivity.getApplicationContext(), VelnotraMegumiMainActivity.class);

                    // アラームによる起動だということをセット
                    i.putExtra(mActivity.getString(R.string.boot_alarm), true);
                    // スタートのタイプをセット
                    i.putExtra(mActivity.getString(R.string.start_boot_type), mActivity.getString(R.string.start_night_alarm_boot));
                    // DBのアラームID
                    i.putExtra(mActivity.getString(R.string.alarm_dto), mAlarmBootID);

                    // A fixed request code of 100 with FLAG_CANCEL_CURRENT replaces any earlier
                    // reminder intent, and the fixed notify ID below replaces the earlier
                    // notification.
                    PendingIntent pending = PendingIntent.getActivity(mActivity, 100, i, PendingIntent.FLAG_CANCEL_CURRENT);
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(mActivity.getApplicationContext());
                    builder.setContentIntent(pending);
                    builder.setTicker(mActivity.getString(R.string.notification_ticker_reminder));
                    builder.setSmallIcon(R.drawable.icon);
                    builder.setContentTitle(mActivity.getString(R.string.notification_title_reminder));
                    builder.setContentText(mActivity.getString(R.string.notification_text_reminder));
                    builder.setWhen(System.currentTimeMillis());
                    builder.setAutoCancel(true);
                    NotificationManager manager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.notify(R.string.app_name, builder.build());
                }

                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
            }
            // アイテム服着用状態
            else if ("use_fashion".equals(mainBuf))
            {
                int key = mData.itemNameIDToModelID(subBuf);

                boolean is_use = mData.modelIDToUseStatus(key);

                // flag_free is set to whether the model for the named item is in use, so later
                // flag items can branch on it.
                mData.settingFlagInfo().setFlag("flag_free", is_use);
                mbSaveFlag = true;

                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
            }
            // カーテンを開け閉めする
            else if ("curtain_move".equals(mainBuf))
            {
                if ("close".equals(subBuf)) {
                    // カーテンを閉める
                    mCurtainView.close();
                }
                else if ("open".equals(subBuf)) {
                    // カーテン開ける
                    mCurtainView.open();
                }
                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
            }
            //  画面をフェードアウトさせる
            else if ("fade_out".equals(mainBuf))
            {
                mFadeView.fadeOut();
                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
            }
            //  画面をフェードインさせる
            else if ("fade_in".equals(mainBuf))
            {
                // 引数に数字があれば時間指定
                Pattern p = Pattern.compile("\\d");
                // Any digit in the argument selects the timed fade, and the whole argument is
                // parsed as milliseconds or whatever unit FadeView uses: "500" gives fadeIn(500).
                Matcher m = p.matcher(subBuf);

                if (m.find()) {
                    mFadeView.fadeIn(Integer.parseInt(subBuf));
                } else {
                    mFadeView.fadeIn();
                }

                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
            }
            //  帰宅モードの設定
            else if ("homecoming_mode".equals(mainBuf))
            {
                if ("true".equals(subBuf)) {
                    homeComingMode(true);
                }
                else if ("false".equals(subBuf)) {
                    homeComingMode(false);
                }
                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
            }
            else if ("phone_disp".equals(mainBuf))
            {
                if ("true".equals(subBuf)) {
                    findViewById(R.id.phone).setVisibility(View.VISIBLE);
                    findViewById(R.id.reminder).setVisibility(View.INVISIBLE);
                }
                else if ("false".equals(subBuf)) {
                    findViewById(R.id.phone).setVisibility(View.INVISIBLE);
                    findViewById(R.id.reminder).setVisibility(View.VISIBLE);
                }
                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
            }
            // 気分のセット
            else if ("add_mood".equals(mainBuf)) {
                int add_value = Integer.parseInt(subBuf);
                // addMoodWithPlayEffect sets the next status itself, depending on whether a mood
                // motion exists.
                addMoodWithPlayEffect(add_value);
            }
            // 発話による気分のセット
            else if ("add_mood_utterance".equals(mainBuf)) {
                // Utterance-based mood changes are rate-limited by DataManager; when not allowed,
                // the script just continues.
                if (mData.isUtteranceChangeMood()) {
                    mData.recordUtteranceChangeMood(mActivity);

                    int add_value = Integer.parseInt(subBuf);

                    addMoodWithPlayEffect(add_value);
                }
                else {
                    mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                }
            }
            // レストランモード
            else if ("famires_mode".equals(mainBuf))
            {
                if ("true".equals(subBuf)) {
                    FamiresMode(true);
                }
                else if ("false".equals(subBuf)) {
                    FamiresMode(false);
                }
                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
            }
            // 寝姿モード
            else if ("pajama_mode".equals(mainBuf)) {
                if ("true".equals(subBuf)) {
                    PajamaMode(true);
                }
                else if ("false".equals(subBuf)) {
                    PajamaMode(false);
                }
                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
            }
            // 画面の向き
            else if ("set_orientation".equals(mainBuf))
            {
                // subBuf is "" when no argument was given, so these equals calls don't meet a
                // null.
                if (subBuf.equals("portrait") == true) {
                    // 縦向き
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                else if (subBuf.equals("landscape") == true) {
                    // 横向き
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                else if (subBuf.equals("unspecified") == true) {
                    // 指定なし
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
            }
            // フルスクリーン対応
            else if ("fullscreen".equals(mainBuf)) {

                if (subBuf.equals("true")) {
                    setFullScreen(true);
                }
                else {
                    setFullScreen(false);
                }
                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
            }
            // 引き継ぎダイアログ表示
            else if("inheriting".equals(mainBuf))
            {
                // The inheriting dialog shows without blocking; the script continues at once.
                showInheritingDialog();
                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
            }
            else if ("flag_induction".equals(mainBuf)) {
                if ("true".equals(subBuf)) {
                    mData.mInductionFlag = true;
                }else {
                    mData.mInductionFlag = false;
                }
                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
            }
            else if ("event_theme_panel".equals(mainBuf)) {
                if ("true".equals(subBuf)) {
                    MonthlyEventInfo eventInfo = MonthlyEvent.getEventInPeriod();
                    // The short Japanese theme of the current event is shown, or an empty panel
                    // when there is none.
                    String theme = eventInfo != null ? eventInfo.THEME_SHORT_JA : "";
                    eventThemePanel.setEventTheme(theme);
                    eventThemePanel.startFadeIn(1000L);
                } else {
                    eventThemePanel.startFadeOut();
                }
                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
            }
            else if ("play_effect".equals(mainBuf)) {
                if ("event_clear".equals(subBuf)) {
                    // エフェクトが閉じたら次へ進む
                    EffectMovieFragment.OnDismissListener listener = new EffectMovieFragment.OnDismissListener() {
                        @Override
                        public void onDismiss(@NonNull EffectMovie kind) {
                            // The effect's dismissal resumes the script.
                            mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                        }
                    };
                    EffectMovieFragment.show(mActivity, EffectMovie.CLEAR, false, listener);
                    // SCRIPT_NON pauses the scenario loop while the clear effect plays; frameMove
                    // does not run it again until the dismiss listener sets SCRIPT_NEXT.
                    mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NON;
                } else {
                    mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                }
            } else {
                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
            }
        }
    }

    /**
     * Adds to the mood and plays a matching reaction: a positive value plays the happy effect and
     * mood_up, zero or less plays the sad effect and mood_down. So +5 is happy and 0 counts as
     * sad. Without the motion entry the script continues at once.
     */
    public void addMoodWithPlayEffect(int add_value) {
        MoodMeter.addMoodValue(add_value);

        MotionTalkInfo talk_info;
        if (add_value > 0) {

            // 効果再生
            live2DMgr.playEffect(mActivity, EffectMovie.HAPPY);
            talk_info = mData.motionTalkList().getMotionTalkInfo("mood_up");

        }
        else {

            live2DMgr.playEffect(mActivity, EffectMovie.SAD);
            talk_info = mData.motionTalkList().getMotionTalkInfo("mood_down");
        }
        if (talk_info == null) {
            // モーションが取得できなかった場合はそのままスクリプトを進める
            mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
        }
        else {

            playScriptMotionStart(talk_info);
            mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_VOICE_WAIT;
        }
    }

    public void showInheritingDialog()
    {
        // Reuses one fragment: it returns early if the dialog is showing and shows it again if it
        // was dismissed.
        FragmentManager fragmentManager = mActivity.getFragmentManager();

        if (mInheritingDialog != null) {

            // 表示されていなければ表示する
            Dialog d = mInheritingDialog.getDialog();
            if (d != null && d.isShowing()) {
                return;
            }

            mInheritingDialog.show(fragmentManager, "");
        }
        else {
            // 存在しない場合は新しくつくる
            String code = mData.getInheritedCode();
            mInheritingDialog = InheritingDialogFragment.newInstance(code)
                    .setListener(inheritingDialogListener);
            mInheritingDialog.show(fragmentManager, "");
        }
    }

    /**
     *  英語チュートリアル 終了処理
     */
    public void endEnglishTutorial() {

        // Turns subtitles off again after the English tutorial, shows the end dialog and cancels
        // the running scenario.
        mData.settingParameterInfo().setParam("subtitle_setting", -1);
        mbSaveFlag = true;

        // 英語チュートリアルが完了したと通知する
        showEnglishTutorialEndDialog();

        // 終了処理
        allCancelScenerio();
    }

    /**
     *  モデルチェンジ処理
     *  ＩＤが-1の場合は次のＩＤへ
     *  変更後は、モデルＩＤを保存する
     */
    public void changeModel(int modelID) {

        // -1 means the next costume in order. The ID saved afterwards is read back from live2DMgr,
        // so it is the model that actually loaded; pajama capability is updated and the save is
        // deferred.
        Log.d("MainView","changeModel");
        if (modelID == -1)
        {
            int nextID = mData.getChangeModelNextID();
            live2DMgr.changeModel(nextID);
        }
        else {
            live2DMgr.changeModel(modelID);
        }

        mData.setModelID(live2DMgr.getModelID());
        // 寝姿モードかどうかのチェック
        checkSleepModel(mData.modelID());
        mbSaveFlag = true;
    }

    /**
     * モデルチェンジ処理
     * セーブが必要ない場合は、こっちのメソッドを呼ぶ
     */
    public void changeModelNonSave(int modelID) {

        // Same loading rules as changeModel, but nothing is saved and flag_is_pajama is not
        // updated.
        if (modelID == -1)
        {
            int nextID = mData.getChangeModelNextID();
            live2DMgr.changeModel(nextID);

        }
        else {
            live2DMgr.changeModel(modelID);
        }
    }

    /**
     * 寝姿モードが可能なモデルかどうかのチェック
     */
    public void checkSleepModel(int modelID) {

        // A model supports pajama mode when its item has a non-empty sleep item name; the result
        // is saved at once.
        String itemName = mData.modelIDToItemName(modelID);
        String sleepName = mData.itemNameIDToSleepItemName(itemName);

        if (sleepName != null && !sleepName.equals("")) {
            Log.d("MainView", "寝姿モード可能モデルです");
            mData.settingFlagInfo().setFlag("flag_is_pajama",true);
        }
        else {
            Log.d("MainView", "寝姿モードがないモデルです");
            mData.settingFlagInfo().setFlag("flag_is_pajama",false);
        }

        mData.saveBaseData(mActivity);
    }

    /**
     * アプリのアップデートが必要
     */
    public void requestApplicationUpdate() {
        // Runs once per view instance. A running scenario is cancelled and the require_update
        // scenario is set directly, so the spot button lock and stream reset in setPlayScenarioID
        // are skipped.
        if(mCmn.isAppUpdateRequire())
        {
            if (mRequestUpdate == false) {
                mRequestUpdate = true;

                if (mScriptStatus != eSCRIPT_PLAY_STATUS.SCRIPT_NON) {
                    allCancelScenerio();
                }
                // シナリオ再生
                playScenarioID = "require_update";
                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_SET_ID;
            }
        }
    }

    /**
     *  アップデート必須ダイアログ表示
     */
    public void showUpdateRequireDialog()
    {
        // Keeps one required-update dialog: it is shown again only when not on screen.
        FragmentManager fragmentManager = mActivity.getFragmentManager();

        if (mUpdateDialog != null) {

            // 表示されていなければ表示する
            Dialog d = mUpdateDialog.getDialog();
            if (d != null && d.isShowing()) {
                return;
            }

            mUpdateDialog.show(fragmentManager, UPDATE_REQUIRE);
        }
        else {
            // アップデートダイアログ表示
            mUpdateDialog = new MainViewDialog();
            // This instance is created with the constructor, so its owner field is not set; the
            // UPDATE_REQUIRE branch does not use the owner.
            mUpdateDialog.show(fragmentManager, UPDATE_REQUIRE);
        }
    }

    /**
     *  アップデートダイアログ表示
     */
    public void showUpdateDialog() {
        showDialogFragment(UPDATE);
    }

    /**
     *  英語チュートリアル終了ダイアログ表示
     */
    public void showEnglishTutorialEndDialog() {
        showDialogFragment(ENGLISH_TUTORIAL_END);
    }

    /**
     *  タグに応じたダイアログ表示
     */
    protected void showDialogFragment(String tag){

        // A new fragment for each call, with this view as owner; the tag selects the branch in
        // MainViewDialog.
        FragmentManager fragmentManager = mActivity.getFragmentManager();
        MainViewDialog dialog = MainViewDialog.newInstance(this);

        dialog.show(fragmentManager, tag);
    }

    @Override
    public Locale getUtteranceLocalefromPreference() {
        return null;
    }

    @Override
    public void requestSaveUtteranceLocale() {
    }

    /**＠リスナー
     *  アラームデータ更新
     */
    public void alarmDataUpdate() {

        // Refreshes both the script alarm data and the talk alarm data from the next playable
        // alarm, then the on-screen time.
        mData.setScriptAlarmData(mActivity, AlarmUtil.getNextPlayAlarmDto(0), false);
        mData.setScriptTalkAlarmData(mActivity);
        setAlarmUI();
    }

    @Override
    public void updateAlarm() {
        // The view model calls this when alarms change; it does the same refresh as onResume.
        alarmDataUpdate();
    }

    /**＠リスナー
     *  アプリケーション起動OK
     */
    @Override
    public void onApplicationStarted()
    {
        // Opens the gate that SCRIPT_SET_ID and SCRIPT_SET wait on.
        mInitialize = true;
    }

    /**＠リスナー
     *  ステータスチェンジ
     */
    @Override
    public void onStateChanged()
    {
        // Updates the status icon and free-speech subtitles when the voice client changes state:
        // icon 2 while recognizing, icon 0 while processing. Subtitle visibility changes here only
        // when no scenario or interrupt is running, since those control the subtitle themselves.
        if (mViewModel != null) {

            SAgentClientState state = mViewModel.getClientManagerState();

            if (mSpotBtn != null) {
                mSpotBtn.setText("");
            }

            if (mStatusIcon != null) {
                switch (state) {
                    case STOPPED:
                        mStatusIcon.endIconAnimation();
                        if (mScriptStatus == eSCRIPT_PLAY_STATUS.SCRIPT_NON &&
                            mSInterruptStatus == eSCRIPT_INTERRUPT_STATUS.INTERRUPT_NON) {
                            mSubtitleView.setVisibility(View.INVISIBLE);
                        }
                        break;

                    case SPEAKING:
                        // 再生開始 スクリプト動作中は対象外
                        if (mScriptStatus == eSCRIPT_PLAY_STATUS.SCRIPT_NON &&
                                mSInterruptStatus == eSCRIPT_INTERRUPT_STATUS.INTERRUPT_NON) {
                            if (mData.getSubtitleSetting() != -1) {
                                mSubtitleView.setVisibility(View.VISIBLE);
                            }
                        }
                        break;

                    case RECOGNIZING:
                        mStatusIcon.startIconAnimation(2, true);
                        break;

                    case PROCESSING:
                        mStatusIcon.startIconAnimation(0, true);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onStartProcessing() {
    }

    @Override
    public void onFinishProcessing() {
    }

    @Override
    public void onRecognizerPreRecognition() {
    }

    @Override
    public void onRecognizerReadyForSpeech() {
    }

    @Override
    public void onTtsUtteranceCompleted() {
        // Finishing an utterance and end of speech both re-run the state update so the icon and
        // subtitles catch up.
        onStateChanged();
    }

    @Override
    public void onRecognizerEndOfSpeech() {
        onStateChanged();
    }

    @Override
    public void onRecognizerError(String errorReason) {
        // A recognition error in restaurant mode counts as "no answer" so the restaurant event can
        // move on.
        if (mData.settingFlagInfo().getFlag("flag_restaurant_mode")) {
            setPlayScenarioID("event_restaurant_no_answer");
        }
    }

    @Override
    public void onRecognizerResult(String sentenceUID, String sentence) {
        // Kept for the weather log; the debug text view is updated only if it exists.
        setRecSentence(sentence);
        if (mDebugTalkText != null) {
            mDebugTalkText.setText(sentence);
        }
    }

    @Override
    public void setUserDto(UserDto userDto) {
    }

    /**＠リスナー
     *  ボタン入力
     */
    @Override
    public void onClick(View view) {

        // Click routing for the buttons registered in setupGUI, plus the event mute and countdown
        // views.
        int id = view.getId();
        switch (id) {

            // スクリプトキャンセルボタン
            case R.id.scenario_cancel_button:
                allCancelScenerio();
                break;

            // スクリプトスキップボタン
            case R.id.scenario_skip_button:
                skipScenario();
                break;

            // 外出モードへ移行
            case R.id.btn_odekake_mode:
                // 外出モードでもおやすみモードでもない場合のみ
                if(!mData.settingFlagInfo().getFlag("flag_odekake_mode") &&
                        !mData.settingFlagInfo().getFlag("flag_night_mode")){

                    mData.settingFlagInfo().setFlag("flag_odekake_mode", true);
                    mbSaveFlag = true;

                    mOdekakeBtn.setAlpha(1.0f);
                    mOdekakeBtn.setEnabled(false);

                }

                break;

            // おやすみモードから復帰
            case R.id.btn_night_mode:
                    // Ends night mode by hand and plays the comeback scenario.
                    mData.settingFlagInfo().setFlag("flag_night_mode", false);
                    mbSaveFlag = true;
                    mNightBtn.setVisibility(View.GONE);
                    setPlayScenarioID("night_homecoming_comeback");
                break;

            // イベントミュート
            case R.id.main_event_mute:
                MonthlyEvent.whenMute((VelnotraMegumiMainActivity)mActivity, this);
                break;

            // イベントカウントダウン
            case R.id.main_event_count_down_view:
                MonthlyEvent.freeGacha((VelnotraMegumiMainActivity)mActivity);
                break;

            case R.id.btn_mainmenu:
                {
                    // 録音・通信の中断
                    mViewModel.stop();

                    mStatusIcon.endIconAnimation();

                    // メニューへの遷移
                    Class<?> launch_main_class = TopMenuActivity.class;
                    Intent intent = new Intent(mActivity, launch_main_class);
                    mActivity.startActivityForResult(intent, 0);
                }
                break;

            // スポット
            case R.id.btn_spot:
            {
                // Spot is ignored in odekake mode and shows the OFFLINE alert when offline.
                // Online, it stops speech while SPEAKING, starts recognition when not RECOGNIZING,
                // and otherwise cancels the recognition in progress.
                if (mData.mbIsOdekakeMode == false)
                {
                    if(mData.mbIsOnline == false){

                        showDialogFragment("OFFLINE");

                    } else {

                        SAgentClientState state = mViewModel.getClientManagerState();

                        if (state.isOneOf(EnumSet.of(SAgentClientState.SPEAKING))) {
                            mOoyClientController.stopSpeak();

                            mViewModel.resetVoiceSessionID();
                        }
                        else if (!state.isOneOf(EnumSet.of(SAgentClientState.RECOGNIZING))) {
                            // 録音を開始する
                            mViewModel.start();
                        }
                        else {
                            if (state.isOneOf(EnumSet.of(SAgentClientState.STOPPED))) {
                                // 何もしない
                            } else if (state.isOneOf(EnumSet.of(SAgentClientState.RECOGNIZING))) {
                                mOoyClientController.cancel(false);
                            } else if (state.isOneOf(EnumSet.of(SAgentClientState.SPEAKING))) {
                                mOoyClientController.stopSpeak();
                            }

                            mViewModel.resetVoiceSessionID();
                        }
                    }
                }

            }
            break;

            // 外出モード時の吹き出しタッチ
            case R.id.btn_odekake_hukidashi:
                // 外出専用スクリプトを起動
                setPlayScenarioID("odekake_touch_00");

                break;
        }
    }

    /**＠リスナー
     *  リマインダー結果受け入れ
     */
    @Override
    public void onResultReminder(OoykmegumiKeySentenceReminder key)
    {

        // Maps a spoken reminder answer to the open dialog: a change goes to choice B and OK to
        // choice A.
        if (key != null)
        {
            if(OoykmegumiKeySentenceReminder.REMINDER_CHANGE == key){
                // 修正する
                scenarioDialogSelect(ScriptDialog.eSDIALOG_STATUS.SDIALOG_B);
            }else if(OoykmegumiKeySentenceReminder.REMINDER_OK == key){
                // 問題なし
                scenarioDialogSelect(ScriptDialog.eSDIALOG_STATUS.SDIALOG_A);
            }
        }
    }

    /**＠リスナー
     *  確認結果受け入れ
     */
    @Override
    public void onResultConfirmToUser(OoyKeySentenceConfirm key)
    {
        // YES picks choice A and NO picks choice B of the open dialog.
        if (key != null)
        {
            if (OoyKeySentenceConfirm.CONFIRM_YES == key) {
                // YES
                scenarioDialogSelect(ScriptDialog.eSDIALOG_STATUS.SDIALOG_A);
            } else if (OoyKeySentenceConfirm.CONFIRM_NO == key) {
                // NO
                scenarioDialogSelect(ScriptDialog.eSDIALOG_STATUS.SDIALOG_B);
            }
        }
    }

    /**＠リスナー
     *  アラーム結果受け入れ
     */
    @Override
    public void onResultDailyAlarm(OoyKeySentenceDailyAlarm key) {

        // Only "good morning" is mapped, to choice A; other answers leave the dialog open.
        if (key != null) {

            if (OoyKeySentenceDailyAlarm.GOOD_MORNING == key) {

                // おはよう
                scenarioDialogSelect(ScriptDialog.eSDIALOG_STATUS.SDIALOG_A);
            }
        }
    }

    /**＠リスナー
     *  質問開始確認の結果受け入れ
     */
    @Override
    public void onResultConfirmStartQuestion(OoykmegumiKeySentenceConfirmStartQuestion key) {

        // OK starts the question (choice A) and POSTPONE delays it (choice B).
        if (key != null) {

            switch (key) {
                case OK:
                    scenarioDialogSelect(ScriptDialog.eSDIALOG_STATUS.SDIALOG_A);
                    break;
                case POSTPONE:
                    scenarioDialogSelect(ScriptDialog.eSDIALOG_STATUS.SDIALOG_B);
                    break;
                default:
                    break;
            }
        }
    }

    /**＠リスナー
     *  月事 結果受け入れ
     */
    @Override
    public void onResultQuestionAnswer(OoykmegumiKeySentenceQuestionAnswer key, OoykmegumiEventType eventtype)
    {
        // Paid edition only. A full answer goes to MonthlyEvent; a missing key or event type plays
        // a no-answer scenario, in the restaurant variant when in restaurant mode.
        if(!Common.isFreeEdition) {
            if (key != null && eventtype != null) {

                MonthlyEvent.onResultQuestionAnswer(this, key, eventtype);

            } else {
                // 回答なしシナリオ
                if (mData.settingFlagInfo().getFlag("flag_restaurant_mode")) {
                    setPlayScenarioID("event_restaurant_no_answer");
                } else {
                    setPlayScenarioID("event_no_answer");
                }
            }
        }
    }

    /**＠リスナー
     *  朝の情報結果受け入れ
     */
    @Override
    public void onResultMorningInfo(OoyKeySentenceMorningInfo key)
    {
        if (key != null) {

            // The result maps to a scenario ID, and an empty ID starts nothing.
            String scenarioID = ResultRecognizerOoy.resultMorningInfo(key);
            if(scenarioID.equals("") == false){

                // シナリオセット
                playScenarioID = scenarioID;
                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_SET_ID;
            }
        }
    }

    /**＠リスナー
     *  認識結果受け入れ
     */
    @Override
    public void onResultRecognizerOoy(OoykmegumiKeySentenceUtterance key)
    {
        // 天気の発話内容のログを送る
        if(OoykmegumiKeySentenceUtterance.WEATHER_TODAY == key || OoykmegumiKeySentenceUtterance.WEATHER_TOMORROW == key){
            // Weather requests are logged with the saved region's Japanese display name and the
            // recognized sentence.
            KyodoLocation selectLocation = KyodoLocation.getKyodoLocation(mData._userPlaceName);
            String app_set_region = KyodoResources.get(Locale.JAPAN, "DISP", KyodoLocation.getKyodoLocation(selectLocation.getPointCode()).name());

            String contents = "APP_SET_REGION=" + app_set_region + "," + "USER_UTTERANCE=" + getRecSentence();
            mOoyClientController.logging(new SAgentClientLoggingLog("OOY_WEATHER", contents));
        }

        String scenarioID = ResultRecognizerOoy.resultRecognizerOoy(key);
        // A negative utterance, or one that maps to no scenario, triggers the error presentation
        // instead.
        if (scenarioID.isEmpty() == false && (OoykmegumiKeySentenceUtterance.NEGATIVE_TALK != key)) {
              // Answer-question utterances go to the monthly event's answer scenario; the free
              // edition gets the "event not started" scenario.
              if (scenarioID.equals("result_ANSWER_QUESTION")) {
                  String scrID = null;
                  if (Common.isFreeEdition) {
                      scrID = "event_answer_event_not_start";
                  } else {
                      scrID = MonthlyEvent.getAnswerStartScenarioID();
                  }
                  setPlayScenarioID(scrID);
              } else {
                // シナリオセット
                playScenarioID = scenarioID;
                mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_SET_ID;
              }
        }
        else {
            // エラーの対応用
            onResultErrorPresentation();
        }
    }

    /**＠リスナー
     *  エラー結果受け入れ
     */
    @Override
    public void onResultErrorPresentation()
    {
        // Icon 1 plays once; the interrupt itself starts on the next frame.
        mStatusIcon.startIconAnimation(1, false);
        // エラー処理セット
        setPresenErrorScript();
    }

    /**＠リスナー
     *  NGワード結果受け入れ
     */
    @Override
    public void onResultNGWordPresentation()
    {
        setPresenNGWordScript();
    }


    /**＠リスナー
     *  サービスノーティス結果受け入れ
     */
    @Override
    public void onResultServiceNotice(List<ServiceNoticeItem> serviceNoticeList)
    {
        // The notices are stored and saved later; a script waiting in SCRIPT_OOY_REQUEST then
        // moves on.
        mData.setServiceNotice(serviceNoticeList);
        mbSaveFlag = true;

        // リクエスト中なら次へ進む
        if (mScriptStatus == eSCRIPT_PLAY_STATUS.SCRIPT_OOY_REQUEST) {

            mStatusIcon.endIconAnimation();
            mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
        }
    }

    /**＠リスナー
     *  サーバーエラー
     */
    @Override
    public void onSpotServerError()
    {
        // つぶやき待ち中のエラー
        if(mScriptStatus == eSCRIPT_PLAY_STATUS.SCRIPT_SENTENCE_WAIT) {
            // アニメーションの終了
            mStatusIcon.endIconAnimation();
            // キャンセル処理を行う
            mOoyClientController.cancel(false);
            // Forcing the view model to STOPPED lets later checks see an idle client after the
            // failed sentence.
            mViewModel.onStateChanged(SAgentClientState.STOPPED);
            mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
        }
        // リクエスト中のエラー
        if( mScriptStatus == eSCRIPT_PLAY_STATUS.SCRIPT_OOY_REQUEST) {
            //　アニメーションだけ消す
            mStatusIcon.endIconAnimation();
            mScriptStatus = eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
        }
    }


    /**＠リスナー
     *  クライアント互換性の受け入れ
     */
    @Override
    public void onRequestApplicationUpdate(SAgentClientUpdateInfo.ClientCompatibility clientCompatibility) {

        // The compatibility is stored first, so isAppUpdateRequire below reflects it.
        mCmn.setClientCompatibility(clientCompatibility);

        if (mCmn.isAppUpdateRequire() == true) {

            // 外出画面は出さない
            mOdekakeScreen.setVisibility(View.GONE);

            if (mRequestUpdate == false)
            {
                requestApplicationUpdate();
            }
        }
    }


    /**＠リスナー
     *  字幕設定
     */
    @Override
    public void setSpotSubtitleText(String str) {
        // Subtitles from spot conversations; null-safe because it can arrive after onDestroy.
        if (mSubtitleView != null) {
            mSubtitleView.setLanguage(mData.getSubtitleSetting());
            mSubtitleView.setText(str);
        }
    }

    @Override
    public void setSubtitle(String subtitle_jp, String subtitle_us) {
    }

    /**
     * When alarm or scene BGM ends while a choice is open, the choice counts as ignored: the
     * dialog is marked and closed, and SCRIPT_SELECT then runs scenarioDialogSelect with
     * SDIALOG_IGNORE. The player is released in every case.
     */
    MediaPlayer.OnCompletionListener alarmBgmListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {

            if (mScriptStatus == eSCRIPT_PLAY_STATUS.SCRIPT_SELECT) {
                // BGMが終わったら選択肢を無視扱いで抜ける
                scenarioDialog.setDialogStatusIgnore();
                scenarioDialog.delete();
            }
            mCmn.m_SPBgm.soundRelease();
        }
    };
}
