/*
 * Value object for a person related to a contact: the name and the relation label. There are no
 * setters. The copy constructor and clone copy both references.
 */
package com.draratro.csx.sagent.recipe.common.api.contact;

import com.draratro.csx.sagent.common.util.common.Transportable;

import java.io.Serializable;

/**
 * コンタクトの関係者の名前とその関係（「母」など）
 */
public final class RelationItem implements Transportable, Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * 関係者の名前
     */
    private String mName;

    /**
     * 関係
     */
    private String mLabel;

    /**
     * コンストラクタ.
     */
    public RelationItem(final String name, final String label) {
        mName = name;
        mLabel = label;
    }

    /**
     * コピーコンストラクタ.
     */
    public RelationItem(final RelationItem item) {
        // item must not be null, or this line throws NullPointerException.
        mName = item.mName;
        mLabel = item.mLabel;
    }

    @Override
    public RelationItem clone() {
        // super.clone does not throw here because the class implements Cloneable.
        try {
            return (RelationItem) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public String getName() {
        return mName;
    }

    public String getLabel() {
        return mLabel;
    }
}
