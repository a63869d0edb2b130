/*
 * Serializable snapshot of the app's persisted state in layout 1.0: session identifiers, a
 * server/phone clock pair, last free-draw and free-answer dates, a fixed 12-slot event array, a 12
 * by 12 word array and an item-count table keyed by item id. Fields are public and mutable so
 * Data_mock_up can copy values in and out one by one, and the arrays and table are allocated at
 * construction rather than left null.
 */
package com.zenvito.lagclient.data;

import android.support.annotation.Keep;

import java.util.Calendar;
import java.util.Hashtable;

/**
 * データクラスの version 1.0
 * <br>Data_1_0.{@link #serialVersionUID} 値 = 1_001_000 == version 1
 */
@Keep
public final class Data_1_0
        extends Data_base
{
    /**
     * getVersion(1, 1, 0) gives 1 * 1_000_000 + 1 * 1_000 + 0 = 1_001_000; changing any argument
     * changes the UID, and Java deserialization then fails with InvalidClassException on data
     * written under the old value.
     */
    private static final long
            serialVersionUID = getVersion(1, 1, 0);

    /**
     * アプリ内ID。
     */
    public String sessionId = null;

    /**
     * 機種変更用コード。ユーザーが任意のコードを入力して、そのコードに対応づく sessionId を得る。
     */
    public String sessionChangeCode = null;

    /**
     * sessionChangeCode を発行した日時。
     */
    public Calendar dateSessionChangeCodeIssued = null;

    /**
     * サーバーからもらった直前の日時。
     */
    public Calendar lastServerDateTime = null;

    /**
     * ↑を貰ったときのスマホの日時。
     */
    public Calendar thenPhoneDateTime = null;

    /**
     * ユーザーの「気の早めの」ささやき度。
     */
    public Integer gokigen = null;

    /**
     * 限定ガチャを引いた一番最近の日付。
     */
    public Calendar lastFreeGachaDraw = null;

    /**
     * eventList[0] は event_id==1。
     */
    public EventData_1_0[] eventList = new EventData_1_0[12];

    /**
     * wordList[?][0] は word_id==1、event_id と連動しているループ順とあわせること。
     */
    public WordData_1_0[][] wordList = new WordData_1_0[12][12];

    /**
     * MainBulletin でリストに戻らず直接特定のイベントを訪れる場合に使う。
     */
    public Integer specifiedFocusEventId = null;

    /**
     * 無料で回答権が貰える一番最近の日付。
     */
    public Calendar lastFreeTryAnswer = null;

    /**
     * ゲームアイテム
     */
    public Hashtable<Integer, ItemData_1_0> itemList = new Hashtable<>();

    /**
     * βアイテムの付与が完了したか
     */
    public Boolean betaItemDistributed = null;

    /**
     * pro アイテムの付与が完了したか
     */
    public Boolean proItemDistributed = null;
}
