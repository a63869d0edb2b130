package com.draratro.csx.sagent.recipe.common.presentation;

import com.draratro.csx.sagent.common.util.common.Transportable;

/**
 * Marker of the state of a recipe's function. Implemented by enums; only enum constants are kept.
 */
public interface RecipeFunctionState extends Transportable {
}
