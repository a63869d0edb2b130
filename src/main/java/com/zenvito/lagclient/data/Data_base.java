/*
 * Common Serializable base for persisted data classes, supplying the formula that packs three
 * version parts into one serialVersionUID.
 */
package com.zenvito.lagclient.data;

import java.io.Serializable;

/**
 * 永続データクラスの基底クラス
 */
class Data_base
        implements Serializable
{
    /**
     * serialVersionUID 用の version 値を計算する
     */
    static long getVersion(long major, long api_related, long compatibility)
    {
        // Each part gets three decimal digits, e.g. (2, 1, 0) gives 2_001_000; a part above 999
        // spills into the next part's digits.
        return major * 1_000_000 + api_related * 1_000 + compatibility * 1;
    }
}
