package com.draratro.csx.sagent.recipe.core.dialog;

import com.draratro.csx.sagent.fw.serialize.SAgentSerializable;

/**
 * Output side of a dialog turn; clone narrows the return type and declares no checked exception.
 */
public interface DialogOutput extends SAgentSerializable, Cloneable {
    public DialogOutput clone();
}
