/*
 * Carries the state of a communication step: confirmation choices, the selected index, wait and
 * editable flags, a timestamp, a message body, a missed-call contact and lists of contacts and SMS
 * read items. Callers fill it through setters after construction and read it back through getters.
 * clone gives each copy its own lists of cloned elements, but the remaining fields are shared or
 * copied by value.
 */
package com.draratro.csx.sagent.recipe.communication.api.a1;

import com.draratro.csx.sagent.common.util.common.Transportable;
import com.draratro.csx.sagent.recipe.common.api.contact.ContactItem;
import com.draratro.csx.sagent.recipe.common.api.contact.SmsReadItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommunicationApiBox implements Transportable, Cloneable {

    private String[] mConfirmationItems;

    private Integer mSelectedItemIndex;

    private Boolean mIsWaitTime;

    private Boolean mIsEditable;

    private Long mCurrentTime;

    /**
     * A send message.
     */
    private String mMessageBody;

    /**
     * This item is missed call target.
     */
    private ContactItem mMissedCallItem;

    /**
     * Communication type.
     */
    private CommunicationType mCommunicationType;

    /**
     * Contact item list.
     */
    private List<ContactItem> mContactItems;

    /**
     * Read out items list.
     */
    private List<SmsReadItem> mSmsReadItems;

    /**
     * Both lists start empty, so their getters return non-null until a setter stores null.
     */
    public CommunicationApiBox(boolean isEditable, CommunicationType communicationType) {
        mIsEditable = isEditable;
        mCommunicationType = communicationType;
        mContactItems = new ArrayList<>();
        mSmsReadItems = new ArrayList<>();
    }

    @Override
    public CommunicationApiBox clone() {
        try {
            // Object.clone already copies every field, including the message body and missed-call
            // item, which stay shared with the original. The steps below rebuild the two lists
            // with cloned elements, so changes to a copy's contacts or read items do not reach
            // this box. The confirmation array is still shared.
            CommunicationApiBox ret = (CommunicationApiBox) this.getClass().cast(super.clone());
            ret.mIsEditable = mIsEditable;
            ret.mIsWaitTime = mIsWaitTime;
            ret.mCurrentTime = mCurrentTime;
            ret.mCommunicationType = mCommunicationType;
            ret.mConfirmationItems = mConfirmationItems;
            ret.mSelectedItemIndex = mSelectedItemIndex;
            // A null list in the original stays null in the copy instead of becoming empty.
            ret.mContactItems = null;
            if (mContactItems != null) {
                ret.mContactItems = new ArrayList<ContactItem>();
                for (final ContactItem contactItem : mContactItems) {
                    ret.mContactItems.add(contactItem.clone());
                }
            }
            ret.mSmsReadItems = null;
            if (mSmsReadItems != null) {
                ret.mSmsReadItems = new ArrayList<SmsReadItem>();
                for (final SmsReadItem smsReadItem : mSmsReadItems) {
                    ret.mSmsReadItems.add(smsReadItem.clone());
                }
            }
            return ret;
        } catch (CloneNotSupportedException e) {
            // Cannot occur for a Cloneable class; it is rethrown unchecked so callers need no try
            // block.
            throw new RuntimeException(e);
        }
    }

    public CommunicationType getCommunicationType() {
        return mCommunicationType;
    }

    public String[] getConfirmationItems() {
        // Hands out a copy, so callers editing the array do not change this box. getContactItems
        // and getSmsReadItems, by contrast, return the live lists.
        return (mConfirmationItems != null) ? Arrays.copyOf(mConfirmationItems, mConfirmationItems.length) : null;
    }

    public List<ContactItem> getContactItems() {
        return mContactItems;
    }

    public Long getCurrentTime() {
        return mCurrentTime;
    }

    /**
     * Get message body.
     * @return message body.
     */
    public String getMessageBody() {
        return mMessageBody;
    }

    public ContactItem getMissedCallItem() {
        return mMissedCallItem;
    }

    public Integer getSelectedItemIndex() {
        return mSelectedItemIndex;
    }

    public List<SmsReadItem> getSmsReadItems() {
        return mSmsReadItems;
    }

    public boolean isEditable() {
        // Set only from a primitive in the constructor and copied as is by clone, so it is never
        // null when unboxed here.
        return mIsEditable;
    }

    public boolean isWaitTime() {
        // An unset wait flag reads as false.
        return (mIsWaitTime == null) ? false : mIsWaitTime;
    }

    /**
     * Splits on ';'. For example, "a;b;c" becomes ["a","b","c"]; String.split drops trailing empty
     * parts, so "a;b;" becomes ["a","b"]. A null argument leaves the current items unchanged.
     */
    public void setConfirmationItems(String joinedConfirmationItems) {
        if (joinedConfirmationItems != null) {
            mConfirmationItems = joinedConfirmationItems.split(";");
        }
    }

    /**
     * Stores the caller's list without copying, so later edits to that list show through this box.
     */
    public void setContactItems(List<ContactItem> contactItems) {
        mContactItems = (contactItems);
    }

    public void setCurrentTime(Long currentTime) {
        mCurrentTime = currentTime;
    }

    public void setMessageBody(String messageBody) {
        mMessageBody = messageBody;
    }

    public void setMissedCallItem(ContactItem missedCallItem) {
        mMissedCallItem = missedCallItem;
    }

    /**
     * This is the setter for the list that getSmsReadItems returns.
     */
    public void setReadItems(List<SmsReadItem> smsReadItems) {
        mSmsReadItems = smsReadItems;
    }

    public void setSelectedItemIndex(Integer selectedItemIndex) {
        mSelectedItemIndex = selectedItemIndex;
    }

    public void setWaitTime(Boolean isWaitTime) {
        mIsWaitTime = isWaitTime;
    }

}
