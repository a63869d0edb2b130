/*
 * Holds an attendee's name and e-mail address as mutable strings, with a copy through clone and a
 * check that at least one of them is filled.
 */
package com.draratro.csx.sagent.recipe.common.api.schedule;

import com.draratro.csx.sagent.common.util.common.StringUtil;
import com.draratro.csx.sagent.common.util.common.Transportable;

import java.io.Serializable;
import java.util.Locale;

public class ScheduleAttendeeCommon implements Transportable, Serializable, Cloneable {
    private String mName;
    private String mEMail;

    @Override
    public ScheduleAttendeeCommon clone() {
        try {
            // Field-by-field copy from Object.clone; both fields are immutable Strings, so setters
            // on the copy leave the original unchanged.
            return (ScheduleAttendeeCommon) super.clone();
        } catch (CloneNotSupportedException e) {
            // cloneable
            throw new RuntimeException(e);
        }
    }

    public String getEMail() {
        return mEMail;
    }

    public String getName() {
        return mName;
    }

    public void setEMail(String aEMail) {
        this.mEMail = aEMail;
    }

    public void setName(String aName) {
        this.mName = aName;
    }

    @Override
    public String toString() {
        Locale locale = Locale.getDefault();
        // An unset field prints as null inside the braces.
        return String.format(locale, "{mName:%s,mEMail:%s}", mName, mEMail);
    }

    public boolean valid() {
        // True when either field is non-empty per StringUtil.isNotEmpty, so an attendee with only
        // an e-mail counts as valid.
        return StringUtil.isNotEmpty(mName) || StringUtil.isNotEmpty(mEMail);
    }
}
