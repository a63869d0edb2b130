/*
 * Speaks one sentence on a session. After stopping current work, it wraps the text in a single
 * UtteranceInput, starts speech with true as the last argument, and reports any SAgentException
 * with false.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import static com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.LOGGER;

import static com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.error;

import com.draratro.csx.sagent.client.api.input.UtteranceInput;
import com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.SessionContext;
import com.draratro.csx.sagent.util.common.SAgentException;

/**
 * 音声出力開始タスク。
 */
class StartTextToSpeechTask implements Runnable
{

    /**
     * client_manager_service.
     */
    final ClientManagerService service;

    /** セッションコンテキスト. */
    final SessionContext sessionContext;

    /** 文章. */
    final String sentence;

    /**
     * コンストラクタ。
     *
     * @param service client_manager_service
     * @param sessionContext セッションコンテキスト  
     */
    StartTextToSpeechTask(ClientManagerService service, SessionContext sessionContext, String sentence)
    {
        this.service = service;
        this.sessionContext = sessionContext;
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
        LOGGER.debug("<{}>startTextToSpeech() run enter", Thread.currentThread().getId());
        // Uninitialized sessions skip both the stop and the speech silently, apart from the enter
        // and leave logs.
        if (sessionContext.mSessionStateManager.isInitialized())
        {
            try
            {
                // 実行中のものを停止。
                service.stopInternal(sessionContext, true);
                // The string is wrapped as a one-element list for the list-based speech method.
                // For example, "hi" becomes [UtteranceInput("hi")]. The sentence is not checked
                // for null or empty here.
                service.startSpeechMessage(sessionContext, java.util.Arrays.asList(new UtteranceInput(sentence)), true);
            }
            catch (SAgentException e)
            {
                error(sessionContext, e, false);
            }
        }
        LOGGER.debug("<{}>startTextToSpeech() run leave", Thread.currentThread().getId());
    }

}
