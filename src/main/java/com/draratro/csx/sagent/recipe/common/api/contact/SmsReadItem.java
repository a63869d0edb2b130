/*
 * Records one SMS message: id, date, display name, address, body and read flag. First and last
 * names are stored too, but are set only through setters. Items sort newest first through
 * compareTo, and clone yields a shallow copy that shares the same strings.
 */
package com.draratro.csx.sagent.recipe.common.api.contact;

import com.draratro.csx.sagent.common.util.common.Transportable;

import java.io.Serializable;

public final class SmsReadItem implements Transportable, Serializable, Cloneable, Comparable<SmsReadItem> {
    /**
     * 表示名
     */
    private String mName;
    /**
     * 姓(正規化したデータ)
     */
    private String mLastName;
    /**
     * 名前(正規化したデータ)
     */
    private String mFirstName;
    /**
     * 対称のハンドラ
     */
    private String mAddress;
    /**
     * 内容
     */
    private String mBody;
    /**
     * 日付
     */
    private long mDate;
    /**
     * 既読/未読フラグ
     */
    private boolean mIsRead;
    /**
     * ID
     */
    private int mId;

    /**
     * コンストラクタ
     */
    public SmsReadItem(int id, long date, String name, String address, String body, boolean isRead) {
        // First and last name are not parameters, so they stay null until setFirstName and
        // setLastName are called.
        mId     = id    ;
        mDate    =  date ;
        mName =  name ;
        mAddress = address;
        mBody = body;
        mIsRead = isRead;
    }

    @Override
    public SmsReadItem clone() {
        try {
            // super.clone() already copies all fields, including both name parts; the assignments
            // that follow repeat those same values.
            SmsReadItem clone = getClass().cast(super.clone());
            clone.mId    = mId    ;
            clone.mDate    =  mDate ;
            clone.mName =  mName ;
            clone.mFirstName = mFirstName;
            clone.mLastName = mLastName;

            clone.mAddress = mAddress;
            clone.mBody = mBody;
            clone.mIsRead = mIsRead;
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int compareTo(final SmsReadItem another) {
        // Orders by date descending, as MailReadItem does. With dates 300 and 50, the 300 item
        // returns -1 and is placed first.
        if (another.mDate < mDate) {
            return -1;
        } else if (mDate < another.mDate) {
            return 1;
        }
        return 0;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getBody() {
        return mBody;
    }

    public long getDate() {
        return mDate;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public int getId() {
        return mId;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getName() {
        return mName;
    }

    public boolean isRead() {
        return mIsRead;
    }

    /**
     * The name fields are the only state that can change after construction.
     */
    public void setFirstName(final String value) {
        mFirstName = value;
    }

    public void setLastName(final String value) {
        mLastName = value;
    }

    public void setName(final String value) {
        mName = value;
    }
}
