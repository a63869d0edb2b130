package com.draratro.csx.sagent.recipe.common.presentation.implement;

import com.draratro.csx.sagent.common.util.common.Transportable;

/**
 * 発話用のメッセージ情報保有クラス.
 */
public final class SpeechPresentationMessage implements Transportable, Cloneable {

    /**
     * メッセージの状態を表現する列挙型
     */
    public enum State implements Transportable {
        /** 動作中 */
        WORKING,
        /** リトライの伴う正常完了 */
        OK_CONTINUED,
        /** リトライの伴う異常終了 */
        NG_CONTINUED,
        /** リトライを伴わない正常完了 */
        OK_DONE,
        /** リトライを伴わない異常終了 */
        NG_DONE,
        /** リトライを伴わない受付キャンセル */
        CANCELED,
        /** ハンドリング失敗 */
        NOT_HANDLED
    }

    /**
     * 発話メッセージ.
     */
    private String mSentence;

    /**
     * 発話前の沈黙時間（ms）.
     */
    private Long mSilenceDuration;

    /**
     * 表示メッセージ.
     */
    private String mDispText;

    /**
     * UI表示用に、このメッセージが備考(remarks)か否かを保持します。
     */
    private Boolean mIsRemarks;

    /**
     * リトライに関する状態を保持します。
     */
    private State mState;

    /**
     * コンストラクタ.
     * 
     * @param silenceDuration 発話前の沈黙時間（ms）
     */
    public SpeechPresentationMessage(Long silenceDuration) {
        this(null, silenceDuration, null, null);
    }

    /**
     * コンストラクタ.
     * 
     * @param sentence 発話メッセージ
     */
    public SpeechPresentationMessage(String sentence) {
        this(sentence, null, null, null);
    }

    /**
     * コンストラクタ.
     * 
     * @param sentence
     *            発話メッセージ
     * @param silenceDuration
     *            発話前の沈黙時間（ms）
     * @param isRemarks
     *            UI表示用に、このメッセージが備考(remarks)か否か
     * @param state
     *            リトライに関する状態
     */
    public SpeechPresentationMessage(String sentence, Long silenceDuration, Boolean isRemarks,
            State state) {
        this(sentence, null, silenceDuration, isRemarks, state);
    }

    /**
     * コンストラクタ.
     * 
     * @param sentence 発話メッセージ
     * @param param 置換文字列
     */
    public SpeechPresentationMessage(String sentence, String... param) {
        this(sentence, param, null, null, null);
    }

    /**
     * コンストラクタ.
     * 
     * @param sentence
     *            発話メッセージ
     * @param param
     *            置換文字列
     * @param silenceDuration
     *            発話前の沈黙時間（ms）
     * @param isRemarks
     *            UI表示用に、このメッセージが備考(remarks)か否か
     * @param state
     *            リトライに関する状態
     */
    public SpeechPresentationMessage(String sentence, String[] param, Long silenceDuration,
            Boolean isRemarks, State state) {
        super();
        // Placeholders in the sentence are filled from param when the message is built. The stored
        // text is already replaced.
        mSentence = PresentationUtil.getReplacedText(sentence, param);
        mSilenceDuration = silenceDuration;
        mIsRemarks = isRemarks;
        mState = state;
    }

    /**
     * メッセージの表示用文字列を返します.<br>
     * 値が設定されていない場合はnullを返します.
     * 
     * @return 表示用文字列
     */
    public String getDispText() {
        // Stays null until setDispText is called. No constructor sets it.
        return mDispText;
    }

    /**
     * メッセージの発話文字列を返します.<br>
     * 
     * @return 発話文字列
     */
    public String getSentence() {
        return mSentence;
    }

    /**
     * 設定された沈黙時間を返します.<br>
     * 
     * @return 沈黙時間
     */
    public long getSilenceDuration() {
        // An unset duration counts as 0 ms.
        return (mSilenceDuration == null) ? 0 : mSilenceDuration;
    }

    /**
     * このメッセージのリトライ状態を返します。
     */
    public State getState() {
        // May be null when no state was given.
        return mState;
    }

    /**
     * このメッセージが備考(remarks)ならtrueを返します。
     */
    public boolean isRemarks() {
        // An unset flag counts as not remarks.
        return (mIsRemarks == null) ? false : mIsRemarks;
    }

    /**
     * メッセージの表示用文字列を設定します.<br>
     * 文字列中に出現するキーワードは、引数の置換文字列と置き換えられます.<br>
     * 
     * @param sentence 表示用メッセージ
     * @param param 置換文字列
     */
    public void setDispText(String sentence, String[] param) {
        mDispText = PresentationUtil.getReplacedText(sentence, param);
    }

    @Override
    public String toString() {
        // Returns the spoken sentence, which is null for pause-only messages.
        return mSentence;
    }
}
