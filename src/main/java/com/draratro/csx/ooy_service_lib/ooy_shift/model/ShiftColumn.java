package com.draratro.csx.ooy_service_lib.ooy_shift.model;

import android.annotation.SuppressLint;

/**
 * シフトのカラムを列挙する。
 */
public enum ShiftColumn {

    /** シフトテーブル。 */
    SHIFT_TABLE,

    /** 日曜。 */
    SUNDAY,

    /** 月曜。 */
    MONDAY,

    /** 火曜。 */
    TUESDAY,

    /** 水曜。 */
    WEDNESDAY,

    /** 木曜。 */
    THURSDAY,

    /** 金曜。 */
    FRIDAY,

    /** 土曜。 */
    SATURDAY,

    /** 登録結果。 */
    QUERY_PARAMS;

    /** 小文字のカラム名。<br />例：SHIFT_TABLEはgetLowerName()でshift_tableとして返ります。 */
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
    public static ShiftColumn fromName(String name) {
        // Lookup is case-sensitive: "SUNDAY" matches, but the column name "sunday" throws.
        return Enum.valueOf(ShiftColumn.class, name);
    }

    /**
     * 全ての列挙子を配列にして返します。<br />
     * 返信値の変更は列挙型の値には影響しません。
     * 
     * @return すべての列挙子
     * @see Enum#values()
     */
    public static ShiftColumn[] getAllValues() {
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
        // For example, WEDNESDAY gives "wednesday" and QUERY_PARAMS gives "query_params".
        // SHIFT_TABLE and QUERY_PARAMS are not columns of the table.
        return lowerName;
    }
}
