/*
 * Sends client logs to a remote ClientLoggingService on a dedicated background thread, after
 * stamping each one with user, app, device, locale and version details. logging fills those fields
 * on the caller's thread and posts a LoggingTask. The task runs loggingInternal on the handler
 * thread, which gets the remote service from RemoteServiceFactory and sends the log. If anything
 * other than the swallowed SAgentException or SAgentServiceRemoteException escapes,
 * sendLoggingUnexpectedError sends a replacement error log carrying the same client fields.
 * setClientInfo supplies the client details; logs made before it use the fallbacks given to the
 * constructor. destory stops the thread, and abort cancels open connections.
 */
package com.draratro.csx.sagent.client.service.lib.recipe_manager_invoker;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.draratro.csx.sagent.client.service.lib.net.CoreServerUrlBuilder;
import com.draratro.csx.sagent.client.service.lib.exception.UncaughtExceptionHandlerSetup;
import com.draratro.csx.sagent.fw.io.Lifecycle;
import com.draratro.csx.sagent.fw.messaging.service.SAgentServiceRemoteException;
import com.draratro.csx.sagent.logging.log.SAgentClientLog;
import com.draratro.csx.sagent.logging.log.SAgentClientLoggingLog;
import com.draratro.csx.sagent.logging.service.ClientLoggingService;
import com.draratro.csx.sagent.util.common.ClientAppInfo;
import com.draratro.csx.sagent.util.common.ClientServiceInfo;
import com.draratro.csx.sagent.util.common.SAgentException;
import com.draratro.csx.sagent.util.common.TracePoint;
import com.draratro.csx.sagent.util.network.NetworkUtils;
import com.draratro.csx.sagent.util.performance.PerformanceLog;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link ClientLoggingService} that fills in client information and forwards logs
 * to the remote logging service on a background handler thread.
 */
public class LocalClientLoggingService implements Lifecycle, ClientLoggingService {

    private final Logger mLogger = LoggerFactory.getLogger(LocalClientLoggingService.class);

    private final boolean mIsDeveloper;
    private final String mUserId;
    private final String mSessionName;

    private final Handler mHandler;
    /**
     * Package-private so that QuitLoggingTask can call quit on it.
     */
    final HandlerThread mHandlerThread;

    private final RemoteServiceFactory mRemoteServiceFactory;

    private final UncaughtExceptionHandlerSetup mExUtil;

    private ClientAppInfo mAppInfo;
    private ClientServiceInfo mServiceInfo;

    public LocalClientLoggingService(int operationCount, String userId, boolean isDeveloper, String sessionName, UncaughtExceptionHandlerSetup exUtil, NetworkUtils networkUtils, CoreServerUrlBuilder coreServerUrlBuilder) {
        mRemoteServiceFactory = new RemoteServiceFactory(operationCount, networkUtils, coreServerUrlBuilder);
        mIsDeveloper = isDeveloper;
        mUserId = userId;
        mSessionName = sessionName;

        mExUtil = exUtil;
        // The thread is started before its looper is read, because getLooper yields the looper
        // only once the thread is running.
        mHandlerThread = mExUtil.createHandlerThread("loggingService-" + sessionName, 10);
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
    }

    public void abort() {
        mRemoteServiceFactory.cancelConnections();
    }

    @Override
    public void destory() {
        // From JELLY_BEAN_MR2 on, quitSafely lets messages already due run before stopping.
        // Earlier versions post a QuitLoggingTask, which runs only after every task posted before
        // it, so queued logs are still sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            quitSafely();
        } else {
            mHandler.post(new QuitLoggingTask(this));
        }
    }

    /**
     * Nothing to set up, because the constructor already starts the worker thread.
     */
    @Override
    public void init() {

    }

    @Override
    public void logging(final SAgentClientLog log) {
        log.setIsDeveloper(mIsDeveloper);
        // Before setClientInfo the fallbacks apply: the constructor's user id, the session name as
        // application name, "Unknown" device type and version name, Locale.US and version code 0.
        log.setUserId((mServiceInfo != null) ? mServiceInfo.getUserId() : mUserId);

        log.setApplicationName((mAppInfo != null) ? mAppInfo.getPackageName() : mSessionName);
        log.setDeviceType((mAppInfo != null) ? mAppInfo.getDeviceType() : "Unknown");
        log.setLocale((mAppInfo != null) ? mAppInfo.getLocaleForService() : Locale.US);
        log.setVersionCode((mAppInfo != null) ? mAppInfo.getVersionCode() : 0);
        log.setVersionName((mAppInfo != null) ? mAppInfo.getVersionName() : "Unknown");

        // Posting keeps network work off the caller's thread, and the single looper sends logs in
        // the order they were posted.
        mHandler.post(new LoggingTask(this, log));
    }

    final void loggingInternal(SAgentClientLog log) {
        try {
            PerformanceLog.logEntry(TracePoint.C_CLIENT_LOGGING_START);
            // On SAgentException or SAgentServiceRemoteException the log is dropped silently.
            // Other exceptions reach LoggingTask, and the finally block still records the end
            // trace point and writes out the timing list.
            ClientLoggingService cls = mRemoteServiceFactory.getService(ClientLoggingService.class);
            PerformanceLog.logEntry(TracePoint.C_LocalClientLoggingService_loggingInternal_before_logging);
            cls.logging(log);
            PerformanceLog.logEntry(TracePoint.C_LocalClientLoggingService_loggingInternal_after_logging);
        } catch (SAgentException | SAgentServiceRemoteException ignore) {
            // Do nothing
        } finally {
            PerformanceLog.logEntry(TracePoint.C_CLIENT_LOGGING_END);
            outputTimeListLog();
        }
    }

    /**
     * Builds a message such as "ExceptionClass:java.lang.IllegalStateException,
     * SAgentClientLogClass:" followed by the failed log's class, then copies the failed log's
     * client fields. It sends this log directly on the current thread, and any further exception
     * is ignored, so a failing report cannot loop.
     */
    final void sendLoggingUnexpectedError(SAgentClientLog log, Exception ex) {
        try {
            StringBuilder message = new StringBuilder();
            message.append("ExceptionClass:").append(ex.getClass().getName()).append(", SAgentClientLogClass:").append(log.getClass().getName());
            SAgentClientLog clientLoggingLog = new SAgentClientLoggingLog("CLIENT_LOG_SEND_EXCEPTION", message.toString());

            clientLoggingLog.setApplicationName(log.getApplicationName());
            clientLoggingLog.setDeviceType(log.getDeviceType());
            clientLoggingLog.setIsDeveloper(log.isDeveloper());
            clientLoggingLog.setLocale(log.getLocale());
            clientLoggingLog.setUserId(log.getUserId());
            clientLoggingLog.setVersionCode(log.getVersionCode());
            clientLoggingLog.setVersionName(log.getVersionName());

            loggingInternal(clientLoggingLog);
        } catch (Exception ignore) {
            // ignore
        }
    }

    /**
     * Read by every later logging call; either argument may be null, in which case that argument's
     * fallbacks are used.
     */
    public void setClientInfo(ClientAppInfo info, ClientServiceInfo serviceInfo) {
        mAppInfo = info;
        mServiceInfo = serviceInfo;
    }

    private void outputTimeListLog() {
        PerformanceLog.outputTimeListLog();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void quitSafely() {
        mHandlerThread.quitSafely();
    }

}
