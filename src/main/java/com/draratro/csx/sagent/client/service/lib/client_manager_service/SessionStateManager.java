/*
 * Holds the current session state, starting at DETACHED, with no transition checks: updateState
 * accepts any state in any order and logs the change.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SessionStateManager {
    private SessionState mState = SessionState.DETACHED;

    private final Logger mLogger = LoggerFactory.getLogger(this.getClass().getSimpleName());

    /**
     * セッションが初期化済み (INITIALIZED) かを返す。
     *
     * @return 初期化済みの場合 true、そうでない場合 false
     */
    public boolean isInitialized() {
        return SessionState.INITIALIZED == mState;
    }

    /**
     * セッションの状態を更新し、遷移をログに出力する。
     */
    public void updateState(SessionState state) {
        SessionState prevState = mState;
        mState = state;
        // The previous and new state are logged at debug level, even when they are the same.
        mLogger.debug("updateState() {} -> {}", prevState, state);
    }
}
