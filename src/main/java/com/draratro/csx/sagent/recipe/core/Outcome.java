package com.draratro.csx.sagent.recipe.core;

/**
 * This interface is a marker interface for outcome data-types.
 * @see DialogOutcome
 */
public interface Outcome {

}
