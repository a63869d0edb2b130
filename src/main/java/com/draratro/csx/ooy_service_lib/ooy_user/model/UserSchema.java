package com.draratro.csx.ooy_service_lib.ooy_user.model;

/**
 * ユーザ情報のスキーマを列挙する。
 */
public enum UserSchema {

    /** ユーザテーブル作成用SQL。 */
    CREATE_USER_TABLE("CREATE TABLE " + UserColumn.USER_TABLE.getLowerName() + " ("
            + UserColumn.NAME.getLowerName() + " TEXT, "
            + UserColumn.KANA.getLowerName() + " TEXT, "
            + UserColumn.ADDRESS.getLowerName() + " TEXT, "
            + UserColumn.TEMP_VALUE.getLowerName() + " TEXT );");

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
    UserSchema(final String sql) {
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
    public static UserSchema fromName(String name) {
        return Enum.valueOf(UserSchema.class, name);
    }

    /**
     * 全ての列挙子を配列にして返します。<br />
     * 返信値の変更は列挙型の値には影響しません。
     * 
     * @return すべての列挙子
     * @see Enum#values()
     */
    public static UserSchema[] getAllValues() {
        return values().clone();
    }

    /**
     * SQLステートメントのゲッター。
     * 
     * @return SQLステートメント
     */
    public String getSqlStatement() {

        // Yields "CREATE TABLE user_table (name TEXT, kana TEXT, address TEXT, temp_value TEXT
        // );". With no declared key, rows are identified only by SQLite's rowid. cursorToUserDto
        // reads columns by index in this order. A plain CREATE TABLE fails if the table already
        // exists.
        return sqlStatement;
    }

}
