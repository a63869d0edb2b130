/*
 * Starts recipe manager calls on worker threads and routes their outcomes to a result listener.
 * init has to run before the other methods: it builds the remote service factory, the recipe
 * manager client and the feedback service, and it stores the logging service and thread factory.
 * The task classes read these through package-visible fields. Dispatch and feedback threads are
 * remembered so the stop methods can interrupt, cancel and join them. getExtraResource instead
 * blocks its caller for up to 30 seconds.
 */
package com.draratro.csx.sagent.client.service.lib.recipe_manager_invoker;

import com.draratro.csx.sagent.client.service.lib.exception.UncaughtExceptionHandlerSetup;
import com.draratro.csx.sagent.client.service.lib.recipe.RecipeServiceListener;
import com.draratro.csx.sagent.client.service.lib.net.CoreServerUrlBuilder;
import com.draratro.csx.sagent.core.common.recipe_manager.FeedbackService;
import com.draratro.csx.sagent.core.common.recipe_manager.RecipeManagerFeedbackArg;
import com.draratro.csx.sagent.core.common.recipe_manager.RecipeManagerSource;
import com.draratro.csx.sagent.fw.messaging.service.SAgentServiceRemoteException;
import com.draratro.csx.sagent.logging.log.SAgentClientLoggingLog;
import com.draratro.csx.sagent.recipe.core.history.HistoryNotifier;
import com.draratro.csx.sagent.recipe.core.history.HistorySaveListener;
import com.draratro.csx.sagent.recipe.core.reverseinvoke.ReverseInvoker;
import com.draratro.csx.sagent.recipe.core.reverseinvoke.ReverseInvokeListener;
import com.draratro.csx.sagent.recipe.service.ExtraResourceRequest;
import com.draratro.csx.sagent.recipe.service.ExtraResourceResponse;
import com.draratro.csx.sagent.recipe.service.RecipeServiceInfoRequest;
import com.draratro.csx.sagent.util.common.SAgentErrorCode;
import com.draratro.csx.sagent.util.common.SAgentException;
import com.draratro.csx.sagent.util.common.TracePoint;
import com.draratro.csx.sagent.util.network.NetworkUtils;
import com.draratro.csx.sagent.util.performance.PerformanceLog;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs recipe manager requests on worker threads and reports the results to the listener.
 */
public class RecipeManagerInvoker2 {

    /**
     * Named by the simple class name; DispatchTask also logs through it.
     */
    static final Logger LOGGER = LoggerFactory.getLogger(RecipeManagerInvoker2.class.getSimpleName());

    /**
     * Longest time getExtraResource waits on the future before its caller gets null.
     */
    private static final long EXTRA_RESOURCE_TIMEOUT_SECONDS = 30;

    /** Logging model object key */
    private static final String POST_TIME_KEY = "CLIENT_POST_TIME";

    /**
     * Session id that the remote factory is reset to after every feedback upload.
     */
    int clientId;

    /**
     * These package-visible fields are read by the worker tasks when they run, so a task sees the
     * values current at that moment, including nulls left by terminate.
     */
    RecipeServiceListener resultListener;

    ReverseInvoker recipeStore;

    HistoryNotifier historyStore;

    FeedbackService feedbackService;

    RecipeManagerInvoker recipeManagerClient;

    RemoteServiceFactory remoteServiceFactory;

    private LocalClientLoggingService loggingService;

    private UncaughtExceptionHandlerSetup uncaughtSetup;

    /**
     * Holds only the most recently started dispatch thread, because each startDispatching
     * overwrites it. stopDispatching therefore interrupts and joins only that latest one.
     */
    private Thread dispatchThread;

    private Thread feedbackThread;

    /**
     * Creates the invoker with its listeners.
     */
    public RecipeManagerInvoker2(RecipeServiceListener resultListener, ReverseInvokeListener recipeListener,
            HistorySaveListener historyListener) {
        this.resultListener = resultListener;
        // Each listener is wrapped once here, and every DialogStacks built by the tasks shares
        // these wrappers.
        this.recipeStore = new ReverseInvoker(recipeListener);
        this.historyStore = new HistoryNotifier(historyListener);
    }

    /**
     * Reports a remote failure to the listener with a null result. A cause that is an
     * SAgentException is passed on as it is, and any other cause, null included, is wrapped as
     * UNKNOWN_ERROR. A cause that is an InterruptedException produces no listener call.
     */
    void handleRemoteException(SAgentServiceRemoteException e1) {
        if (false == e1.getCause() instanceof InterruptedException) {
            if (e1.getCause() instanceof SAgentException) {
                resultListener.onResult(SAgentException.class.cast(e1.getCause()), null);
            } else {
                resultListener.onResult(new SAgentException(SAgentErrorCode.UNKNOWN_ERROR, e1.getCause()), null);
            }
        }
    }

    private void uploadFeedbackInWorker(RecipeManagerFeedbackArg arg, int sessionId) {
        this.feedbackThread = this.uncaughtSetup.newThread(new FeedbackUploadTask(this, sessionId, arg));
        this.feedbackThread.start();
    }

    private void dispatchInWorker(RecipeManagerSource source, int sessionId) {
        // The session id goes to the client's setTimeout before the thread starts, so the dispatch
        // runs with it.
        this.recipeManagerClient.setTimeout(sessionId);
        this.dispatchThread = this.uncaughtSetup.newThread(new DispatchTask(this, source));
        this.dispatchThread.start();
    }


    /**
     * Pairs the key with the current performance record dump, sends that to the logging service,
     * then writes the time list log. The logging service is set only in init, so init must run
     * first.
     */
    final void logTimestamp(final String timeKey) {
        final SAgentClientLoggingLog model = new SAgentClientLoggingLog(timeKey, PerformanceLog.dumpRecord(true));
        loggingService.logging(model);
        PerformanceLog.outputTimeListLog();
    }

    /**
     * Initializes the remote services. Client.
     */
    public void init(final int clientId, LocalClientLoggingService use,
            final UncaughtExceptionHandlerSetup uncaughtHandler, final NetworkUtils networkUtil,
            final CoreServerUrlBuilder urlBuilder) {
        this.clientId = clientId;
        // The factory and the status checker share the network utility and URL builder. Because
        // the feedback service comes from this factory, the factory's setSessionId affects
        // feedback uploads.
        this.remoteServiceFactory = new RemoteServiceFactory(clientId, networkUtil, urlBuilder);
        this.recipeManagerClient = new RecipeManagerInvoker(this.remoteServiceFactory, new ServiceStatusChecker(
                networkUtil, urlBuilder));
        this.feedbackService = this.remoteServiceFactory.getService(FeedbackService.class);
        this.loggingService = use;
        this.uncaughtSetup = uncaughtHandler;
    }


    /**
     * Uploads feedback through the {@link FeedbackService}. Client.
     */
    public void putFeedback(RecipeManagerFeedbackArg feedbackArg, int sessionId) {
        // Returns at once. Remote failures reach the listener through handleRemoteException, not
        // this caller.
        uploadFeedbackInWorker(feedbackArg, sessionId);
    }

    /**
     * Start RecipeManager dispatch. Client.
     */
    public void startDispatching(RecipeManagerSource source, int sessionId) {
        PerformanceLog.logEntry(TracePoint.C_RecipeManagerInvoker_startDispatching);

        dispatchInWorker(source, sessionId);

        // This pair of trace points measures only the thread start, not the request itself.
        PerformanceLog.logEntry(TracePoint.C_RecipeManagerInvoker_afterDispatching);
    }

    /**
     * Requests the recipe service info on a worker thread. Client.
     */
    public void getRecipeServiceInfo(RecipeServiceInfoRequest source) {
        final RecipeServiceInfoTask r = new RecipeServiceInfoTask(this, source);
        // The thread is not stored, so neither stop method reaches it.
        this.uncaughtSetup.newThread(r).start();
    }

    /**
     * Fetch extra resources. Client.
     */
    public List<ExtraResourceResponse> getExtraResource(List<ExtraResourceRequest> source, int sessionId)
            throws InterruptedException {
        this.recipeManagerClient.setTimeout(sessionId);
        PerformanceLog.logEntry(TracePoint.C_RecipeManagerInvoker_getExtraResource_before_get);
        try {
            final Future<List<ExtraResourceResponse>> fuToGo = this.recipeManagerClient.fetchExtraResources(source);
            // Waits up to 30 seconds for the result.
            return fuToGo.get(EXTRA_RESOURCE_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (ExecutionException e1) {
            final Throwable c = e1.getCause();
            LOGGER.debug("service.getExtraResource(requests) throws: ", c);
            if (c instanceof SAgentException) {
                // A catch clause does not cover its sibling catches, so this rethrow reaches the
                // caller. An SAgentException from the future's work is thrown to the caller, while
                // one thrown directly by fetchExtraResources goes to the listener, and the caller
                // then gets null.
                throw (SAgentException) c;
            }
            throw new SAgentException(SAgentErrorCode.UNKNOWN_ERROR, c);
        } catch (SAgentException e1) {
            // reported to the listener; the caller gets null
            resultListener.onResult(e1, null);
        } catch (TimeoutException e1) {
            // On timeout the caller gets null and the listener is not notified.
            LOGGER.warn("", e1);
        } finally {
            PerformanceLog.logEntry(TracePoint.C_RecipeManagerInvoker_getExtraResource_after_get);
        }
        return null;
    }

    /**
     * Cancel all requests. Client.
     */
    public void cancelRequests() {
        this.recipeManagerClient.clearStacks();
    }

    /**
     * Stop dispatching RecipeManager dispatch.
     */
    public void stopDispatching() {
        // Interrupts the thread first, then stops the client service, then waits for the thread to
        // end. If this caller is interrupted while joining, its interrupt flag is restored, and
        // the field is cleared in both cases.
        if (this.dispatchThread != null) {
            this.dispatchThread.interrupt();
            this.abortPendingRequests();

            try {
                this.dispatchThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            this.dispatchThread = null;
        }
    }

    /**
     * Stop putFeedback
     */
    public void stopFeedbackUpload() {
        if (this.feedbackThread != null) {
            this.feedbackThread.interrupt();
            // Unlike stopDispatching, this aborts the HTTP connections shared through the remote
            // factory instead of stopping the client service.
            this.remoteServiceFactory.cancelConnections();

            try {
                this.feedbackThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            this.feedbackThread = null;
        }
    }

    /**
     * Abort pending requests.
     *
     * @deprecated replaced by {@link #abortPendingRequests()}
     *
     */
    @Deprecated
    public void abortRequests() {
        abortPendingRequests();
    }

    /**
     * Abort pending requests.
     */
    public void abortPendingRequests() {
        this.recipeManagerClient.stopService();
    }

    public void terminate() {
        // Clears the client's stacks before the listener and stores are dropped. Running threads
        // are not stopped by this.
        cancelRequests();

        // clear listener & stores
        this.resultListener = null;
        this.recipeStore = null;
        this.historyStore = null;
    }
}
