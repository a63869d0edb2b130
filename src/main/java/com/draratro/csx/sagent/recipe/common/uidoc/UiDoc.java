package com.draratro.csx.sagent.recipe.common.uidoc;

import com.draratro.csx.sagent.common.util.common.Transportable;

/**
 * UI document sent with a dialog input, for example the item the user chose on a confirm screen.
 */
public interface UiDoc extends Transportable {

    /**
     * @return true while the user may still change the document
     */
    boolean isEditable();
}
