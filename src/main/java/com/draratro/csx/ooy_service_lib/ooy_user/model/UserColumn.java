package com.draratro.csx.ooy_service_lib.ooy_user.model;

import android.annotation.SuppressLint;

/**
 * ユーザ情報のカラムを列挙する。
 */
public enum UserColumn {

    /** ユーザテーブル。 */
    USER_TABLE,

    /** OODB上の名前。 */
    NAME,
    
    KANA,
    
    ADDRESS,
    
    /** 一時保存値 */
    TEMP_VALUE,
    
    /** 登録結果。 */
    QUERY_PARAMS;

    /** 小文字のカラム名。<br />例：USER_TABLEはgetLowerName()でuser_tableとして返ります。 */
    @SuppressLint("DefaultLocale")
    private final String lowerName = name().toLowerCase();

    /**
     * 名前を引数にEnumを得ます。<br />
     * 列挙型に存在しない名前が指定された場合、IllegalArgumentExceptionが発生します。
     * 
     * @param name {@link Enum#name()}の結果
     * @return 対応する列挙型
     * @see Enum#valueOf(Class, String)
     */
    public static UserColumn fromName(String name) {
        // Lookup is case-sensitive: "NAME" matches, but "name" throws.
        return Enum.valueOf(UserColumn.class, name);
    }

    /**
     * 全ての列挙子を配列にして返します。<br />
     * 返信値の変更は列挙型の値には影響しません。
     * 
     * @return すべての列挙子
     * @see Enum#values()
     */
    public static UserColumn[] getAllValues() {
        return values().clone();
    }

    /**
     * 小文字のカラム名の取得。<br />
     * 小文字のDBカラムを取得する時はこのゲッターを呼び出します。
     * 
     * @return 小文字のカラム名
     * @see String#toLowerCase()
     */
    public String getLowerName() {
        // For example, TEMP_VALUE gives "temp_value". USER_TABLE and QUERY_PARAMS are not columns
        // of the table.
        return lowerName;
    }
}
