/*
 * Sends a UI document into one session's dialog flow. The dialog parameters are reset to defaults.
 * Only an initialized session in a stopped, recognizing or speaking state proceeds: current work
 * stops, a sentence id is built from the stored user id, a waiting prompt may start, and dispatch
 * begins from the document parcelable. An SAgentException from these steps goes to the service's
 * error handler with true as its last argument.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import static com.draratro.csx.sagent.client.api.client_state.SAgentClientState.RECOGNIZING;
import static com.draratro.csx.sagent.client.api.client_state.SAgentClientState.SPEAKING;
import static com.draratro.csx.sagent.client.api.client_state.SAgentClientState.SPEAKING_RECOGNITION_INHIBITED;
import static com.draratro.csx.sagent.client.api.client_state.SAgentClientState.STOPPED;
import static com.draratro.csx.sagent.client.api.client_state.SAgentClientState.STOPPED_RECOGNITION_INHIBITED;
import static com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.LOGGER;
import static com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.error;

import com.draratro.csx.sagent.client.aidl.UiDocParcelable;
import com.draratro.csx.sagent.client.api.dialog_param.DialogParam;
import com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.SessionContext;
import com.draratro.csx.sagent.util.common.SAgentException;

import java.util.EnumSet;

/**
 * ＵＩＤｏｃ送信タスク。
 */
class PutUiDocTask implements Runnable
{

    /**
     * client_manager_service.
     */
    final ClientManagerService service;

    /** セッションコンテキスト. */
    final SessionContext sessionContext;

    /** ＵＩＤｏｃ. */
    final UiDocParcelable uiDocParcelable;

    /**
     * コンストラクタ。
     *
     * @param sessionContext セッションコンテキスト 
     * @param uiDocParcelable UIDoc
     * @param service client_manager_service
     */
    PutUiDocTask(ClientManagerService service, SessionContext sessionContext,
            UiDocParcelable uiDocParcelable)
    {
        this.service = service;
        this.sessionContext = sessionContext;
        this.uiDocParcelable = uiDocParcelable;
    }

    /**
     * (非 Javadoc)
     * 
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run()
    {
        LOGGER.debug("<{}>putUiDoc() run enter", Thread.currentThread().getId());

        // No caller parameters are accepted, so each UI document runs with a fresh default
        // DialogParam. The reset happens even when the session is not initialized.
        sessionContext.mDialogParam = new DialogParam();
        LOGGER.debug("<{}>putUiDoc() run textToSpeechEnabled: {}, soundEffectEnabled:{}",
                Thread.currentThread().getId(), sessionContext.mDialogParam.isTextToSpeechEnabled(),
                sessionContext.mDialogParam.isSoundEffectEnabled());

        if (sessionContext.mSessionStateManager.isInitialized())
        {
            try
            {
                // For any other client state the task logs and returns. With no finally block
                // here, the leave log at the end is skipped on this path.
                if (!sessionContext.mStateManager.getState().isOneOf(
                        EnumSet.of(STOPPED, STOPPED_RECOGNITION_INHIBITED, RECOGNIZING,
                                SPEAKING, SPEAKING_RECOGNITION_INHIBITED)))
                {
                    LOGGER.debug("<{}>putUiDoc() run nop state:{}", Thread.currentThread().
                            getId(), sessionContext.mStateManager.getState());
                    return;
                }

                // 実行中のものを停止。
                service.stopInternal(sessionContext, true);

                // The id is built from the user id string in preferences and is handed to the
                // dispatch below.
                String sentenceId = ClientManagerServiceUtil
                        .generateSentenceId(sessionContext.mClientManagerServicePreference
                                .getStringValue("user_id_string_key"));

                // Whether the prompt plays depends only on the default DialogParam set above,
                // since no caller value reaches it in this task.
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

                // The parcelable is passed on exactly as received, and the service reads the
                // document from it.
                service.startDispatchingFromUiDoc(sessionContext, sentenceId, uiDocParcelable);
            }
            catch (SAgentException e)
            {
                error(sessionContext, e, true);
            }
        }
        LOGGER.debug("<{}>putUiDoc() run leave", Thread.currentThread().getId());
    }

}
