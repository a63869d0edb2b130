/*
 * Wraps one Contact for name search: the constructor derives lowercased name forms, kana forms,
 * the full name in both orders, name tokens and a lowercased text index of the contact's other
 * details. Callers then test a query with the match methods, which range from equality through
 * similarity, sound-alikes and prefixes to substring checks, and add points through addScore.
 * getScoredContact writes the total into the wrapped Contact, and ContactScoreComparator orders
 * matchers by that total. Stored forms are lowercased, so a query must be normalized the same way
 * to match.
 */
package com.draratro.csx.sagent.recipe.common.contactcache;

import com.draratro.csx.sagent.common.util.common.JapaneseTextConverter;
import com.draratro.csx.sagent.common.util.common.StringUtil;
import com.draratro.csx.sagent.recipe.common.api.contact.OrganizationItem;
import com.draratro.csx.sagent.recipe.common.api.contact.PhoneNumberItem;
import com.draratro.csx.sagent.recipe.common.api.contact.RelationItem;
import com.draratro.csx.sagent.recipe.common.api.contact.StructuredPostalItem;

import java.util.Locale;

public class ContactMatcher {
    /**
     * Held by reference, so getScoredContact changes the score seen by every holder of this
     * Contact.
     */
    private Contact contact;

    private int mScore;

    private String familyName;
    private String givenName;
    private String familyNameKana;
    private String givenNameKana;
    private String fullName;
    private String reversedFullName;
    private String alternateNameRomaji;
    private String searchText;
    private String[] nameTokens;

    public ContactMatcher(final Contact contactItem, final Locale locale) {

        this.contact = contactItem;

        // 連絡帳の名前を小文字化して保持する
        familyName = contact.getSeiDisp() == null ? "" : contact.getSeiDisp().toLowerCase(locale).trim();
        givenName = contact.getNamaeDisp() == null ? "" : contact.getNamaeDisp().toLowerCase(locale).trim();
        // Unlike the display names, furigana are not trimmed, so surrounding spaces stay and can
        // keep equality and prefix checks from matching.
        familyNameKana = contact.getSeiFurigana() == null ? "" : contact.getSeiFurigana().toLowerCase(locale);
        familyNameKana = JapaneseTextConverter.hiraganaToKatakana(familyNameKana);
        givenNameKana = contact.getNamaeFurigana() == null ? "" : contact.getNamaeFurigana().toLowerCase(locale);
        givenNameKana = JapaneseTextConverter.hiraganaToKatakana(givenNameKana);
        fullName = null;
        reversedFullName = null;
        alternateNameRomaji = contact.getAlternateNameRomaji() == null ? "" : contact.getAlternateNameRomaji().toLowerCase(locale).trim();
        mScore = 0;
        if (!StringUtil.isEmpty(familyName) && !StringUtil.isEmpty(givenName)) {
            // Built only when both parts exist; family "yamada" and given "taro" give "yamadataro"
            // and "taroyamada", with no space between.
            fullName = (familyName + givenName);
            reversedFullName = (givenName + familyName);
        }

        // 名前があれば名前を、なければ姓を空白で区切ってトークンにする
        String tokenizeName = "";

        // A given name replaces the family name rather than joining it: family "yamada" alone
        // gives tokens ["yamada"] since split drops the trailing empty string, given "taro" gives
        // ["taro"], and "mary ann" gives ["mary", "ann"]. With neither, the only token is empty
        // and matchesNameToken skips it.
        if (!StringUtil.isEmpty(familyName))
        {
            tokenizeName = familyName + " ";
        }
        if (!StringUtil.isEmpty(givenName))
        {
            tokenizeName = givenName;
        }
        nameTokens = tokenizeName.split(" ");

        // テキストインデックス
        searchText = buildSearchText(locale);
    }

    /**
     * Each value gets a leading space, so company "Acme" and title "Sales" give " acme sales",
     * which lets containsSearchWord match only at word starts. Only phone labels are indexed, not
     * the numbers, and names themselves are left out.
     */
    private String buildSearchText(Locale locale) {
        String searchText = "";

        for (RelationItem relationItem : contact.getRelation())
        {
            if (StringUtil.isNotEmpty(relationItem.getName()))
            {
                searchText += " " + relationItem.getName();
            }
            if (StringUtil.isNotEmpty(relationItem.getLabel()))
            {
                searchText += " " + relationItem.getLabel();
            }
        }

        for (OrganizationItem organizationItem : contact.getOrganizations())
        {
            if (StringUtil.isNotEmpty(organizationItem.getCompany()))
            {
                searchText += " " + organizationItem.getCompany();
            }
            if (StringUtil.isNotEmpty(organizationItem.getDepartment()))
            {
                searchText += " " + organizationItem.getDepartment();
            }
            if (StringUtil.isNotEmpty(organizationItem.getTitle()))
            {
                searchText += " " + organizationItem.getTitle();
            }
        }
        for (StructuredPostalItem postalAddress : contact.getPostalAddresses())
        {
            if (StringUtil.isNotEmpty(postalAddress.getCity()))
            {
                searchText += " " + postalAddress.getCity();
            }
            if (StringUtil.isNotEmpty(postalAddress.getCountry()))
            {
                searchText += " " + postalAddress.getCountry();
            }
            if (StringUtil.isNotEmpty(postalAddress.getRegion()))
            {
                searchText += " " + postalAddress.getRegion();
            }
        }
        for (PhoneNumberItem phoneNumberItem : contact.getPhoneNumbers())
        {
            if (StringUtil.isNotEmpty(phoneNumberItem.getLabel()))
            {
                searchText += " " + phoneNumberItem.getLabel();
            }
        }
        for (String imAddress : contact.getImAddresses())
        {
            if (StringUtil.isNotEmpty(imAddress))
            {
                searchText += " " + imAddress;
            }
        }
        for (String nickName : contact.getNickNames())
        {
            if (StringUtil.isNotEmpty(nickName))
            {
                searchText += " " + nickName;
            }
        }
        for (String website : contact.getWebsites())
        {
            if (StringUtil.isNotEmpty(website))
            {
                searchText += " " + website;
            }
        }

        return searchText.toLowerCase(locale);
    }

    public void addScore(final int value) {
        // Points accumulate across calls until setScore replaces the total.
        mScore = mScore + value;
    }

    public Contact getScoredContact() {
        contact.setScore(mScore);
        return contact;
    }

    public int getScore() {
        return mScore;
    }

    public boolean matchesExactly(final String name) {
        // Plain equality against each stored form, so a query differing only in letter case does
        // not match the lowercased fields.
        return (!StringUtil.isEmpty(fullName) && fullName.equals(name)) ||
                (!StringUtil.isEmpty(reversedFullName) && reversedFullName.equals(name)) ||
                (!StringUtil.isEmpty(familyName) && familyName.equals(name)) ||
                (!StringUtil.isEmpty(givenName) && givenName.equals(name)) ||
                (!StringUtil.isEmpty(familyNameKana) && familyNameKana.equals(name)) ||
                (!StringUtil.isEmpty(givenNameKana) && givenNameKana.equals(name)) ||
                (!StringUtil.isEmpty(alternateNameRomaji) && alternateNameRomaji.equals(name));
    }

    public boolean matchesSimilar(final String name) {
        // Same forms as matchesExactly, but compared through StringUtil.isSimilar with the query
        // as first argument.
        return (!StringUtil.isEmpty(fullName) && StringUtil.isSimilar(name, fullName)) ||
                (!StringUtil.isEmpty(reversedFullName) && StringUtil.isSimilar(name, reversedFullName)) ||
                (!StringUtil.isEmpty(familyName) && StringUtil.isSimilar(name, familyName)) ||
                (!StringUtil.isEmpty(givenName) && StringUtil.isSimilar(name, givenName)) ||
                (!StringUtil.isEmpty(familyNameKana) && StringUtil.isSimilar(name, familyNameKana)) ||
                (!StringUtil.isEmpty(givenNameKana) && StringUtil.isSimilar(name, givenNameKana)) ||
                (!StringUtil.isEmpty(alternateNameRomaji) && StringUtil.isSimilar(name, alternateNameRomaji));
    }

    public boolean matchesSoundsLike(final String name) {
        int[] nothing = { 0 };
        // Only family, given and romaji names are tried; the combined and kana forms are not. The
        // false flag and the one-element array go straight to isSimilarSound, and the array is not
        // read afterwards.
        return (!StringUtil.isEmpty(familyName) && StringUtil.isSimilarSound(name, familyName, false, nothing)) ||
                (!StringUtil.isEmpty(givenName) && StringUtil.isSimilarSound(name, givenName, false, nothing)) ||
                (!StringUtil.isEmpty(alternateNameRomaji) && StringUtil.isSimilarSound(name, alternateNameRomaji, false, nothing));
    }

    public boolean matchesPrefix(final String name) {
        // True when a stored form begins with the query, so "yama" matches "yamadataro"; an empty
        // query matches any non-empty form.
        return (!StringUtil.isEmpty(fullName) && fullName.startsWith(name)) ||
                (!StringUtil.isEmpty(reversedFullName) && reversedFullName.startsWith(name)) ||
                (!StringUtil.isEmpty(familyName) && familyName.startsWith(name)) ||
                (!StringUtil.isEmpty(givenName) && givenName.startsWith(name)) ||
                (!StringUtil.isEmpty(familyNameKana) && familyNameKana.startsWith(name)) ||
                (!StringUtil.isEmpty(givenNameKana) && givenNameKana.startsWith(name)) ||
                (!StringUtil.isEmpty(alternateNameRomaji) && alternateNameRomaji.startsWith(name));
    }

    public boolean containsSearchWord(final String searchWord) {
        // The leading space pairs with the spaces buildSearchText inserts, so "acme" matches "
        // acme sales" but "cme" does not; searchWord is used as given, not lowercased.
        boolean  contains = (!StringUtil.isEmpty(searchText) && searchText.contains(" " + searchWord));
        if (!contains)
        {
            // 「の」で区切った各語でも検索する
            String[] separatedQuery = searchWord.split("の");
            // Tried only when the whole word misses and splitting gives at least two pieces:
            // "山田の会社" is retried as "山田" and "会社", and a hit on either counts.
            if (separatedQuery.length > 1)
            {
                for (String word : separatedQuery)
                {
                    contains = (!StringUtil.isEmpty(searchText) && searchText.contains(" " + word));
                    if (contains)
                    {
                        break;
                    }
                }
            }
        }

        return contains;
    }

    public boolean containsFullName(final String name) {
        // The reverse of matchesPrefix: asks whether the query contains a stored name, so "call
        // yamada please" contains "yamada"; kana and romaji forms are not checked.
        return (!StringUtil.isEmpty(fullName) && name.contains(fullName)) ||
                (!StringUtil.isEmpty(reversedFullName) && name.contains(reversedFullName)) ||
                (!StringUtil.isEmpty(familyName) && name.contains(familyName)) ||
                (!StringUtil.isEmpty(givenName) && name.contains(givenName));
    }

    /**
     * 名前トークンのいずれかと完全に一致するか判定します。
     */
    public boolean matchesNameToken(final String textToMatch) {
        // Exact, case-sensitive token equality; empty tokens never match.
        if (nameTokens.length > 0) {
            for (final String nameToken : nameTokens) {
                if (nameToken.length() > 0) {
                    if (nameToken.equals(textToMatch)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void setScore(final int score) {
        this.mScore = score;
    }
}
