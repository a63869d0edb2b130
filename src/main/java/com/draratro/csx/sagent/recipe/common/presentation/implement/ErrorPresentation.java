/*
 * Extends BasePresentation with an ErrorType that only the constructor sets and getError returns,
 * so the kind of error stays fixed for the object's lifetime; a null type is stored as given.
 */
package com.draratro.csx.sagent.recipe.common.presentation.implement;

import com.draratro.csx.sagent.common.util.common.Transportable;

/**
 * エラーの場合のPresentationクラスです。エラー種別とメッセージを含みます。
 */
public class ErrorPresentation extends BasePresentation {

    /**
     * エラー種別
     */
    public enum ErrorType implements Transportable {
        /** 対話として扱えなかった発話 */
        UNHANDLED_CONVERSATION,
        /** 未実装の機能 */
        NOT_IMPLEMENT,
    }

    private ErrorType mError;

    public ErrorPresentation(ErrorType error) {
        super();
        mError = error;
    }

    /**
     * エラー種別を取得します。
     */
    public ErrorType getError() {
        return mError;
    }
}
