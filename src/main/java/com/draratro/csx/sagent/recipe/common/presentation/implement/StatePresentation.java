/*
 * Extends BasePresentation with a dialog State that only the constructor sets and getState
 * returns; DONE is the only state defined, and a null state is kept as given.
 */
package com.draratro.csx.sagent.recipe.common.presentation.implement;

import com.draratro.csx.sagent.common.util.common.Transportable;

/**
 * 対話の状態を伝えるPresentationクラスです。
 */
public class StatePresentation extends BasePresentation {

    /**
     * 対話の状態
     */
    public enum State implements Transportable {
        /** 対話の完了 */
        DONE,
    }

    private State mState;

    public StatePresentation(State state) {
        super();
        mState = state;
    }

    /**
     * 状態を取得します。
     */
    public State getState() {
        return mState;
    }
}
