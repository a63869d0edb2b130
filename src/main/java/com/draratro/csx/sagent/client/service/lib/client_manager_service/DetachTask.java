/*
 * Tears down one session's resources in a fixed order and moves the session state from DETACHING
 * to DETACHED. The text-to-speech, logging and headset managers are closed only when non-null, and
 * their fields are then cleared to null. Sounds are stopped and queued runnables removed before
 * the preference factory is destroyed and the session thread is told to quit. DETACHED is
 * published last.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import static com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.LOGGER;
import static com.draratro.csx.sagent.client.service.lib.client_manager_service.SessionState.DETACHED;
import static com.draratro.csx.sagent.client.service.lib.client_manager_service.SessionState.DETACHING;

import com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.SessionContext;
import com.draratro.csx.sagent.util.preference.PreferenceFactory;

/**
 * 切断タスク。
 */
class DetachTask implements Runnable
{

    /**
     * client_manager_service.
     */
    final ClientManagerService service;

    /**
     * セッション名.
     */
    final String sessionName;

    /**
     * セッションコンテキスト.
     */
    final SessionContext sessionContext;

    /**
     * コンストラクタ。
     * 
     * @param service client_manager_service
     * @param sessionName セッション名
     * @param sessionContext セッションコンテキスト
     */
    DetachTask(ClientManagerService service, String sessionName,
            SessionContext sessionContext)
    {
        this.service = service;
        this.sessionName = sessionName;
        this.sessionContext = sessionContext;
    }

    /**
     * (非 Javadoc)
     * 
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run()
    {
        LOGGER.debug("detach(session:{}) run enter TID:{}", sessionName,
                Thread.currentThread().getId());

        // DETACHING is published first, so observers of the session state see teardown in progress
        // before any resource is released.
        sessionContext.mSessionStateManager.updateState(DETACHING);
        if (sessionContext.mTextToSpeechExManager != null)
        {
            sessionContext.mTextToSpeechExManager.close();
            sessionContext.mTextToSpeechExManager = null;
        }
        // Unlike the managers around it, this one is closed without a null check, and its field
        // keeps its reference.
        sessionContext.mTtsDataInstallManager.close();

        if (sessionContext.mLoggingService != null)
        {
            sessionContext.mLoggingService.destory();
            sessionContext.mLoggingService = null;
        }

        if (sessionContext.mHeadsetManager != null)
        {
            sessionContext.mHeadsetManager.close();
            sessionContext.mHeadsetManager = null;
        }

        ClientManagerService.terminateSounds(sessionContext);
        ClientManagerService.removeQueuedRunnables(sessionContext);

        // This is a static call on the factory, not one scoped to this session context.
        PreferenceFactory.destroyFactory();
        sessionContext.mSessionThread.quit();
        // DETACHED is set only after every close, stop and quit step above has returned.
        sessionContext.mSessionStateManager.updateState(DETACHED);

        LOGGER.debug("detach(session:{}) run leave TID:{}", sessionName,
                Thread.currentThread().getId());
    }
}
