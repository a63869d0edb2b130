package com.draratro.csx.sagent.core.common.recipe_manager;

import com.draratro.csx.sagent.common.util.common.Transportable;

/**
 * What a feedback is about.
 */
public enum RecipeManagerFeedbackType implements Transportable {
    /** The user's utterance was not understood. */
    NegativeUserUtterance,
    /** The agent's presentation was wrong. */
    NegativeAgentPresentation,
}
