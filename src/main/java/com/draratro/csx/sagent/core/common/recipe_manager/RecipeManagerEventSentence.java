/*
 * Wraps one Event with the sentence unique id from the base class, and the event is fixed at
 * construction.
 */
package com.draratro.csx.sagent.core.common.recipe_manager;

import com.draratro.csx.sagent.recipe.common.api.event.Event;

public final class RecipeManagerEventSentence extends RecipeManagerSentenceBase {
    private final Event event;

    public RecipeManagerEventSentence(Event event, String sentenceUniqueId) {
        super(sentenceUniqueId);
        this.event = event;
    }

    public Event getEvent() {
        return event;
    }

    @Override
    public String toString() {
        // Produces id:event using the event's toString, or id:null when a null event was given.
        return new StringBuilder(super.toString()).append(':').append(event).toString();
    }
}
