/*
 * Holds one dialog message as plain mutable state: the spoken sentence and a sentence array,
 * display text with display sentences, a silence duration, a remarks flag, a presentation state
 * and an Outcome. Only the sentence and display text have public setters; the others are
 * protected, so within this package they are filled through DialogMessageBuilder, and
 * DialogOutputObject reads the getters to build speech presentation messages. Nothing is defaulted
 * or copied here: unset fields stay null, and arrays are stored and returned exactly as passed in.
 */
package com.draratro.csx.sagent.recipe.core.dialog;

import com.draratro.csx.sagent.recipe.common.presentation.implement.SpeechPresentationMessage;
import com.draratro.csx.sagent.recipe.core.Outcome;

/**
 * Representation of a Dialog Message, holding its sentence and its display text.
 */
public class DialogMessage {
    private String mSentence;
    private String[] sentences;
    private String mDispText;
    private String[] dispSentences;
    private Long mSilenceDuration;
    private Boolean mIsRemarks;
    private SpeechPresentationMessage.State mState;
    private Outcome outcome;

    public void setDispText(String dispText) {
        mDispText = dispText;
    }

    public Outcome getOutcome() {
        return outcome;
    }

    protected void setState(SpeechPresentationMessage.State state) {
        mState = state;
    }

    protected void setOutcome(Outcome outcome) {
        this.outcome = outcome;
    }

    protected void setRemarks(Boolean isRemarks) {
        mIsRemarks = isRemarks;
    }

    protected void setSilenceDuration(Long silenceDuration) {
        mSilenceDuration = silenceDuration;
    }
    
    public Boolean isRemarks() {
        return mIsRemarks;
    }

    public Long getSilenceDuration() {
        return mSilenceDuration;
    }

    protected void setSentences(String[] sentences){
    	this.sentences = sentences;
    }
       
    public String[] getSentences(){
    	return sentences;
    }
    
    protected void setDispSentences(String[] dispSentences){
    	this.dispSentences = dispSentences;
    }
       
    public String[] getDispSentences(){
    	return dispSentences;
    }
    
    public String getDispText() {
        return mDispText;
    }
    

    public String getSentence() {
        return mSentence;
    }

    public SpeechPresentationMessage.State getState() {
        return mState;
    }

    public void setSentence(String sentence) {
         mSentence = sentence;
    }
}
