/*
 * Delivers a client event into one session's dialog flow. First it installs the caller's dialog
 * parameters, or defaults when none were sent. If the session is initialized and the client is
 * stopped, recognizing or speaking, it stops current work, builds a sentence id from the stored
 * user id, optionally starts a waiting prompt, and dispatches from the event. In other client
 * states it returns without acting. An SAgentException from any step goes to the service's error
 * handler.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import static com.draratro.csx.sagent.client.api.client_state.SAgentClientState.RECOGNIZING;
import static com.draratro.csx.sagent.client.api.client_state.SAgentClientState.SPEAKING;
import static com.draratro.csx.sagent.client.api.client_state.SAgentClientState.SPEAKING_RECOGNITION_INHIBITED;
import static com.draratro.csx.sagent.client.api.client_state.SAgentClientState.STOPPED;
import static com.draratro.csx.sagent.client.api.client_state.SAgentClientState.STOPPED_RECOGNITION_INHIBITED;
import static com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.LOGGER;
import static com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.error;

import com.draratro.csx.sagent.client.aidl.DialogParamParcelable;
import com.draratro.csx.sagent.client.aidl.EventParcelable;
import com.draratro.csx.sagent.client.api.dialog_param.DialogParam;
import com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.SessionContext;
import com.draratro.csx.sagent.recipe.common.api.event.Event;
import com.draratro.csx.sagent.util.common.SAgentException;

import java.util.EnumSet;

/**
 * イベント送信タスク。
 */
class PutEventTask implements Runnable
{

    /**
     * client_manager_service.
     */
    final ClientManagerService service;

    /** セッションコンテキスト. */
    final SessionContext sessionContext;

    /** ダイアログパラメータ. */
    final DialogParamParcelable dialogParamParcelable;

    /** イベント情報 */
    final EventParcelable eventParcelable;

    /**
     * コンストラクタ。 
     *
     * @param service client_manager_service
     * @param sessionContext セッションコンテキスト
     * @param dialogParamParcelable ダイアログパラメータ
     * @param eventParcelable イベント情報
     */
    PutEventTask(ClientManagerService service, SessionContext sessionContext,
            DialogParamParcelable dialogParamParcelable, EventParcelable eventParcelable)
    {
        this.service = service;
        this.sessionContext = sessionContext;
        this.dialogParamParcelable = dialogParamParcelable;
        this.eventParcelable = eventParcelable;
    }

    /**
     * (非 Javadoc)
     *
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run()
    {
        LOGGER.debug("<{}>putEvent() run enter", Thread.currentThread().getId());

        // A null parcelable is replaced by a default DialogParam. The parameters are stored before
        // the initialization check, so they change even when the task then does nothing else.
        sessionContext.mDialogParam = dialogParamParcelable == null
                ? new DialogParam() : dialogParamParcelable.getDialogParam();
        LOGGER.debug("<{}>putEvent() run textToSpeechEnabled: {}, soundEffectEnabled:{}",
                Thread.currentThread().getId(), sessionContext.mDialogParam.isTextToSpeechEnabled(),
                sessionContext.mDialogParam.isSoundEffectEnabled());
        if (sessionContext.mSessionStateManager.isInitialized())
        {
            try
            {
                // Only the five listed states allow a new event. In any other state the task logs
                // and returns before stopping anything, so work in that state keeps running.
                if (!sessionContext.mStateManager.getState().isOneOf(
                        EnumSet.of(STOPPED, STOPPED_RECOGNITION_INHIBITED, RECOGNIZING,
                                SPEAKING, SPEAKING_RECOGNITION_INHIBITED)))
                {
                    LOGGER.debug("<{}>putEvent() run nop state:{}", Thread.currentThread()
                            .getId(), sessionContext.mStateManager.getState());
                    return;
                }

                // 実行中のものを停止。
                service.stopInternal(sessionContext, true);

                // The sentence id is built from the user id string stored in preferences, after
                // the stop, and is passed to the dispatch below.
                String sentenceId = ClientManagerServiceUtil
                        .generateSentenceId(sessionContext.mClientManagerServicePreference
                                .getStringValue("user_id_string_key"));

                // The waiting prompt uses the headset manager's stream type, along with delay and
                // interval values read from debug preferences. It is started before dispatch
                // begins.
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

                Event event = eventParcelable.getEvent();

                service.startDispatchingFromEvent(sessionContext, sentenceId, event);
            }
            catch (SAgentException e)
            {
                error(sessionContext, e, true);
            }
            finally
            {
                // The return in the state check above also passes through this finally block.
                // Leave is therefore logged on success, on error and on the no-op path, but only
                // for an initialized session.
                LOGGER.debug("<{}>putEvent() run leave", Thread.currentThread().getId());
            }
        }

    }

}
