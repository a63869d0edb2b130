package com.draratro.csx.sagent.client.ooy_manager;

import android.content.Context;

import com.draratro.csx.ooy_service_lib.ooy_alarm.model.AlarmDto;
import com.draratro.csx.ooy_service_lib.ooy_shift.model.ShiftDto;
import com.draratro.csx.ooy_service_lib.ooy_user.model.UserDto;
import com.draratro.csx.sagent.client.api.client_state.SAgentClientState;
import com.draratro.csx.sagent.client.api.dialog_param.DialogParam;
import com.draratro.csx.sagent.client.ooy_manager.tts.TTSStreamType;
import com.draratro.csx.sagent.client.ooy_manager.weather.api.KyodoParam;
import com.draratro.csx.sagent.logging.log.SAgentClientLoggingLog;
import com.draratro.csx.sagent.recipe.common.uidoc.UiDoc;
import com.draratro.csx.sagent.text_to_speech_ex_lex.TextToSpeechExLex;
import com.draratro.csx.sagent.util.component_config.ComponentConfig;

import java.util.ArrayList;

/**
 * 各自動機能を制御するための機能をまとめたインタフェースです。
 * <p>
 * {@link OoyClientManager} の制御を行うための Factory クラスとして{@link OoyClientManagerFactory}を別途用意しています。
 * 利用者は {@link OoyClientManagerFactory} 経由で clientId に紐づく {@link OoyClientManager} を取得して操作してください。
 *
 */
public interface OoyClientManager {

    /**
     * clientId に紐づけて利用を開始します。
     */
    void attach(String clientId, ComponentConfig componentConfig, OoyClientManagerNotifyListener listener);

    /**
     * {@link #attach(String, ComponentConfig, OoyClientManagerNotifyListener)} による紐づけを解除します。
     */
    void detach();

    /**
     * 各自動機能の使用を開始します。
     *
     * @deprecated {@link #start(UiDoc, DialogParam)} へ移行してください。
     */
    @Deprecated
    void start();

    /**
     * 各自動機能の使用を引数つきで開始します。
     *
     * @param param 各自動機能に追加で指定する任意のパラメータをセットします。
     */
    void start(UiDoc uiDoc, DialogParam param);

    /**
     * 各自動機能の使用を停止します。
     */
    void stop(boolean cancel);

    /**
     * 発話処理をキャンセルします。
     */
    void cancel(boolean cancel);

    /**
     * 各自動機能に対してユーザ発話文章を文字列で転送します。
     */
    void putSentence(String sentence, DialogParam param);

    /**
     * クライアントデバイスで行うログを転送します。
     *
     * @param log 内容をセットした{@link SAgentClientLoggingLog} のオブジェクト
     */
    void logging(SAgentClientLoggingLog log);

    /**
     * インストールされている他の自動機能の一覧を取得します。
     *
     * @return インストールされている自動機能アプリの一覧を返します。
     */
    ArrayList<String> appRead();

    /**
     * 設定されているシフト情報を取得します。
     *
     * @return 曜日ごとのシフト情報を返します。
     */
    ShiftDto shiftRead();

    /**
     * シフト情報を新規に作成します。
     *
     * @param shift 新規作成シフト情報
     * @return データベース更新結果通知。
     */
    long shiftInsert(Context context, ShiftDto shift);

    /**
     * 曜日ごとのシフト情報に対してパッケージ情報を更新します。
     * <p>
     *
     * @param week 変更対象の週情報
     * @param packageName 変更するパッケージ名
     * @return データベース更新結果通知。
     */
    long shiftUpdate(Context context, int week, String packageName);

    /**
     * 他アプリに設定されたシフト情報を取得します。
     *
     * @return 曜日ごとのシフト情報を返します。
     */
    @Deprecated
    ShiftDto shiftOtherAppRead(String packageName);

    /**
     * シフト情報を更新します。
     *
     * @param shift 変更対象のシフト情報
     * @return データベース更新結果通知。
     */
    @Deprecated
    long shiftUpdate(Context context, ShiftDto shift);

    /**
     * アカウント情報を取得します。
     *
     * @return アカウント情報を返します。
     */
    UserDto userRead();

    /**
     * アカウント情報を更新します。
     * <p>
     *
     * @param user 変更対象のユーザ情報
     * @return データベース更新結果通知。
     */
    long userUpdate(Context context, UserDto user);

    /**
     * 他アプリに設定されたアカウント情報を取得します。
     *
     * @return アカウント情報を返します。
     */
    @Deprecated
    UserDto userOtherAppRead(String packageName);

    /**
     * アカウント情報を新規に作成します。
     *
     * @param user
     *            新規作成アカウント情報
     * @return データベース更新結果通知。
     */
    long userInsert(Context context, UserDto user);

    /**
     * 朝の情報の開始を要求します。
     */
    void requestStartMorningInfo();

    /**
     * 目覚まし情報を設定します。
     *
     * @param alarm
     *            変更対象アラーム情報
     */
    void setAlarm(AlarmDto alarm);

    /**
     * 新しい目覚まし情報を取得します。
     *
     * @return 新しい目覚まし情報。
     */
    AlarmDto newData();

    /**
     * 全ての目覚まし情報を取得します。
     */
    ArrayList<AlarmDto> alarmReadAll();

    /**
     * 指定IDの目覚まし情報を取得します。
     */
    AlarmDto alarmReadForOneData(long alarmId);

    /**
     * 他アプリに設定された目覚まし情報を取得します。
     *
     * @return 目覚まし情報を格納したリストを返します。
     */
    @Deprecated
    ArrayList<AlarmDto> alarmOtherAppRead(String packageName);

    /**
     * 目覚まし情報を挿入します。
     *
     * @param alarm アラームデータ
     * @return データベース更新結果通知
     */
    long alarmInsert(Context context, AlarmDto alarm);

    /**
     * 目覚まし情報を更新します。
     *
     * @param alarm アラームデータ
     * @return データベース更新結果通知
     */
    long alarmUpdate(Context context, AlarmDto alarm);

    /**
     * 目覚まし情報を削除します。
     * <p>
     *
     * @param alarm 削除アラーム情報
     * @return データベース更新結果通知。
     */
    long alarmDelete(Context context, AlarmDto alarm);

    /**
     * アクティブになっている目覚ましをキャンセルします。
     *
     * @param alarm 目覚まし情報
     */
    void cancelAlarm(AlarmDto alarm);

    /**
     * アクティブになっている目覚ましを停止します。
     *
     * @param alarm 目覚まし情報
     *
     */
    void stopAlarm(AlarmDto alarm);

    /**
     * 目覚ましシナリオの開始を要求します。
     */
    void requestStartAlarmScenario();

    /**
     * ooykmegumi 向けのイベントを要求します。
     *
     * @param eventType イベントタイプ
     */
    void requestEventForOoykmegumi(OoykmegumiEventType eventType);

    /**
     * リマインダーの開始を要求します。
     */
    void requestStartReminder();

    /**
     * ooyliko 向けのリマインダーの開始を要求します。
     */
    void requestStartReminderForOoyliko();

    /**
     * ユーザへの確認の開始を要求します。
     */
    void requestStartConfirmToUser();

    /**
     * アプリバージョン情報を取得します。
     *
     */
    void getClientUpdateInfo();

    /**
     * クライアントアプリ設定を要求します。
     */
    void getClientAppConfig();

    /**
     * クライアントの状態を取得します。
     */
    SAgentClientState getClientState();

    /**
     * 時刻取得要求を行います。完了時は{@link OoyClientManagerNotifyListener#onCurrentTime(CurrentTime)}に時刻情報が通知されます。
     */
    void getCurrentTime();

    /**
     * お知らせ情報を取得します。
     */
    void getServiceNotice();

    /**
     * ユーザ辞書に単語を追加する。
     *
     * @param yomi
     * @param key
     */
    void addTextToSpeechUserLexItem(String yomi, String key);

    /**
     * ユーザ辞書を全削除する。
     */
    void removeTextToSpeechUserLexAllItems();

    /**
     * 初期化を行います。
     *
     * @param param
     */
    void initialize(OoyClientManagerInitializeParam param);

    /**
     * 初期化済みかどうかを返します。
     *
     * @return 初期化された場合 true。されない場合は false 。
     */
    boolean isInitialized();

    /**
     * 発音表記の文字列を読み上げます。
     */
    void startSpeakPhonetic(String yomi);

    /**
     * 読みを指定して読み上げます。
     */
    void startSpeakByYomi(String yomi);

    /**
     * TextToSpeech エンジンで読み上げます。
     *
     * @param displayText
     */
    void startSpeak(String displayText);

    /**
     * startSpeak()での発話処理をすべて中止します。
     */
    void stopSpeak();

    /**
     * 直前のプレゼンテーションを繰り返します。
     */
    void repeatLastPresentation();

    /**
     * エンジンを終了します。
     */
    void terminate();

    /**
     * 読み上げの有効・無効を設定します。
     */
    void setTextToSpeechEnabled(boolean used);

    /**
     * Bluetooth ヘッドセット制御を有効にします。
     */
    void activateBluetoothHeadsetControl();

    /**
     * Bluetooth ヘッドセット制御を無効にします。
     */
    void deactivateBluetoothHeadsetControl();

    /**
     * 読み上げ辞書を設定します。
     *
     * @param lex
     */
    void setTextToSpeechLex(TextToSpeechExLex lex);

    TextToSpeechExLex getTextToSpeechLex();

    void setSpeedTTS(float speed);

    void setStreamTypeforPlayWav(TTSStreamType streamtype);

    public boolean SetVolumeforPlayWav(float volume);

    void requestKyodoForecast(KyodoParam param);
}
