package com.velnotra.script;

/**
 * シナリオイベントの情報
 *
 */
public class ScriptItemEventDaemon {
    /** 導入: シナリオ名 */
    public final String INTRO_NAME;

    /** 開始: シナリオ名 */
    public final String BEGIN_NAME;

    /**
     * コンストラクタ.
     *
     * @param introScenarioName	導入シナリオ名
     * @param beginScenarioName	開始シナリオ名
     */
    public ScriptItemEventDaemon(String introScenarioName, String beginScenarioName)
    {
        // Both names are final and set only here, so an instance never changes after construction;
        // null is stored as given.
        INTRO_NAME = introScenarioName;
        BEGIN_NAME = beginScenarioName;
    }
}
