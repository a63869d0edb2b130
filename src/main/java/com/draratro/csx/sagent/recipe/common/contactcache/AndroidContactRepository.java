/*
 * Answers contact queries from the Android contacts provider's Data table and the call log,
 * through a ContentResolver. readContacts is the only path that reads contacts. It groups Data
 * rows by contact id into Contact objects, and readRow fills each field according to the row's
 * MIME type. toItem then turns each Contact into a ContactItem with copied lists and the latest
 * missed-call time found by readLastMissedCalls. Most lookups load every contact and filter in
 * memory. findContactItemsByNameParts alone ranks contacts by ContactMatcher score, and it may
 * take them from ContactCache.
 */
package com.draratro.csx.sagent.recipe.common.contactcache;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Data;
import android.telephony.PhoneNumberUtils;

import com.draratro.csx.sagent.common.util.common.JapaneseTextConverter;
import com.draratro.csx.sagent.common.util.common.StringUtil;
import com.draratro.csx.sagent.recipe.common.api.contact.ContactItem;
import com.draratro.csx.sagent.recipe.common.api.contact.OrganizationItem;
import com.draratro.csx.sagent.recipe.common.api.contact.PhoneNumberItem;
import com.draratro.csx.sagent.recipe.common.api.contact.RelationItem;
import com.draratro.csx.sagent.recipe.common.api.contact.StructuredPostalItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * {@link ContactQuery} over the Android contacts provider. The call log gives each contact's last
 * missed call time and the call count of each number. Name lookups score the contacts with
 * {@link ContactMatcher}, either over the provider or over the {@link ContactCache}.
 */
public class AndroidContactRepository implements ContactQuery {

    /**
     * The column order fixes the cursor indices: 0 is the contact id, 1 the MIME type and 2 the
     * display name. The DATA constants below point at indices 3 to 11. DATA6 is not selected, so
     * DATA7 is index 8.
     */
    private static final String[] DATA_PROJECTION = {
            Data.CONTACT_ID, Data.MIMETYPE, Data.DISPLAY_NAME, Data.DATA1, Data.DATA2, Data.DATA3,
            Data.DATA4, Data.DATA5, Data.DATA7, Data.DATA8, Data.DATA9, Data.DATA10
    };

    /** Scores of a name match, from the strictest to the loosest. */
    private static final int SCORE_EXACT = 100;
    private static final int SCORE_NAME_TOKEN = 80;
    private static final int SCORE_PREFIX = 60;
    private static final int SCORE_FULL_NAME = 50;
    private static final int SCORE_SIMILAR = 40;
    private static final int SCORE_SOUNDS_LIKE = 30;
    /**
     * scoreOf gives one score per contact, the first test that passes. A contact that matches
     * exactly gets 100, not the sum of every test it would pass.
     */
    private static final int SCORE_SEARCH_WORD = 20;

    private final Context mContext;

    private final ContentResolver mResolver;

    /**
     * Every lower-casing in this class uses this locale instead of the default one.
     */
    private final Locale mLocale;

    public AndroidContactRepository(Context context, Locale locale) {
        mContext = context;
        mResolver = context.getContentResolver();
        mLocale = locale;
    }

    @Override
    public List<ContactItem> findContactItemsById(Long id) {
        // String.valueOf turns a null id into the text "null" rather than throwing.
        return toItems(getContactsById(id));
    }

    /**
     * Contacts having the number (compared as phone numbers), or whose display name holds the
     * text.
     */
    @Override
    public List<ContactItem> findContactItemsByQuery(String name) {
        List<ContactItem> result = new ArrayList<ContactItem>();
        if (StringUtil.isEmpty(name)) {
            return result;
        }
        // The name test is a case-insensitive substring test. Each phone number is compared with
        // the whole query through PhoneNumberUtils.compare, so "090-1234-5678" can match a stored
        // "09012345678".
        String lower = name.toLowerCase(mLocale);
        for (ContactItem item : getAllContactItems()) {
            boolean match = item.getDispName() != null
                    && item.getDispName().toLowerCase(mLocale).contains(lower);
            for (PhoneNumberItem number : item.getPhoneNumbers()) {
                // |= keeps a match once it is found, but every remaining number is still compared.
                match |= PhoneNumberUtils.compare(number.getNumber(), name);
            }
            if (match) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Contacts whose name matches, best score first. The phone numbers are narrowed to those whose
     * label the phone type names ("call mobile" keeps "Mobile"); an empty label or phone type keeps
     * every number.
     *
     * @param namePart the name as the user said it
     * @param phoneType the words naming the kind of number, may be empty
     * @param useCache true to look in the contact cache, false to look in the provider
     */
    @Override
    public List<ContactItem> findContactItemsByNameParts(final String namePart, final String phoneType,
            final boolean useCache) {
        List<ContactItem> result = new ArrayList<ContactItem>();
        if (StringUtil.isEmpty(namePart)) {
            return result;
        }
        // A provider read with a null selection loads every contact.
        List<Contact> contacts = useCache ? ContactCache.getContacts(mContext) : readContacts(null, null);
        // The query is lower-cased, trimmed and converted to katakana, so hiragana and katakana
        // input give the matcher the same query.
        String query = JapaneseTextConverter.hiraganaToKatakana(namePart.toLowerCase(mLocale).trim());

        List<ContactMatcher> matchers = new ArrayList<ContactMatcher>();
        for (Contact contact : contacts) {
            ContactMatcher matcher = new ContactMatcher(contact, mLocale);
            matcher.addScore(scoreOf(matcher, query));
            // Contacts that score 0 are dropped; ContactScoreComparator then orders the rest.
            if (matcher.getScore() > 0) {
                matchers.add(matcher);
            }
        }
        Collections.sort(matchers, new ContactScoreComparator());

        // Read once for all matched contacts, not once per contact.
        Map<String, Long> missedCalls = readLastMissedCalls();
        for (ContactMatcher matcher : matchers) {
            ContactItem item = toItem(matcher.getScoredContact(), missedCalls);
            if (StringUtil.isNotEmpty(phoneType)) {
                List<PhoneNumberItem> numbers = new ArrayList<PhoneNumberItem>();
                for (PhoneNumberItem number : item.getPhoneNumbers()) {
                    // A number is kept when its label is empty or appears inside the lower-cased
                    // phone type. For example, phoneType "call mobile" keeps the label "Mobile"
                    // and drops "Home". The test looks for the label in phoneType, not phoneType
                    // in the label.
                    if (StringUtil.isEmpty(number.getLabel())
                            || phoneType.toLowerCase(mLocale).contains(number.getLabel().toLowerCase(mLocale))) {
                        numbers.add(number);
                    }
                }
                // Replaces only the item's list, which toItem already copied, so the Contact is
                // not changed. The missed-call time was computed from all of the contact's
                // numbers, before this narrowing.
                item.setPhoneNumbers(numbers);
            }
            result.add(item);
        }
        return result;
    }

    private static int scoreOf(ContactMatcher matcher, String query) {
        // The tests run from strictest to loosest and the first hit wins, so a query that is both
        // a prefix and a similar name scores 60.
        if (matcher.matchesExactly(query)) {
            return SCORE_EXACT;
        } else if (matcher.matchesNameToken(query)) {
            return SCORE_NAME_TOKEN;
        } else if (matcher.matchesPrefix(query)) {
            return SCORE_PREFIX;
        } else if (matcher.containsFullName(query)) {
            return SCORE_FULL_NAME;
        } else if (matcher.matchesSimilar(query)) {
            return SCORE_SIMILAR;
        } else if (matcher.matchesSoundsLike(query)) {
            return SCORE_SOUNDS_LIKE;
        } else if (matcher.containsSearchWord(query)) {
            return SCORE_SEARCH_WORD;
        }
        return 0;
    }

    /**
     * Contacts having the phone number or the mail address.
     */
    @Override
    public List<ContactItem> findContactItemsByNumber(String number) {
        List<ContactItem> result = new ArrayList<ContactItem>();
        if (StringUtil.isEmpty(number)) {
            return result;
        }
        for (ContactItem item : getAllContactItems()) {
            // A mail address must equal the text exactly (case-sensitive List.contains), while
            // phone numbers use the looser PhoneNumberUtils.compare.
            boolean match = item.getMailAddressList().contains(number);
            for (PhoneNumberItem phone : item.getPhoneNumbers()) {
                match |= PhoneNumberUtils.compare(phone.getNumber(), number);
            }
            if (match) {
                result.add(item);
            }
        }
        return result;
    }

    @Override
    public int getContactItemCount() {
        // Counts rows of the Contacts table, not Data rows, so each contact counts once.
        Cursor cursor = mResolver.query(ContactsContract.Contacts.CONTENT_URI,
                new String[] { ContactsContract.Contacts._ID }, null, null, null);
        if (cursor == null) {
            return 0;
        }
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    /**
     * @return for each number in the call log, how many calls it has
     */
    @Override
    public Map<String, Integer> getContactIdCounts() {
        // The keys are call-log numbers as stored, not contact ids. The same number written two
        // ways counts under two keys.
        Map<String, Integer> counts = new HashMap<String, Integer>();
        Cursor cursor = mResolver.query(CallLog.Calls.CONTENT_URI, new String[] { CallLog.Calls.NUMBER },
                null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String number = cursor.getString(0);
                    // A null NUMBER is counted under the null key, which HashMap allows.
                    Integer count = counts.get(number);
                    counts.put(number, count == null ? 1 : count + 1);
                }
            } finally {
                cursor.close();
            }
        }
        return counts;
    }

    @Override
    public List<ContactItem> getContactItemsWithPhone() {
        List<ContactItem> result = new ArrayList<ContactItem>();
        for (ContactItem item : getAllContactItems()) {
            if (!item.getPhoneNumbers().isEmpty()) {
                result.add(item);
            }
        }
        return result;
    }

    @Override
    public List<ContactItem> getContactItemsWithEmail() {
        List<ContactItem> result = new ArrayList<ContactItem>();
        for (ContactItem item : getAllContactItems()) {
            if (!item.getMailAddressList().isEmpty()) {
                result.add(item);
            }
        }
        return result;
    }

    @Override
    public List<ContactItem> getAllContactItems() {
        return toItems(readContacts(null, null));
    }

    /**
     * @return the contact with the id, as one element, or an empty list
     */
    public List<Contact> getContactsById(Long id) {
        // For example, id 42 selects the Data rows whose contact id is 42. readContacts merges all
        // of them into one Contact, so the list has at most one element.
        return readContacts(Data.CONTACT_ID + " = ?", new String[] { String.valueOf(id) });
    }

    private List<ContactItem> toItems(List<Contact> contacts) {
        // One call-log read serves the whole batch.
        Map<String, Long> missedCalls = readLastMissedCalls();
        List<ContactItem> items = new ArrayList<ContactItem>();
        for (Contact contact : contacts) {
            items.add(toItem(contact, missedCalls));
        }
        return items;
    }

    private static ContactItem toItem(Contact contact, Map<String, Long> missedCalls) {
        // The lists are copied into new ArrayLists, so the item shares no list with the Contact,
        // which may be held by ContactCache.
        ContactItem item = new ContactItem(contact.getContactId(), contact.getDispName(), contact.getSeiDisp(),
                contact.getNamaeDisp(), contact.getSeiFurigana(), contact.getNamaeFurigana(),
                new ArrayList<String>(contact.getMailAddressList()),
                new ArrayList<PhoneNumberItem>(contact.getPhoneNumbers()),
                new ArrayList<RelationItem>(contact.getRelation()),
                new ArrayList<String>(contact.getNickNames()), contact.getScore());
        // Finds the latest missed call over all of the contact's numbers by comparing each number
        // with every missed-call number. It stays 0 when none match. For example, numbers whose
        // last missed calls were at 1000 and 3000 give 3000.
        long missedCallTime = 0;
        for (PhoneNumberItem number : contact.getPhoneNumbers()) {
            for (Map.Entry<String, Long> call : missedCalls.entrySet()) {
                // The cheap time test runs first, so compare is called only for a call later than
                // the best found so far.
                if (call.getValue() > missedCallTime && PhoneNumberUtils.compare(call.getKey(), number.getNumber())) {
                    missedCallTime = call.getValue();
                }
            }
        }
        item.setMissedCallTime(missedCallTime);
        return item;
    }

    /**
     * @return for each number with a missed call, the time of its last one
     */
    private Map<String, Long> readLastMissedCalls() {
        Map<String, Long> calls = new HashMap<String, Long>();
        // Only MISSED_TYPE rows are read. The sort order is null, so the loop keeps the maximum
        // date itself instead of relying on row order.
        Cursor cursor = mResolver.query(CallLog.Calls.CONTENT_URI,
                new String[] { CallLog.Calls.NUMBER, CallLog.Calls.DATE }, CallLog.Calls.TYPE + " = ?",
                new String[] { String.valueOf(CallLog.Calls.MISSED_TYPE) }, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String number = cursor.getString(0);
                    long date = cursor.getLong(1);
                    Long last = calls.get(number);
                    // Null numbers are skipped; for a repeated number, a later date replaces an
                    // earlier one.
                    if (number != null && (last == null || last < date)) {
                        calls.put(number, date);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return calls;
    }

    /**
     * Reads the data rows the selection picks and gathers them into one contact per contact id, in
     * the provider's order.
     */
    private List<Contact> readContacts(String selection, String[] selectionArgs) {
        // LinkedHashMap keeps contacts in first-seen order, which the CONTACT_ID sort makes
        // ascending id order.
        Map<Long, Contact> contacts = new LinkedHashMap<Long, Contact>();
        Cursor cursor = mResolver.query(Data.CONTENT_URI, DATA_PROJECTION, selection, selectionArgs,
                Data.CONTACT_ID);
        // A null cursor gives an empty list instead of an exception.
        if (cursor == null) {
            return new ArrayList<Contact>();
        }
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                Contact contact = contacts.get(id);
                if (contact == null) {
                    contact = new Contact();
                    contact.setContactId(id);
                    // The display name comes from the contact's first row; later rows of the same
                    // contact don't overwrite it.
                    contact.setDispName(cursor.getString(2));
                    contacts.put(id, contact);
                }
                readRow(cursor, contact);
            }
        } finally {
            cursor.close();
        }
        return new ArrayList<Contact>(contacts.values());
    }

    /** Columns of DATA_PROJECTION from DATA1 on. */
    private static final int DATA1 = 3, DATA2 = 4, DATA3 = 5, DATA4 = 6, DATA5 = 7, DATA7 = 8, DATA8 = 9,
            DATA9 = 10, DATA10 = 11;

    private void readRow(Cursor cursor, Contact contact) {
        String mimeType = cursor.getString(1);
        // For a structured name, DATA1 is the display name (stored here as the sort key), DATA2
        // the given name, DATA3 the family name, and DATA7 and DATA9 the phonetic given and family
        // names.
        if (CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(mimeType)) {
            contact.setSeiDisp(cursor.getString(DATA3));
            contact.setNamaeDisp(cursor.getString(DATA2));
            contact.setSeiFurigana(cursor.getString(DATA9));
            contact.setNamaeFurigana(cursor.getString(DATA7));
            contact.setSortKey(cursor.getString(DATA1));
        } else if (CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(mimeType)) {
            // For a phone row, DATA1 is the number, DATA2 the type and DATA3 the custom label.
            // getTypeLabel returns the custom label for TYPE_CUSTOM and the localized type name
            // otherwise.
            contact.addPhoneNumber(new PhoneNumberItem(cursor.getString(DATA1), CommonDataKinds.Phone
                    .getTypeLabel(mContext.getResources(), typeOf(cursor), cursor.getString(DATA3)).toString()));
        } else if (CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(mimeType)) {
            contact.addMailAddress(cursor.getString(DATA1));
        } else if (CommonDataKinds.Nickname.CONTENT_ITEM_TYPE.equals(mimeType)) {
            contact.addNickName(cursor.getString(DATA1));
        } else if (CommonDataKinds.Relation.CONTENT_ITEM_TYPE.equals(mimeType)) {
            contact.addRelation(new RelationItem(cursor.getString(DATA1), CommonDataKinds.Relation
                    .getTypeLabel(mContext.getResources(), typeOf(cursor), cursor.getString(DATA3)).toString()));
        } else if (CommonDataKinds.Organization.CONTENT_ITEM_TYPE.equals(mimeType)) {
            // For an organization, DATA1 is the company, DATA5 the department and DATA4 the title.
            contact.addOrganization(new OrganizationItem(cursor.getString(DATA1), cursor.getString(DATA5),
                    cursor.getString(DATA4)));
        } else if (CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE.equals(mimeType)) {
            // For a postal address, DATA7 is the city, DATA8 the region and DATA10 the country;
            // the street and postcode are not read.
            contact.addPostalAddress(new StructuredPostalItem(cursor.getString(DATA7), cursor.getString(DATA8),
                    cursor.getString(DATA10)));
        } else if (CommonDataKinds.Im.CONTENT_ITEM_TYPE.equals(mimeType)) {
            contact.addImAddress(cursor.getString(DATA1));
        } else if (CommonDataKinds.Website.CONTENT_ITEM_TYPE.equals(mimeType)) {
            // Rows of any other MIME type are ignored.
            contact.addWebsite(cursor.getString(DATA1));
        }
    }

    private static int typeOf(Cursor cursor) {
        // A missing type reads as 0, which is TYPE_CUSTOM, so getTypeLabel falls back to the DATA3
        // label.
        return cursor.isNull(DATA2) ? 0 : cursor.getInt(DATA2);
    }
}
