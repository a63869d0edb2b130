/*
 * Value object for part of a contact's postal address: city, region and country only, any of which
 * may be null. There are no setters. The copy constructor and clone copy the three references.
 */
package com.draratro.csx.sagent.recipe.common.api.contact;

import com.draratro.csx.sagent.common.util.common.Transportable;

import java.io.Serializable;

/**
 * コンタクトの住所
 */
public final class StructuredPostalItem implements Transportable, Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * 市区町村
     */
    private String mCity;

    /**
     * 都道府県・州
     */
    private String mRegion;

    /**
     * 国
     */
    private String mCountry;

    /**
     * コンストラクタ.
     */
    public StructuredPostalItem(final String city, final String region, final String country) {
        mCity = city;
        mRegion = region;
        mCountry = country;
    }

    /**
     * コピーコンストラクタ.
     */
    public StructuredPostalItem(final StructuredPostalItem item) {
        // item must not be null, or this line throws NullPointerException.
        mCity = item.mCity;
        mRegion = item.mRegion;
        mCountry = item.mCountry;
    }

    @Override
    public StructuredPostalItem clone() {
        // super.clone does not throw here because the class implements Cloneable; the catch only
        // satisfies the checked exception.
        try {
            return (StructuredPostalItem) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public String getCity() {
        return mCity;
    }

    public String getRegion() {
        return mRegion;
    }

    public String getCountry() {
        return mCountry;
    }
}
