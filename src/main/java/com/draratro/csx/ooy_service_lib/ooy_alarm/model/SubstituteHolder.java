/*
 * Holds an untyped List of reminder data, which AlarmDto turns into JSON and back with Gson and
 * stores as its substitute text.
 */
package com.draratro.csx.ooy_service_lib.ooy_alarm.model;

import java.util.List;

/**
 * リマインダー用データのホルダ
 */
public class SubstituteHolder {
    /**
     * アラームのリマインダーリスト
     */
    private List mExampleValues;

    /**
     * SubstituteHolder:要素の取得
     *
     * @return mExampleValues
     */
    public List getList() {
        return mExampleValues;
    }

    /**
     * SubstituteHolder:要素の設定
     *
     * @param extras 要素
     */
    public void setList(final List extras) {
        mExampleValues = extras;
    }

}
