/*
 * Serializable holder of one item's owned count, stored in Data_1_0.itemList under the item's id.
 */
package com.zenvito.lagclient.data;

import android.support.annotation.Keep;

/**
 * ItemInfo(1) のデータクラス
 * <br>ItemData_1_0.{@link #serialVersionUID} 値 == 4_001_000
 */
@Keep
public class ItemData_1_0
        extends Data_base
{
    private static final long serialVersionUID = getVersion(4, 1, 0);

    /**
     * Null until buildItemData_1 copies a count in.
     */
    public Integer num = null;
}
