/*
 * Holds the clock UI document's editable flag as a nullable Boolean. isEditable reads a null flag
 * as false, and clone copies the field shallowly.
 */
package com.draratro.csx.sagent.recipe.clock.api.a1;

import com.draratro.csx.sagent.common.util.common.Transportable;

/**
 * Values of the clock recipe's UI document.
 */
public class ClockApiBox implements Transportable, Cloneable {

    private Boolean mIsEditable;

    @Override
    public ClockApiBox clone() {
        try {
            return (ClockApiBox) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public boolean isEditable() {
        return (mIsEditable == null) ? false : mIsEditable;
    }
}
