/*
 * Base for history entries that carry an integer item type, which stays -1 when a subclass uses
 * the no-argument constructor.
 */
package com.draratro.csx.sagent.recipe.common.api;

import com.draratro.csx.sagent.common.util.common.Transportable;

/**
 * A class for representing a recipe history item.
 */
public abstract class HistoryItem implements Transportable {

    public static final int ITEM_TYPE_DEFAULT = -1;

    private int mItemType = ITEM_TYPE_DEFAULT;

    protected HistoryItem()
    {
        // do nothing
    }

    protected HistoryItem( final int itemType ) {
        mItemType = itemType;
    }

    public int getItemType() {
        return mItemType;
    }

    @Override
    public String toString() {
        // Uses the base class name, so every subclass prints the same text unless it overrides
        // this.
        return HistoryItem.class.getSimpleName();
    }
}
