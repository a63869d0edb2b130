package com.draratro.csx.sagent.recipe.common.presentation.implement;

import com.draratro.csx.sagent.recipe.common.presentation.RecipeFunction;
import com.draratro.csx.sagent.util.common.BaseContainer;

/**
 * Carries a {@link RecipeFunction} with its class name, so that the enum constant is rebuilt on the
 * other side.
 */
public class RecipeFunctionInfo extends BaseContainer<RecipeFunction> {

    public RecipeFunctionInfo() {
    }

    /**
     * @return the recipe function, or null if none is held
     */
    public RecipeFunction getRecipeFunction() {
        return getObject();
    }

    public void setRecipeFunction(RecipeFunction recipeFunction) {
        setObject(recipeFunction);
    }
}
