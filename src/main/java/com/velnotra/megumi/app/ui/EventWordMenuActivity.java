/*
 * Shows the word list of one monthly event and lets the user hear its answer scenario. onCreate
 * inflates the layout and requests the event whose id comes from the intent. The request is
 * answered in mWhatEvent, which stores the event, fills the chapter labels and one row per word,
 * and plays a random opening voice. Each row's text and color come from setEventAnswerText and its
 * icon from setEventAnswerStatusIcon. Both read the word's status, and the icon also reads the
 * answer type; the text color and the icon both read the gacha flag. The conceive button runs
 * eventAnswerScenarioPlay, which either shows an error dialog or finishes with a named scenario.
 */
package com.velnotra.megumi.app.ui;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvito.lagclient.access.DataAccessManager;
import com.zenvito.lagclient.event.EventWordInfo;
import com.zenvito.lagclient.event.MonthlyEventInfo;
import com.zenvito.lagclient.event.WordAnswerType;
import com.zenvito.lagclient.event.WordGachaFlag;
import com.zenvito.lagclient.event.WordStatus;
import com.velnotra.event.MonthlyEvent;
import com.velnotra.megumi.R;

import java.util.Random;

public class EventWordMenuActivity extends MenuBaseActivity {
    private static final boolean DEBUG_FLAG = true;
    private static final String TAG = EventWordMenuActivity.class.getSimpleName();
    private static void log(String func, String msg) {
        if(DEBUG_FLAG) {
            Log.e(TAG, " # " + func + " : " + " [ " + msg + " ]");
        }
    }

    /**
     * Intent extra keys: EVENT_CHAPTER gives the event id to request, and EVENT_CONCEIVE decides
     * whether the conceive button is shown.
     */
    public static final String EVENT_CHAPTER = "event_chapter";
    public static final String EVENT_CONCEIVE = "event_conceive";

    /**
     * Voice clips for opening the menu; each successful event load picks one uniformly at random.
     */
    String[] mWordMenuOpenVoices = {
            "sounds/GD32.ogg",
            "sounds/GD33.ogg",
            "sounds/GD34.ogg",
            "sounds/GD35.ogg",
    };

    /**
     * Stays null until the event request succeeds, and uiInitialize does nothing while it is null.
     */
    @Nullable
    MonthlyEventInfo mEvent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.event_word_menu, null);
        mainLayoutViewResize(view);
        // The list is not built here; it is filled only when mWhatEvent receives a successful
        // result.
        DataAccessManager.requestSpecifiedEvent(getEventId(), mWhatEvent);
    }

    private int getEventId() {
        // A missing extra gives event id 0.
        int eid = getIntent().getIntExtra(EVENT_CHAPTER, 0);
        return eid;
    }

    private boolean getConceiveVisible() {
        // Defaults to false, so the button stays hidden unless the caller sets the extra to true.
        return getIntent().getBooleanExtra(EVENT_CONCEIVE, false);
    }

    private final DataAccessManager.EventResultListener mWhatEvent = new DataAccessManager.EventResultListener() {
        @Override
        public void onAccess(int result) {
            // On a failed result nothing is drawn and no voice plays.
            if (DataAccessManager.isSuccess(result)) {
                // mTargetEvent is copied into mEvent before uiInitialize runs, because
                // uiInitialize reads only mEvent.
                mEvent = mTargetEvent;
                uiInitialize();
                Random rand = new Random();
                // With four paths, nextInt(4) returns 0 to 3, so every result is a valid index.
                int idx = rand.nextInt(mWordMenuOpenVoices.length);
                playOpenVoice(mWordMenuOpenVoices[idx]);
            }
        }
    };

    private void setOnClickListenerToThis(@IdRes int what) {
        findViewById(what).setOnClickListener(this);
    }

    private void uiInitialize() {
        if (mEvent != null) {
            // The click listener is attached even when the button ends up GONE.
            setOnClickListenerToThis(R.id.btn_event_conceive);
            if (getConceiveVisible()) {
                findViewById(R.id.btn_event_conceive).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.btn_event_conceive).setVisibility(View.GONE);
            }

            TextView chapterText = (TextView) findViewById(R.id.chapter_text);
            // The event id fills the %1$s slot, so an id of 5 gives the label 第5話.
            chapterText.setText(String.format("第%1$s話", mEvent.EVENT_ID));

            TextView chapTitleText = (TextView) findViewById(R.id.chapter_title_text);
            chapTitleText.setText(mEvent.THEME_LONG_JA);

            ViewGroup dest = (ViewGroup) findViewById(R.id.menu_event_word_list_holder);
            // The holder is cleared first, so a second successful result rebuilds the list instead
            // of appending duplicate rows.
            dest.removeAllViews();
            for (EventWordInfo w : mEvent.WORD_LIST) {
                View item = View.inflate(this, R.layout.fragment_event_word_list_item, null);
                TextView answer = (TextView) item.findViewById(R.id.event_word_text);
                answer.setText(w.getWord());
                // This runs after the word is set and may replace it, since NOT_GET words show a
                // placeholder instead.
                setEventAnswerText(answer, w);
                ImageView icon = (ImageView) item.findViewById(R.id.event_word_icon);
                setEventAnswerStatusIcon(icon, w);
                dest.addView(item);
            }
        }
    }

    /**
     * Only NOT_GET replaces the text; the other two statuses keep the word and change only its
     * color, gray when not found at gacha and magenta when found. Any status these cases don't
     * cover leaves the text and color as inflated.
     */
    private void setEventAnswerText(TextView textView, EventWordInfo w) {
        switch (w.getWordStatus()) {
            case NOT_GET: {
                textView.setText("？？？？？？");
                textView.setTextColor(getResources().getColor(R.color.menu_text_gray));
                break;
            }
            case HAS_IDEA_BUT_NOT_SAID_YET:
            case TRIED_TO_ANSWER: {
                switch (w.getWordGachaFlag()) {
                    case NOT_FOUND_AT_GACHA: {
                        textView.setTextColor(getResources().getColor(R.color.menu_text_gray));
                        break;
                    }
                    case FOUND_AT_GACHA: {
                        textView.setTextColor(getResources().getColor(R.color.menu_text_magenta));
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * NOT_GET shows the empty icon. HAS_IDEA_BUT_NOT_SAID_YET shows the answer-type icon only when
     * the word was found at gacha and shows the tell icon otherwise. TRIED_TO_ANSWER always shows
     * the answer-type icon. An answer type outside the three cases leaves the icon unchanged.
     */
    private void setEventAnswerStatusIcon(ImageView icon, EventWordInfo w) {
        WordStatus  status      = w.getWordStatus();
        WordGachaFlag gachaFlag  = w.getWordGachaFlag();
        WordAnswerType answerType = w.getWordAnswerType();

        switch (status) {
            case NOT_GET: {
                icon.setImageResource(R.drawable.event_word_icon_non);
                break;
            }
            case HAS_IDEA_BUT_NOT_SAID_YET: {
                if (gachaFlag == WordGachaFlag.FOUND_AT_GACHA) {
                    switch (answerType) {
                        case RIGHT_ANSWER:  icon.setImageResource(R.drawable.event_word_icon_ok); break;
                        case BAD_IDEA: icon.setImageResource(R.drawable.event_word_icon_bad); break;
                        case NOT_MAKE_SENSE:   icon.setImageResource(R.drawable.event_word_icon_ng); break;
                    }
                } else {
                    icon.setImageResource(R.drawable.event_word_icon_tell);
                }
                break;
            }
            case TRIED_TO_ANSWER: {
                switch (answerType) {
                    case RIGHT_ANSWER:  icon.setImageResource(R.drawable.event_word_icon_ok); break;
                    case BAD_IDEA: icon.setImageResource(R.drawable.event_word_icon_bad); break;
                    case NOT_MAKE_SENSE:   icon.setImageResource(R.drawable.event_word_icon_ng); break;
                }
                break;
            }
        }
    }

    /**
     * The checks run in this order: first the home-coming flag, then the online state, then
     * whether the answer can be heard for free. Only the last check decides which scenario name
     * goes to finishWithPlayScenario.
     */
    private void eventAnswerScenarioPlay() {
        if (mData.settingFlagInfo().getFlag("flag_home_coming")) {
            // This dialog gets an empty title; only the network error has one.
            notPlayScenarioErrorDialog("", getString(R.string.event_answer_error_dialog_message));
        } else if (!mData.mbIsOnline) {
            notPlayScenarioErrorDialog(getString(R.string.network_error_dialog_title), getString(R.string.event_answer_network_error));
        } else {
            if (MonthlyEvent.canMegumiHearAnswerForFree()) {
                finishWithPlayScenario("event_answer_accept");
            } else {
                finishWithPlayScenario("event_answer_no_right");
            }
        }
    }

    /**
     * The OK button has no handler, so it only closes the dialog.
     */
    public void notPlayScenarioErrorDialog(String title, String message) {
        AlertDialogFragment.newInstance()
                .setIcon(DialogFragmentBase.Icon.Eureka)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(getString(R.string.message_ok), null)
                .show(getFragmentManager(), "");
    }

    @Override
    public void onClick(View v) {
        // Only the conceive button is handled here; every other id goes to the base class.
        switch (v.getId()) {
            case R.id.btn_event_conceive: {
                eventAnswerScenarioPlay();
                break;
            }
            default: {
                super.onClick(v);
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
