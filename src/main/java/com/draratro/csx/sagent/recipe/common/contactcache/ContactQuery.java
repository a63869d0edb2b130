/*
 * Declares the lookups a contact source offers: by id, by free-text query, by family and given
 * name with a local-availability flag, and by number, plus a total count, counts keyed by string,
 * and lists of all items or only those having a phone or an email.
 */
package com.draratro.csx.sagent.recipe.common.contactcache;

import com.draratro.csx.sagent.recipe.common.api.contact.ContactItem;

import java.util.List;
import java.util.Map;

public interface ContactQuery {

    List<ContactItem> findContactItemsById(Long id);

    List<ContactItem> findContactItemsByQuery(String name);

    List<ContactItem> findContactItemsByNameParts(final String familyname, final String givenname,
            final boolean isLocalAvailable);

    List<ContactItem> findContactItemsByNumber(String number);

    int getContactItemCount();

    Map<String, Integer> getContactIdCounts();

    List<ContactItem> getContactItemsWithPhone();

    List<ContactItem> getContactItemsWithEmail();

    List<ContactItem> getAllContactItems();
}
