/*
 * Pairs a class name and an object string with the sentence unique id kept by the base class.
 */
package com.draratro.csx.sagent.core.common.recipe_manager;

public final class RecipeManagerClassSentence extends RecipeManagerSentenceBase {
    private String mClassName;
    private String mObject;

    public RecipeManagerClassSentence(String className, String object, String sentenceUniqueId) {
        super(sentenceUniqueId);
        mClassName = className;
        mObject = object;
    }

    public String getClassName() {
        return mClassName;
    }

    public String getObject() {
        return mObject;
    }

    @Override
    public String toString() {
        // Output has the form id:className:object, for example a1:Foo:bar, and any null part
        // prints as null.
        return (new StringBuilder(super.toString() + ":" + mClassName + ":" + mObject)).toString();
    }
}
