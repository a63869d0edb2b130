/*
 * Converts between persisted Data_1_0 and a working form in which events, words and items live in
 * MonthlyEventInfo and EventItemInfo lists built from a Context. buildMockUp_1 copies scalar
 * fields by reference, creates fresh event and item lists from the Context, then overlays stored
 * event, word and item-count state matched by id, where id is array index + 1. buildData_1 goes
 * the other way, writing new EventData_1_0 and WordData_1_0 objects into the existing arrays and
 * putting item counts into the table. buildItemMockUp_1 locks the item list again after editing
 * it, and buildData_1 throws unless that list is locked.
 */
package com.zenvito.lagclient.data;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zenvito.lagclient.event.EventItemInfo;
import com.zenvito.lagclient.event.EventWordInfo;
import com.zenvito.lagclient.event.MonthlyEventInfo;

import java.util.Calendar;
import java.util.Enumeration;

/**
 * Data_1_0 とイベント・アイテム情報リストを相互に変換するための中間データ
 */
final class Data_mock_up
{
    /**
     * アプリ内ID。
     */
    String sessionId;

    /**
     * 機種変更用コード。ユーザーが任意のコードを入力して、そのコードに対応づく sessionId を得る。
     */
    String sessionChangeCode;

    /**
     * sessionChangeCode を発行した日時。
     */
    Calendar dateSessionChangeCodeIssued;

    /**
     * サーバーからもらった直前の日時。
     */
    Calendar lastServerDateTime;

    /**
     * ↑を貰ったときのスマホの日時。
     */
    Calendar thenPhoneDateTime;

    /**
     * ユーザーの「気の早めの」ささやき度。
     */
    Integer gokigen;

    /**
     * 限定ガチャを引いた一番最近の日付。
     */
    Calendar lastFreeGachaDraw;

    /**
     * ＊＊＊注意＊＊＊
     * event_id からは index = event_id - 1
     */
    MonthlyEventInfo.List eventList;

    /**
     * MainBulletin でリストに戻らず直接特定のイベントを訪れる場合に使う。
     */
    Integer specifiedFocusEventId;

    /**
     * 無料で回答権が貰える一番最近の日付。
     */
    Calendar lastFreeTryAnswer;

    /**
     * ゲームアイテム
     */
    EventItemInfo.List itemList;

    /**
     * βアイテムの付与が完了したか
     */
    Boolean betaItemDistributed;

    /**
     * pro アイテムの付与が完了したか
     */
    Boolean proItemDistributed;

    //---------------+
    // Initialize    |
    //-+-------------+

    private Data_mock_up()
    {
        // do nothing.
    }

    /**
     * Returns null for a null d1; otherwise fills storeDest when given, or a new instance, and its
     * event and item lists are always replaced, discarding any lists storeDest already held.
     */
    @Nullable
    static Data_mock_up buildMockUp_1(Context context,
            @Nullable Data_1_0 d1,
            @Nullable Data_mock_up storeDest)
    {
        if (d1 == null)
        {
            return null;
        }

        final Data_mock_up dest =
                (storeDest != null) ? storeDest : new Data_mock_up();

        dest.sessionId = d1.sessionId;
        dest.sessionChangeCode = d1.sessionChangeCode;
        dest.dateSessionChangeCodeIssued = d1.dateSessionChangeCodeIssued;
        dest.lastServerDateTime = d1.lastServerDateTime;
        dest.thenPhoneDateTime = d1.thenPhoneDateTime;
        dest.gokigen = d1.gokigen;
        dest.lastFreeGachaDraw = d1.lastFreeGachaDraw;

        buildEventMockUp_1(context, d1, dest);

        dest.specifiedFocusEventId = d1.specifiedFocusEventId;
        dest.lastFreeTryAnswer = d1.lastFreeTryAnswer;

        buildItemMockUp_1(context, d1, dest);

        dest.betaItemDistributed = d1.betaItemDistributed;
        dest.proItemDistributed = d1.proItemDistributed;

        return dest;
    }

    private static void buildEventMockUp_1(Context context,
            @NonNull Data_1_0 d1, @NonNull Data_mock_up dest)
    {
        // The list is built from the Context's definitions, so only events defined there can
        // receive stored state.
        dest.eventList = MonthlyEventInfo.createList(context);

        // With no event definitions the empty list is kept and stored event and word state is not
        // applied.
        if (dest.eventList.size() < 1)
        {
            return;
        }

        if (d1.eventList == null)
        {
            return;
        }

        // Slot i holds event id i + 1, e.g. slot 0 is id 1 and slot 11 is id 12; stored events
        // with no matching definition are skipped.
        for (int i = 0; i < 12; ++i)
        {
            final EventData_1_0 d1event;
            final MonthlyEventInfo mockUpEvent;

            d1event = d1.eventList[i];
            if (d1event == null)
            {
                continue;
            }

            mockUpEvent = dest.eventList.findEventById(i + 1);
            if (mockUpEvent == null)
            {
                continue;
            }

            mockUpEvent.setStatus(d1event.status);
            mockUpEvent.setLastAnsweredDate(d1event.lastAnswered);
            mockUpEvent.setEventClearedDate(d1event.clearedDate);
            mockUpEvent.setHasDrawnTenGacha(d1event.hasDrawnTenGacha);

            // Words are restored only for events whose stored entry and definition both exist.
            buildWordMockUp_1(d1.wordList, i, dest.eventList);
        }
    }

    private static void buildWordMockUp_1(
            @Nullable WordData_1_0[][] d1WordArray, int egId,
            @NonNull MonthlyEventInfo.List dstEventInfoList)
    {
        // egId is the zero-based event index, so d1WordArray[2][4] maps to event 3, word 5 in the
        // lookup below.
        if (d1WordArray == null || d1WordArray[egId] == null)
        {
            return;
        }

        final WordData_1_0[] d1wordList = d1WordArray[egId];

        for (int j = 0; j < 12; ++j)
        {
            final WordData_1_0 d1word = d1wordList[j];
            if (d1word == null)
            {
                continue;
            }

            EventWordInfo mockUpWord =
                    dstEventInfoList.findWordById(egId + 1, j + 1);
            if (mockUpWord == null)
            {
                continue;
            }

            mockUpWord.setWord(d1word.word);
            mockUpWord.setWordAnswerType(d1word.answerType);
            mockUpWord.setWordStatus(d1word.status);
            mockUpWord.setWordGachaFlag(d1word.gachaFlag);
        }
    }

    private static void buildItemMockUp_1(Context context,
            @NonNull Data_1_0 d1, @NonNull Data_mock_up dest)
    {
        // A fresh item list replaces any previous one, so items absent from storage keep their
        // defined defaults.
        dest.itemList = EventItemInfo.createList(context);

        if (dest.itemList.size() < 1)
        {
            return;
        }

        if (d1.itemList == null)
        {
            return;
        }

        // Counts are changed between unlock and lock; buildItemData_1 later throws
        // IllegalStateException if the list is not locked again.
        dest.itemList.unlock();

        Enumeration<Integer> keys = d1.itemList.keys();
        while (keys.hasMoreElements())
        {
            Integer key = keys.nextElement();
            // Hashtable permits no null values, so info is never null for a key it returned.
            ItemData_1_0 info = d1.itemList.get(key);

            // Stored ids with no matching definition are ignored.
            EventItemInfo mockUpItem = dest.itemList.findItemById(key);
            if (mockUpItem != null)
            {
                mockUpItem.setNum(info.num);
            }
        }

        dest.itemList.lock();
    }

    /**
     * Returns null for a null src; otherwise writes into dest, or a new Data_1_0 whose arrays and
     * table come pre-allocated.
     */
    @Nullable
    static Data_1_0 buildData_1(@Nullable Data_mock_up src, @Nullable Data_1_0 dest)
    {
        if (src == null)
        {
            return null;
        }

        final Data_1_0 d1 =
                (dest != null) ? dest : new Data_1_0();

        d1.sessionId = src.sessionId;
        d1.sessionChangeCode = src.sessionChangeCode;
        d1.dateSessionChangeCodeIssued = src.dateSessionChangeCodeIssued;
        d1.lastServerDateTime = src.lastServerDateTime;
        d1.thenPhoneDateTime = src.thenPhoneDateTime;
        d1.gokigen = src.gokigen;
        d1.lastFreeGachaDraw = src.lastFreeGachaDraw;

        buildEventData_1(src, d1);

        d1.specifiedFocusEventId = src.specifiedFocusEventId;
        d1.lastFreeTryAnswer = src.lastFreeTryAnswer;

        buildItemData_1(src, d1);

        d1.betaItemDistributed = src.betaItemDistributed;
        d1.proItemDistributed = src.proItemDistributed;

        return d1;
    }

    private static void buildEventData_1(
            @NonNull Data_mock_up mockup, @NonNull Data_1_0 d1)
    {
        // A null event array skips both events and words, leaving wordList untouched.
        if (d1.eventList == null)
        {
            return;
        }

        // With no event definitions the existing arrays keep their previous contents.
        if (mockup.eventList.size() < 1)
        {
            return;
        }

        for (int i = 0; i < 12; ++i)
        {
            final EventData_1_0 d1event;
            final MonthlyEventInfo mockUpEvent;

            // Every slot is replaced by a fresh object even when no definition matches, so such
            // slots hold an entry with all-null fields rather than null, and their words are not
            // rebuilt.
            d1event = new EventData_1_0();
            d1.eventList[i] = d1event;

            mockUpEvent = mockup.eventList.findEventById(i + 1);
            if (mockUpEvent == null)
            {
                continue;
            }

            d1event.status = mockUpEvent.getStatus();
            d1event.lastAnswered = mockUpEvent.getLastAnsweredDate();
            d1event.clearedDate = mockUpEvent.getEventClearedDate();
            d1event.hasDrawnTenGacha = mockUpEvent.getHasDrawnTenGacha();

            buildWordData_1(mockup.eventList, d1.wordList, i);
        }
    }

    private static void buildWordData_1(
            @NonNull MonthlyEventInfo.List srcEventInfoList,
            @Nullable WordData_1_0[][] d1WordArray, int egId)
    {
        // A missing row is left as is and its words are not written.
        if (d1WordArray == null || d1WordArray[egId] == null)
        {
            return;
        }

        final WordData_1_0[] d1wordList = d1WordArray[egId];

        for (int j = 0; j < 12; ++j)
        {
            // As with events, each word slot gets a new object, left with null fields when no
            // definition matches.
            WordData_1_0 d1word = new WordData_1_0();
            d1wordList[j] = d1word;

            EventWordInfo mockUpWord =
                    srcEventInfoList.findWordById(egId + 1, j + 1);
            if (mockUpWord == null)
            {
                continue;
            }

            d1word.word = mockUpWord.getWord();
            d1word.answerType = mockUpWord.getWordAnswerType();
            d1word.status = mockUpWord.getWordStatus();
            d1word.gachaFlag = mockUpWord.getWordGachaFlag();
        }
    }

    private static void buildItemData_1(
            @NonNull Data_mock_up mockup, @NonNull Data_1_0 d1)
    {
        if (d1.itemList == null)
        {
            return;
        }

        // Precondition: the list must be locked, as buildItemMockUp_1 leaves it after setting
        // counts.
        if (!mockup.itemList.isLocked())
        {
            throw new IllegalStateException();
        }

        if (mockup.itemList.size() < 1)
        {
            return;
        }

        // put overwrites entries sharing an ITEM_ID, but the table is not cleared, so ids missing
        // from the list keep their old entries.
        for (EventItemInfo v : mockup.itemList)
        {
            ItemData_1_0 itemData_1 = new ItemData_1_0();
            itemData_1.num = v.getNum();
            d1.itemList.put(v.ITEM_ID, itemData_1);
        }
    }
}
