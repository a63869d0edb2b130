package com.draratro.csx.sagent.util.common;

import java.util.Calendar;
import java.util.Locale;

/**
 * <p>This is the structure for Sentence ID.</p>
 * 
 */
public final class SentenceId {

    /**
     * Date data
     */
    private Calendar calendar;

    /**
     * Serial ID
     */
    private String mSerialId;

    /**
     * Sentence ID
     */
    private String mSentenceId;

    /**
     * 
     * <p>Constructor</p>
     * @param calendar Date data
     * @param serialId Serial ID
     * 
     */
    public SentenceId(Calendar calendar, String serialId) {
        // The id string is built once here, so later changes to this calendar show through
        // getCalendar but not toString. A null calendar throws NullPointerException.
        this.calendar = calendar;
        mSerialId = serialId;
        //SentenceId build
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January becomes 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // Locale.US keeps the digits ASCII whatever the default locale is. Fixed-width,
        // zero-padded fields come first, e.g. hour 9 prints as 09, followed by a dot and the
        // serial id.
        mSentenceId = String.format(Locale.US, "%04d%02d%02d%02d%02d%02d.%s", year, month, day, hour, minute, second, mSerialId);
    }

    /** Get Date data */
    public Calendar getCalendar() {
        return calendar;
    }

    /** Get Serial ID */
    public String getSerialId() {
        return mSerialId;
    }

    @Override
    public String toString() {
        return mSentenceId;
    }
}
