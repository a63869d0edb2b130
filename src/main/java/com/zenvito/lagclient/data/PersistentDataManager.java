/*
 * Static facade over a single PersistentDataManager_impl instance that holds the app's persisted
 * state. setup creates the instance once from a Context; every other method checks isAvailable
 * first, and when the store is unusable getters return null and setters do nothing without any
 * error. Values are read and changed through the instance, and write calls writeStorage on it to
 * save them.
 */
package com.zenvito.lagclient.data;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zenvito.lagclient.event.EventItemInfo;
import com.zenvito.lagclient.event.EventWordInfo;
import com.zenvito.lagclient.event.MonthlyEventInfo;

import java.util.Calendar;
import java.util.List;

/**
 * アプリ終了後にデータが継続される機能を担う static クラス。
 */
public final class PersistentDataManager
{
    /**
     * Stays null until setup runs, which makes isAvailable false and every accessor a no-op.
     */
    @Nullable
    private static PersistentDataManager_impl sInstance = null;

    /**
     * instance が未生成であれば生成する。
     * @param c 永続データが保存されているストレージとの I/O に
     *          context が必要な場合に使用する
     * @return 永続データ機能が正常である場合に true
     */
    static public boolean setup(Context c)
    {
        // Later calls keep the first instance and ignore their Context argument.
        if (sInstance == null)
        {
            sInstance = new PersistentDataManager_impl(c);
        }

        // Creation can succeed while the instance reports unavailable; since sInstance is then
        // non-null, later setup calls do not retry creating it.
        return isAvailable();
    }

    static public boolean isAvailable()
    {
        // False before setup, otherwise whatever the instance reports.
        return (sInstance == null) ? false : sInstance.isAvailable();
    }

    @Nullable
    static public String getSessionId()
    {
        // Null here means either an unavailable store or an unset value; callers cannot tell the
        // two apart.
        return (!isAvailable()) ? null : sInstance.getSessionId();
    }

    static public void setSessionId(@Nullable String sid)
    {
        if (isAvailable())
        {
            sInstance.setSessionId(sid);
        }
    }

    @Nullable
    static public String getSessionChangeCode()
    {
        return (!isAvailable()) ? null : sInstance.getSessionChangeCode();
    }

    static public void setSessionChangeCode(@Nullable String scc)
    {
        if (isAvailable())
        {
            sInstance.setSessionChangeCode(scc);
        }
    }

    @Nullable
    static public Calendar getDateSessionChangeCodeIssued()
    {
        return (!isAvailable()) ? null : sInstance.getDateSessionChangeCodeIssued();
    }

    static public void setDateSessionChangeCodeIssued(Calendar c)
    {
        if (isAvailable())
        {
            sInstance.setDateSessionChangeCodeIssued(c);
        }
    }

    @Nullable
    static public Calendar getLastServerDateTime()
    {
        return (!isAvailable()) ? null : sInstance.getLastServerDateTime();
    }

    @Nullable
    static public Calendar getThenPhoneDateTime()
    {
        // No setter for this value exists in this class; only setLastServerDateTime is exposed for
        // the server/phone pair.
        return (!isAvailable()) ? null : sInstance.getThenPhoneDateTime();
    }

    static public void setLastServerDateTime(@Nullable Calendar sdt)
    {
        if (isAvailable())
        {
            sInstance.setLastServerDateTime(sdt);
        }
    }

    @Nullable
    static public Integer getGokigen()
    {
        return (!isAvailable()) ? null : sInstance.getGokigen();
    }

    static public void setGokigen(@Nullable Integer val)
    {
        if (isAvailable())
        {
            sInstance.setGokigen(val);
        }
    }

    /**
     * @return 限定ガチャを引いた一番最近の日付。エラーの場合 null
     */
    static public Calendar getDateLastFreeGachaDrew()
    {
        // Not annotated @Nullable, yet returns null whenever the store is unavailable.
        return (!isAvailable()) ? null : sInstance.getDateLastFreeGachaDrew();
    }

    static public void setDateLastFreeGachaDrew(Calendar c)
    {
        if (isAvailable())
        {
            sInstance.setDateLastFreeGachaDrew(c);
        }
    }

    @Nullable
    static public MonthlyEventInfo.List getEventList()
    {
        return (!isAvailable()) ? null : sInstance.getEventList();
    }

    @Nullable
    static public MonthlyEventInfo findEventById(int eventId)
    {
        return (!isAvailable()) ? null : sInstance.findEventById(eventId);
    }

    static public List<EventWordInfo> findWordListByEventId(int eventId)
    {
        // Not annotated @Nullable, yet returns null whenever the store is unavailable.
        return (!isAvailable()) ? null : sInstance.findWordListByEventId(eventId);
    }

    @Nullable
    static public EventWordInfo findWordById(int eventId, int wordId)
    {
        return (!isAvailable()) ? null : sInstance.findWordById(eventId, wordId);
    }

    /**
     * MainBulletin でリストに戻らず直接特定のイベントを訪れる場合に使う。
     * @return 特に指定がない場合 null。
     */
    @Nullable
    static public Integer getSpecifiedFocusEventId()
    {
        return (!isAvailable()) ? null : sInstance.getSpecifiedFocusEventId();
    }

    static public void setSpecifiedFocusEventId(Integer val)
    {
        if (isAvailable())
        {
            sInstance.setSpecifiedFocusEventId(val);
        }
    }

    @Nullable
    static public Calendar getDateLastFreeAnswerTried()
    {
        return (!isAvailable()) ? null : sInstance.getDateLastFreeAnswerTried();
    }

    static public void setDateLastFreeAnswerTried(Calendar c)
    {
        if (isAvailable())
        {
            sInstance.setDateLastFreeAnswerTried(c);
        }
    }

    /**
     * @return ゲームアイテムのリストを返却します
     */
    @Nullable
    static public EventItemInfo.List getItemList()
    {
        return (!isAvailable()) ? null : sInstance.getItemList();
    }

    /**
     * 対象のアイテムIDのデータを返却します
     * @param itemId アイテムのID
     * @return itemId に該当する EventItemInfo
     */
    @Nullable
    static public EventItemInfo findItemById(int itemId)
    {
        return (!isAvailable()) ? null : sInstance.findItemById(itemId);
    }

    /**
     * 対象のアイテムIDの所持数を返却します
     * @param itemId アイテムのID
     * @return itemId に該当する アイテムの所持数
     */
    @Nullable
    static public Integer findItemNumById(int itemId)
    {
        // Null both when the store is unavailable and when the instance yields no count for
        // itemId.
        return (!isAvailable()) ? null : sInstance.findItemNumById(itemId);
    }

    /**
     * βアイテム付与済み判定処理
     * @return 付与済みの場合 true
     */
    @Nullable
    static public Boolean isBetaItemDistributed()
    {
        // May return null; unboxing the result into a boolean then throws NullPointerException.
        return (!isAvailable()) ? null : sInstance.isBetaItemDistributed();
    }

    /**
     * βアイテムを付与済みに変更する
     */
    static public void setBetaItemDistributedToDone()
    {
        // This class offers only a way to mark as done, none to reset the flag.
        if (isAvailable())
        {
            sInstance.setBetaItemDistributedToDone();
        }
    }

    /**
     * pro アイテムが付与済みかどうかの取得
     * @return 付与済みの場合 true
     */
    @Nullable
    static public Boolean isProItemDistributed()
    {
        return (!isAvailable()) ? null : sInstance.isProItemDistributed();
    }

    /**
     * pro アイテムを付与済みに変更する
     */
    static public void setProItemDistributedToDone()
    {
        if (isAvailable())
        {
            sInstance.setProItemDistributedToDone();
        }
    }

    /**
     * データの書き出し
     */
    static public void write()
    {
        // When unavailable nothing is saved and the caller gets no signal.
        if (isAvailable())
        {
            sInstance.writeStorage();
        }
    }

    /**
     * Private so the class cannot be instantiated.
     */
    private PersistentDataManager()
    {
        // static 用クラスなのでNOP
    }
}
