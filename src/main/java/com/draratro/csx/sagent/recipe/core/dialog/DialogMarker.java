package com.draratro.csx.sagent.recipe.core.dialog;

/**
 * This interface is a marker interface for dialog data-types.
 */
public interface DialogMarker {

}
