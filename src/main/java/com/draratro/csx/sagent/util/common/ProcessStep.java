/*
 * Names the fixed processing points recorded in an event trace. Each reports its enum name and
 * counts as asynchronous, so EventTrace renders it without a thread id column.
 */
package com.draratro.csx.sagent.util.common;

/**
 * イベントトレースの処理ポイント
 *
 */
public enum ProcessStep implements Traceable {

    /**
     * リクエスト受信
     */
    S_REQUEST_RECEIVED,

    /**
     * レシピ処理開始
     */
    S_RECIPE_PROCESS_START,

    /**
     * レシピ処理終了
     */
    S_RECIPE_PROCESS_END,

    /**
     * 発話解析の開始
     */
    S_UTTERANCE_ANALYZE_START,

    /**
     * 発話解析の終了
     */
    S_UTTERANCE_ANALYZE_END,

    /**
     * サーバ処理終了
     */
    S_SERVER_PROCESS_END;

    /**
     * Throws IllegalArgumentException for an unknown name, as Enum.valueOf does.
     */
    public static ProcessStep fromName(String name) {
        return Enum.valueOf(ProcessStep.class, name);
    }

    public static ProcessStep[] getValues() {
        return values().clone();
    }

    @Override
    public String getName() {
        return name();
    }

    /**
     * 全ての処理ポイントを非同期処理として扱う。
     */
    @Override
    public boolean isAsync() {
        return true;
    }
}
