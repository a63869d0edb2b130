/*
 * Fetches recipe service info on a worker thread. It hands the request and a fresh DialogStacks
 * (the outer invoker's result listener, history notifier and reverse invoker) to the recipe
 * manager client. Unlike DispatchTask, nothing is caught here, so an exception leaves run before
 * the after-get trace point and the timestamp.
 */
package com.draratro.csx.sagent.client.service.lib.recipe_manager_invoker;

import com.draratro.csx.sagent.recipe.service.RecipeServiceInfoRequest;
import com.draratro.csx.sagent.util.common.TracePoint;
import com.draratro.csx.sagent.util.performance.PerformanceLog;

class RecipeServiceInfoTask implements Runnable {
    final RecipeServiceInfoRequest request;

    final RecipeManagerInvoker2 outer;

    RecipeServiceInfoTask(final RecipeManagerInvoker2 outer, final RecipeServiceInfoRequest request) {
        this.outer = outer;
        this.request = request;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        PerformanceLog.logEntry(TracePoint.C_RecipeManagerInvoker_getRecipeServiceInfo_before_get);
        this.outer.recipeManagerClient.fetchRecipeServiceInfo(this.request,
                new RecipeManagerInvoker.DialogStacks(this.outer.resultListener, this.outer.historyStore,
                        this.outer.recipeStore));
        PerformanceLog.logEntry(TracePoint.C_RecipeManagerInvoker_getRecipeServiceInfo_after_get);
        // Reached only when the fetch returns normally.
        this.outer.logTimestamp("CLIENT_POST_TIME");
    }
}
