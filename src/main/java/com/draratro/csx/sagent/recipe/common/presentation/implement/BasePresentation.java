/*
 * Holds what a presentation carries: a random UUID fixed at construction, a default list of speech
 * messages, per-locale lists of speech messages, and holders for a recipe function and its state.
 * Messages added with and without a locale go into separate collections. clearMessage() empties
 * both, while clearMessage(locale) drops just that locale. getMessages(locale) throws for a locale
 * with no entry, so hasMessages(locale) is the check to make first. The getters hand back the live
 * lists, so changes made through them alter this presentation.
 */
package com.draratro.csx.sagent.recipe.common.presentation.implement;

import com.draratro.csx.sagent.recipe.common.presentation.Presentation;
import com.draratro.csx.sagent.recipe.common.presentation.RecipeFunction;
import com.draratro.csx.sagent.recipe.common.presentation.RecipeFunctionState;
import com.draratro.csx.sagent.recipe.common.presentation.UuidUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class BasePresentation implements Presentation {

    /**
     * Presentation固有のUUID.
     */
    private UUID mPresentationId;

    /**
     * Presentationのメッセージ.
     */
    private List<SpeechPresentationMessage> mSpeechMessages;

    /**
     * 言語別、プレゼンテーションメッセージ集合
     */
    private Map<Locale, List<SpeechPresentationMessage>> mLocaleSpeechMessages;

    /**
     * RecipeFunction.
     */
    private RecipeFunctionInfo mRecipeFunctionInfo;

    /**
     * RecipeFunctionState.
     */
    private RecipeFunctionStateInfo mRecipeFunctionStateInfo;

    public BasePresentation() {
        // The ID is set only here and has no setter, so it stays the same for the object's
        // lifetime.
        mPresentationId = UuidUtil.newUuid();
        mSpeechMessages = new ArrayList<SpeechPresentationMessage>();
        mLocaleSpeechMessages = new HashMap<Locale, List<SpeechPresentationMessage>>();

        mRecipeFunctionInfo = new RecipeFunctionInfo();

        mRecipeFunctionStateInfo = new RecipeFunctionStateInfo();
    }

    /**
     * メッセージを追加します.
     * 
     * @param item 追加するメッセージ。
     */
    public final void addMessage(SpeechPresentationMessage item) {
        mSpeechMessages.add(item);
    }

    /**
     * メッセージを追加します.
     * 
     * @param item 言語別に追加するメッセージ。
     */
    public final void addMessage(Locale locale, SpeechPresentationMessage item) {
        List<SpeechPresentationMessage> list = mLocaleSpeechMessages.get(locale);

        // The first message for a locale creates its list. The put then stores it, and putting an
        // existing list again just stores the same object.
        if (list == null) {
            list = new ArrayList<SpeechPresentationMessage>();
        }
        // Duplicates are not filtered: adding the same message twice lists it twice, in insertion
        // order.
        list.add(item);

        mLocaleSpeechMessages.put(locale, list);
    }

    /**
     * メッセージを消去します.
     */
    public final void clearMessage() {
        mSpeechMessages.clear();
        // The per-locale entries are removed as well, so hasMessages returns false for every
        // locale afterwards.
        mLocaleSpeechMessages.clear();
    }

    /**
     * メッセージを消去します. 言語別の消去をします。
     */
    public final void clearMessage(Locale locale) {
        // The entry is removed rather than emptied, so afterwards hasMessages(locale) is false and
        // getMessages(locale) throws.
        mLocaleSpeechMessages.remove(locale);
    }

    /**
     * Presentationのメッセージを取得します.
     * 
     * @return メッセージ.
     */
    @Override
    public final List<SpeechPresentationMessage> getMessages() {
        // Returns the list itself, not a copy, so adding to it adds to this presentation.
        return mSpeechMessages;
    }

    /**
     * Presentationのメッセージを取得します. 言語別取得します。
     * 
     * @return メッセージ.
     */
    @Override
    public final List<SpeechPresentationMessage> getMessages(Locale locale) {
        List<SpeechPresentationMessage> list = mLocaleSpeechMessages.get(locale);
        // A locale with no list throws IllegalStateException. A list exists only after
        // addMessage(locale, item) and until that locale is cleared.
        if (list == null) {
            throw new IllegalStateException("Unsupported language.");
        }
        return list;
    }

    /**
     * Presentation固有のUUIDを取得します.
     * 
     * @return Presentationに対するUUID。
     */
    @Override
    public final UUID getPresentationUUID() {
        return mPresentationId;
    }

    /**
     * RecipeFunctionを取得します。
     * 
     * @return RecipeFunction。存在しない場合はnull。
     */
    @Override
    public RecipeFunction getRecipeFunction() {
        return mRecipeFunctionInfo == null ? null : mRecipeFunctionInfo.getRecipeFunction();
    }

    /**
     * RecipeFunctionStateを取得します。
     * 
     * @return RecipeFunctionState。存在しない場合はnull。
     */
    @Override
    public RecipeFunctionState getRecipeFunctionState() {
        return mRecipeFunctionStateInfo == null ? null : mRecipeFunctionStateInfo.getRecipeFunctionState();
    }

    @Override
    public boolean hasMessages(Locale locale) {
        // Only the key's presence counts here, which is the same condition under which
        // getMessages(locale) returns instead of throwing.
        return mLocaleSpeechMessages.keySet().contains(locale);
    }

    /**
     * RecipeFunctionをセットします。
     * 
     * @param recipeFunction
     *            {@link RecipeFunction}
     */
    public void setRecipeFunction(RecipeFunction recipeFunction) {
        // Only enum constants are stored. A non-enum implementation or null fails the instanceof
        // test and is ignored silently, so the previous value stays.
        if (recipeFunction instanceof Enum) {
            if (mRecipeFunctionInfo != null) {
                mRecipeFunctionInfo.setRecipeFunction(recipeFunction);
            }
        }
    }

    /**
     * RecipeFunctionStateをセットします。
     * 
     * @param recipeFunctionState
     *            {@link RecipeFunctionState}
     */
    public void setRecipeFunctionState(RecipeFunctionState recipeFunctionState) {
        // The same rule holds for states: non-enum or null values are dropped and the prior state
        // is kept.
        if (recipeFunctionState instanceof Enum) {
            if (mRecipeFunctionStateInfo != null) {
                mRecipeFunctionStateInfo.setRecipeFunctionState(recipeFunctionState);
            }
        }
    }
}
