package com.draratro.csx.sagent.recipe.common.presentation.implement;

import com.draratro.csx.sagent.recipe.common.presentation.RecipeFunctionState;
import com.draratro.csx.sagent.util.common.BaseContainer;

/**
 * Carries a {@link RecipeFunctionState} with its class name, so that the enum constant is rebuilt
 * on the other side.
 */
public class RecipeFunctionStateInfo extends BaseContainer<RecipeFunctionState> {

    public RecipeFunctionStateInfo() {
    }

    /**
     * @return the recipe function state, or null if none is held
     */
    public RecipeFunctionState getRecipeFunctionState() {
        return getObject();
    }

    public void setRecipeFunctionState(RecipeFunctionState recipeFunctionState) {
        setObject(recipeFunctionState);
    }
}
