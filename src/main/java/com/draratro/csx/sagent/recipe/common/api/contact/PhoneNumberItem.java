/*
 * Value object for one contact phone number and its label. There are no setters. The copy
 * constructor and clone copy both references; the label is the text that AndroidContactRepository
 * filters on.
 */
package com.draratro.csx.sagent.recipe.common.api.contact;

import com.draratro.csx.sagent.common.util.common.Transportable;

import java.io.Serializable;

/**
 * コンタクトの電話番号とそのラベル（「携帯」など）
 */
public final class PhoneNumberItem implements Transportable, Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * 電話番号
     */
    private String mNumber;

    /**
     * ラベル
     */
    private String mLabel;

    /**
     * コンストラクタ.
     */
    public PhoneNumberItem(final String number, final String label) {
        mNumber = number;
        mLabel = label;
    }

    /**
     * コピーコンストラクタ.
     */
    public PhoneNumberItem(final PhoneNumberItem item) {
        // item must not be null, or this line throws NullPointerException.
        mNumber = item.mNumber;
        mLabel = item.mLabel;
    }

    @Override
    public PhoneNumberItem clone() {
        // super.clone does not throw here because the class implements Cloneable.
        try {
            return (PhoneNumberItem) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public String getNumber() {
        return mNumber;
    }

    public String getLabel() {
        return mLabel;
    }
}
