/*
 * Runs a control command on one session. It resets the dialog parameters to defaults, stops
 * whatever the session is doing, then starts dispatching from the command's action type. An
 * SAgentException from stopping or dispatching is passed to the service's error handler with true
 * as its last argument.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import static com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.LOGGER;
import static com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.error;

import com.draratro.csx.sagent.client.aidl.ControlCommandParcelable;
import com.draratro.csx.sagent.client.api.dialog_param.DialogParam;
import com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.SessionContext;
import com.draratro.csx.sagent.recipe.common.api.ActionType;
import com.draratro.csx.sagent.util.common.SAgentException;

/**
 * コントロールコマンド送信タスク。
 */
class PutControlCommandTask implements Runnable
{

    /**
     * client_manager_service.
     */
    final ClientManagerService service;

    /** セッションコンテキスト. */
    final SessionContext sessionContext;

    /** コントロールコマンド. */
    final ControlCommandParcelable controlCommandParcelable;

    /**
     * コンストラクタ。
     *
     * @param sessionContext セッションコンテキスト 
     * @param controlCommandParcelable コントロールコマンド
     * @param service client_manager_service
     */
    PutControlCommandTask(ClientManagerService service, SessionContext sessionContext,
            ControlCommandParcelable controlCommandParcelable)
    {
        this.service = service;
        this.sessionContext = sessionContext;
        this.controlCommandParcelable = controlCommandParcelable;
    }

    /**
     * (非 Javadoc)
     * 
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run()
    {
        LOGGER.debug("<{}>putControlCommand() run enter", Thread.currentThread().getId());

        // The reset to a fresh default DialogParam happens even when the session is not
        // initialized. A later reader of mDialogParam therefore sees defaults, not the previous
        // caller's settings.
        sessionContext.mDialogParam = new DialogParam();
        LOGGER.debug("<{}>putControlCommand() run textToSpeechEnabled: {}, soundEffectEnabled:{}",
                Thread.currentThread().getId(), sessionContext.mDialogParam.isTextToSpeechEnabled(),
                sessionContext.mDialogParam.isSoundEffectEnabled());
        if (sessionContext.mSessionStateManager.isInitialized())
        {
            try
            {
                // 実行中のものを停止。
                service.stopInternal(sessionContext, true);

                // Unlike the event, sentence and UI document tasks, no client-state check comes
                // before the stop, so the command proceeds from any client state once the session
                // is initialized.
                ActionType controlCommand = controlCommandParcelable.getControlCommand();

                service.startDispatchingFromControlCommand(sessionContext, controlCommand);
            }
            catch (SAgentException e)
            {
                error(sessionContext, e, true);
            }
        }
        LOGGER.debug("<{}>putControlCommand() run leave", Thread.currentThread().getId());
    }

}
