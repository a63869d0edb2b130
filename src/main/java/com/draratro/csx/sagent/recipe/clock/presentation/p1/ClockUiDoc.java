package com.draratro.csx.sagent.recipe.clock.presentation.p1;

import com.draratro.csx.sagent.recipe.common.uidoc.UiDoc;

/**
 * UI document of the clock recipe.
 */
public interface ClockUiDoc extends UiDoc {
}
