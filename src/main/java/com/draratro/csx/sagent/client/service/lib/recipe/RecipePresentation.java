/*
 * Holds one recipe result as an immutable set of values: the presentation list, sentence ID,
 * dialog state, a recognition-inhibited flag and the recipe function info and state. It is what
 * RecipeServiceListener.onResult receives on success. The constructor stores its arguments as
 * given, with no null checks or copies, and each getter returns the stored reference unchanged.
 */
package com.draratro.csx.sagent.client.service.lib.recipe;

import com.draratro.csx.sagent.client.aidl.PresentationListParcelable;
import com.draratro.csx.sagent.recipe.common.presentation.implement.RecipeFunctionInfo;
import com.draratro.csx.sagent.recipe.common.presentation.implement.RecipeFunctionStateInfo;
import com.draratro.csx.sagent.recipe.core.DialogState;

public final class RecipePresentation {

    private final PresentationListParcelable presentationList;
    private final RecipeFunctionInfo mRecipeFunction;
    private final RecipeFunctionStateInfo mRecipeFunctionState;
    private final DialogState dialogState;
    private final String mSentenceId;
    /**
     * Set only through the constructor; exposed by isRecognitionInhibited.
     */
    private final boolean mIsRecognitionInhibited;

    /**
     * The parameter order differs from the field order: sentenceId comes second and the flag
     * fourth, so callers must follow this signature.
     */
    public RecipePresentation(
            final PresentationListParcelable presentationList,
            final String sentenceId,
            final DialogState dialogState,
            final boolean isRecognitionInhibited,
            final RecipeFunctionInfo recipeFunction,
            final RecipeFunctionStateInfo recipeFunctionState) {

        this.presentationList = presentationList;
        this.mSentenceId = sentenceId;
        this.dialogState = dialogState;
        this.mIsRecognitionInhibited = isRecognitionInhibited;
        this.mRecipeFunction = recipeFunction;
        this.mRecipeFunctionState = recipeFunctionState;
    }

    public PresentationListParcelable getPresentationList() {
        return this.presentationList;
    }

    public RecipeFunctionInfo getRecipeFunction() {
        return this.mRecipeFunction;
    }

    public RecipeFunctionStateInfo getRecipeFunctionState() {
        return this.mRecipeFunctionState;
    }

    public DialogState getDialogState() {
        return this.dialogState;
    }

    public String getSentenceId() {
        return this.mSentenceId;
    }

    public boolean isRecognitionInhibited() {
        return this.mIsRecognitionInhibited;
    }

}
