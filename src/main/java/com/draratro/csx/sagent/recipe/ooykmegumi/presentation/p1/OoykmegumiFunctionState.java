/*
 * Enum supplying two RecipeFunctionState values for this function, ASK_FOR_EVENT and EXEC.
 */
package com.draratro.csx.sagent.recipe.ooykmegumi.presentation.p1;

import com.draratro.csx.sagent.recipe.common.presentation.RecipeFunctionState;

public enum OoykmegumiFunctionState implements RecipeFunctionState {
    ASK_FOR_EVENT, EXEC
}
