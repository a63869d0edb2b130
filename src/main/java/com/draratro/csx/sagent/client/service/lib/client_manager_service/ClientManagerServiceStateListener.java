/*
 * Forwards client state changes from the session's state manager to the remote callback registered
 * for one session. Each new state is wrapped in a parcelable so it can cross the binder interface.
 * A RemoteException from the callback is logged and swallowed, so the notification never
 * propagates a failure back into the state manager.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import static com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.LOGGER;

import android.os.RemoteException;

import com.draratro.csx.sagent.client.aidl.SAgentClientStateParcelable;
import com.draratro.csx.sagent.client.api.client_state.SAgentClientState;
import com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.SessionContext;
import com.draratro.csx.sagent.client.service.lib.client_state.SAgentClientStateManager;

/**
 * サービス側のステートリスナ。
 * 
 */
class ClientManagerServiceStateListener implements SAgentClientStateManager.OnStateChangedLisnter
{
    /**
     * client_manager_service.
     */
    final ClientManagerService service;

    /** セッションコンテキスト. */
    final SessionContext sessionContext;

    /**
     * コンストラクタ。 
     *
     * @param service client_manager_service
     * @param sessionContext セッションコンテキスト 
     */
    ClientManagerServiceStateListener(ClientManagerService service, SessionContext sessionContext)
    {
        this.service = service;
        this.sessionContext = sessionContext;
    }

    /**
     * 状態の変更イベントを通知。
     *
     * @param state 状態
     */
    @Override
    public void onStateChanged(SAgentClientState state)
    {
        try
        {
            LOGGER.debug("<{}>onStateChanged({}) mCallback.onStateChanged()", Thread
                    .currentThread().getId(), state);
            // The callback is read from the session context at each call, not captured in the
            // constructor, so replacing mCallback redirects later notifications without
            // re-registering this listener.
            sessionContext.mCallback.onStateChanged(new SAgentClientStateParcelable(state));
        }
        catch (RemoteException e)
        {
            LOGGER.error("<{}>onStateChanged () mCallback.onStateChanged() failed.",
                    Thread.currentThread().getId(), e);
        }
    }
}
