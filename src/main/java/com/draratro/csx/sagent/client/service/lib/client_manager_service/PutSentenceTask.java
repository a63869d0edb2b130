/*
 * Injects a text sentence into one session as if it had been recognized, then dispatches it
 * through the dialog flow. After the caller's dialog parameters are stored, an initialized session
 * in a stopped, recognizing or speaking state goes through these steps in order: current work
 * stops, a sentence id is built from the stored user id, the callback gets the sentence as a
 * recognizer result, an optional waiting prompt starts, and dispatch begins from that single
 * sentence. Other states make the task a no-op.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import static com.draratro.csx.sagent.client.api.client_state.SAgentClientState.RECOGNIZING;
import static com.draratro.csx.sagent.client.api.client_state.SAgentClientState.SPEAKING;
import static com.draratro.csx.sagent.client.api.client_state.SAgentClientState.SPEAKING_RECOGNITION_INHIBITED;
import static com.draratro.csx.sagent.client.api.client_state.SAgentClientState.STOPPED;
import static com.draratro.csx.sagent.client.api.client_state.SAgentClientState.STOPPED_RECOGNITION_INHIBITED;
import static com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.LOGGER;
import static com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.error;

import android.os.RemoteException;

import com.draratro.csx.sagent.client.aidl.DialogParamParcelable;
import com.draratro.csx.sagent.client.api.dialog_param.DialogParam;
import com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.SessionContext;
import com.draratro.csx.sagent.util.common.SAgentException;

import java.util.Arrays;
import java.util.EnumSet;

/**
 * 文章送信タスク。
 */
class PutSentenceTask implements Runnable
{
    /**
     * client_manager_service.
     */
    final ClientManagerService service;

    /** セッションコンテキスト. */
    final SessionContext sessionContext;

    /** ダイアログパラメータ. */
    final DialogParamParcelable dialogParamParcelable;

    /** 文章. */
    final String sentence;

    /**
     * コンストラクタ。
     *
     * @param sessionContext セッションコンテキスト
     * @param dialogParamParcelable ダイアログパラメータ
     * @param sentence 文章
     */
    PutSentenceTask(ClientManagerService service, SessionContext sessionContext,
            DialogParamParcelable dialogParamParcelable, String sentence)
    {
        this.service = service;
        this.sessionContext = sessionContext;
        this.dialogParamParcelable = dialogParamParcelable;
        this.sentence = sentence;
    }

    /**
     * (非 Javadoc)
     * 
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run()
    {
        LOGGER.debug("<{}>putSentence() run enter", Thread.currentThread().getId());

        // Defaults replace a null parcelable. This assignment runs before the initialization
        // check, so it applies even when nothing else in the task runs.
        sessionContext.mDialogParam = dialogParamParcelable == null
                ? new DialogParam() : dialogParamParcelable.getDialogParam();
        LOGGER.debug("<{}>putSentence() run textToSpeechEnabled: {}, soundEffectEnabled:{}",
                Thread.currentThread().getId(), sessionContext.mDialogParam.isTextToSpeechEnabled(),
                sessionContext.mDialogParam.isSoundEffectEnabled());
        if (sessionContext.mSessionStateManager.isInitialized())
        {
            try
            {
                // Any state outside these five ends the task here after a debug log, leaving
                // current work running. The finally block still logs leave.
                if (!sessionContext.mStateManager.getState().isOneOf(
                        EnumSet.of(STOPPED, STOPPED_RECOGNITION_INHIBITED, RECOGNIZING,
                                SPEAKING, SPEAKING_RECOGNITION_INHIBITED)))
                {
                    LOGGER.debug("<{}>putSentence() run nop state:{}", Thread.currentThread()
                            .getId(), sessionContext.mStateManager.getState());
                    return;
                }

                // 実行中のものを停止。
                service.stopInternal(sessionContext, true);

                String sentenceId = ClientManagerServiceUtil
                        .generateSentenceId(sessionContext.mClientManagerServicePreference
                                .getStringValue("user_id_string_key"));

                // The callback receives the sentence under the same id that dispatch uses below. A
                // RemoteException is only logged, so a failed notification does not prevent
                // dispatch.
                try
                {
                    // 認識結果を通知。
                    sessionContext.mCallback.onRecognizerResult(sentenceId, sentence);
                }
                catch (RemoteException e)
                {
                    LOGGER.error("mCallback.onRecognizerResult() failed.", e);
                }

                // The prompt uses the headset manager's stream type, along with delay and interval
                // values read from debug preferences.
                if (sessionContext.mDialogParam.isSoundEffectEnabled())
                {
                    sessionContext.mSoundPlayManager.playPrompt("Waiting",
                            sessionContext.mHeadsetManager.getStreamType(), -1,
                            sessionContext.mDebugPreference
                                    .getIntValue("soundPlayerWaitingDelay"),
                            0L,
                            sessionContext.mDebugPreference
                                    .getIntValue("soundPlayerWaitingInterval"));
                }

                // Dispatch receives one-element lists and false as its last flag. For example, the
                // input "hello" is passed as ["hello"] paired with [-1].
                service.startDispatchingFromSentences(sessionContext, sentenceId,
                        Arrays.asList(sentence), Arrays.asList(-1), false);
            }
            catch (SAgentException e)
            {
                error(sessionContext, e, true);
            }
            finally
            {
                LOGGER.debug("<{}>putSentence() run leave", Thread.currentThread().getId());
            }
        }
    }
}
