/*
 * Records one mail message: id, message id, date, sender name and address, subject, body, read
 * flag, and a flag for a body over the length limit. Only the name can change after construction.
 * Items sort newest first through compareTo, and clone yields a field-for-field shallow copy.
 */
package com.draratro.csx.sagent.recipe.common.api.contact;

import com.draratro.csx.sagent.common.util.common.Transportable;

import java.io.Serializable;

public final class MailReadItem implements Transportable, Serializable, Cloneable, Comparable<MailReadItem> {
    /**
     * 表示名
     */
    private String mName;
    /**
     * メールアドレス
     */
    private String mAddress;
    /**
     * 件名
     */
    private String mSubject;
    /**
     * メール本文
     */
    private String mBody;
    /**
     * 既読/未読フラグ
     */
    private boolean mIsRead;
    /**
     * 本文が文字数制限を超えているかどうか
     */
    private boolean mIsOverLimitOfBody;
    /**
     * ID
     */
    private int mId;
    /**
     * メッセージID
     */
    private String mMsgId;
    /**
     * 日付
     */
    private long mDate;

    /**
     * コンストラクタ
     */
    public MailReadItem(int id, String msgId, long date, String name, String address, String subject, String body, boolean isRead, boolean is) {
        // The last argument, is, becomes the over-limit-of-body flag.
        mId     = id    ;
        mMsgId = msgId;
        mDate    =  date ;
        mName =  name ;
        mAddress = address;
        mSubject = subject;
        mBody = body;
        mIsRead = isRead;
        mIsOverLimitOfBody = is;
    }

    @Override
    public MailReadItem clone() {
        // super.clone() already copies every field, including the subject, message id and
        // over-limit flag that are not reassigned below. The explicit assignments copy the same
        // values again, and the strings are shared.
        try {
            MailReadItem clone = getClass().cast(super.clone());
            clone.mId = mId;
            clone.mDate = mDate;
            clone.mName = mName;
            clone.mAddress = mAddress;
            clone.mBody = mBody;
            clone.mIsRead = mIsRead;

            return clone;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int compareTo(final MailReadItem another) {
        // The reversed comparison gives descending date order. An item dated 200 returns -1
        // against one dated 100, so it sorts first; equal dates return 0.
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

    public int getId() {
        return mId;
    }

    public String getMsgId() {
        return mMsgId;
    }

    public String getName() {
        return mName;
    }

    public String getSubject() {
        return mSubject;
    }

    public boolean isOverLimitOfBody() {
        return mIsOverLimitOfBody;
    }

    public boolean isRead() {
        return mIsRead;
    }

    /**
     * The display name is the only field that can change after construction.
     */
    public void setName(final String value) {
        mName = value;
    }
}
