/*
 * Serializable holder for the contact list ContactCache saves to and loads from contact.cache
 * through CompressedSerialization; the fixed serialVersionUID is checked when a file is read back.
 */
package com.draratro.csx.sagent.recipe.common.contactcache;

import java.io.Serializable;
import java.util.List;

public class ContactCacheData implements Serializable, Cloneable {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    private List<Contact> contacts;

    public void setContacts(final List<Contact> contactList) {
        this.contacts = contactList;
    }

    public List<Contact> getContacts() {
        return contacts;

    }
}
