/*
 * Read-only view of one dialog turn's input: a control command, an event, a sentence with its UID
 * and a sentence array, and a UI document, serializable and cloneable into an independent
 * DialogInput.
 */
package com.draratro.csx.sagent.recipe.core.dialog;

import com.draratro.csx.sagent.fw.serialize.SAgentSerializable;
import com.draratro.csx.sagent.recipe.common.api.ActionType;
import com.draratro.csx.sagent.recipe.common.api.event.Event;
import com.draratro.csx.sagent.recipe.common.uidoc.UiDoc;

public interface DialogInput extends SAgentSerializable, Cloneable {
    public ActionType getControlCommand();

    public Event getEvent();

    public String getSentence();

    public String getSentenceUID();

    public String[] getSentences();

    public UiDoc getUiDoc();

    public DialogInput clone();
}
