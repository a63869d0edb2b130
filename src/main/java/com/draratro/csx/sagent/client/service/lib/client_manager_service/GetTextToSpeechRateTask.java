/*
 * Reads the speaking rate of the session's currently selected text-to-speech setting and returns
 * it through holders supplied by the caller. On success the rate goes into the FloatParcelable.
 * When the session is not initialized, SERVICE_NOT_INITIALIZED goes into the ErrorCodeHolder
 * instead. The CountDownLatch is counted down in both cases, after the write, so a thread waiting
 * on it can then read whichever holder was set.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import static com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.LOGGER;

import com.draratro.csx.sagent.client.aidl.FloatParcelable;
import com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.SessionContext;
import com.draratro.csx.sagent.common.util.common.ErrorCodeHolder;
import com.draratro.csx.sagent.text_to_speech_ex.TextToSpeechExSpeakParam;
import com.draratro.csx.sagent.text_to_speech_ex.google.GoogleTextToSpeechExSpeakParam;
import com.draratro.csx.sagent.text_to_speech_ex_setting.TextToSpeechExSetting;
import com.draratro.csx.sagent.util.common.SAgentErrorCode;

import java.util.concurrent.CountDownLatch;

/**
 * 再生速度取得タスク。
 */
class GetTextToSpeechRateTask implements Runnable
{

    /**
     * client_manager_service.
     */
    final ClientManagerService service;

    /** セッション名. */
    final String sessionName;

    /** セッションコンテキスト. */
    final SessionContext sessionContext;

    /** 再生速度. */
    final FloatParcelable rateParcelable;

    /** エラーコードホルダー. */
    final ErrorCodeHolder errorCodeHolder;

    /** ラッチ. */
    final CountDownLatch latch;

    /**
     * コンストラクタ。
     *
     * @param service client_manager_service
     * @param sessionName セッション名
     * @param sessionContext セッションコンテキスト
     * @param floatParcelable Float値
     * @param errorCodeHolder エラーコードホルダー
     * @param latch ラッチ
     */
    GetTextToSpeechRateTask(ClientManagerService service, String sessionName,
            SessionContext sessionContext, FloatParcelable floatParcelable,
            ErrorCodeHolder errorCodeHolder, CountDownLatch latch)
    {
        this.service = service;
        this.sessionName = sessionName;
        this.sessionContext = sessionContext;
        this.rateParcelable = floatParcelable;
        this.errorCodeHolder = errorCodeHolder;
        this.latch = latch;
    }

    /**
     * (非 Javadoc)
     * 
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run()
    {
        LOGGER.debug("getTextToSpeechRate(" + sessionName + ") run enter");
        if (sessionContext.mSessionStateManager.isInitialized())
        {
            // The default of 1.0 is what the caller gets when no setting is selected or the
            // selected speak parameter is not the Google type. For example, a null selected
            // setting leaves rate at 1.0.
            float rate = 1.0f;

            TextToSpeechExSetting textToSpeechExSettingSelected = sessionContext.mTextToSpeechExSettingSet
                    .getSelectedSetting();

            if (textToSpeechExSettingSelected != null)
            {
                TextToSpeechExSpeakParam speakParam = textToSpeechExSettingSelected
                        .getSpeakParam();
                // Only the Google parameter type supplies a speed here. instanceof is false for a
                // null speak parameter, so a null also falls back to the default.
                if (speakParam instanceof GoogleTextToSpeechExSpeakParam)
                {
                    rate = GoogleTextToSpeechExSpeakParam.class
                            .cast(speakParam).getSpeed();
                }
            }
            rateParcelable.setFloat(rate);
        }
        else
        {
            // In this branch rateParcelable is left untouched, so a caller has to check the error
            // code before using the float.
            errorCodeHolder.setValue(SAgentErrorCode.SERVICE_NOT_INITIALIZED);
        }
        // By CountDownLatch's memory guarantee, a thread returning from await() on this latch sees
        // the holder writes made above.
        latch.countDown();
        LOGGER.debug("getTextToSpeechRate(" + sessionName + ") run leave");
    }
}
