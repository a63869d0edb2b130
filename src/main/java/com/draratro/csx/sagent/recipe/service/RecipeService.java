package com.draratro.csx.sagent.recipe.service;

import com.draratro.csx.sagent.fw.messaging.service.SAgentService;
import com.draratro.csx.sagent.recipe.processor.RecipeProcessorContext;

import java.util.List;

/**
 * The core server's dialog service. The client calls it through a
 * {@link com.draratro.csx.sagent.fw.messaging.service.MessageDispatcherServiceFactory} proxy.
 */
public interface RecipeService extends SAgentService {

    /**
     * Runs one dialog turn.
     * 
     * @param context the context holding the dialog input
     * @return the context holding the dialog output
     */
    RecipeProcessorContext execute(RecipeProcessorContext context);

    /**
     * Retrieves the service information the request asks for.
     * 
     * @param request the request
     * @return the information; the items not asked for are null
     */
    RecipeServiceInfo getRecipeServiceInfo(RecipeServiceInfoRequest request);

    /**
     * Retrieves extra resources.
     * 
     * @param requests the requests
     * @return one response for each request
     */
    List<ExtraResourceResponse> getExtraResource(List<ExtraResourceRequest> requests);
}
