/*
 * Event log record stamped at construction with the default time zone ID and the current time in
 * milliseconds, held as a decimal string. getValues and toString emit the same five fields in one
 * fixed order: time zone, user ID, time, event, additional text.
 */
package com.draratro.csx.sagent.logging.log;

import java.util.TimeZone;

public class SAgentClientLoggingLog extends SAgentClientLog {

    private final String mTimeZone;

    private final String mTimeMillis;

    private final String mEvent;

    private String mAdditional;

    public SAgentClientLoggingLog(String logAction) {
        // The additional text defaults to an empty string, so getValues never carries a null for
        // it unless one is passed or set later.
        this(logAction, "");
    }

    public SAgentClientLoggingLog(String logAction, String additional) {
        mEvent = logAction;
        // Time zone and timestamp are captured once here and are final, so they record when the
        // object was built, not when it is later read or serialized.
        mTimeZone = TimeZone.getDefault().getID();
        mTimeMillis = String.valueOf(System.currentTimeMillis());
        mAdditional = additional;

    }

    public String getAdditional() {
        return mAdditional;
    }

    public String getEvent() {
        return mEvent;
    }

    public String getTimeMillis() {
        return mTimeMillis;
    }

    public String getTimeZone() {
        return mTimeZone;
    }

    @Override
    public String[] getValues() {
        return new String[] {
                mTimeZone,
                this.getUserId(),
                mTimeMillis,
                mEvent,
                mAdditional
        };
    }

    public void setAdditional(String additional) {
        mAdditional = additional;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{mTimeZone:").append(mTimeZone);
        sb.append(",mUserId:").append(this.getUserId());
        sb.append(",mTimeMillis:").append(mTimeMillis);
        sb.append(",mEvent:").append(mEvent);
        sb.append(",mAdditional:").append(mAdditional);
        sb.append("}");
        return sb.toString();

    }
}
