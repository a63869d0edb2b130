/*
 * Base for the sentence types, holding one unique id that is set once in the constructor and that
 * subclasses put first in their toString output.
 */
package com.draratro.csx.sagent.core.common.recipe_manager;

public abstract class RecipeManagerSentenceBase {

    private final String mSentenceUniqueId;

    public RecipeManagerSentenceBase(String sentenceUniqueId) {
        mSentenceUniqueId = sentenceUniqueId;
    }

    public String getSentenceUniqueId() {
        return mSentenceUniqueId;
    }

    @Override
    public String toString() {
        // Concatenating with an empty string turns a null id into the text null, so toString
        // itself never returns null.
        return "" + mSentenceUniqueId;
    }

}
