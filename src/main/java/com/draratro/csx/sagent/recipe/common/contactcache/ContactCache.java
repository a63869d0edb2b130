/*
 * Keeps one process-wide contact list in a static field and mirrors it in the file contact.cache
 * under the app's cache directory. getContacts loads the file on first use, rebuildCache fills an
 * empty cache from the device contacts through AndroidContactRepository, mergeContacts folds newly
 * read contacts into the list by id, and writeCache trims the list to 100 entries and saves it.
 * All methods read and replace the same static field, so a list returned earlier may no longer be
 * the current one.
 */
package com.draratro.csx.sagent.recipe.common.contactcache;

import android.content.Context;

import com.draratro.csx.sagent.recipe.common.api.contact.ContactItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class ContactCache {

    /**
     * Null until getContacts, setContacts, mergeContacts or clearContacts assigns it; writeCache
     * needs it non-null.
     */
    private static List<Contact> contacts;

    private ContactCache() {
    }

    /**
     * キャッシュが空の場合に連絡帳を読み込み直し、はみ出し分を削って保存します
     */
    public static void rebuildCache(Context context, Locale locale) {
        // Does nothing when the cache, loaded from the file if needed, already holds contacts.
        if (getContacts(context).isEmpty()) {
            AndroidContactRepository repository = new AndroidContactRepository(context, locale);
            Set<Long> idSet = new HashSet<Long>();
            List<Contact> newContacts = new ArrayList<Contact>();
            // Several items can share one contact id, so idSet sends each id to getContactsById
            // once; items with ids 5, 5 and 7 cause two lookups.
            for (ContactItem c : repository.getAllContactItems()) {
                // id単位で読み込む
                Long id = c.getContactId();
                if (!idSet.contains(id)) {
                    List<Contact> idContact = repository.getContactsById(id);
                    newContacts.addAll(idContact);
                    idSet.add(id);
                }
            }
            // Checked again so that a list which became non-empty while the repository was read is
            // kept rather than overwritten.
            if (getContacts(context).isEmpty()) {
                setContacts(newContacts);
                writeCache(context);
            }
        }
    }

    /**
     * 全ての連絡帳をセットする場合
     */
    public static void setContacts(final List<Contact> contactList) {
        contacts = contactList;
    }

    /**
     * 各々のTriggerが読み込んだ連絡帳を、既存の連絡帳にmergeする
     *
     * @param contactList 読み込んだ連絡帳リスト(Triggerごとの)
     */
    public static void mergeContacts(final List<Contact> contactList) {

        if (contacts == null) {
            contacts = new ArrayList<Contact>();
        }

        // Keyed by the id as a string; contactList entries go in second, so for a shared id the
        // newly read contact replaces the cached one, and duplicate ids within either list keep
        // only the last.
        final Map<String, Contact> contactIdMap = new HashMap<String, Contact>();

        for (final Contact contact : contacts) {
            contactIdMap.put(Long.toString(contact.getContactId()), contact);
        }

        for (final Contact contactItem : contactList) {
            contactIdMap.put(Long.toString(contactItem.getContactId()), contactItem);
        }

        final List<Contact> mergeContacts = new ArrayList<Contact>();

        // The result follows HashMap iteration order, not the original order, and that order
        // decides which 100 contacts survive the next writeCache trim.
        for (final Map.Entry<String, Contact> entry : contactIdMap.entrySet()) {
            mergeContacts.add(entry.getValue());
        }

        contacts = mergeContacts;
    }

    public static void clearContacts() {
        contacts = new ArrayList<Contact>();
    }

    public static List<Contact> getContacts(final Context context) {
        // readCache runs only while nothing is loaded; a missing or unreadable file yields an
        // empty list that is kept, so later calls don't read the file again.
        List<Contact> readContacts = null;
        if (contacts == null) {
            readContacts = readCache(context);
        }
        if (contacts == null) {
            contacts = readContacts;
        }
        return contacts;
    }

    /**
     * キャッシュファイルに保存してある連絡帳情報をロードする
     */
    private static List<Contact> readCache(final Context context) {
        InputStream inputStream = null;
        // 裏付け情報としてのファイル
        final File rootPath = context.getCacheDir();
        final File cache = new File(rootPath.getAbsolutePath(), "/" + "contact.cache");
        try {
            inputStream = new FileInputStream(cache);
            final Object obj = CompressedSerialization.deserialize(inputStream);
            // Any other deserialized type falls through to the empty result.
            if (obj instanceof ContactCacheData) {
                return ((ContactCacheData) obj).getContacts();
            }
        } catch (final IOException e) {
            // 例外ログ出力
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 読み込めない場合は空を返却する
        return new ArrayList<Contact>();

    }

    /**
     * キャッシュファイルに連絡帳情報を保存する
     */
    public static void writeCache(Context context) {
        OutputStream outputStream = null;
        // 裏付け情報としてのファイル
        final File rootPath = context.getCacheDir();
        final File cache = new File(rootPath.getAbsolutePath(), "/" + "contact.cache");
        ContactCacheData cacheData = new ContactCacheData();

        /*
         * 多すぎる連絡帳をトリミングする
         * 先頭の100件だけを残す
         */
        if (contacts.size() > 100) {
            int i = 0;
            List<Contact> newContacts = new ArrayList<Contact>();
            for (Contact contact : contacts) {
                newContacts.add(contact);
                // The contact is added before the check, so i reaching 99 means 100 are kept: i=0
                // keeps the first, i=99 keeps the hundredth and stops.
                if (i >= 99) {
                    break;
                }
                i++;
            }
            // Replaces the in-memory list as well, so memory and file hold the same trimmed list
            // afterwards.
            contacts = newContacts;
        }

        cacheData.setContacts(contacts);

        try {
            outputStream = new FileOutputStream(cache);
            CompressedSerialization.serialize((OutputStream) outputStream, cacheData);
        } catch (final IOException e) {
            // 例外ログ出力
            e.printStackTrace();
        }
        // close runs after the catch, so the stream is still released when serialize throws an
        // IOException.
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }

    }
}
