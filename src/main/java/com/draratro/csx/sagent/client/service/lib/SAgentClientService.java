package com.draratro.csx.sagent.client.service.lib;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.draratro.csx.sagent.client.lib.reverse_invoker_target.communication.message_contact.CommunicationReverseInvokerTarget;
import com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService;
import com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerServiceUtil;
import com.draratro.csx.sagent.client.service.lib.exception.UncaughtExceptionHandlerSetup;
import com.draratro.csx.sagent.util.network.SecureSSLContextFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * The Android service which exposes the client manager service to bound clients.
 *
 */
public final class SAgentClientService extends Service {

    /** The logger instance. */
    private final Logger mLogger = LoggerFactory.getLogger(SAgentClientService.class);

    /** The name under which the exception log is saved. **/
    private static final String CLIENT_SERVICE_EXCEPTION_LOG = "CLIENT_SERVICE_EXCEPTION_LOG";

    /** The client manager service. */
    private ClientManagerService mClientManagerService;

    /**
     * Creates a SAgentClientService instance.
     */
    public SAgentClientService() {
        mLogger.debug("ctor()");
    }

    @Override
    public IBinder onBind(final Intent intent) {
        mLogger.debug("onBind()");
        // Set in onCreate, which Android always calls before onBind.
        return mClientManagerService;
    }

    @Override
    public void onCreate() {
        // initialise the SSL context with the application context
        SecureSSLContextFactory.getInstance().init2(getApplicationContext());

        // Reg uncaught exception handler for the main thread.
        new UncaughtExceptionHandlerSetup(getApplicationContext(), CLIENT_SERVICE_EXCEPTION_LOG, ClientManagerServiceUtil.checkDeveloper())
                .installUncaughtHandler(getMainLooper().getThread());
        // The uncaught handler above is installed before ClientManagerService is built, so
        // exceptions escaping its construction on the main thread are captured too.
        mLogger.debug("onCreate()");
        // The Handler is bound to the main looper, so work posted to it runs on the main thread.
        mClientManagerService = new ClientManagerService(getApplicationContext(), new Handler(getMainLooper()));
        
        // bind to the mail service
        CommunicationReverseInvokerTarget.bindMailService(this);
    }

    @Override
    public void onDestroy() {
        mLogger.debug("onDestroy()");
        // Undoes the bindMailService call made in onCreate. Keep the two paired when changing
        // either.
        CommunicationReverseInvokerTarget.unbindMailService();
        super.onDestroy();
    }

    @Override
    public void onRebind(final Intent intent) {
        mLogger.debug("onRebind()");
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(final Intent intent) {
        mLogger.debug("onUnbind()");
        return super.onUnbind(intent);
    }
}
