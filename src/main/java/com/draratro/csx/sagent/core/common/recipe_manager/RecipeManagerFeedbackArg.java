/*
 * Carries one feedback item of a given type, plus a reason text. The item is about either a
 * presentation, with JSON data and a UUID, or a sentence, with an id and text. Client details and
 * the current time are filled in later by setClientAppInfo. The time is stored as epoch millis
 * plus a zone id string, and getCurrentDatetime turns the pair back into a Calendar.
 */
package com.draratro.csx.sagent.core.common.recipe_manager;

import com.draratro.csx.sagent.fw.serialize.SAgentSerializable;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class RecipeManagerFeedbackArg implements SAgentSerializable {

    private RecipeManagerFeedbackType mType;

    private String mUserID;

    private String mPresentationJsonData;

    private UUID mPresentationUUID;

    private String mSentenceId;

    private String mSentence;

    private String mReason;

    private Locale mLocale;

    private String mPackageName;

    private String mVersionName;

    private int mVersionCode;

    private String mDeviceType;

    private long mCurrentDatetime;

    private String mCurrentTimeZone;

    /**
     * Presentation feedback: sentence id and sentence stay null, and all client fields stay unset
     * until setClientAppInfo is called.
     */
    public RecipeManagerFeedbackArg(RecipeManagerFeedbackType type, String userId, String contentsInfo, UUID uuid, String comment) {

        this.mType = type;
        this.mUserID = userId;
        this.mPresentationJsonData = contentsInfo;
        this.mPresentationUUID = uuid;
        this.mReason = comment;
    }

    /**
     * Sentence feedback: presentation JSON data and UUID stay null.
     */
    public RecipeManagerFeedbackArg(RecipeManagerFeedbackType type, String userId, String sentenceId,
            String sentence, String comment) {

        this.mType = type;
        this.mUserID = userId;
        this.mSentenceId = sentenceId;
        this.mSentence = sentence;
        this.mReason = comment;
    }

    /**
     * Gets current time in {@link Calendar}.
     * 
     * @return Current time if possible. {@code null} otherwise.
     */
    public Calendar getCurrentDatetime() {

        Calendar currentDatetime;

        // A null zone id means no time was recorded, because setClientAppInfo was never called or
        // got a null Calendar. Null is returned then, not a Calendar at epoch zero.
        if (mCurrentTimeZone == null) {

            currentDatetime = null;

        } else {

            // Builds a fresh Calendar in the stored zone at the stored instant, so millis 0 with
            // zone Asia/Tokyo gives 1970-01-01 09:00 in that zone. An unknown zone id falls back
            // to GMT, as TimeZone.getTimeZone does.
            currentDatetime = Calendar.getInstance(TimeZone.getTimeZone(mCurrentTimeZone));
            currentDatetime.setTimeInMillis(mCurrentDatetime);
        }

        return currentDatetime;
    }

    /**
     * Gets current time in milliseconds since January 1, 1970.
     * 
     * @return Current time in milliseconds.
     */
    public long getCurrentTimeInMillis() {
        // Returns 0 when no time was set, so check getCurrentTimeZone for null to tell that apart
        // from a real epoch-zero instant.
        return mCurrentDatetime;
    }

    /**
     * Gets current time zone in {@link String}.
     * 
     * @return Current time zone if possible, {@code null} otherwise.
     */
    public String getCurrentTimeZone() {
        return mCurrentTimeZone;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    public Locale getLocale() {
        return mLocale;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getPresentationJsonData() {
        return mPresentationJsonData;
    }

    public UUID getPresentationUUId() {
        return mPresentationUUID;
    }

    public String getReason() {
        return mReason;
    }

    public String getSentence() {
        return mSentence;
    }

    public String getSentenceId() {
        return mSentenceId;
    }

    public RecipeManagerFeedbackType getType() {
        return mType;
    }

    public String getUserID() {
        return mUserID;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public void setClientAppInfo(Locale locale, String packageName, String versionName,
            int versionCode, String deviceType, Calendar currentDatetime) {

        mLocale = locale;
        mPackageName = packageName;
        mVersionName = versionName;
        mVersionCode = versionCode;
        mDeviceType = deviceType;

        // A null Calendar clears both time fields, so a later call also erases any time set by an
        // earlier one.
        if (currentDatetime == null) {

            mCurrentDatetime = 0;
            mCurrentTimeZone = null;

        } else {

            mCurrentDatetime = currentDatetime.getTimeInMillis();
            // Only the zone id string is kept, and getCurrentDatetime resolves it to a TimeZone
            // again.
            mCurrentTimeZone = currentDatetime.getTimeZone().getID();

        }
    }
}
