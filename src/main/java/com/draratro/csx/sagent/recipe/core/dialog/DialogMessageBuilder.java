package com.draratro.csx.sagent.recipe.core.dialog;

import com.draratro.csx.sagent.recipe.common.presentation.implement.SpeechPresentationMessage;
import com.draratro.csx.sagent.recipe.core.Outcome;

/**
 * This class facilitates building a DialogMessage.
 */
public class DialogMessageBuilder {
    /**
     * Every with-call changes this one instance, and getMessage returns it rather than a copy, so
     * later calls also change a message already handed out.
     */
    private DialogMessage message;

    public DialogMessageBuilder() {
        message = new DialogMessage();
    }

    /**
     * The built DialogMessage
     * 
     * @return the message being built
     */
    public DialogMessage getMessage() {
        return message;
    }

    /**
     * The State of the message to build
     * 
     * @param state the State of the message to build
     */
    protected DialogMessageBuilder withState(SpeechPresentationMessage.State state) {
        message.setState(state);
        return this;
    }

    /**
     * The Outcome of the message to build
     * 
     * @param outcome the Outcome of the message to build
     */
    public DialogMessageBuilder withOutcome(Outcome outcome) {
        message.setOutcome(outcome);
        return this;
    }
    
    /**
     * A flag indicating if this message is remarks or not
     * 
     * @param isRemarks a flag indicating if this message is remarks or not
     */
    public DialogMessageBuilder withRemarks(Boolean isRemarks) {
        message.setRemarks(isRemarks);
        return this;
    }

    /**
     * The duration for which the engine will keep silent after the message to build
     * 
     * @param silenceDuration the duration for which the engine will keep silent after the message to build
     */
    public DialogMessageBuilder withSilenceDuration(Long silenceDuration) {
        message.setSilenceDuration(silenceDuration);
        return this;
    }

    /**
     * The speech text that must be displayed instead of the message sentence.
     * 
     * @param dispText the speech text that must be displayed instead of the message sentence
     */
    public DialogMessageBuilder withDispText(String dispText) {
    	// Resets the display sentences to an empty array, not null, and overwrites any earlier
    	// withDispSentences.
    	return withDispText(dispText,new String[0]);
    }

    /**
     * The speech text that must be displayed, with its display sentences.
     * 
     * @param dispText the text to display
     * @param dispSentences the sentences to display
     */
    public DialogMessageBuilder withDispText(String dispText,String... dispSentences ) {
        // An explicit null dispSentences argument is stored as null.
        message.setDispText(dispText);
        message.setDispSentences(dispSentences);
        return this;
    }
    
    /**
     * The sentences of the message to build
     * 
     * @param sentences the sentences of the message to build
     */
    public DialogMessageBuilder withSentences(String... sentences) {
        message.setSentences(sentences);
        return this;
    }

    /**
     * The text that must be spoken for this message to build
     * 
     * @param sentence the text that must be spoken for this message to build
     */
    public DialogMessageBuilder withSentence(String sentence) {
    	// Resets the sentences to an empty array, so call withSentences after this, not before, or
    	// its values are lost.
    	return withSentence(sentence,new String[0]);
    }    
    
    /**
     * Set sentence to Sentence field and set sentences to sentences fields.
     * @param sentence the text that must be spoken for this message to build
     * @param sentences the sentences of the message to build
     */
    public DialogMessageBuilder withSentence(String sentence,String... sentences) {
        // Sets both fields, so this also replaces any earlier withSentences value.
        message.setSentence(sentence);
        message.setSentences(sentences);        
        return this;
    }    
    
    /**
     * The sentences that must be displayed
     * 
     * @param sentences the sentences that must be displayed
     */
    public DialogMessageBuilder withDispSentences(String... sentences) {
        message.setDispSentences(sentences);
        return this;
    }
}
