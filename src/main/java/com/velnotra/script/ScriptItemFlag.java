package com.velnotra.script;

/**
 * シナリオ選択用フラグの情報
 *
 */
public class ScriptItemFlag {
    /** フラグ名 */
    private String _flagName;

    /**
     * フラグ名取得
     * @return フラグ名
     */
    public String flagName()
    {
        return _flagName;
    }

    /** 一致時シナリオID */
    private String _trueID;
    /**
     * 一致時シナリオID取得
     * @return 一致時シナリオID
     */
    public String trueID()
    {
        return _trueID;
    }

    /** 不一致時シナリオID */
    private String _falseID;
    /**
     * 不一致時シナリオID取得
     * @return 不一致時シナリオID
     */
    public String falseID()
    {
        return _falseID;
    }

    /** フラグ変更判定 */
    private boolean _changeFlag;
    /**
     * フラグ変更判定取得
     * @return フラグ変更判定
     */
    public boolean changeFlag()
    {
        return _changeFlag;
    }

    /**
     * コンストラクタ.
     *
     * @param flag		フラグ名
     * @param trueID	一致時シナリオID
     * @param falseID	不一致時シナリオID
     */
    public ScriptItemFlag(String flag, String trueID, String falseID)
    {
        // In this scenario-branch form, _changeFlag stays false.
        _flagName = flag;
        _trueID = trueID;
        _falseID = falseID;
    }

    /**
     * コンストラクタ.
     *
     * @param flag			フラグ名
     * @param changeFlag	フラグ操作
     */
    public ScriptItemFlag(String flag, boolean changeFlag)
    {
        // In this flag-changing form, trueID and falseID are null, so callers must check
        // changeFlag before using them.
        _flagName = flag;
        _trueID = null;
        _falseID = null;
        _changeFlag = changeFlag;
    }
}
