package com.draratro.csx.sagent.client.service.lib.recipe_manager_invoker;

import com.draratro.csx.sagent.recipe.service.ExtraResourceRequest;
import com.draratro.csx.sagent.recipe.service.ExtraResourceResponse;
import com.draratro.csx.sagent.recipe.service.RecipeService;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Callable for request for extra resource.
 */
class ExtraResourceCallable implements Callable<List<ExtraResourceResponse>> {
    final RecipeManagerInvoker outer;
    /** requests. */
    final List<ExtraResourceRequest> requests;

    /**
     * @param outer parent class.
     * @param requests query to server.
     */
    ExtraResourceCallable(RecipeManagerInvoker outer, List<ExtraResourceRequest> requests) {
        this.outer = outer;
        this.requests = requests;
    }

    @Override
    public List<ExtraResourceResponse> call() {
        return fetchExtraResource();
    }

    /**
     * call to acquire extra resource.
     *
     * @return response from server.
     */
    public List<ExtraResourceResponse> fetchExtraResource() {
        // The service is looked up from the invoker's factory at call time, not when the callable
        // is created.
        RecipeService recipeService = outer.mRemoteServiceFactory.getService(RecipeService.class);
        return recipeService.getExtraResource(requests);
    }
}
