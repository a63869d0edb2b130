/*
 * Fills a ContentProvider registered under both the contacts and the call log authorities with
 * rows. It then checks that ContactCache rebuilds from them and writes a cache file that can be
 * read back, and that AndroidContactRepository answers name, kana, number and email lookups from
 * that cache. Provider keeps its rows in a static list that setUp clears and refills before each
 * test, so a test only adds rows after setUp. The second test adds enough contacts to pass the
 * cache's limit of one hundred entries.
 */
package com.draratro.csx.sagent.recipe.common.contactcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;

import com.draratro.csx.sagent.recipe.common.api.contact.ContactItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Contacts read from the contacts provider and the call log, kept in the contact cache, and found
 * by name, kana and number as the client's contact finder asks.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidContactRepositoryTest {

    /**
     * Time returned for the single missed call; the first test expects it on the contact who owns
     * that number.
     */
    static final long MISSED_AT = 1700000000000L;

    /** The device's contacts and call log: rows of column values. */
    public static class Provider extends ContentProvider {
        /**
         * Shared by both registered provider instances and across tests, so it must be cleared
         * before it is refilled.
         */
        static final List<Map<String, Object>> DATA = new ArrayList<Map<String, Object>>();

        /**
         * The arguments after mime are column/value pairs, so their count must be even; a column
         * given twice keeps its last value.
         */
        static void row(long id, String name, String mime, Object... columnsAndValues) {
            Map<String, Object> row = new HashMap<String, Object>();
            row.put(Data.CONTACT_ID, id);
            row.put(Data.DISPLAY_NAME, name);
            row.put(Data.MIMETYPE, mime);
            for (int i = 0; i < columnsAndValues.length; i += 2) {
                row.put((String) columnsAndValues[i], columnsAndValues[i + 1]);
            }
            DATA.add(row);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Call log queries ignore the rows: one missed call (number, time) comes back only
            // when the first selection argument is the missed-call type, and the projection must
            // have exactly two columns or MatrixCursor rejects the row.
            if (uri.getAuthority().equals(CallLog.AUTHORITY)) {
                if (args != null && args[0].equals(String.valueOf(CallLog.Calls.MISSED_TYPE))) {
                    cursor.addRow(new Object[] { "090-1111-2222", MISSED_AT });
                }
                return cursor;
            }
            List<Object> ids = new ArrayList<Object>();
            for (Map<String, Object> row : DATA) {
                // A query on the contacts table yields one row per distinct contact id, in
                // insertion order, with the id as its only value.
                if (uri.getLastPathSegment().equals("contacts")) {
                    if (!ids.contains(row.get(Data.CONTACT_ID))) {
                        ids.add(row.get(Data.CONTACT_ID));
                        cursor.addRow(new Object[] { row.get(Data.CONTACT_ID) });
                    }
                } else if (args == null || String.valueOf(row.get(Data.CONTACT_ID)).equals(args[0])) {
                    Object[] values = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        values[i] = row.get(projection[i]);
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Context mContext;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        // Both authorities map to the same Provider class, so the contacts and the call log read
        // one static data set.
        Robolectric.buildContentProvider(Provider.class).create("com.android.contacts");
        Robolectric.buildContentProvider(Provider.class).create(CallLog.AUTHORITY);
        Provider.DATA.clear();
        // Contact 1 has a name with kana, a mobile and a work number and an email address; contact
        // 2 has a name with kana and a home number.
        Provider.row(1, "山田 太郎", StructuredName.CONTENT_ITEM_TYPE, StructuredName.FAMILY_NAME, "山田",
                StructuredName.GIVEN_NAME, "太郎", StructuredName.PHONETIC_FAMILY_NAME, "やまだ",
                StructuredName.PHONETIC_GIVEN_NAME, "たろう");
        Provider.row(1, "山田 太郎", Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, "090-1111-2222", Phone.TYPE,
                Phone.TYPE_MOBILE);
        Provider.row(1, "山田 太郎", Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, "03-5555-6666", Phone.TYPE,
                Phone.TYPE_WORK);
        Provider.row(1, "山田 太郎", Email.CONTENT_ITEM_TYPE, Email.ADDRESS, "taro@example.com");
        Provider.row(2, "鈴木 花子", StructuredName.CONTENT_ITEM_TYPE, StructuredName.FAMILY_NAME, "鈴木",
                StructuredName.GIVEN_NAME, "花子", StructuredName.PHONETIC_FAMILY_NAME, "すずき",
                StructuredName.PHONETIC_GIVEN_NAME, "はなこ");
        Provider.row(2, "鈴木 花子", Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, "03-3333-4444", Phone.TYPE,
                Phone.TYPE_HOME);
        // Drops any contacts that an earlier test left cached in memory.
        ContactCache.clearContacts();
    }

    @Test
    public void contactsAreCachedAndFoundByKanaNameAndNumber() {
        ContactCache.rebuildCache(mContext, Locale.JAPAN);
        // read back from the cache file
        ContactCache.setContacts(null);
        List<Contact> cached = ContactCache.getContacts(mContext);
        assertEquals(2, cached.size());
        // The mobile number was inserted before the work number, so it comes first.
        assertEquals("090-1111-2222", cached.get(0).getPhoneNumbers().get(0).getNumber());

        AndroidContactRepository repository = new AndroidContactRepository(mContext, Locale.JAPAN);
        // The kana given name matches only contact 2.
        List<ContactItem> byKana = repository.findContactItemsByNameParts("はなこ", "", true);
        assertEquals(1, byKana.size());
        assertEquals(2, byKana.get(0).getContactId());
        assertTrue(byKana.get(0).getScore() > 0);

        // the phone type keeps only the numbers whose label it names
        List<ContactItem> mobile = repository.findContactItemsByNameParts("山田", "call mobile", false);
        assertEquals(1, mobile.size());
        assertEquals(1, mobile.get(0).getPhoneNumbers().size());
        assertEquals("090-1111-2222", mobile.get(0).getPhoneNumbers().get(0).getNumber());
        // The missed call's number matches contact 1's mobile, so the call log time is attached to
        // that contact.
        assertEquals(MISSED_AT, mobile.get(0).getMissedCallTime());

        // A number without hyphens still finds the contact whose number is stored with them.
        assertEquals("山田 太郎", repository.findContactItemsByQuery("09011112222").get(0).getDispName());
        // findContactItemsByNumber also matches an email address.
        assertEquals(1, repository.findContactItemsByNumber("taro@example.com").get(0).getContactId());
        assertEquals(2, repository.getContactItemCount());
        assertEquals(1, repository.getContactItemsWithEmail().size());
    }

    @Test
    public void aPhoneWithMoreThanAHundredContactsKeepsTheFirstHundredInTheCache() {
        // Adds contacts 3 to 120, making 120 in all.
        for (long id = 3; id <= 120; id++) {
            Provider.row(id, "連絡先 " + id, StructuredName.CONTENT_ITEM_TYPE, StructuredName.FAMILY_NAME, "連絡先");
        }
        ContactCache.rebuildCache(mContext, Locale.JAPAN);
        ContactCache.setContacts(null);
        List<Contact> cached = ContactCache.getContacts(mContext);
        // The twenty contacts over the limit are dropped and provider order is kept, so contact 1
        // stays first and id 100 is last.
        assertEquals(100, cached.size());
        assertEquals("山田 太郎", cached.get(0).getDispName());
        assertEquals(100, cached.get(99).getContactId());
    }
}
