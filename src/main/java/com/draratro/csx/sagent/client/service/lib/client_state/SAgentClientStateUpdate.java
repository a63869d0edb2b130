package com.draratro.csx.sagent.client.service.lib.client_state;

/**
 * アシスタント・サービスの状態管理に用いる値.
 */
public enum SAgentClientStateUpdate {
    /**
     * 未初期化.
     */
    INITIALIZE_UNDONE,
    /**
     * 初期化済み.
     */
    INITIALIZE_DONE,
    /**
     * 音声認識の禁止.
     */
    RECOGNIZE_INHIBITED,
    /**
     * 音声認識の停止.
     */
    RECOGNIZE_STOPPED,
    /**
     * 音声認識中.
     */
    RECOGNIZE_RUNNING,
    /**
     * 発話の停止状態.
     */
    SPEAK_STOPPED,
    /**
     * 発話中.
     */
    SPEAK_RUNNING,
    /**
     * 非処理中.
     */
    PROCESS_STOPPED,
    /**
     * 処理中.
     */
    PROCESS_RUNNING,
}
