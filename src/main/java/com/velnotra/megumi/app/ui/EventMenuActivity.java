/*
 * Shows the list of monthly event chapters. onCreate registers with DataAccessManager and requests
 * every event; on success the callback stores the list and uiInitialize builds one row per
 * chapter. Each row's button holds its MonthlyEventInfo as a tag, and one shared click listener
 * branches on that event's period and status. Depending on the branch it plays a voice, shows an
 * EventMenuDialog, opens EventWordMenuActivity, or finishes with a scenario id. mSelectedEvent is
 * the state passed from the activity to the dialogs, so it must be set before a dialog that reads
 * it is shown.
 */
package com.velnotra.megumi.app.ui;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvito.lagclient.access.DataAccessManager;
import com.zenvito.lagclient.event.EventPeriod;
import com.zenvito.lagclient.event.EventStatus;
import com.zenvito.lagclient.event.MonthlyEventInfo;
import com.velnotra.common.Common;
import com.velnotra.event.MonthlyEvent;
import com.velnotra.megumi.R;
import com.velnotra.megumi.app.MyApplication;

/**
 * イベントメニュー
 */
public class EventMenuActivity extends MenuBaseActivity{
    private static final String TAG = EventMenuActivity.class.getSimpleName();
    private static final boolean DEBUG_FLAG = true;
    private static final boolean DEBUG_PLAY_COMPLETION_SCENARIO = false;
    /**
     * Scenario ids handed to finishWithPlayScenario: the manual id comes from the read-manual
     * button, the current-event intro from an in-period start, and the past-event intro from a
     * start before or after the period.
     */
    public static final String SCENARIO_OPEN_EVENT_MANUAL = "open_event_manual";
    public static final String SCENARIO_EVENT_INTRO_DAEMON = "event_intro_daemon";
    public static final String SCENARIO_PAST_EVENT_INTRO_DAEMON = "past_event_intro_daemon";
    /** イベント全クリ時のシナリオ */
    public static final String SCENARIO_EVENT_COMPLETE = "event_complete";
    /** イベント記憶閲覧時のシナリオ */
    public static final String SCENARIO_EVENT_MEMORIES = "event_memories";
    /**
     * Request code for the word menu; onActivityResult handles only this code.
     */
    private static final int REQUEST_EVENT_WORD_MENU = 0;
    /**
     * Null until the event request succeeds; while it is null, uiInitialize builds no rows and
     * leaves the complete button as it was.
     */
    @Nullable
    private MonthlyEventInfo.List mEventList;
    /**
     * Event picked for the start or expiration dialog. eventStartDialog and warningDialog set it,
     * and EventMenuDialog and playEventBeginScenario read it.
     */
    @Nullable
    private MonthlyEventInfo mSelectedEvent;
    /**
     * When true, the complete button is shown even if some chapters are not cleared.
     */
    private boolean mDebugCompletedAll;
    /**
     * Voice clips: the first plays on tapping a chapter before its period, the second on tapping
     * an expired unopened chapter.
     */
    private static final String OGG_BEFORE = "sounds/GD36.ogg";
    private static final String OGG_AFTER = "sounds/GD39.ogg";

    /**
     * Writes at error level whenever DEBUG_FLAG is true, formatted as " # func :  [ msg ]".
     */
    private static void log(String func, String msg){
        if(DEBUG_FLAG) Log.e(TAG," # " + func + " :  [ " + msg + " ]");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // サーバからのリクエストの登録
        DataAccessManager.register(this);

        // コンテンツ画面のレイアウト取得
        View view = View.inflate(this, R.layout.event_menu, null);
        // 共通メニュー部分
        mainLayoutViewResize(view);

        // イベントリストをリクエストする
        DataAccessManager.requestAllEvents(mRequestList);

    }

    /**
     * イベント一覧を取得するリスナー
     */
    private final DataAccessManager.EventResultListener mRequestList = new DataAccessManager.EventResultListener(){
        @Override
        public void onAccess(int result) {
            // Only a success result rebuilds the list; on failure the screen and mEventList stay
            // unchanged.
            if(DataAccessManager.isSuccess(result)){
                // イベント一覧の受け取り
                EventMenuActivity.this.mEventList = mEventList;
                // UIの初期化
                uiInitialize();
            }
        }
    };

    /**
     * イベントワードメニューの終了を検知.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A playScenarioID extra in the word menu's result makes this activity forward the same
        // intent as its own RESULT_OK result and close. Without that extra the menu stays open.
        if(requestCode == REQUEST_EVENT_WORD_MENU){
            log("onActivityResult", "ワードメニューから戻ってきた");
            if(data != null && data.hasExtra("playScenarioID")){
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(isFinishing()) // 終了が確定的で破棄される時のみ行う.
        {
            // サーバからのリクエストを削除
            DataAccessManager.unregister(this);
        }
    }

    /**
     * Routes clicks on the given view to this activity's onClick.
     */
    private void setOnClickListenerToThis(@IdRes int what){
        findViewById(what).setOnClickListener(this);
    }

    /**
     * UIを初期化する.
     */
    private void uiInitialize(){
        setOnClickListenerToThis(R.id.menu_event_btn_read_man);
        setOnClickListenerToThis(R.id.menu_event_btn_complete);
        setOnClickListenerToThis(R.id.menu_event_btn_debug_menu);
        ViewGroup dest = (ViewGroup)findViewById(R.id.menu_event_lay_dest);
        // Clearing first means a repeated successful response replaces the rows instead of
        // stacking duplicates.
        dest.removeAllViews();
        // Starts true and is ANDed with each chapter's CLEARED check, so it stays true only when
        // every chapter is cleared. A non-null but empty list also leaves it true, which shows the
        // complete button.
        boolean completeFlg = true;
        if(mEventList != null){
            int chapterNum = 0;
            for (MonthlyEventInfo e : mEventList) {
                // Chapter numbers start at 1, so the third event's label is event_chapter
                // formatted with 3.
                chapterNum ++;
                View item = View.inflate(this, R.layout.fragment_event_list_item, null);
                final TextView label = (TextView)item.findViewById(R.id.frgm_event_item_lbl);
                final Button btn = (Button)item.findViewById(R.id.frgm_event_item_btn);
                label.setText(getString(R.string.event_chapter, chapterNum));
                TextView explain = (TextView) item.findViewById(R.id.frgm_event_item_lbl_explain);
                setEventChapterText(explain, e);
                setEventChapterButton(btn, e);
                dest.addView(item);
                // A divider image follows every row, including the last.
                ImageView line = new ImageView(this);
                line.setImageResource(R.drawable.line);
                dest.addView(line);
                completeFlg &= e.getStatus() == EventStatus.CLEARED;
            }
            // 全クリボタンのアクティブ判定
            Button completeBtn = (Button)findViewById(R.id.menu_event_btn_complete);
            // mDebugCompletedAll forces the button visible regardless of completeFlg.
            if(!completeFlg && !mDebugCompletedAll){
                // まだ全クリしてない
                completeBtn.setVisibility(View.GONE);
            }
            else {
                // 全クリ!！
                completeBtn.setVisibility(View.VISIBLE);
            }
            // デバッグメニューボタンは常に非表示
            Button debugMenuBtn = (Button)findViewById(R.id.menu_event_btn_debug_menu);
            debugMenuBtn.setVisibility(View.GONE);

        }
    }

    /**
     * Unopened and in-progress chapters share one placeholder text, and only cleared chapters show
     * THEME_LONG_JA. A null status leaves the text view as inflated.
     */
    private void setEventChapterText(TextView textView, MonthlyEventInfo e){
        EventStatus s = e.getStatus();
        if(null == s){
            return;
        }
        switch (e.getStatus()){
            case NOT_OPENED_YET:    // 未開放
            case THINKING:          // 攻略中
                textView.setText(R.string.event_menu_chapter_not_clear);
                break;
            case CLEARED:           // クリア
                textView.setText(e.THEME_LONG_JA);
                break;
            default:
                break;
        }
    }

    /**
     * イベントチャプターの状態ボタンの設定
     * @param btn ボタン
     * @param e イベントチャプター
     */
    private void setEventChapterButton(Button btn, MonthlyEventInfo e){
        // A null status returns before the listener and tag are set, so that row's button does
        // nothing when tapped.
        EventStatus s = e.getStatus();
        if(null == s){
            return;
        }
        EventPeriod p = MonthlyEvent.getEventPeriodStatus(e);
        /// イベントの状態別にボタンの背景の設定
        switch (s){
            case NOT_OPENED_YET:    // 未開封
                switch (p){
                    case BEFORE:    // 開催期間前
                    case IN_PERIOD: // 開催期間中
                        // 未クリア
                        btn.setBackgroundResource(R.drawable.event_menu_btn_not_clear);
                        break;
                    case AFTER:     // 開催期間後
                        // 期限切れ
                        btn.setBackgroundResource(R.drawable.event_menu_btn_expiration);
                        break;
                }
                break;
            case THINKING:          // 攻略中
                switch (p){
                    case IN_PERIOD:     // 開催期間中
                        // 攻略中
                        btn.setBackgroundResource(R.drawable.event_menu_btn_thinking);
                        break;
                    case AFTER:         // 開催期間後
                        // 期限切れ
                        btn.setBackgroundResource(R.drawable.event_menu_btn_expiration);
                        break;
                }
                break;
            case CLEARED:           // クリア
                btn.setBackgroundResource(R.drawable.event_menu_btn_clear);
                break;
            default:
                log("setEventChapterButton", "ハンドルできないステータス: " + s);
                break;
        }
        // The event is stored as the tag so the shared listener can recover which chapter was
        // tapped.
        btn.setOnClickListener(eventChapterButtonListener);
        btn.setTag(e);
    }

    /**
     * イベントチャプターの状態ボタンのリスナー
     */
    private final View.OnClickListener eventChapterButtonListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if(tag == null || !(tag instanceof MonthlyEventInfo)){
                // タグに設定失敗
                return;
            }
            MonthlyEventInfo e = (MonthlyEventInfo)tag;
            EventPeriod p = MonthlyEvent.getEventPeriodStatus(e);
            EventStatus s = e.getStatus();
            if(null == s){
                return;
            }
            // Period is checked first, then status. Before the period, every status gets the
            // coming-soon voice and dialog. An expired THINKING chapter shows the warning dialog
            // without a voice, and OK there opens the word menu with conceive false. An in-period
            // THINKING chapter opens the word menu directly with conceive true.
            switch (p) {
                case BEFORE:        // 開催前
                    playOpenVoice(OGG_BEFORE);
                    comingSoonDialog();
                    break;
                case AFTER:         // 期限切れ
                    switch (s) {
                        case NOT_OPENED_YET:
                            // 未開封
                            playOpenVoice(OGG_AFTER);
                            warningDialog(e);
                            break;
                        case THINKING:
                            // 攻略中
                            warningDialog(e);
                            break;
                        case CLEARED:
                            // クリア
                            playEventMemoriesScenario(e);
                            break;
                        default:
                            break;
                    }
                    break;
                case IN_PERIOD:     // 開催中
                    switch (s) {
                        case NOT_OPENED_YET:
                            // 未開封
                            eventStartDialog(e);
                            break;
                        case THINKING:
                            // 攻略中
                            openEventWordMenu(e, true);
                            break;
                        case CLEARED:
                            // クリア
                            playEventMemoriesScenario(e);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };
    public void eventStartDialog(MonthlyEventInfo e)
    {
        // Must be set before showing, because onCreateDialog reads it and leaves the dialog empty
        // when it is null.
        mSelectedEvent = e;
        showDialogFragment(DialogKind.EVENT_START);
    }

    public void comingSoonDialog(){
        showDialogFragment(DialogKind.COMING_SOON);
    }

    public void warningDialog(MonthlyEventInfo e){
        mSelectedEvent = e;
        showDialogFragment(DialogKind.WORNING_EXPIRATION);
    }

    public void notPlayScenarioErrorDialog(String message){
        // The message travels in the fragment arguments under the key message, not in an activity
        // field.
        FragmentManager fmr = getFragmentManager();
        EventMenuDialog.newInstance(message).show(fmr, DialogKind.ERROR_NOT_PLAY_SCENARIO.name());
    }
    
    /**
     * The dialog kind is carried only as the fragment tag, and onCreateDialog compares getTag()
     * with each DialogKind name to choose the content.
     */
    private void showDialogFragment(DialogKind what){
        FragmentManager fmr = getFragmentManager();
        EventMenuDialog.newInstance().show(fmr, what.name());
    }
    
    /**
     * Each constant's name() is used as a fragment tag, so renaming a constant changes the tag
     * that onCreateDialog matches.
     */
    private enum DialogKind{
        EVENT_START,
        WORNING_EXPIRATION,
        COMING_SOON,
        COMPLETE_START,
        ERROR_NOT_PLAY_SCENARIO
        ;
    }
    
    /**
     * Builds every menu dialog from its fragment tag and reads the owner's fields directly.
     * Because getActivity() is cast to EventMenuActivity, it must be shown from that activity.
     */
    public static class EventMenuDialog extends DialogFragmentBase{
        private static EventMenuDialog newInstance(){
            return new EventMenuDialog();
        }

        private static EventMenuDialog newInstance(String message) {
            final EventMenuDialog dlg = new EventMenuDialog();
            Bundle b = new Bundle();
            b.putString("message", message);
            dlg.setArguments(b);
            return dlg;
        }
        
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final EventMenuActivity owner = (EventMenuActivity)getActivity();
            MyAlertDialog dlg = new MyAlertDialog(owner);
            String tagName = getTag();
            if(DialogKind.EVENT_START.name().equals(tagName)){
                if(owner.mSelectedEvent != null){
                    // The message is formatted with the selected event's EVENT_ID.
                    String message = getString(R.string.event_start_dialog_message, owner.mSelectedEvent.EVENT_ID);
                    dlg.setMessage(message)
                            .setPositiveButton(R.string.message_positive, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // イベントの開始か攻略かで分岐
                                    owner.playEventBeginScenario();
                                }
                            })
                            .setNegativeButton(R.string.message_negative, null)
                            .setIcon(R.drawable.dialog_icon_sakura)
                    ;
                }
            }else if(DialogKind.WORNING_EXPIRATION.name().equals(tagName)){
                if(owner.mSelectedEvent != null){
                    dlg.setMessage(R.string.past_event_start_dialog_warning_message)
                            .setIcon(R.drawable.dialog_icon_exctramation)
                            .setPositiveButton(R.string.message_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Status is read again when OK is pressed. NOT_OPENED_YET
                                    // chains into the start dialog, which reuses mSelectedEvent,
                                    // and THINKING opens the word menu with conceive false. Any
                                    // other status does nothing.
                                    if (owner.mSelectedEvent.getStatus() == EventStatus.NOT_OPENED_YET){
                                        owner.showDialogFragment(DialogKind.EVENT_START);
                                    }
                                    else if(owner.mSelectedEvent.getStatus() == EventStatus.THINKING){
                                        owner.openEventWordMenu(owner.mSelectedEvent, false);
                                    }
                                }
                            })
                    ;
                }
            }else if(DialogKind.COMING_SOON.name().equals(tagName)){
                dlg.setIcon(R.drawable.dialog_title_coming_soon)
                        .setMessage(R.string.event_coming_dialog_message)
                        .setPositiveButton(R.string.message_close, null)
                ;
            }else if(DialogKind.COMPLETE_START.name().equals(tagName)){
                dlg.setIcon(R.drawable.dialog_icon_exctramation)
                        .setMessage(R.string.event_complete_implement_dialog_message)
                        .setPositiveButton(R.string.update_request_btn_posi, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Opens the app's store page, then closes this dialog.
                                owner.navigateToGooglePlay();
                                dismiss();
                            }
                        })
                        .setNegativeButton(R.string.message_close, null)
                ;
            }
            else if (DialogKind.ERROR_NOT_PLAY_SCENARIO.name().equals(getTag())){
                // Only the String overload of newInstance sets arguments; without them this kind
                // builds a dialog with no message or button.
                Bundle b = getArguments();
                if(b != null){
                    String message = b.getString("message");
                    dlg.setMessage(message)
                            .setPositiveButton(R.string.message_ok, null);
                }
            }
            // A tag that matches no kind still returns an empty dialog.
            return dlg.create();
        }
    }

    /**
     * GooglePlayアプリへ遷移させます。
     */
    private void navigateToGooglePlay(){
        // Views the URI from Common.getAppUri. Request code 2 is not handled in onActivityResult,
        // so its result is ignored.
        Uri uri = Uri.parse(Common.getAppUri(getApplicationContext()));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivityForResult(intent, 2);
    }

    /**
     * Returns true when a scenario may play. If the flag_home_coming setting is set, it shows the
     * given error text in a dialog and returns false, and callers stop.
     */
    private boolean isMegumiHere(@StringRes int errorMessageRes){
        boolean ifMegumiHome = MyApplication.getDataManager().settingFlagInfo().getFlag("flag_home_coming");
        if(ifMegumiHome){
            notPlayScenarioErrorDialog(getString(errorMessageRes));
            return false;
        }
        return true;
    }


    /**
     * イベントイントロダクションシナリオを再生します。
     */
    private void playEventBeginScenario(){
    	// The flag check runs before the null check, so the error dialog can appear even with no
    	// event selected.
    	if(!isMegumiHere(R.string.event_start_error_dialog_message)){
    		return;
    	}
        if(mSelectedEvent == null){
            return;
        }
        String scenario_id;
        // Before or after the period, the event is stored with setSelectedEvent and the past-event
        // intro is chosen. Within the period the selection is cleared to null and the
        // current-event intro is chosen. Any other period returns without playing anything.
        switch (MonthlyEvent.getEventPeriodStatus(mSelectedEvent)) {
            case BEFORE: // 開催期間前
            case AFTER: // 開催期間後
                // 過去イベント開始
                MonthlyEvent.setSelectedEvent(mSelectedEvent);
                scenario_id = SCENARIO_PAST_EVENT_INTRO_DAEMON;
                break;
            case IN_PERIOD: // 開催期間中
                // 現在イベント開始
                MonthlyEvent.setSelectedEvent(null);
                scenario_id = SCENARIO_EVENT_INTRO_DAEMON;
                break;
            default:
                return;
        }
        finishWithPlayScenario(scenario_id);
    }

    private void playEventMemoriesScenario(MonthlyEventInfo e){
        // The log line runs before the flag check, so it appears even when playback is blocked.
        log("playEventMemoriesScenario", "eventId:" + e.EVENT_ID);
    	if(!isMegumiHere(R.string.event_memories_error_dialog_message)){
    		return;
    	}
        // The event is handed to MonthlyEvent before the memories scenario id is passed on.
        MonthlyEvent.setMemoriesSelectEvent(e);
        finishWithPlayScenario(SCENARIO_EVENT_MEMORIES);
    }

    /**
     * イベントワードメニューを開く
     */
    private void openEventWordMenu(MonthlyEventInfo e, boolean conceive){
        // Sends the event id as event_chapter and the flag as event_conceive; the word menu's
        // result comes back to onActivityResult under REQUEST_EVENT_WORD_MENU.
        Intent intent = new Intent(this, EventWordMenuActivity.class);
        intent.putExtra("event_chapter", e.EVENT_ID);
        intent.putExtra("event_conceive", conceive);
        startActivityForResult(intent, REQUEST_EVENT_WORD_MENU);
    }

    /**
     * イベントアイテムメニュー遷移用に結果を返して終了する
     */
    private void openEventItemMenu(){
        Intent intent = new Intent();
        intent.putExtra("open_menu", "item");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Handles the read-manual and complete buttons. Every other id, including the hidden
        // debug-menu button, goes to the base class.
        switch (v.getId()) {
            case R.id.menu_event_btn_read_man:
                // イベントの読み方シナリオを再生
                finishWithPlayScenario(EventMenuActivity.SCENARIO_OPEN_EVENT_MANUAL);
                break;
            case R.id.menu_event_btn_complete:
                // 全クリ！達成
            	if(isMegumiHere(R.string.event_complete_error_dialog_message)){
            		showDialogFragment(DialogKind.COMPLETE_START);
            	}
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
