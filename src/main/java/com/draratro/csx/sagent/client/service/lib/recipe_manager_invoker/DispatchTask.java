/*
 * Runs one recipe request on a worker thread by passing it, along with a fresh DialogStacks built
 * from the outer invoker's result listener, history notifier and reverse invoker, to the outer
 * invoker's recipe manager client. Performance trace points surround the call, and the accumulated
 * timing record is then handed to the outer invoker's logging service.
 */
package com.draratro.csx.sagent.client.service.lib.recipe_manager_invoker;

import com.draratro.csx.sagent.core.common.recipe_manager.RecipeManagerSource;
import com.draratro.csx.sagent.util.common.TracePoint;
import com.draratro.csx.sagent.util.performance.PerformanceLog;

class DispatchTask implements Runnable {
    final RecipeManagerSource request;

    final RecipeManagerInvoker2 outer;

    DispatchTask(final RecipeManagerInvoker2 outer, final RecipeManagerSource source) {
        this.outer = outer;
        this.request = source;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        PerformanceLog.logEntry(TracePoint.C_RecipeManagerInvoker_startDispatching_before_run);

        try {
            // lets an interrupt from the dispatch be caught although the call does not declare it
            if (false) {
                throw (InterruptedException) null;
            }
            this.outer.recipeManagerClient.sendRecipeRequest(this.request,
                    new RecipeManagerInvoker.DialogStacks(this.outer.resultListener, this.outer.historyStore,
                            this.outer.recipeStore));
        } catch (final InterruptedException e) {
            // An interrupt only produces a debug line and a trace point. The run still goes on to
            // the after-run trace point and the timestamp logging below.
            RecipeManagerInvoker2.LOGGER.debug("startDispatching() worker thread interrupted");
            PerformanceLog.logEntry(TracePoint.C_RecipeManagerInvoker_startDispatching_interrupted_run);
        }

        PerformanceLog.logEntry(TracePoint.C_RecipeManagerInvoker_startDispatching_after_run);

        // Reached after a normal return and after an interrupt alike, so each such run ends with
        // one CLIENT_POST_TIME entry.
        outer.logTimestamp("CLIENT_POST_TIME");
    }

}
