package com.draratro.csx.sagent.text_to_speech_ex.toshiba;

import com.draratro.csx.sagent.text_to_speech_ex.TextToSpeechExException;

/**
 * 読み生成の引数にnullが渡された場合に発生する例外
 */
public final class ToshibaNullInputException extends TextToSpeechExException {
    /**
     * createYomi throws this for a null string, passing that null to the message constructor.
     */
    public ToshibaNullInputException() {
        super();
    }

    /**
     * 例外作成
     * @param message エラーメッセージ
     */
    public ToshibaNullInputException(final String message) {
        super(message);
    }

    /**
     * 例外作成
     *
     * @param message エラーメッセージ
     * @param e        Exception
     */
    public ToshibaNullInputException(final String message, final Throwable e) {
        super(message, e);
    }

    /**
     * 例外作成
     * @param e Exception
     */
    public ToshibaNullInputException(final Throwable e) {
        super(e);
    }
}
