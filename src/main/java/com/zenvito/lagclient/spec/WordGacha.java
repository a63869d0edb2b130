/*
 * Draws words from a gacha for one event and returns each drawn word with its status, gacha flag
 * and answer type. The constructor turns the GachaType enum into the numeric gacha_type the server
 * expects, and the base class reads that request along with the expected response class.
 * setResponseObject stores the reply, whose word_list getWordList exposes. Each WordListItem keeps
 * the raw numbers and converts them to enums on every call, mapping unknown numbers to that enum's
 * INVALID constant. The raw getStatusInt and getGachaFlagInt values are the kind of codes that
 * WordGachaFlagSet sends back in its arrays.
 */
package com.zenvito.lagclient.spec;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.zenvito.lagclient.event.GachaType;
import com.zenvito.lagclient.event.WordAnswerType;
import com.zenvito.lagclient.event.WordGachaFlag;
import com.zenvito.lagclient.event.WordStatus;

/*
    Word Gacha Specification

    [Request Data Format]
        {
            "session_id" : NOT NULL,    // Alphanumeric(64)
            "event_id" : NOT NULL,      // Numeric(5)
            "gacha_type" : NOT NULL      // Numeric(1)
        }

    [Response Data Format]
        {
            "result_code" : INVALID / RESULT_OK / NG,
            "word_list" : [
                {
                    "word_id" : NOT NULL,           // Numeric
                    "word" : NOT NULL,              // String
                    "word_status" : NOT NULL,       // Numeric
                    "word_gacha_flag" : NOT NULL,   // Numeric
                    "word_answer_type" : NOT NULL   // Numeric
                },
                {...},
            ]
        }
 */

public class WordGacha extends RequestResponse {

    @Keep
    private static class Request implements RequestResponse.Request {
        @MustSpecify @AlphaNum(64)
        String session_id;
        /**
         * event_id holds up to 5 digits and gacha_type a single digit, matching Numeric(5) and
         * Numeric(1) in the spec block.
         */
        @MustSpecify @Digit(5)
        int event_id;
        @MustSpecify @Digit(1)
        int gacha_type;
    }

    @Keep
    private static class Response implements RequestResponse.Response {
        @ResultCodes.ResponseResultCode
        int result_code;
        @OnlySucceeded
        WordGacha.WordListItem[] word_list;
    }

    /**
     * The fields keep the server's numbers unchanged, and the getters below convert them each time
     * they are called.
     */
    @Keep public static class WordListItem {
        int word_id;
        String word;
        int word_status;
        int word_gacha_flag;
        int word_answer_type;

        public int getWordId() { return word_id; }
        public String getWord() { return word; }
        public WordAnswerType getAnswerType() {
            WordAnswerType answerType;
            // For example, 2 maps to BAD_IDEA, while 0 or 4 fall through to INVALID.
            switch (word_answer_type) {
                case 1: answerType = WordAnswerType.RIGHT_ANSWER;   break;
                case 2: answerType = WordAnswerType.BAD_IDEA;       break;
                case 3: answerType = WordAnswerType.NOT_MAKE_SENSE; break;
                default:answerType = WordAnswerType.INVALID;        break;
            }
            return answerType;
        }
        public WordStatus getStatus() {
            WordStatus status;
            // Here 0 is a valid value (NOT_GET), unlike answer types, which start at 1; 3 or -1
            // map to INVALID.
            switch (word_status) {
                case 0: status = WordStatus.NOT_GET;                        break;
                case 1: status = WordStatus.HAS_IDEA_BUT_NOT_SAID_YET;      break;
                case 2: status = WordStatus.TRIED_TO_ANSWER;                break;
                default:status = WordStatus.INVALID;                        break;
            }
            return status;
        }
        public int getStatusInt() { return word_status; }

        public WordGachaFlag getGachaFlag() {
            WordGachaFlag flag;
            switch (word_gacha_flag) {
                // Only 0 and 1 are recognised, so a flag of 2 comes back as INVALID;
                // getGachaFlagInt still returns the 2.
                case 0: flag = WordGachaFlag.NOT_FOUND_AT_GACHA;    break;
                case 1: flag = WordGachaFlag.FOUND_AT_GACHA;        break;
                default:flag = WordGachaFlag.INVALID;               break;
            }
            return flag;
        }
        public int getGachaFlagInt() { return word_gacha_flag; }
    }

    private Request mReq;
    @Nullable private Response mRes;

    private int mEventId;
    public WordGacha(Context c, String sessionId, int eventId, GachaType gachaType) {
        super(c, Type.WORD_GACHA);
        mReq = new Request();
        mReq.session_id = sessionId;
        mReq.event_id = eventId;
        mEventId = eventId;

        // FREE sends 1, PAID_3 sends 2 and PAID_10 sends 3. Any other constant leaves gacha_type
        // at 0, and a null gachaType throws NullPointerException from the enum switch.
        switch (gachaType) {
            case FREE:      mReq.gacha_type = 1;    break;
            case PAID_3:    mReq.gacha_type = 2;    break;
            case PAID_10:   mReq.gacha_type = 3;    break;
        }
    }

    @Nullable
    @Override
    protected RequestResponse.Request getRequestObject() throws IllegalRequestParameterException {
        return mReq;
    }

    @Override
    protected Class<? extends RequestResponse.Response> getResponseClass() {
        return WordGacha.Response.class;
    }

    @Override
    protected <T extends RequestResponse.Response> void setResponseObject(T res) {
        // The cast relies on res being the class that getResponseClass reports.
        mRes = (WordGacha.Response) res;
    }

    @Nullable
    public WordGacha.Response getResponseObject() {
        return mRes;
    }

    @Override
    public @ResultCodes.ResponseResultCode int getResponseResultCode() {
        return mRes == null ? ResultCodes.INVALID : mRes.result_code;
    }

    @Nullable
    public WordGacha.WordListItem[] getWordList() {
        // Returns null until a response is stored.
        return mRes == null ? null : mRes.word_list;
    }
}
