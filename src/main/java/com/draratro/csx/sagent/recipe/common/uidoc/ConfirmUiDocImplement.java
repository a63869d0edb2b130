/*
 * Holds a set of confirmation choices, the index of the chosen one and an editable flag as a UI
 * document. The items come in through the constructor, and the other fields are filled by setters
 * afterwards. clone returns a shallow copy via Object.clone, so the copy shares the same item
 * array.
 */
package com.draratro.csx.sagent.recipe.common.uidoc;

import java.util.Arrays;

public class ConfirmUiDocImplement implements UiDoc, Cloneable {

    private String[] mConfirmationItems;

    private Integer mSelectedItemIndex;

    private Boolean mIsEditable;

    public ConfirmUiDocImplement(String[] confirmationItems) {
        mConfirmationItems = confirmationItems;
    }

    @Override
    public ConfirmUiDocImplement clone() {
        ConfirmUiDocImplement ret;
        try {
            ret = (ConfirmUiDocImplement) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so Object.clone does not refuse here; the null
            // result only covers that unreachable case.
            ret = null;
        }
        return ret;
    }

    public String[] getConfirmationItems() {
        return mConfirmationItems;
    }

    public Integer getSelectedItemIndex() {
        return mSelectedItemIndex;
    }

    @Override
    public boolean isEditable() {
        // A flag that was never set is null and reads as false, so a fresh instance is not
        // editable.
        return (mIsEditable == null) ? false : mIsEditable;
    }

    public void setConfirmationItems(String[] confirmationItems) {
        mConfirmationItems = confirmationItems;
    }

    public void setEditable(boolean isEditable) {
        mIsEditable = isEditable;
    }

    public void setSelectedItemIndex(Integer selectedItemIndex) {
        mSelectedItemIndex = selectedItemIndex;
    }

    @Override
    public String toString() {
        // Null fields print as empty text. For example, items {"a","b"}, index 1 and an unset flag
        // give confirmationItems:[a, b],selectedItemIndex:1isEditable:.
        return new StringBuilder().append(
                        "confirmationItems:" +
                                (mConfirmationItems == null ? "" : Arrays.toString(mConfirmationItems)) +
                        ",selectedItemIndex:" + (mSelectedItemIndex == null ? "" : mSelectedItemIndex) +
                        "isEditable:" + (mIsEditable == null ? "" : mIsEditable)
                        ).toString();

    }
}
