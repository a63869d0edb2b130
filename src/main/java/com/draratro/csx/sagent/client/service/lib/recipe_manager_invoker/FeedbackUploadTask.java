/*
 * Uploads one feedback argument on a worker thread through the outer invoker's feedback service.
 * It switches the shared remote service factory to the given session id for the upload. The
 * finally block then logs the timing record and switches the factory back to the outer invoker's
 * client id, so later calls see the client id even after a failed upload.
 */
package com.draratro.csx.sagent.client.service.lib.recipe_manager_invoker;

import com.draratro.csx.sagent.core.common.recipe_manager.RecipeManagerFeedbackArg;
import com.draratro.csx.sagent.fw.messaging.service.SAgentServiceRemoteException;
import com.draratro.csx.sagent.util.common.TracePoint;
import com.draratro.csx.sagent.util.performance.PerformanceLog;

class FeedbackUploadTask implements Runnable {
    final RecipeManagerFeedbackArg feedbackArg;

    final int sessionId;

    final RecipeManagerInvoker2 outer;

    FeedbackUploadTask(final RecipeManagerInvoker2 outer, final int sessionId, final RecipeManagerFeedbackArg feedbackArg) {
        this.outer = outer;
        this.sessionId = sessionId;
        this.feedbackArg = feedbackArg;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        // This changes state on the factory that the outer invoker shares with its other callers,
        // until the finally block restores it.
        this.outer.remoteServiceFactory.setSessionId(this.sessionId);
        PerformanceLog.logEntry(TracePoint.C_RecipeManagerInvoker_putFeedback_before_upload);

        try {
            this.outer.feedbackService.outputLog(this.feedbackArg);
        } catch (SAgentServiceRemoteException e1) {
            // A remote failure is reported to the result listener instead of leaving run as an
            // exception.
            this.outer.handleRemoteException(e1);
        } finally {
            PerformanceLog.logEntry(TracePoint.C_RecipeManagerInvoker_putFeedback_after_upload);
            this.outer.logTimestamp("CLIENT_POST_TIME");
            this.outer.remoteServiceFactory.setSessionId(this.outer.clientId);
        }
    }

}
