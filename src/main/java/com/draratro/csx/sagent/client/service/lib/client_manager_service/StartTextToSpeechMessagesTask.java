/*
 * Speaks a list of utterances for one session after stopping whatever is running. The list given
 * to the constructor is stored as is and handed to the service with true as the third argument. On
 * SAgentException the error handler is called with false, whereas the sentence, event and UI
 * document tasks pass true.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import static com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.LOGGER;

import static com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.error;

import com.draratro.csx.sagent.client.api.input.UtteranceInput;
import com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.SessionContext;
import com.draratro.csx.sagent.util.common.SAgentException;

import java.util.List;

/**
 * 音声メッセージの出力開始タスク。
 */
class StartTextToSpeechMessagesTask implements Runnable
{

    /**
     * client_manager_service.
     */
    final ClientManagerService service;

    /** セッションコンテキスト. */
    final SessionContext sessionContext;

    /** 発話メッセージ. */
    final List<UtteranceInput> speechMessages;

    /**
     * コンストラクタ。
     *
     * @param service client_manager_service
     * @param sessionContext セッションコンテキスト
     */
    StartTextToSpeechMessagesTask(ClientManagerService service, SessionContext sessionContext, List<UtteranceInput> speechMessages)
    {
        this.service = service;
        this.sessionContext = sessionContext;
        this.speechMessages = speechMessages;
    }

    /**
     * (非 Javadoc)
     * 
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run()
    {
        LOGGER.debug("<{}>startTextToSpeechMessages() run enter", Thread.currentThread().getId());
        // An uninitialized session makes the task a no-op apart from its two debug logs, and no
        // error is reported.
        if (sessionContext.mSessionStateManager.isInitialized())
        {
            try
            {
                // 実行中のものを停止。
                service.stopInternal(sessionContext, true);
                // The list is passed on as stored. The silence and single-sentence tasks call the
                // same method with a one-element list.
                service.startSpeechMessage(sessionContext, speechMessages, true);
            }
            catch (SAgentException e)
            {
                error(sessionContext, e, false);
            }
        }
        LOGGER.debug("<{}>startTextToSpeechMessages() run leave", Thread.currentThread().getId());
    }

}
