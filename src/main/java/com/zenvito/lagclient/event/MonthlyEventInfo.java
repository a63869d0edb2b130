/*
 * Builds the list of monthly events from the bundled asset data/event.json and holds each event's
 * fixed data together with its changing progress. createList parses the JSON through FileReader
 * into Entry records, and the private constructor turns each Entry into an event with parsed start
 * and end dates and twelve word slots. The List subclass looks up events and words by ID. The
 * progress setters only move forward, and the cleared date can be stored only after the status has
 * reached CLEARED, so setStatus must be called before setEventClearedDate.
 */
package com.zenvito.lagclient.event;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zenvito.lagclient.Util;
import com.zenvito.lagclient.io.FileReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;

public class MonthlyEventInfo {

    // =========================================================
    // イベント情報のリスト

    public static class List extends ArrayList<MonthlyEventInfo> {
        /**
         * Linear scan that returns the first match. A null ID, or an ID that is not in the list,
         * yields null. The Integer is unboxed for the comparison, so equal values match.
         */
        @Nullable
        public MonthlyEventInfo findEventById(Integer event_id) {
            if (event_id != null) {
                for (MonthlyEventInfo elem : this) {
                    if (elem.EVENT_ID == event_id) {
                        return elem;
                    }
                }
            }
            return null;
        }

        /**
         * Finds the event first, then scans its twelve word slots. Returns null when either the
         * event or the word is not found.
         */
        @Nullable
        public EventWordInfo findWordById(Integer event_id, Integer word_id) {
            MonthlyEventInfo event_info = findEventById(event_id);
            if (event_info != null) {
                for (EventWordInfo elem: event_info.WORD_LIST) {
                    if (elem.WORD_ID == word_id) {
                        return elem;
                    }
                }
            }
            return null;
        }
    }

    // =========================================================
    // 初期化

    @NonNull
    public static List createList(Context context) {
        List result = new List();

        // A missing asset, a read error or malformed JSON comes back as null, and JSON without
        // event_list leaves that field null. Either way the returned list is empty rather than the
        // call failing.
        EventDataJson edj = FileReader.getTypedObjectFromJsonTextInAssets(context, EVENT_DATA_JSON_PATH, EventDataJson.class);
        if (edj != null && edj.event_list != null) {
            for (Entry entry : edj.event_list) {
                result.add(new MonthlyEventInfo(entry));
            }
        }

        return result;
    }

    private MonthlyEventInfo(Entry entry) {
        this.EVENT_ID = entry.event_id;
        this.START = Util.yyyymmddToCalendar(entry.start, false, true);
        this.END = Util.yyyymmddToCalendar(entry.end, true, true);
        this.THEME_LONG_JA = entry.theme_long_ja;
        this.THEME_LONG_EN = entry.theme_long_en;
        this.THEME_SHORT_JA = entry.theme_short_ja;
        this.THEME_SHORT_EN = entry.theme_short_en;
        // ワード ID は 1 始まり
        EventWordInfo[] wl = new EventWordInfo[12];
        // Index 0 carries word ID 1 and index 11 carries word ID 12, which are the IDs that
        // findWordById matches against.
        for (int i = 0; i < 12; ++i) {
            wl[i] = new EventWordInfo(i + 1);
        }
        // Callers can read the slots but cannot add, remove or replace any of them.
        this.WORD_LIST = Collections.unmodifiableList(Arrays.asList(wl));

        // Every event starts unopened, with no cleared date and no ten-draw. mLastAnswered is left
        // null until setLastAnsweredDate stores a date.
        this.mStatus = EventStatus.NOT_OPENED_YET;
        this.mEventClearedDate = null;
        this.mHasDrawnTenGacha = false;
    }

    // =========================================================
    // private クラス

    @Keep
    private static class EventDataJson {
        Entry[] event_list;
    }

    @Keep
    private static class Entry {
        int event_id;
        int start;
        int end;
        String theme_long_ja;
        String theme_long_en;
        String theme_short_ja;
        String theme_short_en;
    }

    // =========================================================
    // メンバ変数

    private static final String EVENT_DATA_JSON_PATH = "data/event.json";

    public final int EVENT_ID;
    @Nullable public final Calendar START;
    @Nullable public final Calendar END;
    @Nullable public final String THEME_LONG_JA;
    @Nullable public final String THEME_LONG_EN;
    @Nullable public final String THEME_SHORT_JA;
    @Nullable public final String THEME_SHORT_EN;

    public final java.util.List<EventWordInfo> WORD_LIST;

    private EventStatus mStatus;
    private Calendar mLastAnswered;
    private Calendar mEventClearedDate;
    private boolean mHasDrawnTenGacha;

    // =========================================================
    // 各種値

    @Nullable
    public EventStatus getStatus() {
        return this.mStatus;
    }

    /**
     * Progress only moves forward: NOT_OPENED_YET accepts only THINKING, THINKING accepts only
     * CLEARED, and CLEARED accepts nothing. Null and INVALID are always ignored. For example,
     * passing CLEARED to an unopened event does nothing, so THINKING must be set first.
     */
    public void setStatus(EventStatus status) {
        if (null != status && EventStatus.INVALID != status) {
            switch (this.mStatus) {
            case NOT_OPENED_YET:
                if (EventStatus.THINKING != status) {
                    return;
                }
                break;
            case THINKING:
                if (EventStatus.CLEARED != status) {
                    return;
                }
                break;
            case CLEARED:
                return;
            default:
                break;
            }

            this.mStatus = status;

        }
    }

    @Nullable
    public Calendar getLastAnsweredDate() {
        return this.mLastAnswered;
    }

    /**
     * A null date is ignored, so a stored date is never cleared. Any non-null date overwrites the
     * one before it.
     */
    public void setLastAnsweredDate(@Nullable Calendar datetime) {
        if (null != datetime) {
            this.mLastAnswered = datetime;
        }
    }

    @Nullable
    public Calendar getEventClearedDate() {
        return this.mEventClearedDate;
    }

    /**
     * Takes effect only once, and only after the status is CLEARED. A date passed earlier is
     * dropped, not kept for later.
     */
    public void setEventClearedDate(Calendar datetime) {
        if (null != datetime && null == this.mEventClearedDate && EventStatus.CLEARED == this.mStatus) {
            this.mEventClearedDate = datetime;
        }
    }

    public boolean getHasDrawnTenGacha() {
        return this.mHasDrawnTenGacha;
    }

    /**
     * Once the flag is true it stays true. A null value counts as false.
     */
    public void setHasDrawnTenGacha(@Nullable Boolean value) {
        if (!this.mHasDrawnTenGacha) {
            this.mHasDrawnTenGacha = (null != value) ? value : false;
        }
    }
}
