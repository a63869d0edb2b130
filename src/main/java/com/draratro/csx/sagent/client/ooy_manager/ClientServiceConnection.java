package com.draratro.csx.sagent.client.ooy_manager;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.draratro.csx.sagent.client.aidl.IClientManagerService;
import com.draratro.csx.sagent.client.aidl.SAgentErrorCodeParcelable;
import com.draratro.csx.sagent.util.common.SAgentErrorCode;

/**
 * {@link android.content.ServiceConnection} for the client manager service. This is used for
 * {@link OoyClientManagerImpl} to attach to {@link IClientManagerService}.
 * <p>
 * Instances of this class are instantiated and used by instances of {@link OoyClientManagerImpl}.
 * </p>
 */
class ClientServiceConnection implements ServiceConnection {
    /**
     * The manager.
     */
    final OoyClientManagerImpl manager;

    /**
     * Instantiates a new client service connection.
     *
     * @param manager
     *            the manager
     */
    ClientServiceConnection(final OoyClientManagerImpl manager) {
        this.manager = manager;
    }

    /**
     * Called when {@link android.content.Context#bindService(android.content.Intent, ServiceConnection, int)} connects
     * to the client manager service.
     *
     * @param className
     *            the class name
     * @param service
     *            the service
     * @see android.content.ServiceConnection#onServiceConnected(android.content.ComponentName, android.os.IBinder)
     */
    @Override
    public void onServiceConnected(final ComponentName className, final IBinder service) {
        // The proxy is stored on the manager before attach is tried, so mService is set even when
        // attach then fails.
        manager.mService = IClientManagerService.Stub.asInterface(service);
        try {
            // The manager is passed for both callback arguments of attach. Any outcome other than
            // NO_ERROR is logged and reported to the listener through onError.
            SAgentErrorCodeParcelable sAgentErrorCodeParcelable = manager.mService.attach(manager.mSessionName, manager,
                    manager);
            SAgentErrorCode sAgentErrorCode;
            if (sAgentErrorCodeParcelable != null) {
                sAgentErrorCode = sAgentErrorCodeParcelable.getErrorCode();
            } else {
                // A null result from attach counts as a connection failure, not as success.
                sAgentErrorCode = SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION;
            }

            if (sAgentErrorCode != SAgentErrorCode.NO_ERROR) {
                manager.LOGGER.error("ClientManagerImpl.onServiceConnected attach failed {}",
                        String.valueOf(sAgentErrorCode));
                manager.mHandlerEx.postEx(false, new ErrorNotifier(manager, sAgentErrorCode));
                return;
            }
            // mIsDetach is cleared, and onAttached fired, only after a successful attach.
            manager.mIsDetach = false;

            if (manager.mNotifyListener != null) {
                manager.mNotifyListener.onAttached(manager);
            }
        } catch (RemoteException e) {
            // The RemoteException is logged and reported through onError, since this callback cannot declare
            // checked exceptions.
            manager.LOGGER.error("ClientManagerImpl.onServiceConnected attach failed {}",
                    String.valueOf(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION));
            manager.mHandlerEx.postEx(false, new ErrorNotifier(manager, SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION));
        }
    }

    /**
     * Called when the client manager service is disconnected.
     *
     * @param name
     *            the name
     * @see android.content.ServiceConnection#onServiceDisconnected(android.content.ComponentName)
     */
    @Override
    public void onServiceDisconnected(final ComponentName name) {
        // This only logs. mService and mIsDetach keep their values here.
        manager.LOGGER.error("ClientManagerImpl.onServiceDisconnected {}", name.toString());
    }
}
