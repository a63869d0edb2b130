/*
 * Wraps the client manager so each overridden request first asks a status checker whether the
 * service is usable. The real superclass call runs only when the reported status is NO_ISSUES.
 * Otherwise the outcome goes to the notify listener, if one is set and the request asked for it.
 * The checker is built once in the constructor from loaded settings and network utilities, and
 * every request issues its own status query.
 */
package com.draratro.csx.sagent.client.ooy_manager;

import android.content.Context;

import com.draratro.csx.ooy_service_lib.settings.OoyServiceSettings;
import com.draratro.csx.ooy_service_lib.settings.OoySettingsLoader;
import com.draratro.csx.ooy_service_lib.status.OoyServiceStatusChecker;
import com.draratro.csx.ooy_service_lib.status.StatusChecker;
import com.draratro.csx.ooy_service_lib.status.StatusChecker.HandlerStatusCallback;
import com.draratro.csx.sagent.client.api.dialog_param.DialogParam;
import com.draratro.csx.sagent.common.util.SystemContextAndroid;
import com.draratro.csx.sagent.logging.log.SAgentClientLoggingLog;
import com.draratro.csx.sagent.recipe.common.api.event.Event;
import com.draratro.csx.sagent.recipe.common.uidoc.UiDoc;
import com.draratro.csx.sagent.util.common.ServiceStatus;
import com.draratro.csx.sagent.util.network.NetworkUtils;

import java.util.Locale;

/**
 * {@link OoyClientManagerImpl} which checks the service status before actual service invocation.
 */
public final class ThreadedClientManager extends OoyClientManagerImpl {

    /**
     * Assigned only in the constructor and read by runOnServiceThread for every request.
     */
    private StatusChecker serviceClient;

    /**
     * constructor.
     * @param context {@link Context}
     */
    public ThreadedClientManager(Context context) {
        super(context);
        // The settings loader and the network helper share this one system context.
        final SystemContextAndroid systemContext = new SystemContextAndroid(mContext);
        final OoyServiceSettings settings = OoySettingsLoader
                .load(systemContext);
        
        serviceClient = new OoyServiceStatusChecker(new NetworkUtils(systemContext), settings);
    }

    /**
     * The runnable runs only from the status callback, never directly, so a caller cannot assume
     * the request has been made when the method returns. callListener decides whether a blocking
     * status or an access failure is reported.
     */
    private void runOnServiceThread(final Runnable runnable, final boolean callListener) {
        // Status is always requested for Locale.JAPAN, whatever the device locale, and the
        // callback is bound to mHandlerEx.
        serviceClient.requestStatus(Locale.JAPAN, new HandlerStatusCallback(mHandlerEx) {
            @Override
            protected void deliverStatus(ServiceStatus status) {
                if (ServiceStatus.StatusType.NO_ISSUES.equals(status.getStatusType())) {
                    runnable.run();
                } else if (mNotifyListener != null && callListener) {
                    mNotifyListener.onServiceStatus(status);
                }
            }

            @Override
            protected void deliverError() {
                if (mNotifyListener != null && callListener) {
                    mNotifyListener.onServiceStatusAccessError();
                }
            }
        });
    }

    @Override
    public void getClientAppConfig() {
        runOnServiceThread(new Runnable() {
            @Override
            public void run() {
                // The qualified super is required inside the anonymous Runnable; an unqualified
                // getClientAppConfig() would reenter this override and request status again,
                // endlessly.
                ThreadedClientManager.super.getClientAppConfig();
            }
        }, true);
    }

    @Override
    public void getClientUpdateInfo() {
        runOnServiceThread(new Runnable() {
            @Override
            public void run() {
                ThreadedClientManager.super.getClientUpdateInfo();
            }
        }, true);
    }

    @Override
    public void getServiceNotice() {
        runOnServiceThread(new Runnable() {
            @Override
            public void run() {
                ThreadedClientManager.super.getServiceNotice();
            }
        }, true);
    }

    @Override
    public void logging(final SAgentClientLoggingLog log) {
        // Passing false keeps log uploads silent: a bad status or an access error drops the log
        // without notifying the listener.
        runOnServiceThread(new Runnable() {
            @Override
            public void run() {
                ThreadedClientManager.super.logging(log);
            }
        }, false);
    }

    @Override
    protected void putEvent(final Event event) {
        runOnServiceThread(new Runnable() {
            @Override
            public void run() {
                ThreadedClientManager.super.putEvent(event);
            }
        }, true);
    }

    @Override
    public void putSentence(final String sentence, final DialogParam params) {
        runOnServiceThread(new Runnable() {
            @Override
            public void run() {
                ThreadedClientManager.super.putSentence(sentence, params);
            }
        }, true);
    }

    @Override
    public void start() {
        runOnServiceThread(new Runnable() {
            @Override
            public void run() {
                ThreadedClientManager.super.start();
            }
        }, true);
    }

    @Override
    public void start(final UiDoc uiDoc, final DialogParam dialogParam) {
        runOnServiceThread(new Runnable() {
            @Override
            public void run() {
                ThreadedClientManager.super.start(uiDoc, dialogParam);
            }
        }, true);
    }

}
