/*
 * Callback for recipe service results: one onResult takes a successful RecipePresentation, its
 * overload takes an exception with a status, and onRecipeServiceInfo answers an info request.
 */
package com.draratro.csx.sagent.client.service.lib.recipe;

import com.draratro.csx.sagent.recipe.service.RecipeServiceInfo;
import com.draratro.csx.sagent.recipe.service.RecipeServiceInfoRequest;
import com.draratro.csx.sagent.util.common.SAgentException;
import com.draratro.csx.sagent.util.common.ServiceStatus;

public interface RecipeServiceListener {

    void onResult(final RecipePresentation appearance);

    void onResult(final SAgentException e, final ServiceStatus status);

    /**
     * Receives the original request together with the info, an exception and a status in one call.
     */
    void onRecipeServiceInfo(final RecipeServiceInfoRequest request,
            final RecipeServiceInfo info, final SAgentException e, final ServiceStatus status);

}
