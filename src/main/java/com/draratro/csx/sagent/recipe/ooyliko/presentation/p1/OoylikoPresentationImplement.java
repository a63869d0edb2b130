/*
 * Concrete presentation storing the event type and sentence in fields that start null. The setters
 * overwrite them without validation, and the getters return the stored values unchanged.
 */
package com.draratro.csx.sagent.recipe.ooyliko.presentation.p1;

public final class OoylikoPresentationImplement extends OoylikoPresentation {

    private String mSentence = null;
    private String mEventType = null;

    public OoylikoPresentationImplement() {
        super();
    }

    @Override
    public String getEventType() {
        return mEventType;
    }

    @Override
    public String getSentence() {
        return mSentence;
    }

    public void setEventType(String eventType) {
        mEventType = eventType;
    }

    public void setSentence(String sentence) {
        mSentence = sentence;
    }

}
