/*
 * Single-constant enum that supplies OOYLIKO as a RecipeFunction value.
 */
package com.draratro.csx.sagent.recipe.ooyliko.presentation.p1;

import com.draratro.csx.sagent.recipe.common.presentation.RecipeFunction;

public enum OoylikoFunction implements RecipeFunction {
    OOYLIKO
}
