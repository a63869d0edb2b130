/*
 * Keeps process-wide static state for the monthly event feature: the event list and latest server
 * time loaded by setup and update, the selected event, and a weak reference to the main activity
 * used across the asynchronous free-gacha flow. Most queries first check isServiceAvailable and
 * isDataAvailable and then compare events with whatTimeIsIt, so setup must finish before any
 * period-based lookup returns an event. The script engine drives the feature through
 * scriptAnalyzeEventDaemon, scriptAnalyzeEvent and scenarioMainLoopEvent, which set a scenario id
 * and mScriptStatus on the main view for its loop to act on. Free gacha runs as request, then
 * sGachaResult, then an effect movie, then a result dialog, and the stored activity is cleared at
 * the end of that chain.
 */
package com.velnotra.event;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenvito.lagclient.Util;
import com.zenvito.lagclient.access.DataAccessManager;
import com.zenvito.lagclient.data.PersistentDataManager;
import com.zenvito.lagclient.event.EventPeriod;
import com.zenvito.lagclient.event.EventStatus;
import com.zenvito.lagclient.event.EventWordInfo;
import com.zenvito.lagclient.event.GachaType;
import com.zenvito.lagclient.event.MonthlyEventInfo;
import com.zenvito.lagclient.event.WordAnswerType;
import com.zenvito.lagclient.event.WordGachaFlag;
import com.zenvito.lagclient.event.WordStatus;
import com.velnotra.common.DataManager;
import com.velnotra.common.SettingFlagInfo;
import com.velnotra.megumi.VelnotraMegumiMainActivity;
import com.velnotra.megumi.R;
import com.velnotra.megumi.app.MyApplication;
import com.velnotra.megumi.app.controller.OoyController;
import com.velnotra.megumi.app.ui.DrawGachaDialog;
import com.velnotra.megumi.app.ui.EffectMovieFragment;
import com.velnotra.megumi.app.ui.EventCountDown;
import com.velnotra.megumi.app.ui.EventGamePlayView;
import com.velnotra.megumi.app.ui.EventManualView;
import com.velnotra.megumi.app.ui.EventMenuActivity;
import com.velnotra.megumi.app.ui.GachaAlreadyDialog;
import com.velnotra.megumi.app.ui.GeneralPurposeDialogFragment;
import com.velnotra.megumi.app.ui.ItemMenuActivity;
import com.velnotra.megumi.app.ui.VelnotraMegumiMainView;
import com.velnotra.script.ScriptItemEventDaemon;
import com.velnotra.script.ScriptItemInfo;
import com.draratro.csx.sagent.client.ooy_manager.OoykmegumiEventType;
import com.draratro.csx.sagent.client.ooy_manager.OoykmegumiKeySentenceQuestionAnswer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MonthlyEvent {
    private static final boolean DEBUG_FLAG = true;
    private static final String TAG = MonthlyEvent.class.getSimpleName();
    /**
     * Formats the message as " # func :  [ msg ]" and writes it at error level.
     */
    private static void log(final String func, final String msg) {
        Log.e(TAG, " # " + func + " :  [ " + msg + " ]");
    }



    /**
     * Selects the clock that whatTimeIsIt reads. SERVER_TIME_FAILED has no case there, so it ends
     * at the fixed fallback calendar.
     */
    public enum FromWhatClock {
        FROM_SERVER,
        FROM_DIRECTLY,
        SERVER_TIME_FAILED,
    }

    /**
     * Throws instead of returning null, so callers must check isServiceAvailable first. The field
     * is set by setup's second callback or by update.
     */
    @NonNull
    public static Calendar getLatestServerDateTime() {
        if ( sLatestServerDateTime == null ) {
            throw new IllegalStateException();
        }
        return sLatestServerDateTime;
    }
    public static boolean isServiceAvailable() {
        return sLatestServerDateTime != null;
    }
    /**
     * Null until setup's server-time request succeeds. A failed update resets it to null, which
     * makes isServiceAvailable false and turns off every period-based query.
     */
    @Deprecated
    @Nullable
    private static Calendar sLatestServerDateTime;

    /**
     * Throws when setup's event request has not succeeded; guard calls with isDataAvailable.
     */
    @NonNull
    public static MonthlyEventInfo.List getEventList() {
        if ( sEventList == null ) {
            throw new IllegalStateException();
        }
        return sEventList;
    }
    public static boolean isDataAvailable() {
        return sEventList != null;
    }
    /**
     * Assigned only from setup's first callback; update does not reload it.
     */
    @Deprecated
    @Nullable
    private static MonthlyEventInfo.List sEventList;

    public interface SetupListener {
        void onSetupFinished();
    }
    /**
     * Holds the one pending setup caller. A second setup before completion replaces the first
     * listener, and the first is then not notified.
     */
    private static SetupListener sSetupListener;
    /**
     * Runs two requests in sequence: events and words first, then the server time. The listener
     * fires once, either after the time request or directly after a failed event request, in which
     * case neither field is set.
     */
    public static void setup(final SetupListener listener) {
        sSetupListener = listener;
        DataAccessManager.initEventsAndWords(sInitEventListListener);
    }
    /**
     * On success copies the listener's mEventList into sEventList and chains the server-time
     * request with false as its first argument. On failure setup ends here.
     */
    private static final DataAccessManager.EventResultListener
            sInitEventListListener = new DataAccessManager.EventResultListener() {
        @Override
        public void onAccess(int result) {
            if ( DataAccessManager.isSuccess(result) ) {
                sEventList = mEventList;
                DataAccessManager.requestServerDateTime(false, sInitServerDateTimeListener);
            } else {
                // Cleared after the call so a later callback does not notify the same caller
                // twice.
                if ( sSetupListener != null ) {
                    sSetupListener.onSetupFinished();
                    sSetupListener = null;
                }
            }
        }
    };
    /**
     * Stores the time only on success but finishes setup either way. The caller must check
     * isServiceAvailable and isDataAvailable to learn what actually loaded.
     */
    private static final DataAccessManager.ServerDateTimeAccessListener
            sInitServerDateTimeListener = new DataAccessManager.ServerDateTimeAccessListener() {
        @Override
        public void onAccess(int result) {
            if ( DataAccessManager.isSuccess(result) ) {
                sLatestServerDateTime = mServerDatetime;
            }
            if ( sSetupListener != null ) {
                sSetupListener.onSetupFinished();
                sSetupListener = null;
            }
        }
    };

    public interface UpdateListener {
        void onUpdateFinished();
    }
    private static UpdateListener sUpdateListener;
    /**
     * Refreshes only the server time, passing true as the first argument. The event list stays as
     * setup loaded it.
     */
    public static void update(final UpdateListener listener) {
        sUpdateListener = listener;
        DataAccessManager.requestServerDateTime(true, sUpdateServerDateTimeListener);
    }
    private static final DataAccessManager.ServerDateTimeAccessListener
            sUpdateServerDateTimeListener = new DataAccessManager.ServerDateTimeAccessListener() {
        @Override
        public void onAccess(int result) {
            // Unlike setup, a failed refresh clears the stored time, so time-based queries report
            // no service until a later request succeeds.
            if ( DataAccessManager.isSuccess(result) ) {
                sLatestServerDateTime = mServerDatetime;
            } else {
                sLatestServerDateTime = null;
            }
            if ( sUpdateListener != null ) {
                sUpdateListener.onUpdateFinished();
                sUpdateListener = null;
            }
        }
    };

    /**
     * Returns the stored server time under FROM_SERVER and the debug calendar under FROM_DIRECTLY.
     * It returns a fixed fallback calendar when neither gives a value, which covers
     * SERVER_TIME_FAILED and a missing server time. The server Calendar is the stored field
     * itself, so callers should not modify it.
     */
    @NonNull
    public static Calendar whatTimeIsIt() {
        Calendar calendar = null;
        FromWhatClock baseClock =
                MyApplication.getDataManager().settingParameterInfo().getDebugDateTimeMode();

        switch ( baseClock ) {
            case FROM_SERVER:
                // The do/while(false) lets the missing-service case break out to the fallback
                // below.
                do {
                    if ( !isServiceAvailable() ) {
                        break;
                    }
                    calendar = getLatestServerDateTime();
                } while ( false );
                break;
            case FROM_DIRECTLY:
                calendar = MyApplication.getDataManager().getDebugCalender();
                break;
        }
        // Keeps the @NonNull contract when no clock produced a value.
        if ( calendar == null ) {
            calendar = Util.yyyymmddToCalendar(19700101);
        }
        return calendar;
    }

    /**
     * Classifies an event against whatTimeIsIt. The result is BEFORE when now < START, IN_PERIOD
     * when START <= now <= END with both ends inclusive, and AFTER otherwise. Example: with START
     * at 1000 ms and END at 2000 ms, now = 999 gives BEFORE, 2000 gives IN_PERIOD and 2001 gives
     * AFTER. The result is INVALID for a null event, a missing bound, or when the server time or
     * the list has not loaded. The service check also applies when the debug clock is in use.
     */
    @NonNull
    public static EventPeriod getEventPeriodStatus(final MonthlyEventInfo event) {
        EventPeriod period;

        do {
            if ( event == null ) {
                period = EventPeriod.INVALID;
                break;
            }
            if ( event.START == null || event.END == null ) {
                period = EventPeriod.INVALID;
                break;
            }
            if ( !isServiceAvailable() || !isDataAvailable() ) {
                period = EventPeriod.INVALID;
                break;
            }
            final long now = whatTimeIsIt().getTimeInMillis();
            if ( now < event.START.getTimeInMillis() ) {
                period = EventPeriod.BEFORE;
                break;
            }
            if ( now <= event.END.getTimeInMillis() ) {
                period = EventPeriod.IN_PERIOD;
                break;
            }
            period = EventPeriod.AFTER;
        } while ( false );

        return period;
    }

    /**
     * Returns null instead of throwing when the list has not loaded; otherwise it uses the list's
     * own lookup.
     */
    @Nullable
    public static MonthlyEventInfo findEventById(final int eventId) {
        if ( !isDataAvailable() ) {
            return null;
        }
        return getEventList().findEventById(eventId);
    }

    /**
     * Same guard as findEventById; the word is looked up within the given event id.
     */
    @Nullable
    public static EventWordInfo findWordByIds(final int eventId, final int wordId) {
        if ( !isDataAvailable() ) {
            return null;
        }
        return getEventList().findWordById(eventId, wordId);
    }

    /**
     * Returns the first event in list order whose period is IN_PERIOD. If periods overlap, the
     * later overlapping events are not returned.
     */
    @Nullable
    public static MonthlyEventInfo getEventInPeriod() {
        MonthlyEventInfo eventInPeriod = null;

        do {
            if ( !isServiceAvailable() ) {
                break;
            }
            if ( !isDataAvailable() ) {
                break;
            }
            for ( final MonthlyEventInfo event : getEventList() ) {
                final EventPeriod period = getEventPeriodStatus(event);
                if ( period == EventPeriod.IN_PERIOD ) {
                    eventInPeriod = event;
                    break;
                }
            }
        } while ( false );

        return eventInPeriod;
    }

    /**
     * With inPrd true the running event is included along with finished ones; with false only
     * AFTER events are returned. Order follows the event list, and the list is empty when nothing
     * has loaded.
     */
    @NonNull
    public static List<MonthlyEventInfo> getPastEventList(final boolean inPrd) {
        final List<MonthlyEventInfo> pastEventList = new ArrayList<MonthlyEventInfo>();

        do {
            if ( !isServiceAvailable() ) {
                break;
            }
            if ( !isDataAvailable() ) {
                break;
            }
            for ( final MonthlyEventInfo event : getEventList() ) {
                final EventPeriod period = getEventPeriodStatus(event);
                if ( inPrd ) {
                    if ( period == EventPeriod.IN_PERIOD || period == EventPeriod.AFTER ) {
                        pastEventList.add(event);
                    }
                } else {
                    if ( period == EventPeriod.AFTER ) {
                        pastEventList.add(event);
                    }
                }
            }
        } while ( false );

        return pastEventList;
    }

    /**
     * Filters by stored status only, not by period, so a cleared event counts here whatever its
     * dates.
     */
    @NonNull
    public static List<MonthlyEventInfo> getClearedEventList() {
        final List<MonthlyEventInfo> ret = new ArrayList<MonthlyEventInfo>();

        do {
            if ( !isServiceAvailable() ) {
                break;
            }
            if ( !isDataAvailable() ) {
                break;
            }

            for ( final MonthlyEventInfo event : getEventList() ) {
                if ( event.getStatus() == EventStatus.CLEARED ) {
                    ret.add(event);
                }
            }
        } while ( false );
        return ret;
    }

    /**
     * Limits to events that have started or finished, then to THINKING status. More than one event
     * can be returned.
     */
    @NonNull
    public static List<MonthlyEventInfo> getThinkingEvent() {
        final List<MonthlyEventInfo> thinkingEvent = new ArrayList<MonthlyEventInfo>();

        for ( final MonthlyEventInfo event : MonthlyEvent.getPastEventList(true) ) {
            if ( event.getStatus() == EventStatus.THINKING ) {
                thinkingEvent.add(event);
            }
        }
        return thinkingEvent;
    }

    /**
     * Scans WORD_LIST in order and returns the first RIGHT_ANSWER word. Returns null when the
     * event is null or has no such word.
     */
    @Nullable
    public static EventWordInfo findRightAnswer(final MonthlyEventInfo monthlyEventInfo) {
        EventWordInfo eventWordInfo = null;

        if ( monthlyEventInfo != null ) {
            for ( final EventWordInfo wordInfo : monthlyEventInfo.WORD_LIST ) {
                if ( wordInfo.getWordAnswerType() == WordAnswerType.RIGHT_ANSWER ) {
                    eventWordInfo = wordInfo;
                    break;
                }
            }
        }

        return eventWordInfo;
    }

    /**
     * A missing right answer and a null word both become an empty string, so callers always get a
     * non-null value.
     */
    @NonNull
    public static String findRightAnswerString(final MonthlyEventInfo monthlyEventInfo) {
        String rightAnswerString = null;

        final EventWordInfo rightAnswer = findRightAnswer(monthlyEventInfo);
        if ( rightAnswer != null ) {
            rightAnswerString = rightAnswer.getWord();
        }
        if ( rightAnswerString == null ) {
            rightAnswerString = "";
        }
        return rightAnswerString;
    }

    /**
     * Returns true for null, which clears the selection, or for a running or finished event, which
     * is then stored. Returns false when data is not loaded, which also clears the selection.
     * Returns false for a BEFORE or INVALID event, and in that case the previous selection stays
     * as it was.
     */
    public static boolean setSelectedEvent(final MonthlyEventInfo event) {
        boolean ret = true;

        do {
            if ( event == null ) {
                sSelectedEvent = null;
                break;
            }

            if ( !isServiceAvailable() || !isDataAvailable() ) {
                sSelectedEvent = null;
                ret = false;
                break;
            }

            final EventPeriod period = getEventPeriodStatus(event);
            if ( period != EventPeriod.IN_PERIOD && period != EventPeriod.AFTER ) {
                ret = false;
                break;
            }
            sSelectedEvent = event;
        } while ( false );

        return ret;
    }
    /**
     * Throws when nothing is selected; guard calls with isAnyEventSelected.
     */
    @NonNull
    public static MonthlyEventInfo getSelectedEvent() {
        if ( sSelectedEvent == null ) {
            throw new IllegalStateException();
        }
        return sSelectedEvent;
    }
    public static boolean isAnyEventSelected() {
        return sSelectedEvent != null;
    }
    @Deprecated
    @Nullable
    private static MonthlyEventInfo sSelectedEvent;

    /**
     * Stored separately from sSelectedEvent and without the period check that setSelectedEvent
     * applies.
     */
    public static void setMemoriesSelectEvent(@Nullable final MonthlyEventInfo event) {
        sMemoriesSelectEvent = event;
    }
    @Nullable
    public static MonthlyEventInfo getMemoriesSelectEvent() {
        return sMemoriesSelectEvent;
    }
    @Deprecated
    @Nullable
    private static MonthlyEventInfo sMemoriesSelectEvent;

    /**
     * Read by onResultQuestionAnswer in restaurant mode as the item to use up for an answer.
     */
    public static void setSelectedItemId(final int selectedItemId) {
        sSelectedItemId = selectedItemId;
    }
    private static int sSelectedItemId;

    public static final String
            SCRIPT_REQUEST_OOY_EVENT_BEGIN = "requestEventBegin",
            SCRIPT_REQUEST_OOY_EVENT_START_QUESTION = "requestStartQuestion";

    public enum EventScenarioKind {
        NONE,
        INTRO,
        MONTHLY_EVENT,
    }

    /**
     * Checks in priority order. The result is INTRO while the manual-read flag is unset. Otherwise
     * the selected event decides, and failing that the running event decides. Either gives
     * MONTHLY_EVENT only when its status is NOT_OPENED_YET, and NONE otherwise. The selected-event
     * branch comes before the service checks, so an existing selection still decides after an
     * update failure.
     */
    @NonNull
    public static EventScenarioKind whatKindOfEventScenarioShouldWeDo() {
        EventScenarioKind eventScenarioKind;

        do {
            if ( !MyApplication.getDataManager().settingFlagInfo().
                    getFlag("flag_event_manual_read") ) {
                eventScenarioKind = EventScenarioKind.INTRO;
                break;
            }

            if ( isAnyEventSelected() ) {
                if ( getSelectedEvent().getStatus() == EventStatus.NOT_OPENED_YET ) {
                    eventScenarioKind = EventScenarioKind.MONTHLY_EVENT;
                } else {
                    eventScenarioKind = EventScenarioKind.NONE;
                }
                break;
            }

            if ( !isServiceAvailable() || !isDataAvailable() ) {
                eventScenarioKind = EventScenarioKind.NONE;
                break;
            }

            final MonthlyEventInfo mayCurrentEvent = getEventInPeriod();
            if ( mayCurrentEvent != null ) {
                if ( mayCurrentEvent.getStatus() == EventStatus.NOT_OPENED_YET ) {
                    eventScenarioKind = EventScenarioKind.MONTHLY_EVENT;
                } else {
                    eventScenarioKind = EventScenarioKind.NONE;
                }
                break;
            }
            eventScenarioKind = EventScenarioKind.NONE;
        } while ( false );
        return eventScenarioKind;
    }

    /**
     * Shows the countdown only while the running event is THINKING. It always hides the mute
     * control, and with no service or data the countdown is hidden too.
     */
    public static void updateMainViewEventGUI(final VelnotraMegumiMainView mainView) {
        boolean change = false;

        if ( !isServiceAvailable() || !isDataAvailable() ) {
            change = false;
        } else {
            MonthlyEventInfo mayCurrentEvent = getEventInPeriod();
            do {
                if ( mayCurrentEvent != null ) {
                    if ( mayCurrentEvent.getStatus() == EventStatus.THINKING ) {
                        change = true;
                        break;
                    }
                }
                change = false;
            } while ( false );
        }

        changeEventGUIState(mainView, 1, change);
        changeEventGUIState(mainView, 2,false);
    }

    /**
     * True when no free-draw date is stored or when checkOneDay finds that the game day has moved
     * past it. False without server time.
     */
    private static boolean isFreeGachaAvailable() {
        boolean available = false;

        do {
            if ( !isServiceAvailable() ) {
                available = false;
                break;
            }

            Calendar lastFreeGacha = PersistentDataManager.getDateLastFreeGachaDrew();
            boolean isDateChanged = (lastFreeGacha == null) ? true :
                    checkOneDay(whatTimeIsIt(), lastFreeGacha);
            if ( isDateChanged ) {
                available = true;
                break;
            }
            available = false;
        } while (false);

        return available;
    }

    /**
     * Type 1 is the countdown view and type 2 the mute view; other values do nothing. The
     * countdown's eureka state is refreshed whether the view is being shown or hidden.
     */
    public static void changeEventGUIState(final VelnotraMegumiMainView mainView,
                                           final int type, final boolean on_off) {
        switch ( type ) {
            case 1:
                EventCountDown eventCountDown =
                        ((EventCountDown) mainView.findViewById(R.id.main_event_count_down_view));
                eventCountDown.setEurekaEnabled(isFreeGachaAvailable());
                if ( on_off ) {
                    eventCountDown.setVisibility(View.VISIBLE);
                    eventCountDown.setOnClickListener(mainView);
                    // getRemainingDays returns 0 when no event is running, which is shown as the
                    // placeholder instead of a number.
                    final long remainingDays = getRemainingDays();
                    String remainingDaysForDisplay = "??";

                    if ( 0L != remainingDays ) {
                        remainingDaysForDisplay = String.valueOf(remainingDays);
                    }
                    eventCountDown.setDays(remainingDaysForDisplay);
                } else {
                    eventCountDown.setVisibility(View.GONE);
                }
                break;
            case 2:
                View mute = mainView.findViewById(R.id.main_event_mute);
                if ( on_off ) {
                    mute.setVisibility(View.VISIBLE);
                    mute.setOnClickListener(mainView);
                } else {
                    mute.setVisibility(View.GONE);
                    // Removing the listener stops a hidden mute view from passing clicks to the
                    // main view.
                    mute.setOnClickListener(null);
                }
                break;
        }
    }

    /**
     * Counts the current day as one. toDays truncates, so 2.5 days left gives 2 + 1 = 3 and 10
     * minutes left gives 0 + 1 = 1. The difference cannot be negative inside the period, so 0 is
     * returned only when no event is running or its END is null.
     */
    public static int getRemainingDays() {
        MonthlyEventInfo mayCurrentEvent = getEventInPeriod();

        int remainingDays = 0;
        if ( mayCurrentEvent != null ) {
            if ( mayCurrentEvent.END != null ) {
                long now = whatTimeIsIt().getTimeInMillis();
                long limit = mayCurrentEvent.END.getTimeInMillis();

                long remainDiff = limit - now;
                long remainDays = TimeUnit.MILLISECONDS.toDays(remainDiff);
                remainingDays = (int) (1 + remainDays);
            }
        }
        return remainingDays;
    }

    /**
     * Uses the END of the event with id 6 as the end point. It divides the whole remaining days by
     * 30 and rounds down: 75 days left gives floor(2.5) = 2. When that END has already passed the
     * value is negative, for example -10 days gives -1, which max clamps to 0.
     */
    public static int getRemainingMonth() {
        int remainingMonth = 0;

        do {
            if ( !isServiceAvailable() || !isDataAvailable() ) {
                break;
            }
            MonthlyEventInfo lastEvent = findEventById(6);
            if ( lastEvent == null ) {
                break;
            }
            if ( lastEvent.END == null ) {
                break;
            }
            long lastEventTimeLimit = lastEvent.END.getTimeInMillis();
            long currentInMillis = whatTimeIsIt().getTimeInMillis();

            long remainDiff = lastEventTimeLimit - currentInMillis;
            long remainDays = TimeUnit.MILLISECONDS.toDays(remainDiff);

            remainingMonth = (int)Math.floor(remainDays / 30.0);
            remainingMonth = Math.max(0, remainingMonth);
        } while ( false );

        return remainingMonth;
    }

    /**
     * Moves copies of both times back five hours, so a day starts at 05:00 instead of midnight. It
     * returns true when the first time's shifted year is later or its shifted day-of-year is
     * later. Example: a last use at 23:00 and now at 04:00 the next morning shift to the same day
     * and give false; at 05:00 the result is true. Cloning leaves the callers' calendars
     * unchanged.
     */
    private static boolean checkOneDay(final Calendar calendarFirst,
                                       final Calendar calendarSecond) {
        Calendar calendarFirst2 = (Calendar) calendarFirst.clone();
        Calendar calendarSecond2 = (Calendar) calendarSecond.clone();
        calendarFirst2.add(Calendar.HOUR_OF_DAY, -5);
        final int calendarFirstDate = calendarFirst2.get(Calendar.DAY_OF_YEAR);
        final int calendarFirstYear = calendarFirst2.get(Calendar.YEAR);
        calendarSecond2.add(Calendar.HOUR_OF_DAY, -5);
        final int calendarSecondDate = calendarSecond2.get(Calendar.DAY_OF_YEAR);
        final int calendarSecondYear = calendarSecond2.get(Calendar.YEAR);
        return calendarFirstYear > calendarSecondYear || calendarFirstDate > calendarSecondDate;
    }

    /**
     * Holds the activity weakly so the static field does not keep a destroyed activity alive.
     * get() then returns null, and every reader treats null as a reason to stop.
     */
    private static void setMainActivity(@Nullable final VelnotraMegumiMainActivity activity) {
        if ( activity != null ) {
            sMainActivity = new WeakReference<>(activity);
        } else {
            sMainActivity = null;
        }
    }
    @Nullable
    private static VelnotraMegumiMainActivity getMainActivity() {
        return sMainActivity != null ? sMainActivity.get() : null;
    }
    @Deprecated
    @Nullable
    private static WeakReference<VelnotraMegumiMainActivity> sMainActivity;

    /**
     * Requests a free draw only for a running event that is not CLEARED, and stores the activity
     * for the callbacks. In the other cases it drops any stored activity and does nothing more.
     */
    public static void freeGacha(final VelnotraMegumiMainActivity activity) {

        final MonthlyEventInfo mayCurrentEvent = getEventInPeriod();
        do {
            if ( mayCurrentEvent == null ) {
                setMainActivity(null);
                break;
            }
            if ( mayCurrentEvent.getStatus() == EventStatus.CLEARED ) {
                setMainActivity(null);
                break;
            }

            setMainActivity(activity);
            DataAccessManager.requestGacha(
                    GachaType.FREE, mayCurrentEvent.EVENT_ID, sGachaResult, null);
        } while ( false );
    }

    /**
     * One shared listener instance. showFreeGachaResult and the result dialog read its
     * mContainsRightAnswer and mDraw fields after the callback, so they see whatever the most
     * recent request left there.
     */
    private static final DataAccessManager.GachaResultListener
            sGachaResult = new DataAccessManager.GachaResultListener() {
        @Override
        public void onAccess(int result) {
            showFreeGachaResult(DataAccessManager.isSuccess(result));
        }
    };

    /**
     * On success disables the eureka indicator and plays one of two effect movies, chosen by
     * mContainsRightAnswer. The activity reference is kept because the dismiss listener still
     * needs it. On failure it shows GachaAlreadyDialog and releases the activity.
     */
    private static void showFreeGachaResult(final boolean success) {
        Activity activity;
        activity = getMainActivity();
        do {
            if (activity == null) {
                break;
            }
            if (success) {
                EventCountDown eventCountDown = (EventCountDown)
                        activity.findViewById(R.id.main_event_count_down_view);
                eventCountDown.setEurekaEnabled(false);

                EffectMovieFragment.show(
                        activity, sGachaResult.mContainsRightAnswer ?
                                EffectMovie.HIRAMEKI_2 : EffectMovie.HIRAMEKI_1, false, mEffectListener);
            } else {
                GachaAlreadyDialog.newInstance().show(activity.getFragmentManager(), "");
                setMainActivity(null);
                break;
            }
        } while ( false );
    }
    /**
     * After any movie kind closes, posts the result dialog to the UI thread of the stored
     * activity.
     */
    private static final EffectMovieFragment.OnDismissListener
            mEffectListener = new EffectMovieFragment.OnDismissListener() {
        @Override
        public void onDismiss(@NonNull final EffectMovie kind) {
            final Activity mainActivity = MonthlyEvent.getMainActivity();
            if ( mainActivity != null ) {
                mainActivity.runOnUiThread(sDrawFreeGachaResultDialog);
            }
        }
    };

    /**
     * Checks the running event again, because time has passed since the request. The message has
     * one line per entry in mDraw, and the dialog is titled with the event's THEME_SHORT_JA. The
     * activity reference is released after this step even when mDraw is null, but it is kept when
     * no event is running.
     */
    private static final Runnable sDrawFreeGachaResultDialog = new Runnable() {
        @Override
        public void run() {
            final VelnotraMegumiMainActivity mainActivity = getMainActivity();
            do {
                if ( mainActivity == null ) {
                    break;
                }
                MonthlyEventInfo mayCurrentEvent = getEventInPeriod();
                if ( mayCurrentEvent == null ) {
                    Log.e(TAG, "drawFreeGachaResultDialog: getCurrentEventDataItem() return null.");
                    break;
                }

                if ( sGachaResult.mDraw != null ) {
                    StringBuilder message = new StringBuilder();
                    for (String draw : sGachaResult.mDraw) {
                        message.append(draw);
                        message.append('\n');
                    }

                    DrawGachaDialog d = DrawGachaDialog.newInstance(mayCurrentEvent.THEME_SHORT_JA, message.toString());
                    d.show(mainActivity.getFragmentManager(), "");
                } else {
                    Log.e(TAG, "drawFreeGachaResultDialog: DataAccessManager.GachaResultListener#mDraw is null.");
                }
                setMainActivity(null);
            } while ( false );
        }
    };

    /**
     * Uses up the stored activity reference by clearing it before the launch. A second call does
     * nothing until freeGacha stores an activity again.
     */
    @Deprecated
    public static void openEventMenu() {
        final VelnotraMegumiMainActivity activity = getMainActivity();
        do {
            if ( activity == null ) {
                break;
            }
            setMainActivity(null);
            Intent intent = new Intent(activity, EventMenuActivity.class);
            activity.startActivityForResult(intent, 0);
        } while ( false );
    }

    /**
     * Same pattern as openEventMenu, passing show_page 5 to ItemMenuActivity with request code 0.
     */
    @Deprecated
    public static void openEventItemMenu() {
        final VelnotraMegumiMainActivity activity = getMainActivity();
        do {
            if ( activity == null ) {
                break;
            }
            setMainActivity(null);
            Intent intent = new Intent(activity, ItemMenuActivity.class);
            intent.putExtra("show_page", 5);
            activity.startActivityForResult(intent, 0);
        } while ( false );
    }

    /**
     * Shows a yes/no dialog. which == -1 is DialogInterface.BUTTON_POSITIVE, the only button that
     * acts: it sets the event_begin scenario id and switches the script status to SCRIPT_SET_ID.
     */
    public static void whenMute(final VelnotraMegumiMainActivity activity,
                                final VelnotraMegumiMainView mainView) {
        GeneralPurposeDialogFragment.newInstance("恵が何か相談したそうにしています。\n相談を聞いてあげますか？",
                "はい", "いいえ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch ( which ) {
                            case -1:
                                mainView.setPlayScenarioID("event_begin");
                                mainView.mScriptStatus = VelnotraMegumiMainView.eSCRIPT_PLAY_STATUS.SCRIPT_SET_ID;
                                break;
                        }
                    }
                }).show(activity.getFragmentManager(), "");
    }

    /**
     * Maps the scenario kind to the daemon item's INTRO_NAME or BEGIN_NAME and requests that
     * scenario. NONE and any other value let the script move on.
     */
    public static void scriptAnalyzeEventDaemon(final VelnotraMegumiMainView mainView,
                                                final ScriptItemInfo.ScriptItem data) {
        ScriptItemEventDaemon eventDaemon = data.getItemEventDaemon();
        EventScenarioKind eventScenarioKind = whatKindOfEventScenarioShouldWeDo();

        switch ( eventScenarioKind ) {
            case NONE:
                mainView.mScriptStatus = VelnotraMegumiMainView.eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                break;
            case INTRO:
                mainView.setPlayScenarioID(eventDaemon.INTRO_NAME);
                mainView.mScriptStatus = VelnotraMegumiMainView.eSCRIPT_PLAY_STATUS.SCRIPT_SET_ID;
                break;
            case MONTHLY_EVENT:
                mainView.setPlayScenarioID(eventDaemon.BEGIN_NAME);
                mainView.mScriptStatus = VelnotraMegumiMainView.eSCRIPT_PLAY_STATUS.SCRIPT_SET_ID;
                break;
            default:
                mainView.mScriptStatus = VelnotraMegumiMainView.eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                break;
        }
    }

    /**
     * Stores the event item for scenarioMainLoopEvent and holds the script in SCRIPT_EVENT_WAIT
     * until a case there sets another status.
     */
    public static void scriptAnalyzeEvent(final VelnotraMegumiMainView mainView,
                                          final ScriptItemInfo.ScriptItem data) {
        mainView.mMonthlyEvent = data.getItemMonthlyEvent();
        mainView.mScriptStatus = VelnotraMegumiMainView.eSCRIPT_PLAY_STATUS.SCRIPT_EVENT_WAIT;
    }

    /**
     * This is called on every pass of the script loop while the script is waiting. The view
     * context must be VelnotraMegumiMainActivity, because it is cast to that type to attach views.
     */
    public static void scenarioMainLoopEvent(final VelnotraMegumiMainView mainView,
                                             final OoyController ooy) {
        Context context = mainView.getContext();
        do {
            // A missing event item would leave the script waiting for good, so it moves on at
            // once.
            if ( mainView.mMonthlyEvent == null ) {
                mainView.mScriptStatus = VelnotraMegumiMainView.eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                break;
            }
            switch ( mainView.mMonthlyEvent.TYPE ) {
                case ShowManual:
                    // The null check makes repeated loop passes build the manual view only once.
                    // The status stays SCRIPT_EVENT_WAIT until onManualRead reports a next
                    // scenario, which clears the field and advances.
                    if ( mainView.mManualView == null ) {
                        mainView.mManualView = (EventManualView)View.inflate(
                                context, R.layout.view_event_manual, null);
                        mainView.mManualView.setOnManualReadListener(
                                new EventManualView.OnManualReadListener() {
                            @Override
                            public void onPage(final String sentence) {
                                // Stops the sentence already being spoken before starting the new
                                // page's sentence.
                                ooy.stopSpeak();
                                ooy.startSpeak(sentence);
                            }

                            @Override
                            public void onManualRead(boolean nextScenarioExists) {
                                if ( nextScenarioExists ) {
                                    ooy.stopSpeak();
                                    mainView.mManualView = null;
                                    mainView.mScriptStatus =
                                            VelnotraMegumiMainView.eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                                }
                            }
                        }, true);
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        ((VelnotraMegumiMainActivity)context).addContentView(
                                mainView.mManualView, params);
                    }
                    break;
                // With a selected event, these outcomes follow. No running event leads to
                // event_begin_no_period, and a read manual leads to event_begin. Otherwise a
                // THINKING running event advances the script, and any other status leaves it
                // waiting. Without a selection, past_event_begin is set.
                case EventCheck:
                    whatKindOfEventScenarioShouldWeDo();
                    MonthlyEventInfo mayCurrentEvent = getEventInPeriod();
                    do {
                        if ( isAnyEventSelected() ) {
                            if ( mayCurrentEvent == null ) {
                                mainView.setPlayScenarioID("event_begin_no_period");
                                mainView.mScriptStatus =
                                        VelnotraMegumiMainView.eSCRIPT_PLAY_STATUS.SCRIPT_SET_ID;
                                break;
                            }
                            if ( MyApplication.getDataManager().settingFlagInfo().
                                    getFlag("flag_event_manual_read") ) {
                                mainView.setPlayScenarioID("event_begin");
                                mainView.mScriptStatus =
                                        VelnotraMegumiMainView.eSCRIPT_PLAY_STATUS.SCRIPT_SET_ID;
                                break;
                            }
                            if ( mayCurrentEvent.getStatus() == EventStatus.THINKING ) {
                                mainView.mScriptStatus =
                                        VelnotraMegumiMainView.eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                            }
                            break;
                        }
                        mainView.setPlayScenarioID("past_event_begin");
                        mainView.mScriptStatus =
                                VelnotraMegumiMainView.eSCRIPT_PLAY_STATUS.SCRIPT_SET_ID;
                    } while ( false );
                    break;
                // Calls beginEvent for the selected event if there is one, else for the running
                // one. The script advances whether or not a call was made.
                case BeginEvent:
                    do {
                        MonthlyEventInfo selectedEvent;
                        if ( isAnyEventSelected() ) {
                            selectedEvent = getSelectedEvent();
                            DataAccessManager.beginEvent(selectedEvent.EVENT_ID, null);
                            break;
                        }

                        mayCurrentEvent = getEventInPeriod();
                        if ( mayCurrentEvent == null ) {
                            break;
                        }
                        DataAccessManager.beginEvent(mayCurrentEvent.EVENT_ID, null);
                    } while ( false );
                    mainView.mScriptStatus = VelnotraMegumiMainView.eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                    break;
                // Reads the costume name at index EVENT_ID - 1 in event_clear_costume_name, so
                // event ids are expected to start at 1 and fit that array. Example: event 3 reads
                // index 2 and plays try_on_clear_event3. On that path this case sets no script
                // status itself.
                case EventClear:
                    final DataManager data = MyApplication.getDataManager();
                    mayCurrentEvent = null;
                    int chapterNum = 0;
                    do {
                        if ( isAnyEventSelected() ) {
                            mayCurrentEvent = getSelectedEvent();
                        } else {
                            mayCurrentEvent = getEventInPeriod();
                        }
                        if ( mayCurrentEvent == null ) {
                            mainView.mScriptStatus = VelnotraMegumiMainView.eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                            break;
                        }
                        chapterNum = mayCurrentEvent.EVENT_ID;
                        String[] clearCosNames =
                                context.getResources().getStringArray(R.array.event_clear_costume_name);
                        int costumeID = data.itemNameIDToModelID(clearCosNames[chapterNum - 1]);
                        data.setTryOnCostumeModelID(costumeID);
                        mainView.setPlayScenarioID("try_on_clear_event" + chapterNum);
                    } while ( false );
                    break;
                // Forces the countdown visible whatever the event status is.
                case ShowEureka:
                    mainView.mScriptStatus = VelnotraMegumiMainView.eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                    changeEventGUIState(mainView, 1, true);
                    break;
                case ShowTimeLimit:
                    mainView.mScriptStatus = VelnotraMegumiMainView.eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                    break;
                // Unlike the manual, the game view goes into the event_view_holder FrameLayout.
                // HidePlayGame removes it again, and the script waits until onRead reports
                // hasNext.
                case ShowPlayGame:
                    if ( mainView.mGameView == null ) {
                        mainView.mGameView =
                                (EventGamePlayView)View.inflate(context, R.layout.view_event_play_game,
                                        null);
                        mainView.mGameView.setOnManualReadListener(
                                new EventGamePlayView.OnGamePlayListener() {
                                    @Override
                                    public void onPage(final String sentence) {
                                        ooy.stopSpeak();
                                        ooy.startSpeak(sentence);
                                    }

                                    @Override
                                    public void onRead(boolean hasNext) {
                                        if ( hasNext ) {
                                            ooy.stopSpeak();
                                            mainView.mScriptStatus = VelnotraMegumiMainView.
                                                    eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                                        }
                                    }
                                }, true);
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        ((FrameLayout)(((VelnotraMegumiMainActivity)context).
                                findViewById(R.id.event_view_holder))).addView(mainView.mGameView, params);
                    }
                    break;
                // Removes the game view if one exists; the script advances either way.
                case HidePlayGame:
                    if ( mainView.mGameView != null ) {
                        mainView.mGameView.remove();
                        mainView.mGameView = null;
                    }
                    mainView.mScriptStatus = VelnotraMegumiMainView.eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                    break;
                default:
                    mainView.mScriptStatus = VelnotraMegumiMainView.eSCRIPT_PLAY_STATUS.SCRIPT_NEXT;
                    break;
            }
        } while ( false );
    }

    /**
     * Chooses the opening scenario for an answer. event_answer_event_not_start is used with no
     * running event or a status other than THINKING or CLEARED. event_answer_no_right is used when
     * today's free answer is spent, event_answer_accept when it is free (clearing the selection),
     * and event_answer_already when the event is cleared. The return after the loop is reached
     * only for a null status.
     */
    public static String getAnswerStartScenarioID() {

        MonthlyEventInfo mayCurrentEvent;
        whatKindOfEventScenarioShouldWeDo();
        do {
            String scenarioID = "event_answer_event_not_start";
            mayCurrentEvent = getEventInPeriod();

            if ( mayCurrentEvent != null ) {
                final EventStatus eventStatus = mayCurrentEvent.getStatus();
                if ( eventStatus == null ) {
                    break;
                }

                switch ( eventStatus ) {
                    case THINKING:
                        if ( !MonthlyEvent.canMegumiHearAnswerForFree() ) {
                            scenarioID = "event_answer_no_right";
                            break;
                        }
                        MonthlyEvent.setSelectedEvent(null);
                        scenarioID = "event_answer_accept";
                        break;
                    case CLEARED:
                        scenarioID = "event_answer_already";
                        break;
                }
            }

            return scenarioID;
        } while ( false );

        return "event_answer_event_not_start";
    }

    /**
     * Uses the same five-hour-shifted day rule as the free draw, based on the stored date of the
     * last free answer. False without server time.
     */
    public static boolean canMegumiHearAnswerForFree() {
        boolean accepted = false;

        do {
            if ( !isServiceAvailable() ) {
                accepted = false;
                break;
            }
            Calendar calendarLastFreeGacha = PersistentDataManager.getDateLastFreeAnswerTried();
            boolean isDateChanged = (calendarLastFreeGacha == null) ? true
                    : checkOneDay(whatTimeIsIt(), calendarLastFreeGacha);
            if ( !isDateChanged ) {
                accepted = false;
                break;
            }
            accepted = true;
        } while (false);

        return accepted;
    }

    /**
     * Maps the recognised event type and key to a chapter and a word id, and checks them against
     * the active event. It then records the attempt, persists it and picks the reaction scenario.
     * Returns true only when a valid word was handled; false means nothing was changed.
     */
    public static boolean onResultQuestionAnswer(final VelnotraMegumiMainView mainView,
                                                 final OoykmegumiKeySentenceQuestionAnswer key,
                                                 final OoykmegumiEventType eventtype) {
        boolean processed = false;

        do {
            MonthlyEventInfo currentEvent;
            EventWordInfo wordData;

            if ( !isServiceAvailable() || !isDataAvailable() ) {
                break;
            }

            SettingFlagInfo flags = MyApplication.getDataManager().settingFlagInfo();
            MonthlyEventInfo.List events = getEventList();
            // The chapter is the enum ordinal minus one, so the accepted range 1 to 6 matches
            // ordinals 2 to 7.
            final int chapter = eventtype.ordinal() - 1;
            if ( chapter < 1 || chapter > 6 ) {
                break;
            }
            currentEvent = null;
            // Restaurant mode answers only for the selected event; normal mode uses the running
            // one.
            if ( flags.getFlag("flag_restaurant_mode") ) {
                currentEvent = ( isAnyEventSelected() ) ? getSelectedEvent() : null;
            } else {
                currentEvent = getEventInPeriod();
            }
            if ( currentEvent == null ) {
                break;
            }
            // Reference comparison: the recognised chapter must be the same list entry as the
            // active event, or the answer is ignored.
            if ( events.findEventById(chapter) != currentEvent ) {
                break;
            }

            // Word ids are the key ordinal plus one, so ordinal 4 looks up word 5, and ids above
            // 11 are rejected.
            final int answer = key.ordinal() + 1;
            do {
                if ( (answer < 0) || (answer > 11) ) {
                    wordData = null;
                    break;
                }
                wordData = events.findWordById(chapter, answer);
            } while ( false );
            if ( wordData == null ) {
                break;
            }
            WordAnswerType type = wordData.getWordAnswerType();
            if ( type == null || type == WordAnswerType.INVALID ) {
                break;
            }

            // The status changes before PersistentDataManager.write() is called, together with the
            // word's status and gacha flag.
            if ( type == WordAnswerType.RIGHT_ANSWER ) {
                currentEvent.setStatus(EventStatus.CLEARED);
            }
            wordData.setWordStatus(WordStatus.TRIED_TO_ANSWER);
            wordData.setWordGachaFlag(WordGachaFlag.FOUND_AT_GACHA);

            // Restaurant mode uses up the item chosen through setSelectedItemId. Otherwise the
            // daily free answer is spent by storing the current time, which
            // canMegumiHearAnswerForFree then compares against.
            if ( flags.getFlag("flag_restaurant_mode") ) {
                DataAccessManager.useItem(sSelectedItemId, null, false);
            } else {
                PersistentDataManager.setDateLastFreeAnswerTried(whatTimeIsIt());
            }
            PersistentDataManager.write();

            switch (type) {
                case RIGHT_ANSWER:
                    mainView.setPlayScenarioID("event_answer_correct");
                    // After a right answer the chapter's event becomes the selection and both
                    // event controls are hidden.
                    MyApplication.getDataManager().mCancelDisabled = true;
                    currentEvent = events.findEventById(chapter);
                    setSelectedEvent(currentEvent);

                    changeEventGUIState(mainView, 1, false);
                    changeEventGUIState(mainView, 2,false);
                    break;
                case BAD_IDEA:
                    mainView.setPlayScenarioID("event_answer_bad");
                    break;
                case NOT_MAKE_SENSE:
                    mainView.setPlayScenarioID("event_answer_ng");
                    break;
            }
            processed = true;
        } while ( false );

        return processed;
    }

    /**
     * Returns true whatever the controller does with the confirm request.
     */
    public static boolean startOOYRequest(final OoyController ooyController) {
        ooyController.startConfirmStartQuestion();
        return true;
    }
}
