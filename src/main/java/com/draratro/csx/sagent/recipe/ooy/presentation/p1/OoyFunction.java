/*
 * Single-constant enum that supplies OOY as a RecipeFunction value.
 */
package com.draratro.csx.sagent.recipe.ooy.presentation.p1;

import com.draratro.csx.sagent.recipe.common.presentation.RecipeFunction;

public enum OoyFunction implements RecipeFunction {
    OOY
}
