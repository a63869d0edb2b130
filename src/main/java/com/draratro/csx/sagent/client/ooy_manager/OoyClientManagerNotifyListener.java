package com.draratro.csx.sagent.client.ooy_manager;

import com.draratro.csx.sagent.client.api.client_state.SAgentClientState;
import com.draratro.csx.sagent.recipe.common.presentation.Presentation;
import com.draratro.csx.sagent.util.common.ClientAppConfig;
import com.draratro.csx.sagent.util.common.CurrentTime;
import com.draratro.csx.sagent.util.common.LanguageSupport;
import com.draratro.csx.sagent.util.common.SAgentClientUpdate;
import com.draratro.csx.sagent.util.common.SAgentErrorCode;
import com.draratro.csx.sagent.util.common.ServiceNotice;
import com.draratro.csx.sagent.util.common.ServiceStatus;

import java.util.List;
import java.util.Locale;

/**
 * OoyClientManager で発火したイベントを受け取るリスナ。
 */
public interface OoyClientManagerNotifyListener {

    /**
     * OoyClientManager がアタッチされたときに呼ばれる。
     */
    public void onAttached(OoyClientManager ooyClientManager);

    /**
     * 初期化が完了したときに呼ばれる。
     */
    public void onInitializeCompleted();

    /**
     * サービス状態の変化を通知される。
     */
    public void onServiceStatus(ServiceStatus serviceStatus);

    /**
     * ServiceStatus の取得時に例外が発生したことを通知される。
     */
    public void onServiceStatusAccessError();

    /**
     * サービスで使用されている言語情報を通知される。
     */
    public void onLanguageSupport(LanguageSupport languageSupport);

    /**
     * クライアント状態の変化を通知される。
     */
    public void onStateChanged(SAgentClientState state);

    /**
     * サービス利用に係る情報を通知される。
     */
    public void onClientAppConfig(ClientAppConfig config);

    /**
     * アプリケーションの更新有無を通知される。
     */
    public void onClientUpdateInfo(SAgentClientUpdate clientUpdate);

    /**
     * 音声認識の結果を通知される。
     */
    public void onRecognizerResult(String asrResult, String shrunkWord);

    /**
     * 認識エンジンによる解析中にエラーが発生したことを通知される。
     */
    public void onRecognizerError(String errorCodeStr);

    /**
     * 発話が終了したことを通知される。
     */
    public void onRecognizerEndOfSpeech();

    /**
     * 認識開始前に呼ばれる。
     */
    public void onRecognizerPreRecognition();

    /**
     * テキスト読み上げエンジンの準備が完了したときに呼ばれる。
     */
    public void onPrepareTextToSpeechEngineCompleted(Locale locale);

    /**
     * 解析エンジンが、ユーザの発話受付を開始した時に呼ばれる。<br/>
     */
    public void onRecognizerReadyForSpeech();

    /**
     * シナリオにより応答の表示・操作・発話等を通知される。
     *
     * @param isFinal 回答完了か否か。
     */
    public void onResult(List<Presentation> presentations, boolean isFinal);

    /**
     * サービス共通の異常が発生したことを通知される。
     */
    public void onError(SAgentErrorCode code);

    /**
     * 発話の停止を通知される。
     */
    public void onStopSpeak();

    /**
     * 全ての TTS が終了したことを通知される。
     */
    public void onTtsUtteranceCompleted();

    /**
     * 利用サービスのお知らせを受け取る。
     */
    public void onServiceNotice(ServiceNotice serviceNotice);

    /**
     * セッションIDが更新された場合に呼ばれる。
     */
    public void onSessionId(final int sessionId);

    /**
     * 現在時刻を通知される。
     */
    public void onCurrentTime(CurrentTime currentTime);
}
