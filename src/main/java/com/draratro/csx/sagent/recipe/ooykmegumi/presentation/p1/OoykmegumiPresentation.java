/*
 * Abstract BasePresentation that adds string getters for an event type and a sentence, which
 * subclasses must implement.
 */
package com.draratro.csx.sagent.recipe.ooykmegumi.presentation.p1;

import com.draratro.csx.sagent.recipe.common.presentation.implement.BasePresentation;

public abstract class OoykmegumiPresentation extends BasePresentation {

    public OoykmegumiPresentation() {
        super();
    }

    public abstract String getEventType();

    public abstract String getSentence();

}
