/*
 * Sets the temperature unit in one session's client app info, taking the unit carried by the
 * parcelable. Nothing changes unless the session is initialized. An SAgentException from the
 * setter is passed to the service's error handler with true as its last argument. The enter and
 * leave logs run in every case.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import static com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.LOGGER;
import static com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.error;

import com.draratro.csx.sagent.client.aidl.TemperatureUnitParcelable;
import com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.SessionContext;
import com.draratro.csx.sagent.util.common.SAgentException;

/**
 * 温度単位設定タスク。
 */
class SetTemperatureUnitTask implements Runnable
{

    /**
     * client_manager_service.
     */
    final ClientManagerService service;

    /** セッション名. */
    final String sessionName;

    /** セッションコンテキスト. */
    final SessionContext sessionContext;

    /** 温度単位. */
    final TemperatureUnitParcelable temperatureUnitParcelable;

    /**
     * コンストラクタ。
     *
     * @param service client_manager_service
     * @param sessionName セッション名
     * @param sessionContext セッションコンテキスト 
     * @param temperatureUnitParcelable 温度単位
     */
    SetTemperatureUnitTask(ClientManagerService service, String sessionName,
            SessionContext sessionContext,
            TemperatureUnitParcelable temperatureUnitParcelable)
    {
        this.service = service;
        this.sessionName = sessionName;
        this.sessionContext = sessionContext;
        this.temperatureUnitParcelable = temperatureUnitParcelable;
    }

    /**
     * (非 Javadoc)
     * 
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run()
    {
        LOGGER.debug("setTemperatureUnit(" + sessionName + ") run enter");
        if (sessionContext.mSessionStateManager.isInitialized())
        {
            try
            {
                // The parcelable is unwrapped here at run time, not in the constructor. Unlike the
                // parameter-update task, no null check guards the unit before it is set.
                sessionContext.mClientAppInfo.setTemperatureUnit(temperatureUnitParcelable
                        .getTemperatureUnit());
            }
            catch (SAgentException e)
            {
                error(sessionContext, e, true);
            }
        }
        LOGGER.debug("setTemperatureUnit(" + sessionName + ") run leave");
    }

}
