/*
 * Holds one contact as a mutable value object: names and their readings, phone numbers, mail
 * addresses, nicknames, relations, a search score and a missed-call time. Lists are kept by
 * reference as passed to the constructor and setters, except in setPhoneNumbers, which copies. The
 * add methods create a list on first use when it is null. clone produces an independent deep copy,
 * while equality and hashing depend on the contact id alone.
 */
package com.draratro.csx.sagent.recipe.common.api.contact;

import com.draratro.csx.sagent.common.util.common.Transportable;

import java.util.ArrayList;
import java.util.List;

/**
 * コンタクトの情報を格納しておく
 *
 */
public class ContactItem implements Transportable, Cloneable {
    /**
     * The only basis of equals and hashCode. Changing it through setContactId while the item sits
     * in a hash-based collection leaves the item filed under its old hash.
     */
    private long mContactId;
    /**
     * 表示名
     */
    private String mDispName;
    /**
     * 姓(正規化したデータ)
     */
    private String mSeiDisp;
    /**
     * 名前(正規化したデータ)
     */
    private String mNamaeDisp;
    /**
     * 姓ふりがな
     */
    private String mSeiFurigana;
    /**
     * 名前ふりがな
     */
    private String mNamaeFurigana;
    /**
     * 電話番号群
     */
    private List<PhoneNumberItem> mPhoneNumbers;
    /**
     * メールアドレス群
     */
    private List<String> mMailAddressList;
    /**
     * 着信履歴の時間
     */
    private long mMissedCallTime;
    /**
     * 呼び出し名群
     */
    private List<String> mNickNames;
    /**
     * コンタクト検索 関連度指標
     */
    private int mScore;

    /**
     * 関係性TypedItemのリスト
     */
    private List<RelationItem> mRelation;

    /**
     * コンストラクタ.
     *
     * @param contactId ContactID
     * @param dispNmae  表示名
     * @param seiDisp   姓正規化済みデータ
     * @param namaeDisp 名前正規化済みデータ
     * @param seiKana   姓ふりがな
     * @param namaeKana 名前ふりがな
     * @param mails     メールアドレス群
     * @param phones    電話番号群
     * @param relation  関係性リスト
     * @param nickNames ニックネーム群
     * @param score     Score
     */
    public ContactItem(final long contactId,
            final String dispNmae,
            final String seiDisp,
            final String namaeDisp,
            final String seiKana,
            final String namaeKana,
            final List<String> mails,
            final List<PhoneNumberItem> phones,
            final List<RelationItem> relation,
            final List<String> nickNames,
            final int score) {
        // 各値をコピーする
        mContactId = contactId;
        // The lists are stored as the same objects the caller passed, so later changes made
        // through those references show in this item, and any of them may be null. The missed-call
        // time is not a parameter and stays 0 until setMissedCallTime is called.
        mDispName = dispNmae;
        mSeiDisp = seiDisp;
        mNamaeDisp = namaeDisp;
        mSeiFurigana = seiKana;
        mNamaeFurigana = namaeKana;
        mMailAddressList = mails;
        mPhoneNumbers = phones;
        mRelation = relation;
        mNickNames = nickNames;
        mScore = score;
    }

    /**
     * Creates the list lazily, so this works even when the constructor received null. Duplicates
     * and null addresses are appended as given. If the list came from the caller, the caller's
     * list grows too.
     */
    public void addMailAddress(final String mailAddress) {
        if (null == mMailAddressList) {
            mMailAddressList = new ArrayList<String>();
        }
        mMailAddressList.add(mailAddress);
    }

    /**
     * Uses the same lazy creation as addMailAddress, applied to nicknames.
     */
    public void addNickName(final String nickName) {
        if (null == mNickNames) {
            mNickNames = new ArrayList<String>();
        }
        mNickNames.add(nickName);
    }

    public void addPhoneNumber(final PhoneNumberItem item) {
        if (null == mPhoneNumbers) {
            mPhoneNumbers = new ArrayList<PhoneNumberItem>();
        }
        mPhoneNumbers.add(item);
    }

    public void addRelation(final RelationItem relation) {
        if (null == mRelation) {
            mRelation = new ArrayList<RelationItem>();
        }
        mRelation.add(relation);
    }

    /**
     * Afterwards the phone list is non-null and empty, so getPhoneNumbers returns an empty list
     * rather than null. Clearing an existing list also empties the very list object the
     * constructor received.
     */
    public void clearPhoneNumbers() {
        if (null == mPhoneNumbers) {
            mPhoneNumbers = new ArrayList<PhoneNumberItem>();
        } else {
            mPhoneNumbers.clear();
        }
    }

    /**
     * クローンを作成する.<br/>
     * 現在のオブジェクトを、新たに生成したオブジェクトにコピーする。
     *
     * @return 新たに生成したオブジェクトを返す。
     */
    @Override
    public ContactItem clone() {

        // super.clone() first copies every field shallowly. The steps below then replace the
        // strings and lists, so no list is shared with the original.
        try {
            // スーパークラスのclone()メソットを呼び出し
            ContactItem clone = getClass().cast(super.clone());

            // 各値をクローン
            // 文字列
            clone.mDispName = mDispName != null ? new String(mDispName) : null;
            clone.mSeiDisp = mSeiDisp != null ? new String(mSeiDisp) : null;
            clone.mNamaeDisp = mNamaeDisp != null ? new String(mNamaeDisp) : null;
            clone.mSeiFurigana = mSeiFurigana != null ? new String(mSeiFurigana) : null;
            clone.mNamaeFurigana = mNamaeFurigana != null ? new String(mNamaeFurigana) : null;

            // Primitive型
            clone.mContactId = mContactId;
            clone.mScore = mScore;
            clone.mMissedCallTime = mMissedCallTime;

            // 関係性TypedItemリストのコピー
            final List<RelationItem> newRelationList = new ArrayList<RelationItem>();
            if (null != mRelation) {
                for (final RelationItem relationItem : mRelation) {
                    if (null != relationItem) {
                        newRelationList.add(new RelationItem(relationItem));
                    }
                }
            }
            clone.mRelation = newRelationList;

            // 電話番号群のコピー
            final List<PhoneNumberItem> newPhoneList = new ArrayList<PhoneNumberItem>();
            if (null != mPhoneNumbers) {
                for (final PhoneNumberItem phoneNumItem : mPhoneNumbers) {
                    if (null != phoneNumItem) {
                        newPhoneList.add(new PhoneNumberItem(phoneNumItem));
                    }
                }
            }
            clone.mPhoneNumbers = newPhoneList;

            // メールアドレス群のコピー
            final List<String> newMailList = new ArrayList<String>();
            if (null != mMailAddressList) {
                for (final String mailAddr : mMailAddressList) {
                    if (null != mailAddr) {
                        newMailList.add(new String(mailAddr));
                    }
                }
            }
            clone.mMailAddressList = newMailList;

            // ニックネームリストのコピー
            final List<String> newNickList = new ArrayList<String>();
            if (null != mNickNames) {
                for (final String nickName : mNickNames) {
                    if (null != nickName) {
                        newNickList.add(new String(nickName));
                    }
                }
            }
            clone.mNickNames = newNickList;

            return clone;

        } catch (final CloneNotSupportedException e) {
            // This should never happen
            throw new RuntimeException(e);
        }
    }

    /**
     * Treats a null list as zero, so it can be called before any number is added.
     */
    public int countPhoneNumbers() {
        return null == mPhoneNumbers ? 0 : mPhoneNumbers.size();
    }

    /**
     * Compares only contact ids, ignoring names, numbers and score, and casts the argument
     * directly to ContactItem. Two items with id 42 but different display names are equal.
     */
    @Override
    public boolean equals(Object o) {
        return (mContactId == ((ContactItem)o).getContactId());
    }

    public long getContactId() {
        return mContactId;
    }

    public String getDispName() {
        return mDispName;
    }

    public List<String> getMailAddressList() {
        return mMailAddressList;
    }

    public long getMissedCallTime() {
        return mMissedCallTime;
    }

    /**
     * 名前(正規化したデータ)を返す。
     *
     * @return 名前(正規化したデータ)
     */
    public String getNamaeDisp() {
        return mNamaeDisp;
    }

    public String getNamaeFurigana() {
        return mNamaeFurigana;
    }

    public List<String> getNickNames() {
        return mNickNames;
    }

    /**
     * Returns the live list, which may be null; changes made through it alter this item.
     */
    public List<PhoneNumberItem> getPhoneNumbers() {
        return mPhoneNumbers;
    }

    public List<RelationItem> getRelation() {
        return mRelation;
    }

    public int getScore() {
        return mScore;
    }

    /**
     * 姓(正規化したデータ)を返す。
     *
     * @return 姓(正規化したデータ)
     */
    public String getSeiDisp() {
        return mSeiDisp;
    }

    public String getSeiFurigana() {
        return mSeiFurigana;
    }

    /**
     * Multiplies by 31 in long arithmetic and keeps the low 32 bits; for example, id 3 gives 93.
     * Equal ids always give equal hashes, matching equals.
     */
    @Override
    public int hashCode() {
        return (int)(31 * mContactId);
    }

    public void setContactId(final long value) {
        mContactId = value;
    }

    public void setDispName(final String value) {
        mDispName = value;
    }

    public void setMailAddressList(final List<String> value) {
        mMailAddressList = value;
    }

    public void setMissedCallTime(final long value) {
        mMissedCallTime = value;
    }

    public void setNamaeDisp(final String value) {
        mNamaeDisp = value;
    }

    public void setNamaeFurigana(final String value) {
        mNamaeFurigana = value;
    }

    public void setNickNames(final List<String> value) {
        mNickNames = value;
    }

    /**
     * Unlike the other list setters, this copies the given list, so later changes the caller makes
     * do not reach this item. The argument must not be null, because the ArrayList copy
     * constructor throws NullPointerException on null.
     */
    public void setPhoneNumbers(final List<PhoneNumberItem> value) {
        mPhoneNumbers = new ArrayList<PhoneNumberItem>(value);
    }

    public void setRelation(final List<RelationItem> relation) {
        mRelation = relation;
    }

    public void setScore(final int score) {
        mScore = score;
    }

    public void setSeiDisp(final String value) {
        mSeiDisp = value;
    }

    public void setSeiFurigana(final String value) {
        mSeiFurigana = value;
    }

}
