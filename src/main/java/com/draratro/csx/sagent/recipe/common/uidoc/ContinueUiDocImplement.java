/*
 * A UI document with no fields that always reports itself as not editable; clone returns an
 * Object.clone copy, or null if cloning were refused.
 */
package com.draratro.csx.sagent.recipe.common.uidoc;

/**
 * Continue UI document.
 */
public final class ContinueUiDocImplement implements UiDoc, Cloneable {

    @Override
    public ContinueUiDocImplement clone() {
        ContinueUiDocImplement ret;
        try {
            ret = (ContinueUiDocImplement) super.clone();
        } catch (CloneNotSupportedException e) {
            ret = null;
        }
        return ret;
    }

    @Override
    public boolean isEditable() {
        return false;
    }
}
