/*
 * Returns the result of a contact lookup for messaging: one or more candidate contact lists, plus
 * missed-call contacts, a missed-call count and two search flags. The values are set through
 * setters or the single-list constructor. getContactItems exposes only the first candidate list.
 */
package com.draratro.csx.sagent.recipe.communication.reverse_invoker.r1;

import com.draratro.csx.sagent.common.util.common.Transportable;
import com.draratro.csx.sagent.recipe.common.api.contact.ContactItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Output of the message contact reverse invoker.
 */
public class MessageContactReverseInvokerOutput implements Transportable {

    /**
     * Each inner list is one group of candidates; index 0 is the group that getContactItems
     * returns.
     */
    private List<List<ContactItem>> mContactItemsList;

    private ContactItem mMissedCallContactItem;

    private int mMissedCallContactItemCount;

    private ContactItem mMissedCallHistoryContactItem;

    private boolean mIsOnlyOneCandidate;

    private boolean mIsSearchCacheOnly;

    /**
     * Leaves the list null, both flags false and the count 0 until setters run.
     */
    public MessageContactReverseInvokerOutput() {

    }

    /**
     * Wraps the given list as element 0. A null argument is stored as that element, so
     * getContactItems would then return null.
     */
    public MessageContactReverseInvokerOutput(List<ContactItem> contactItems) {
        mContactItemsList = new ArrayList<List<ContactItem>>();
        mContactItemsList.add(contactItems);
    }

    public List<ContactItem> getContactItems() {
        // Falls back to a new empty list when the outer list is null or empty. For example, after
        // the no-arg constructor this returns [] rather than null.
        return (mContactItemsList != null && mContactItemsList.size() > 0) ? mContactItemsList.get(0) : new ArrayList<ContactItem>();
    }

    public List<List<ContactItem>> getContactItemsList() {
        return mContactItemsList;
    }

    public ContactItem getMissedCallContactItem() {
        return mMissedCallContactItem;
    }

    public int getMissedCallContactItemCount() {
        return mMissedCallContactItemCount;
    }

    public ContactItem getMissedCallHistoryContactItem() {
        return mMissedCallHistoryContactItem;
    }

    public boolean isOnlyOneCandidate() {
        return mIsOnlyOneCandidate;
    }

    public boolean isSearchCacheOnly() {
        return mIsSearchCacheOnly;
    }

    public void setContactItemsList(List<List<ContactItem>> contactItemsList) {
        mContactItemsList = contactItemsList;
    }

    public void setMissedCallContactItem(ContactItem missedCallContactItem) {
        mMissedCallContactItem = missedCallContactItem;
    }

    public void setMissedCallContactItemCount(int missedCallContactItemCount) {
        mMissedCallContactItemCount = missedCallContactItemCount;
    }

    public void setMissedCallHistoryContactItem(ContactItem missedCallHistoryContactItem) {
        mMissedCallHistoryContactItem = missedCallHistoryContactItem;
    }

    public void setOnlyOneCandidate(boolean isOnlyOneCandidate) {
        mIsOnlyOneCandidate = isOnlyOneCandidate;
    }

    public void setSearchCacheOnly(boolean isSearchCacheOnly) {
        mIsSearchCacheOnly = isSearchCacheOnly;
    }
}
