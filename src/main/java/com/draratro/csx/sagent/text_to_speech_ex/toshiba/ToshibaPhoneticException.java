package com.draratro.csx.sagent.text_to_speech_ex.toshiba;

import com.draratro.csx.sagent.text_to_speech_ex.TextToSpeechExException;

/**
 * 文字列から音素を生成できない場合に発生する例外。
 */
public final class ToshibaPhoneticException extends TextToSpeechExException {
    /**
     * createPhonetic throws this without a message for every rejection, so null, empty, unmapped,
     * doubled or misplaced accent cannot be told apart.
     */
    public ToshibaPhoneticException() {
        super();
    }

    /**
     * 例外作成
     * @param message エラーメッセージ
     */
    public ToshibaPhoneticException(final String message) {
        super(message);
    }

    /**
     * 例外作成
     *
     * @param message エラーメッセージ
     * @param e Exception
     */
    public ToshibaPhoneticException(final String message, final Throwable e) {
        super(message, e);
    }

    /**
     * 例外作成
     * @param e Exception
     */
    public ToshibaPhoneticException(final Throwable e) {
        super(e);
    }
}
