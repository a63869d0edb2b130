package com.draratro.csx.sagent.recipe.feedback;

import com.draratro.csx.sagent.common.util.common.Transportable;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializable;

import java.util.UUID;

/**
 * The user's feedback as the app hands it to the client service: either on a sentence the user
 * said (USER) or on a presentation of the agent (AGENT).
 */
public class FeedbackInfo implements SAgentSerializable {

    /** What the feedback is about. */
    public enum FeedbackType implements Transportable {
        /** A sentence the user said. */
        USER,
        /** A presentation of the agent. */
        AGENT,
    }

    private FeedbackType mFeedbackType;

    private String mReason;

    private String mSentenceUniqueId;

    private String mSentence;

    private String mPresentationJsonData;

    private UUID mPresentationUniqueId;

    /**
     * Feedback on a sentence the user said.
     */
    public FeedbackInfo(String sentenceUniqueId, String sentence, String reason) {
        mFeedbackType = FeedbackType.USER;
        mSentenceUniqueId = sentenceUniqueId;
        mSentence = sentence;
        mReason = reason;
    }

    /**
     * Feedback on a presentation of the agent.
     */
    public FeedbackInfo(String presentationJsonData, UUID presentationUniqueId, String reason) {
        mFeedbackType = FeedbackType.AGENT;
        mPresentationJsonData = presentationJsonData;
        mPresentationUniqueId = presentationUniqueId;
        mReason = reason;
    }

    public FeedbackType getFeedbackType() {
        return mFeedbackType;
    }

    public String getReason() {
        return mReason;
    }

    public String getSentenceUniqueId() {
        return mSentenceUniqueId;
    }

    public String getSentence() {
        return mSentence;
    }

    public String getPresentationJsonData() {
        return mPresentationJsonData;
    }

    public UUID getPresentationUniqueId() {
        return mPresentationUniqueId;
    }
}
