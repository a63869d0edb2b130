package com.draratro.csx.ooy_service_lib.ooy_alarm.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 外出に使用するデータのホルダ
 */
public class GoOutTimeHolder implements Serializable {

    /**
     * This value must stay fixed so that holders written with writeSerializable can still be read
     * back.
     */
    private static final long serialVersionUID = 1576611063959656546L;

    /**
     * 時刻アラーム配列
     */
    private List<Integer> mTimeList;

    /**
     * リストを生成
     */
    public GoOutTimeHolder() {
        // リストを生成
        mTimeList = new ArrayList<Integer>();
    }

    /**
     * 時刻 配列 取得
     *
     * @return mTimeList 時刻 配列
     */
    public List<Integer> getTimeList() {
        // Returns the live list; the list can be null after setTimeList(null).
        return mTimeList;
    }

    /**
     * アラームのオプション設定
     * @return true 設定された
     */
    public boolean isHolds() {
        // true only for a non-null, non-empty list.
        return ((getTimeList() != null) && (getTimeList().size() > 0)) ? true : false;

    }

    /**
     * 時刻 配列 セット
     *
     * @param timeList 時刻 配列
     */
    public void setTimeList(final List<Integer> timeList) {
        mTimeList = timeList;
    }

}
