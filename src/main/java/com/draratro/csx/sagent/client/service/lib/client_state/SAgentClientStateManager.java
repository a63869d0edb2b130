/*
 * Derives one client state from four separately kept flags (initialization, recognition mode of
 * inhibited, stopped or running, speaking, and processing) by indexing a fixed four-dimensional
 * table with them. Callers pass a set of update values to updateState. Each listed value
 * overwrites its flag, the other flags keep their values, and the lookup result is cached for
 * getState. Every update is logged at debug level, and a changed result is reported synchronously
 * to the one registered listener. Recognition running together with speaking or processing maps to
 * null in either initialization state. Every other uninitialized combination gives UNINITIALIZED,
 * and once initialized, processing gives PROCESSING.
 */
package com.draratro.csx.sagent.client.service.lib.client_state;

import com.draratro.csx.sagent.client.api.client_state.SAgentClientState;

import java.util.EnumSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * アシスタント・サービスの動作状態を一意の値で管理するクラス.
 * 状態は ref. {@link com.draratro.csx.sagent.client.api.client_state.SAgentClientState} 参照
 */
public class SAgentClientStateManager {

    /**
     * Logger named by the simple class name; logOut writes each transition to it at debug level.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(SAgentClientStateManager.class.getSimpleName());

    /**
     * 状態遷移表.
     * 添字は [初期化状態][音声認識状態][発話状態][処理状態]
     */
    private static final SAgentClientState CLIENT_MANAGER_STATE_TABLE[][][][] = {
        // 未初期化
        {
            // 認識禁止
            {
                // 非発話
                {
                    // 非処理中, 処理中
                    SAgentClientState.UNINITIALIZED, SAgentClientState.UNINITIALIZED
                },
                // 発話
                {
                    // 非処理中, 処理中
                    SAgentClientState.UNINITIALIZED, SAgentClientState.UNINITIALIZED
                }
            },
            // 認識停止
            {
                // 非発話
                {
                    // 非処理中, 処理中
                    SAgentClientState.UNINITIALIZED, SAgentClientState.UNINITIALIZED
                },
                // 発話
                {
                    // 非処理中, 処理中
                    SAgentClientState.UNINITIALIZED, SAgentClientState.UNINITIALIZED
                }
            },
            // 認識中
            {
                // 非発話
                {
                    // 非処理中, 処理中
                    SAgentClientState.UNINITIALIZED, null
                },
                // 発話
                {
                    // 非処理中, 処理中
                    null, null
                }
            }
        },
        // 初期化済み
        {
            // 認識禁止
            {
                // 非発話
                {
                    // 非処理中, 処理中
                    SAgentClientState.STOPPED_RECOGNITION_INHIBITED, SAgentClientState.PROCESSING
                },
                // 発話
                {
                    // 非処理中, 処理中
                    SAgentClientState.SPEAKING_RECOGNITION_INHIBITED, SAgentClientState.PROCESSING
                }
            },
            // 認識停止
            {
                // 非発話
                {
                    // 非処理中, 処理中
                    SAgentClientState.STOPPED, SAgentClientState.PROCESSING
                },
                // 発話
                {
                    // 非処理中, 処理中
                    SAgentClientState.SPEAKING, SAgentClientState.PROCESSING
                }
            },
            // 認識中
            {
                // 非発話
                {
                    // 非処理中, 処理中
                    SAgentClientState.RECOGNIZING, null
                },
                // 発話
                {
                    // 非処理中, 処理中
                    null, null
                }
            }
        }
    };

    /**
     * 音声認識状態を示す enum.
     */
    private enum RecognitionState {
        INHIBITED(0),
        STOPPED(1),
        RUNNING(2);

        private RecognitionState(final int value) {
            mValue = value;
        }

        /**
         * Used directly as the table's second index, so the order inhibited 0, stopped 1, running
         * 2 must match the table's rows.
         */
        private final int mValue;
    }

    /**
     * 状態変化時のリスナー.
     */
    public interface OnStateChangedLisnter {
        /**
         * Called synchronously from updateState after the new state is cached; newState is null
         * when the flags form a combination the table marks invalid.
         */
        void onStateChanged(SAgentClientState newState);
    }

    /**
     * 状態変化の通知先.
     */
    private OnStateChangedLisnter mListener;

    /**
     * 初期化状態.
     */
    private boolean mIsInitialized;

    /**
     * 音声認識状態.
     */
    private RecognitionState mRecognitionState = RecognitionState.STOPPED;

    /**
     * 発話状態.
     */
    private boolean mIsSpeaking;

    /**
     * 処理状態.
     */
    private boolean mIsDispatching;

    /**
     * Result of the latest table lookup and the value getState returns; it is null when the latest
     * combination is one of the table's null entries.
     */
    private SAgentClientState mStateCache;

    /**
     * ログ出力する.
     * 
     * @param oldState 以前の状態(未設定時は null)
     * @param newState 現在の状態(無効な組合せでは null)
     * @param updates 状態を示す内部要因
     */
    private static void logOut(final SAgentClientState oldState, final SAgentClientState newState,
                               final EnumSet<SAgentClientStateUpdate> updates) {
        // Names are appended in the enum's declaration order and joined with '|', so
        // {RECOGNIZE_RUNNING, INITIALIZE_DONE} is written as INITIALIZE_DONE|RECOGNIZE_RUNNING,
        // and an empty set gives updateState().
        final StringBuilder logContent = new StringBuilder();
        if (updates.contains(SAgentClientStateUpdate.INITIALIZE_UNDONE)) {
            logContent.append(SAgentClientStateUpdate.INITIALIZE_UNDONE.toString());
        }
        if (updates.contains(SAgentClientStateUpdate.INITIALIZE_DONE)) {
            if (0 < logContent.length()) {
                logContent.append('|');
            }
            logContent.append(SAgentClientStateUpdate.INITIALIZE_DONE.toString());
        }
        if (updates.contains(SAgentClientStateUpdate.RECOGNIZE_INHIBITED)) {
            if (0 < logContent.length()) {
                logContent.append('|');
            }
            logContent.append(SAgentClientStateUpdate.RECOGNIZE_INHIBITED.toString());
        }
        if (updates.contains(SAgentClientStateUpdate.RECOGNIZE_STOPPED)) {
            if (0 < logContent.length()) {
                logContent.append('|');
            }
            logContent.append(SAgentClientStateUpdate.RECOGNIZE_STOPPED.toString());
        }
        if (updates.contains(SAgentClientStateUpdate.RECOGNIZE_RUNNING)) {
            if (0 < logContent.length()) {
                logContent.append('|');
            }
            logContent.append(SAgentClientStateUpdate.RECOGNIZE_RUNNING.toString());
        }
        if (updates.contains(SAgentClientStateUpdate.SPEAK_STOPPED)) {
            if (0 < logContent.length()) {
                logContent.append('|');
            }
            logContent.append(SAgentClientStateUpdate.SPEAK_STOPPED.toString());
        }
        if (updates.contains(SAgentClientStateUpdate.SPEAK_RUNNING)) {
            if (0 < logContent.length()) {
                logContent.append('|');
            }
            logContent.append(SAgentClientStateUpdate.SPEAK_RUNNING.toString());
        }
        if (updates.contains(SAgentClientStateUpdate.PROCESS_STOPPED)) {
            if (0 < logContent.length()) {
                logContent.append('|');
            }
            logContent.append(SAgentClientStateUpdate.PROCESS_STOPPED.toString());
        }
        if (updates.contains(SAgentClientStateUpdate.PROCESS_RUNNING)) {
            if (0 < logContent.length()) {
                logContent.append('|');
            }
            logContent.append(SAgentClientStateUpdate.PROCESS_RUNNING.toString());
        }

        // A null state, either from the first lookup in the constructor or from an invalid
        // combination, prints as INVALID.
        final StringBuilder log = new StringBuilder();
        log.append("ステート遷移:")
        .append(oldState == null ? "INVALID" : oldState.toString())
        .append(" → ")
        .append(newState == null ? "INVALID" : newState.toString()).append(" updateState(")
        .append(logContent).append(')');
        // The message is built even when debug output is off, because the call receives a finished
        // string.
        LOGGER.debug(log.toString());
    }

    /**
     * 状態管理用のオブジェクトを作成し、初期化する.
     * 
     * @param initialState 初期状態の組合せ
     */
    public SAgentClientStateManager(final EnumSet<SAgentClientStateUpdate> initialState) {
        // Flags start uninitialized, recognition stopped, not speaking and not processing, and the
        // set only overrides them. No listener can be set yet, so the initial state is cached and
        // logged but not notified. For example, an empty set looks up [0][1][0][0], which is
        // UNINITIALIZED.
        updateState(initialState);
    }

    /**
     * 状態を取得する.
     * 
     * @return 現在の状態
     */
    public SAgentClientState getState() {
        // May be null if the latest combination is invalid.
        return mStateCache;
    }

    /**
     * 状態変化のイベント通知をセットする.
     * 
     * @param listener
     *            通知先のオブジェクト
     */
    public void setOnStateChangedLisnter(final OnStateChangedLisnter listener) {
        // Replaces any earlier listener; passing null stops notifications.
        mListener = listener;
    }

    /**
     * 引数で内部状態の組合せを指定する.
     * 
     * @param updates 更新する値の組合せ
     */
    public void updateState(final EnumSet<SAgentClientStateUpdate> updates) {
        // 初期化状態
        if (updates.contains(SAgentClientStateUpdate.INITIALIZE_UNDONE)) {
            // Each flag is written only when its value is in the set; unlisted flags keep their
            // previous value.
            mIsInitialized = false;
        }
        if (updates.contains(SAgentClientStateUpdate.INITIALIZE_DONE)) {
            // Checked after INITIALIZE_UNDONE, so a set holding both leaves the manager
            // initialized.
            mIsInitialized = true;
        }
        // 音声認識状態
        if (updates.contains(SAgentClientStateUpdate.RECOGNIZE_INHIBITED)) {
            mRecognitionState = RecognitionState.INHIBITED;
        }
        if (updates.contains(SAgentClientStateUpdate.RECOGNIZE_STOPPED)) {
            mRecognitionState = RecognitionState.STOPPED;
        }
        if (updates.contains(SAgentClientStateUpdate.RECOGNIZE_RUNNING)) {
            // Checked last of the three, so RUNNING wins over STOPPED, which wins over INHIBITED,
            // when a set holds several.
            mRecognitionState = RecognitionState.RUNNING;
        }
        // 発話状態
        if (updates.contains(SAgentClientStateUpdate.SPEAK_STOPPED)) {
            mIsSpeaking = false;
        }
        if (updates.contains(SAgentClientStateUpdate.SPEAK_RUNNING)) {
            // SPEAK_RUNNING wins when both speaking values are given.
            mIsSpeaking = true;
        }
        // 処理状態
        if (updates.contains(SAgentClientStateUpdate.PROCESS_STOPPED)) {
            mIsDispatching = false;
        }
        if (updates.contains(SAgentClientStateUpdate.PROCESS_RUNNING)) {
            // PROCESS_RUNNING likewise wins over PROCESS_STOPPED.
            mIsDispatching = true;
        }

        // Kept to compare with the new lookup. The table is indexed
        // [initialized][recognition][speaking][processing]. For example, initialized, recognition
        // stopped (1), speaking and not processing gives [1][1][1][0], SPEAKING, and adding
        // PROCESS_RUNNING gives [1][1][1][1], PROCESSING.
        final SAgentClientState oldState = mStateCache;
        // 遷移表から新しい状態を取得する
        // CHECKSTYLE IGNORE THIS LINE LineLength CHECK
        mStateCache = CLIENT_MANAGER_STATE_TABLE[(mIsInitialized ? 1 : 0)][mRecognitionState.mValue][(mIsSpeaking ? 1 : 0)][(mIsDispatching ? 1 : 0)];
        // デバッグログ
        logOut(oldState, mStateCache, updates);
        // 状態が変化したので、その旨イベントを発行する
        if (oldState != mStateCache && mListener != null) {
            // Fires only when the looked-up state differs from the previous one, and after
            // logging. A listener that calls getState already sees the new value, and one that
            // calls updateState re-enters this method before the outer call returns.
            mListener.onStateChanged(mStateCache);
        }
    }
}
