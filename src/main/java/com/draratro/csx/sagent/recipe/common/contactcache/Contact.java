/*
 * Holds one cached contact: display and furigana name parts, a sort key, an id, a match score, and
 * nine detail lists (phone numbers, mail and IM addresses, relations, organizations, postal
 * addresses, dates, nicknames and websites). The no-argument constructor starts every list empty,
 * while the name-based constructors leave the lists they don't take as null, so each add method
 * creates its list on first use. deepCopy, which clone also calls, gives the copy its own lists
 * and element copies, so editing one contact's lists does not reach the other. Getters hand out
 * the live lists, not copies.
 */
package com.draratro.csx.sagent.recipe.common.contactcache;

import com.draratro.csx.sagent.recipe.common.api.contact.OrganizationItem;
import com.draratro.csx.sagent.recipe.common.api.contact.PhoneNumberItem;
import com.draratro.csx.sagent.recipe.common.api.contact.RelationItem;
import com.draratro.csx.sagent.recipe.common.api.contact.StructuredPostalItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Instances are written to the cache file inside ContactCacheData, so every field, including each
 * list element, goes through Java serialization.
 */
public class Contact implements Serializable, Cloneable {
    /**
     * Set only by the longest constructor or setContactId; ContactCache.mergeContacts uses it as
     * the identity key, so two contacts with the same id collapse into one.
     */
    private long mContactId;

    private String mDispName;
    /**
     * ContactMatcher lowercases, trims and matches mSeiDisp as the family name and mNamaeDisp as
     * the given name; mSeiFurigana and mNamaeFurigana feed its kana forms.
     */
    private String mSeiDisp;
    private String mNamaeDisp;

    private String mSeiFurigana;
    private String mNamaeFurigana;

    private String sortKey;
    private List<PhoneNumberItem> mPhoneNumbers;

    private List<String> mMailAddressList;

    private List<String> mNickNames;

    private List<RelationItem> mRelation;

    private List<String> imAddresses;

    private List<Date> dates;

    private List<OrganizationItem> organizations;

    private List<StructuredPostalItem> postalAddresses;

    private List<String> websites;

    /**
     * Of the three alternate names, ContactMatcher reads only the romaji form; the plain and kana
     * forms are stored and returned here but not otherwise used.
     */
    private String alternateName;

    private String alternateNameKana;

    private String alternateNameRomaji;

    /**
     * Stays 0 until ContactMatcher.getScoredContact or setScore writes it; deepCopy carries it
     * over unchanged.
     */
    private int mScore;

    /**
     * Starts every list empty, which ContactMatcher.buildSearchText needs because it iterates the
     * relation, organization, postal, phone, IM, nickname and website lists without null checks.
     */
    public Contact() {
        this.mPhoneNumbers = new ArrayList<PhoneNumberItem>();
        this.mRelation = new ArrayList<RelationItem>();
        this.mMailAddressList = new ArrayList<String>();
        this.organizations = new ArrayList<OrganizationItem>();
        this.postalAddresses = new ArrayList<StructuredPostalItem>();
        this.imAddresses = new ArrayList<String>();
        this.dates = new ArrayList<Date>();
        this.mNickNames = new ArrayList<String>();
        this.websites = new ArrayList<String>();
    }

    /**
     * Leaves all list fields null and the id 0; the add methods, clearPhoneNumbers,
     * countPhoneNumbers and deepCopy handle that, but a caller iterating a getter's result needs a
     * null check first.
     */
    public Contact(String dispName, final String seiDisp, final String namaeDisp, final String seiFurigana,
            final String namaeFurigana, String sortKey) {
        this.mDispName = dispName;
        this.mSeiDisp = seiDisp;
        this.mNamaeDisp = namaeDisp;
        this.mSeiFurigana = seiFurigana;
        this.mNamaeFurigana = namaeFurigana;
        this.sortKey = sortKey;
    }

    public Contact(final String dispName, final String seiDisp, final String namaeDisp, final String seiFurigana,
            final String namaeFurigana, String sortKey,
            final List<PhoneNumberItem> phoneNumbers) {
        this(dispName, seiDisp, namaeDisp, seiFurigana, namaeFurigana, sortKey);
        // Stores the caller's list by reference, so later changes through either reference are
        // seen by both; the other lists stay null.
        this.mPhoneNumbers = phoneNumbers;
    }

    public Contact(final String dispName, final String seiDisp, final String namaeDisp, final String seiFurigana,
            final String namaeFurigana, String sortKey,
            final List<PhoneNumberItem> phoneNumbers,
            final List<RelationItem> relation, final List<String> imAddresses, final List<Date> dates) {
        this(dispName, seiDisp, namaeDisp, seiFurigana, namaeFurigana, sortKey, phoneNumbers);
        // Relation, IM and date lists are also kept by reference; mail, nickname, organization,
        // postal and website lists stay null.
        this.mRelation = relation;
        this.imAddresses = imAddresses;
        this.dates = dates;
    }

    public Contact(final String dispName, final String seiDisp, final String namaeDisp, final String seiFurigana,
            final String namaeFurigana, String sortKey,
            final List<PhoneNumberItem> phoneNumbers,
            final List<RelationItem> relation, final List<String> imAddresses, final List<Date> dates, final long contactId) {
        this(dispName, seiDisp, namaeDisp, seiFurigana, namaeFurigana, sortKey, phoneNumbers, relation, imAddresses, dates);
        // Only this constructor sets the id; every shorter one leaves it 0.
        this.mContactId = contactId;
    }

    public List<String> getImAddresses() {
        return imAddresses;
    }

    public void addImAddress(String imAddress) {
        // Created on first use because several constructors and setImAddresses can leave it null;
        // null entries are accepted here, but deepCopy later drops them.
        if (imAddresses == null) {
            imAddresses = new ArrayList<String>();
        }
        imAddresses.add(imAddress);
    }

    public List<Date> getDates() {
        return dates;
    }

    public void addWebsite(String website) {
        if (websites == null) {
            websites = new ArrayList<String>();
        }
        // Like the other add methods, this appends to whatever list the field holds, so a list
        // given to a setter or constructor grows in the caller's hands too.
        websites.add(website);
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setAlternateName(String alternateName) {
        this.alternateName = alternateName;
    }

    public List<OrganizationItem> getOrganizations() {
        return organizations;
    }

    public String getAlternateName() {
        return alternateName;
    }

    public void setAlternateNameKana(String alternateNameKana) {
        this.alternateNameKana = alternateNameKana;
    }

    public List<StructuredPostalItem> getPostalAddresses() {
        return postalAddresses;
    }

    public String getAlternateNameKana() {
        return alternateNameKana;
    }

    public void setAlternateNameRomaji(String alternateNameRomaji) {
        this.alternateNameRomaji = alternateNameRomaji;
    }

    public List<String> getWebsites() {
        return websites;
    }

    public String getAlternateNameRomaji() {
        return alternateNameRomaji;
    }

    public Contact deepCopy() {
        try {
            // super.clone copies the id, name strings, sort key, alternate names and score as they
            // are, which suffices since those are strings and primitives; the list fields still
            // point at this object's lists until each is replaced below.
            Contact dc = getClass().cast(super.clone());
            // Every list is rebuilt the same way: a null source becomes an empty list, null
            // elements are skipped and each element is copied, so a source of [a, null, b] gives a
            // two-item copy.
            List<RelationItem> newRelationList = new ArrayList<RelationItem>();
            if (mRelation != null)
            {
                for (RelationItem relationItem : mRelation)
                {
                    if (relationItem != null)
                    {
                        // Each item goes through its type's copy constructor instead of being
                        // shared by reference between the two contacts.
                        newRelationList.add(new RelationItem(relationItem));
                    }
                }
            }
            dc.mRelation = newRelationList;

            List<String> newImAddresses = new ArrayList<String>();
            if (imAddresses != null)
            {
                for (String imAddress : imAddresses)
                {
                    if (imAddress != null)
                    {
                        // new String yields a distinct object with equal content; strings are
                        // immutable, so this changes nothing observable beyond identity.
                        newImAddresses.add(new String(imAddress));
                    }
                }
            }
            dc.imAddresses = newImAddresses;

            List<Date> newDates = new ArrayList<Date>();
            if (dates != null)
            {
                for (Date date : dates)
                {
                    if (date != null)
                    {
                        // Date is mutable, so cloning keeps a later setTime on either contact's
                        // date from affecting the other.
                        newDates.add((Date) date.clone());
                    }
                }
            }
            dc.dates = newDates;

            List<PhoneNumberItem> newPhoneNumberItemList = new ArrayList<PhoneNumberItem>();
            if (mPhoneNumbers != null)
            {
                for (PhoneNumberItem phoneNumberItem : mPhoneNumbers)
                {
                    if (phoneNumberItem != null)
                    {
                        newPhoneNumberItemList.add(new PhoneNumberItem(phoneNumberItem));
                    }
                }
            }
            dc.mPhoneNumbers = newPhoneNumberItemList;

            List<String> newEmailList = new ArrayList<String>();
            if (mMailAddressList != null)
            {
                for (String email : mMailAddressList)
                {
                    if (email != null)
                    {
                        newEmailList.add(new String(email));
                    }
                }
            }
            dc.mMailAddressList = newEmailList;

            List<OrganizationItem> neworgList = new ArrayList<OrganizationItem>();
            if (organizations != null)
            {
                for (OrganizationItem org : organizations)
                {
                    if (org != null)
                    {
                        neworgList.add(new OrganizationItem(org));
                    }
                }
            }
            dc.organizations = neworgList;

            List<StructuredPostalItem> newPostalAddresses = new ArrayList<StructuredPostalItem>();
            if (postalAddresses != null)
            {
                for (StructuredPostalItem postalAddress : postalAddresses)
                {
                    if (postalAddress != null)
                    {
                        newPostalAddresses.add(new StructuredPostalItem(postalAddress));
                    }
                }
            }
            dc.postalAddresses = newPostalAddresses;

            List<String> newNickNameList = new ArrayList<String>();
            if (mNickNames != null)
            {
                for (String nickName : mNickNames)
                {
                    if (nickName != null)
                    {
                        newNickNameList.add(new String(nickName));
                    }
                }
            }
            dc.mNickNames = newNickNameList;

            List<String> newWebsites = new ArrayList<String>();
            if (websites != null)
            {
                for (String website : websites)
                {
                    if (website != null)
                    {
                        newWebsites.add(new String(website));
                    }
                }
            }
            dc.websites = newWebsites;

            return dc;
        }
        catch (CloneNotSupportedException ex)
        {
            // Contact implements Cloneable, so super.clone does not throw here; the checked
            // exception is only wrapped to keep deepCopy free of a throws clause.
            throw new RuntimeException(ex);
        }
    }

    public void addOrganization(OrganizationItem orgItem) {
        if (organizations == null) {
            organizations = new ArrayList<OrganizationItem>();
        }
        organizations.add(orgItem);
    }

    public void addPostalAddress(StructuredPostalItem address) {
        if (postalAddresses == null) {
            postalAddresses = new ArrayList<StructuredPostalItem>();
        }
        postalAddresses.add(address);
    }

    public void addDate(Date date) {
        if (dates == null) {
            dates = new ArrayList<Date>();
        }
        dates.add(date);
    }

    public void addMailAddress(String mailAddress) {
        if (mMailAddressList == null) {
            mMailAddressList = new ArrayList<String>();
        }
        mMailAddressList.add(mailAddress);
    }

    public void addNickName(String nickName) {
        if (mNickNames == null) {
            mNickNames = new ArrayList<String>();
        }
        mNickNames.add(nickName);
    }

    public void addPhoneNumber(PhoneNumberItem phoneNumberItem) {
        if (mPhoneNumbers == null) {
            mPhoneNumbers = new ArrayList<PhoneNumberItem>();
        }
        mPhoneNumbers.add(phoneNumberItem);
    }

    public void addRelation(RelationItem relationItem) {
        if (mRelation == null) {
            mRelation = new ArrayList<RelationItem>();
        }
        mRelation.add(relationItem);
    }

    public void clearPhoneNumbers() {
        // Either branch leaves an empty, non-null list, so countPhoneNumbers then returns 0; a
        // list handed in by a caller is cleared in place and the caller sees it emptied.
        if (mPhoneNumbers == null) {
            mPhoneNumbers = new ArrayList<PhoneNumberItem>();
        } else {
            mPhoneNumbers.clear();
        }
    }

    @Override
    public Object clone() {
        // Returns a deep copy instead of Object's shallow clone; callers still cast the result
        // back to Contact.
        return deepCopy();
    }

    public int countPhoneNumbers() {
        // A null list counts as zero numbers, as after the name-only constructor.
        return (mPhoneNumbers == null) ? 0 : mPhoneNumbers.size();
    }

    public void setImAddresses(final List<String> imAddresses) {
        // Stores the caller's list by reference; null is allowed, and the next addImAddress starts
        // a fresh list.
        this.imAddresses = imAddresses;
    }

    public void setDates(final List<Date> dates) {
        this.dates = dates;
    }

    public void setOrganizations(final List<OrganizationItem> organizations) {
        this.organizations = organizations;
    }

    /**
     * @return the contactId
     */
    public long getContactId() {
        return mContactId;
    }

    /**
     * @return the dispName
     */
    public String getDispName() {
        return mDispName;
    }

    /**
     * @return the mailAddressList
     */
    public List<String> getMailAddressList() {
        return mMailAddressList;
    }

    /**
     * @return the namaeDisp
     */
    public String getNamaeDisp() {
        return mNamaeDisp;
    }

    /**
     * @return the namaeFurigana
     */
    public String getNamaeFurigana() {
        return mNamaeFurigana;
    }

    /**
     * @return the nickNames
     */
    public List<String> getNickNames() {
        return mNickNames;
    }

    /**
     * @return the phoneNumbers
     */
    public List<PhoneNumberItem> getPhoneNumbers() {
        // This is the live list and may be null; adding to it changes this contact directly.
        return mPhoneNumbers;
    }

    /**
     * @return the relation
     */
    public List<RelationItem> getRelation() {
        return mRelation;
    }

    /**
     * @return the score
     */
    public int getScore() {
        return mScore;
    }

    /**
     * @return the seiDisp
     */
    public String getSeiDisp() {
        return mSeiDisp;
    }

    /**
     * @return the seiFurigana
     */
    public String getSeiFurigana() {
        return mSeiFurigana;
    }

    public void setPostalAddresses(final List<StructuredPostalItem> postalAddresses) {
        this.postalAddresses = postalAddresses;
    }

    public void setWebsites(final List<String> websites) {
        this.websites = websites;
    }

    public void setContactId(final long contactId) {
        this.mContactId = contactId;
    }

    public void setDispName(final String dispName) {
        this.mDispName = dispName;
    }

    public void setMailAddressList(final List<String> mailAddressList) {
        this.mMailAddressList = mailAddressList;
    }

    public void setNamaeDisp(final String namaeDisp) {
        this.mNamaeDisp = namaeDisp;
    }

    public void setNamaeFurigana(final String namaeFurigana) {
        this.mNamaeFurigana = namaeFurigana;
    }

    public void setNickNames(final List<String> nickNames) {
        this.mNickNames = nickNames;
    }

    public void setRelation(final List<RelationItem> relation) {
        this.mRelation = relation;
    }

    public void setScore(int score) {
        // ContactMatcher.getScoredContact overwrites this with its running total on every call.
        this.mScore = score;
    }

    public void setSeiDisp(final String seiDisp) {
        this.mSeiDisp = seiDisp;
    }

    public void setSeiFurigana(final String seiFurigana) {
        this.mSeiFurigana = seiFurigana;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }
}
