package com.draratro.csx.sagent.recipe.common.presentation;

import com.draratro.csx.sagent.common.util.common.Transportable;
import com.draratro.csx.sagent.recipe.common.presentation.implement.SpeechPresentationMessage;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * One presentation of a dialog answer: its speech messages (all, or by locale), its ID and the
 * recipe function it belongs to.
 */
public interface Presentation extends Transportable {

    /**
     * Presentationのメッセージを取得します.
     */
    List<SpeechPresentationMessage> getMessages();

    /**
     * Presentationのメッセージを言語別に取得します.
     */
    List<SpeechPresentationMessage> getMessages(Locale locale);

    /**
     * Presentation固有のUUIDを取得します.
     */
    UUID getPresentationUUID();

    /**
     * RecipeFunctionを取得します。存在しない場合はnull。
     */
    RecipeFunction getRecipeFunction();

    /**
     * RecipeFunctionStateを取得します。存在しない場合はnull。
     */
    RecipeFunctionState getRecipeFunctionState();

    /**
     * 指定の言語のメッセージを持っているかを返します.
     */
    boolean hasMessages(Locale locale);
}
