/*
 * Value object for one contact's organization: company, department and title strings, any of which
 * may be null. There are no setters. The copy constructor and clone both copy the three
 * references.
 */
package com.draratro.csx.sagent.recipe.common.api.contact;

import com.draratro.csx.sagent.common.util.common.Transportable;

import java.io.Serializable;

/**
 * コンタクトの所属組織
 */
public final class OrganizationItem implements Transportable, Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * 会社名
     */
    private String mCompany;

    /**
     * 部署
     */
    private String mDepartment;

    /**
     * 役職
     */
    private String mTitle;

    /**
     * コンストラクタ.
     */
    public OrganizationItem(final String company, final String department, final String title) {
        mCompany = company;
        mDepartment = department;
        mTitle = title;
    }

    /**
     * コピーコンストラクタ.
     */
    public OrganizationItem(final OrganizationItem item) {
        // item must not be null, or this line throws NullPointerException.
        mCompany = item.mCompany;
        mDepartment = item.mDepartment;
        mTitle = item.mTitle;
    }

    @Override
    public OrganizationItem clone() {
        // super.clone does not throw here because the class implements Cloneable; the catch only
        // satisfies the checked exception.
        try {
            return (OrganizationItem) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public String getCompany() {
        return mCompany;
    }

    public String getDepartment() {
        return mDepartment;
    }

    public String getTitle() {
        return mTitle;
    }
}
