/*
 * Immutable command naming a recipe category and action, plus a version that is 1 unless given.
 * Both strings must be non-null at construction. Copies come from Object.clone, a shallow field
 * copy, so a copy shares the same immutable strings.
 */
package com.draratro.csx.sagent.recipe.command;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

public final class RecipeCommand implements Cloneable {

    private static final int DEFAULT_VERSION = 1;

    private final int mVersion;
    private final String category;
    private final String action;

    public RecipeCommand(int version, String category, String action) {
        mVersion = version;
        // Preconditions.checkNotNull throws NullPointerException on null and otherwise returns its
        // argument, so the check and the assignment happen in one step.
        this.category = Preconditions.checkNotNull(category);
        this.action = Preconditions.checkNotNull(action);
    }

    public RecipeCommand(String category, String action) {
        mVersion = DEFAULT_VERSION;
        this.category = Preconditions.checkNotNull(category);
        this.action = Preconditions.checkNotNull(action);
    }

    public String getCategory() {
        return category;
    }

    public RecipeCommand copy() {
        try {
            return (RecipeCommand) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e); // Never Happens
        }
    }

    /**
     * Returns Object but delegates to copy, so both methods give the same shallow copy.
     */
    @Override
    public Object clone() {
        return copy();
    }

    public String getAction() {
        return action;
    }

    public int getVersion() {
        return mVersion;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("mVersion", mVersion).add("mCategory", category).add("mAction", action).toString();
    }

}
