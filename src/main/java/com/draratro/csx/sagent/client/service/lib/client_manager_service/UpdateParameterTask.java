/*
 * Applies a partial parameter update to one session's client app info. Each part is optional: a
 * non-null temperature unit replaces the current one, and a non-empty dialog-settings map is
 * passed to updateDialogSettings. Parts that are absent are not applied. Only initialized sessions
 * are updated, and an SAgentException from either step goes to the service's error handler with
 * true.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import static com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.LOGGER;
import static com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.error;

import com.draratro.csx.sagent.client.aidl.UpdateParamParcelable;
import com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.SessionContext;
import com.draratro.csx.sagent.util.common.SAgentException;
import com.draratro.csx.sagent.util.common.TemperatureUnit;

import java.util.Map;

/**
 * パラメータ更新タスク。
 */
class UpdateParameterTask implements Runnable
{

    /**
     * client_manager_service.
     */
    final ClientManagerService service;

    /** セッション名. */
    final String sessionName;

    /** セッションコンテキスト. */
    final SessionContext sessionContext;

    /** クライアントパラメータ. */
    final UpdateParamParcelable updateParamParcelable;

    /**
     * コンストラクタ。
     *
     * @param service client_manager_service
     * @param sessionName セッション名
     * @param sessionContext セッションコンテキスト
     * @param updateParamParcelable クライアントパラメータ
     */
    UpdateParameterTask(ClientManagerService service, String sessionName,
            SessionContext sessionContext,
            UpdateParamParcelable updateParamParcelable)
    {
        this.service = service;
        this.sessionName = sessionName;
        this.sessionContext = sessionContext;
        this.updateParamParcelable = updateParamParcelable;
    }

    /**
     * (非 Javadoc)
     * 
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run()
    {
        LOGGER.debug("updateParameter(" + sessionName + ") run enter");
        if (sessionContext.mSessionStateManager.isInitialized())
        {
            try
            {
                TemperatureUnit tempUnit = updateParamParcelable.getTemperatureUnit();
                // A null unit skips the setter, so the current unit is kept.
                if (tempUnit != null)
                {
                    sessionContext.mClientAppInfo.setTemperatureUnit(tempUnit);
                }
                // Both steps share one try block. If setting the unit throws, this dialog-settings
                // step does not run for the same update.
                Map<String, String> dialogSettings = updateParamParcelable.getDialogSetting();
                // Null and empty maps are both skipped, so an empty map cannot clear existing
                // dialog settings through this task.
                if (dialogSettings != null && !dialogSettings.isEmpty())
                {
                    sessionContext.mClientAppInfo.updateDialogSettings(dialogSettings);
                }
            }
            catch (SAgentException e)
            {
                error(sessionContext, e, true);
            }
        }
        LOGGER.debug("updateParameter(" + sessionName + ") run leave");
    }
}
