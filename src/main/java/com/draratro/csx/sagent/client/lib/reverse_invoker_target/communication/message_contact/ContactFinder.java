/*
 * Finds the contacts a message request refers to, using an AndroidContactRepository built for the
 * given locale. findContacts either searches by name parts, trying the cached search first when
 * the input asks for it, or loads one contact by id and narrows its numbers by label and by the
 * input's negative lists. The missed-call methods keep contacts whose missed call lies within a
 * window of minutes and sort them newest first. selectCandidate ranks candidates into a
 * caller-supplied list: first by outgoing call counts from the history passed to setCallHistory,
 * then by the repository's counts, then by score. isFromCache reports whether a cached name search
 * has produced candidates.
 */
package com.draratro.csx.sagent.client.lib.reverse_invoker_target.communication.message_contact;

import android.content.Context;
import android.util.SparseArray;

import com.draratro.csx.sagent.common.util.common.StringUtil;
import com.draratro.csx.sagent.recipe.common.api.contact.ContactItem;
import com.draratro.csx.sagent.recipe.common.api.contact.PhoneNumberItem;
import com.draratro.csx.sagent.recipe.common.contactcache.AndroidContactRepository;
import com.draratro.csx.sagent.recipe.common.contactcache.ContactQuery;
import com.draratro.csx.sagent.recipe.communication.api.a1.CallHistoryItem;
import com.draratro.csx.sagent.recipe.communication.api.a1.CommunicationHistoryType;
import com.draratro.csx.sagent.recipe.communication.reverse_invoker.r1.MessageContactReverseInvokerInput;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ContactFinder {
    /**
     * One day expressed in minutes (24 * 60 = 1440), the unit that isValidDate expects.
     */
    private static final int TIME_RANGE_GET_MISSED_CALL = 24 * 60;
    private ContactQuery repository;
    private Locale mLocale;
    /**
     * Starts false in the constructor and is set to true only in findContacts, when the cached
     * search returns candidates.
     */
    private boolean mFlagCache;
    /**
     * Call history keyed by CommunicationHistoryType int values; it starts empty until
     * setCallHistory replaces it.
     */
    private SparseArray<List<CallHistoryItem>> callHistory = new SparseArray<List<CallHistoryItem>>();

    public ContactFinder(Context context, Locale locale) {
        repository = new AndroidContactRepository(context, locale);
        mLocale = locale;
        mFlagCache = false;
    }

    public List<ContactItem> findContacts(MessageContactReverseInvokerInput input) {
        List<ContactItem> candidates = new ArrayList<ContactItem>();
        Long contactId = input.getContactId();
        String nameParts = input.getKeyString();
        String phoneType = input.getAttrString();
        boolean flagCache = input.getFlagCache();
        List<Long> negativeContactIdList = input.getNegativeContactIdList();

        // With no id, the name parts are searched; with an id, the key string is used instead as a
        // label query for that contact's numbers.
        if (contactId == null) {
            if (flagCache) {
                List<ContactItem> filtered = excludeContactIds(
                    repository.findContactItemsByNameParts(nameParts, phoneType, true),
                    negativeContactIdList);
                candidates = filtered;
            }

            // Falls back to the uncached search when the cached one was skipped or left nothing
            // after negative ids were removed.
            if (candidates.isEmpty()) {
                List<ContactItem> filtered = excludeContactIds(
                    repository.findContactItemsByNameParts(nameParts, phoneType, false),
                    negativeContactIdList);
                candidates = filtered;
            } else {
                mFlagCache = true;
            }
        } else {
            List<ContactItem> filtered = filterPhoneNumbersByLabel(
                repository.findContactItemsById(contactId), nameParts);
            List<ContactItem> excluded = excludePhoneNumbers(filtered,
                input.getNegativePhoneNumberList());
            candidates = excludeContactIds(excluded, negativeContactIdList);
        }
        return candidates;
    }

    public List<ContactItem> findContactsByName(String name) {
        return repository.findContactItemsByQuery(name);
    }

    public List<ContactItem> findByKeyAndAttr(String key, String attr, boolean flagIncomingCall) {
        List<ContactItem> matches = new ArrayList<ContactItem>();
        // Contacts with a missed-call time in the last day; without any there is nothing to match
        // against, so the result stays empty.
        List<ContactItem> mMissedCallContacts = getMissedCallContacts(flagIncomingCall);
        if (!mMissedCallContacts.isEmpty()) {
            List<ContactItem> rowsMissedCall = repository.findContactItemsByNameParts(key, attr,
                true);
            if (!rowsMissedCall.isEmpty()) {
                // Cached name rows are tried first; if none of them shares a number with a recent
                // caller, the uncached rows are tried.
                matches = matchByPhoneNumber(mMissedCallContacts, rowsMissedCall);
                if (matches.isEmpty()) {
                    matches = matchByPhoneNumber(mMissedCallContacts,
                        repository.findContactItemsByNameParts(key, attr, false));
                }
            } else {
                List<ContactItem> rowsNoCache = repository.findContactItemsByNameParts(key, attr,
                    false);
                if (!rowsNoCache.isEmpty()) {
                    matches = matchByPhoneNumber(mMissedCallContacts, rowsNoCache);
                }
            }
        }
        return matches;
    }

    /**
     * Drops items whose missed call is already recorded in the history, and also keeps only items
     * missed after the latest recorded one. Example: history holds a call at time 100 and items A,
     * B and C were missed at 100, 150 and 50. A matches the history, so lastDate becomes 100; only
     * B (150 > 100) is kept and C is dropped.
     */
    public List<ContactItem> filterMissedAfterLastCall(List<ContactItem> items,
            List<CallHistoryItem> callHistory) {

        List<ContactItem> candidates = new ArrayList<ContactItem>();
        // Epoch start, so when no item matches the history every unmatched candidate passes the
        // later check.
        Date lastDate = new Date(0L);
        for (ContactItem item : items) {
            // stays null when no history entry has the item's missed call time
            Date dateMissedCall = null;
            for (CallHistoryItem historyItem : callHistory) {
                Long tmpDateCallTime = historyItem.getCallTime();
                Date tmpDate = new Date(tmpDateCallTime);
                if (tmpDate.compareTo(new Date(item.getMissedCallTime())) == 0) {
                    dateMissedCall = tmpDate;
                    break;
                }
            }
            if (dateMissedCall == null) {
                candidates.add(item);
            } else if (lastDate.compareTo(dateMissedCall) < 0) {
                lastDate = dateMissedCall;
            }
        }

        List<ContactItem> result = new ArrayList<ContactItem>();
        for (ContactItem candidate : candidates) {
            if (lastDate.compareTo(new Date(candidate.getMissedCallTime())) < 0) {
                result.add(candidate);
            }
        }
        // Newest missed call first, as ordered by MissedCallTimeComparator.
        Collections.sort(result, new MissedCallTimeComparator());
        return result;
    }

    public List<ContactItem> getMissedCallContacts(boolean flagIncomingCall) {
        List<ContactItem> mMissedCallContacts = new ArrayList<ContactItem>();
        // Incoming mode reads all repository contacts; the other mode reads only contacts that
        // have a phone.
        if (flagIncomingCall) {
            mMissedCallContacts = getRecentIncomingContacts(TIME_RANGE_GET_MISSED_CALL);
        } else {
            mMissedCallContacts = getRecentCallContacts(TIME_RANGE_GET_MISSED_CALL);
        }

        if (!mMissedCallContacts.isEmpty()) {
            Collections.sort(mMissedCallContacts, new MissedCallTimeComparator());
        }
        return mMissedCallContacts;
    }

    /**
     * Stores the given array itself; selectCandidate reads its outgoing-call entry.
     */
    public void setCallHistory(SparseArray<List<CallHistoryItem>> callHistory) {
        this.callHistory = callHistory;
    }

    public boolean isFromCache() {
        return mFlagCache;
    }

    public List<ContactItem> getRecentCallContacts(int minutes) {
        return filterByMissedCallTime(repository.getContactItemsWithPhone(), minutes);
    }

    public List<ContactItem> getRecentIncomingContacts(int minutes) {
        return filterByMissedCallTime(repository.getAllContactItems(), minutes);
    }

    /**
     * Fills result, which is appended to rather than cleared, and returns whether a single
     * preferred entry was placed first. It returns false at once when no candidate has a non-empty
     * number.
     */
    public boolean selectCandidate(List<ContactItem> candidates, List<ContactItem> result) {
        boolean flagChanged = false;
        List<ContactItem> numberedItems = keepContactsWithNumbers(candidates);

        if (numberedItems.isEmpty()) {
            flagChanged = false;
        } else {
            // SparseArray.get yields null when no outgoing entry was set, which the null check
            // below handles.
            List<CallHistoryItem> outgoingHistory = callHistory
                .get(CommunicationHistoryType.CALL_OUTGOING.getIntValue());

            if (outgoingHistory != null && !outgoingHistory.isEmpty()
                    && moveBestMatchToFront(countCallsByNumber(outgoingHistory), candidates, result)) {
                flagChanged = true;
            } else {
                if (moveBestMatchToFront(repository.getContactIdCounts(), numberedItems, result)) {
                    flagChanged = true;
                } else {
                    flagChanged = prioritizeByScore(numberedItems, result);
                }
            }
        }
        return flagChanged;
    }

    public List<ContactItem> getRecentOutgoingContacts(int minutes) {
        return filterByMissedCallTime(repository.getContactItemsWithPhone(), minutes);
    }

    /**
     * Returns one list per name, in the same order as names, holding clones so that callers can
     * change them without touching the repository's items.
     */
    public List<List<ContactItem>> getContactsForNames(List<String> names) {
        List<List<ContactItem>> groups = new ArrayList<List<ContactItem>>();
        for (String name : names) {
            List<ContactItem> contacts = repository
                .findContactItemsByNameParts(name, "", false);
            List<ContactItem> cloned = new ArrayList<ContactItem>();
            for (ContactItem item : contacts) {
                cloned.add(item.clone());
            }
            groups.add(cloned);
        }
        return groups;
    }

    public int getContactItemCount() {
        return repository.getContactItemCount();
    }

    /**
     * Keeps a number when its lower-cased label appears inside the lower-cased query. For example,
     * the query "call mobile" keeps a number labelled "Mobile". A contact with no kept numbers is
     * dropped, and kept contacts are clones that carry only the matched numbers.
     */
    private List<ContactItem> filterPhoneNumbersByLabel(List<ContactItem> candidate, String query) {
        List<ContactItem> filtered = new ArrayList<ContactItem>();
        for (ContactItem c : candidate) {
            List<PhoneNumberItem> matched = new ArrayList<PhoneNumberItem>();
            for (PhoneNumberItem pn : c.getPhoneNumbers()) {
                if (query.toLowerCase(mLocale)
                    .contains(pn.getLabel().toLowerCase(mLocale))) {
                    matched.add(pn);
                }
            }
            if (!matched.isEmpty()) {
                ContactItem copy = c.clone();
                copy.setPhoneNumbers(matched);
                filtered.add(copy);
            }
        }
        return filtered;
    }

    private Map<String, Integer> countCallsByNumber(List<CallHistoryItem> history) {
        Map<String, Integer> result = new HashMap<String, Integer>();
        for (CallHistoryItem callItem : history) {
            String number = callItem.getPhoneNumber();
            // The first call from a number stores 1, and each later call adds one.
            if (!result.containsKey(number)) {
                result.put(number, 1);
            } else {
                result.put(number, result.get(number) + 1);
            }
        }
        return result;
    }

    /**
     * Picks the single number with the highest count across all candidates. The winner is a clone
     * that carries only that number. Ties keep the earlier number, because the count must be
     * strictly greater. Empty numbers and numbers missing from the map are skipped.
     */
    private boolean moveBestMatchToFront(Map<String, Integer> countMap,
            List<ContactItem> candidates, List<ContactItem> result) {
        ContactItem best = null;
        int maxCount = 0;

        for (ContactItem item : candidates) {
            for (PhoneNumberItem number : item.getPhoneNumbers()) {
                String numStr = number.getNumber();
                if (!StringUtil.isNotEmpty(numStr)) {
                    continue;
                }
                Integer count = countMap.get(numStr);
                if (count != null && count > maxCount) {
                    maxCount = count;
                    best = item.clone();
                    best.setPhoneNumbers(Arrays.asList(number));
                }
            }
        }

        if (best != null) {
            // All candidates are copied into result, the winner's clone is passed to remove, and
            // then the clone is inserted at index 0.
            for (ContactItem c : candidates) {
                result.add(c);
            }
            result.remove(best);
            result.add(0, best);
            return true;
        }
        return false;
    }

    private List<ContactItem> filterByMissedCallTime(List<ContactItem> items, int minutes) {
        List<ContactItem> filtered = new ArrayList<ContactItem>();
        for (ContactItem item : items) {
            if (isValidDate(item.getMissedCallTime(), minutes)) {
                filtered.add(item);
            }
        }
        return filtered;
    }

    /**
     * Compares only the first number of each source item, so each source item needs at least one
     * number. A match yields a clone that carries the score of the matching reference contact.
     */
    private List<ContactItem> matchByPhoneNumber(List<ContactItem> source,
            List<ContactItem> reference) {
        List<ContactItem> matched = new ArrayList<ContactItem>();
        for (ContactItem item : source) {
            List<PhoneNumberItem> numbers = item.getPhoneNumbers();
            PhoneNumberItem first = numbers.get(0);
            boolean found = false;
            for (ContactItem c : reference) {
                for (PhoneNumberItem pn : c.getPhoneNumbers()) {
                    if (first.getNumber().equals(pn.getNumber())) {
                        found = true;
                        break;
                    }
                }
                if (found) {
                    ContactItem copy = item.clone();
                    copy.setScore(c.getScore());
                    matched.add(copy);
                    break;
                }
            }
        }
        return matched;
    }

    private List<ContactItem> excludePhoneNumbers(List<ContactItem> candidate,
            List<String> negativePhoneNumberList) {

        List<ContactItem> result = new ArrayList<ContactItem>();
        for (ContactItem item : candidate) {
            ContactItem copy = item.clone();
            List<PhoneNumberItem> filteredNumbers = new ArrayList<PhoneNumberItem>();
            List<PhoneNumberItem> allNumbers = item.getPhoneNumbers();
            // A contact with a single number keeps it whatever the negative list says.
            if (allNumbers.size() > 1) {
                for (PhoneNumberItem pn : allNumbers) {
                    boolean excluded = false;
                    for (String neg : negativePhoneNumberList) {
                        if (neg.equals(pn.getNumber())) {
                            excluded = true;
                        }
                    }
                    if (!excluded) {
                        filteredNumbers.add(pn);
                    }
                }
            }
            // A contact is never left without numbers. If every number is excluded, the first
            // original number is kept, so [A, B] with negatives [A, B] becomes [A].
            if (filteredNumbers.isEmpty()) {
                filteredNumbers.add(allNumbers.get(0));
            }
            copy.setPhoneNumbers(filteredNumbers);
            result.add(copy);
        }
        return result;
    }

    private List<ContactItem> excludeContactIds(List<ContactItem> candidate,
            List<Long> negativeContactIdList) {

        List<ContactItem> result = new ArrayList<ContactItem>();
        for (ContactItem item : candidate) {
            long id = item.getContactId();
            for (Long neg : negativeContactIdList) {
                // neg is unboxed here, so the comparison is by numeric value.
                if (id == neg) {
                    // Null marks the item as excluded for the check below.
                    item = null;
                    break;
                }
            }
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Each item whose score beats the running maximum is inserted at the front, and any other item
     * is appended. Scores 3, 5, 4 give [3], then [5, 3], then [5, 3, 4]. The result counts as a
     * clear choice only when the front item has exactly one number.
     */
    private boolean prioritizeByScore(List<ContactItem> numberedItems, List<ContactItem> result) {
        int maxScore = -1;
        for (ContactItem item : numberedItems) {
            int currentScore = item.getScore();
            if (currentScore > maxScore) {
                result.add(0, item);
                maxScore = currentScore;
            } else {
                result.add(item);
            }
        }

        return !result.isEmpty() && 1 == result.get(0).getPhoneNumbers().size();
    }

    private List<ContactItem> keepContactsWithNumbers(List<ContactItem> items) {
        List<ContactItem> numbered = new ArrayList<ContactItem>();
        for (ContactItem item : items) {
            List<PhoneNumberItem> details = keepValidNumbers(item.getPhoneNumbers());
            if (!details.isEmpty()) {
                ContactItem clone = item.clone();
                clone.setPhoneNumbers(details);
                numbered.add(clone);
            }
        }
        return numbered;
    }

    private List<PhoneNumberItem> keepValidNumbers(List<PhoneNumberItem> numbers) {
        List<PhoneNumberItem> filtered = new ArrayList<PhoneNumberItem>();
        if (!numbers.isEmpty()) {
            for (PhoneNumberItem pn : numbers) {
                String str = pn.getNumber();
                if (StringUtil.isNotEmpty(str)) {
                    // Kept numbers are clones, so the clones built in keepContactsWithNumbers do
                    // not share number objects with the input.
                    filtered.add(pn.clone());
                }
            }
        }
        return filtered;
    }

    /**
     * True when now minus sourceDate is at most maxTimeGap minutes in milliseconds; 1440 minutes
     * gives 86,400,000 ms. A time in the future gives a negative gap and also passes. A null time
     * gives false.
     */
    public boolean isValidDate(Long sourceDate, Integer maxTimeGap) {
        boolean flag = false;
        long tmpTime;
        if (sourceDate != null) {
            Calendar currentTime = Calendar.getInstance();
            tmpTime = currentTime.getTimeInMillis() - sourceDate;
            long gapTime = (maxTimeGap * 60 * 1000);
            if (tmpTime <= gapTime) {
                flag = true;
            }
        }

        return flag;
    }

    class MissedCallTimeComparator implements Comparator<ContactItem> {
        public int compare(ContactItem item, ContactItem target) {
            int result;
            Date dateA = new Date(item.getMissedCallTime());
            Date dateB = new Date(target.getMissedCallTime());
            // The arguments are reversed in the comparison, so later missed calls sort first.
            result = dateB.compareTo(dateA);
            return result;
        }
    }
}
