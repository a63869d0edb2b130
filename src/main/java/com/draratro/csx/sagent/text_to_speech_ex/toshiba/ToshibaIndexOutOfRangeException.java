package com.draratro.csx.sagent.text_to_speech_ex.toshiba;

import com.draratro.csx.sagent.text_to_speech_ex.TextToSpeechExException;

/**
 * 指定位置が範囲外の場合に発生する例外
 */
public final class ToshibaIndexOutOfRangeException extends TextToSpeechExException {
    /**
     * createYomi throws this without a message when a non-negative accentPos is greater than the
     * string length minus 2.
     */
    public ToshibaIndexOutOfRangeException() {
        super();
    }

    /**
     * 例外作成
     * @param message エラーメッセージ
     */
    public ToshibaIndexOutOfRangeException(final String message) {
        super(message);
    }

    /**
     * 例外作成
     *
     * @param message エラーメッセージ
     * @param e        Exception
     */
    public ToshibaIndexOutOfRangeException(final String message, final Throwable e) {
        super(message, e);
    }

    /**
     * 例外作成
     * @param e Exception
     */
    public ToshibaIndexOutOfRangeException(final Throwable e) {
        super(e);
    }
}
