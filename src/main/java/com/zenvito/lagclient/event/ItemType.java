/*
 * Item kinds; EventItemInfo reads one into TYPE from each JSON entry's type field.
 */
package com.zenvito.lagclient.event;

public enum ItemType
{
    /**
     * 無効：存在しない商品など、invalid項目が欲しい場合に使う
     */
    NONE,

    /**
     * 機嫌アップアイテム：食べ物など、こまちの機嫌を上げるアイテム
     */
    GOKIGEN,

    /**
     * ガチャチケット発行アイテム：飲み物など、ガチャチケットを発行するアイテム
     */
    GACHA,

    /**
     * ファミレスアイテム
     */
    FAMIRES
}
