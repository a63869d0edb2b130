/*
 * Holds the single CREATE TABLE statement for the shift table, built from the lowercase
 * ShiftColumn names: "CREATE TABLE shift_table (sunday TEXT, monday TEXT, ..., saturday TEXT);".
 * ShiftContentAccess reads cursor columns 0 to 6 by position and relies on this
 * Sunday-through-Saturday order.
 */
package com.draratro.csx.ooy_service_lib.ooy_shift.model;

/**
 * シフトのスキーマを列挙する。
 */
public enum ShiftSchema {

    /** シフトテーブル作成用SQL。 */
    CREATE_SHIFT_TABLE("CREATE TABLE " + ShiftColumn.SHIFT_TABLE.getLowerName() + " ("
            + ShiftColumn.SUNDAY.getLowerName() + " TEXT, "
            + ShiftColumn.MONDAY.getLowerName() + " TEXT, "
            + ShiftColumn.TUESDAY.getLowerName() + " TEXT, "
            + ShiftColumn.WEDNESDAY.getLowerName() + " TEXT, "
            + ShiftColumn.THURSDAY.getLowerName() + " TEXT, "
            + ShiftColumn.FRIDAY.getLowerName() + " TEXT, "
            + ShiftColumn.SATURDAY.getLowerName() + " TEXT);"),;
    /**
     * スキーマのSQL文。
     */
    private String sqlStatement;

    /**
     * コンストラクタ.<br />
     * 引数はSQL文。
     * 
     * @param sql SQL文
     */
    ShiftSchema(final String sql) {

        // The statement is fixed when the constant is built and has no setter, so it never changes
        // afterwards.
        sqlStatement = sql;
    }

    /**
     * 名前を引数にEnumを得ます。<br />
     * 列挙型に存在しない名前が指定された場合、IllegalArgumentExceptionが発生します。
     * 
     * @param name {@link Enum#name()}の結果
     * @return 対応する列挙型
     * @see Enum#valueOf(Class, String)
     */
    public static ShiftSchema fromName(String name) {
        return Enum.valueOf(ShiftSchema.class, name);
    }

    /**
     * 全ての列挙子を配列にして返します。<br />
     * 返信値の変更は列挙型の値には影響しません。
     * 
     * @return すべての列挙子
     * @see Enum#values()
     */
    public static ShiftSchema[] getAllValues() {
        return values().clone();
    }

    /**
     * SQLステートメントのゲッター。
     * 
     * @return SQLステートメント
     */
    public String getSqlStatement() {

        return sqlStatement;
    }

}
