/*
 * Immutable value describing one agent motion: a required motion ID with its start delay in
 * milliseconds, optionally paired with a movie ID and the movie's own start delay. The shorter
 * constructors fill an omitted delay with 0 and an omitted movie with null, and each one chains
 * into the four-argument constructor. equals and hashCode cover all four fields, so two motions
 * match only when both IDs and both delays agree, which lets instances serve as map keys or set
 * elements.
 */
package com.draratro.csx.sagent.recipe.common.presentation.implement.agentmotion;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.draratro.csx.sagent.common.util.common.Transportable;

public class AgentMotion implements Transportable {

    private final String mMotionId;

    private final long mStartDelayMillis;

    private final String mMovieId;

    private final long mMovieStartDelayMillis;

    /**
     * Constructor
     *
     * @param motionId Motion Id
     */
    public AgentMotion(String motionId) {
        this(motionId, 0L, null, 0L);
    }

    /**
     * Constructor
     *
     * @param motionId Motion Id
     * @param startDelayMillis Start delay millisec
     */
    public AgentMotion(String motionId, long startDelayMillis) {
        this(motionId, startDelayMillis, null, 0L);
    }

    /**
     * Constructor
     *
     * @param motionId Motion Id
     * @param startDelayMillis Start delay millisec
     * @param movieId Movie Id
     * @param movieStartDelayMillis Movie start delay millisec
     */
    public AgentMotion(String motionId, long startDelayMillis, String movieId,
                       long movieStartDelayMillis) {
        // Guava's checkNotNull throws NullPointerException on a null motion ID, so getMotionId
        // never returns null. The movie ID may be null.
        mMotionId = Preconditions.checkNotNull(motionId);
        mStartDelayMillis = startDelayMillis;
        mMovieId = movieId;
        mMovieStartDelayMillis = movieStartDelayMillis;
    }

    /**
     * Constructor
     *
     * @param motionId Motion Id
     * @param movieId Movie Id
     */
    public AgentMotion(String motionId, String movieId) {
        this(motionId, 0L, movieId, 0L);
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof AgentMotion) {
            AgentMotion agentMotion = (AgentMotion)object;
            // Objects.equal counts two null movie IDs as equal. The long delays are boxed for the
            // call and compared by value.
            return Objects.equal(mMotionId, agentMotion.mMotionId)
                    && Objects.equal(mStartDelayMillis, agentMotion.mStartDelayMillis)
                    && Objects.equal(mMovieId, agentMotion.mMovieId)
                    && Objects.equal(mMovieStartDelayMillis, agentMotion.mMovieStartDelayMillis);
        }
        return false;
    }

    public String getMotionId() {
        return mMotionId;
    }

    public String getMovieId() {
        return mMovieId;
    }

    public long getMovieStartDelayMillis() {
        return mMovieStartDelayMillis;
    }

    /**
     * Motionの開始遅延時間をミリ秒単位で取得します.
     *
     * @return 開始遅延時間
     */
    public long getStartDelayMillis() {
        return mStartDelayMillis;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal motions always produce equal
        // hash codes.
        return Objects.hashCode(mMotionId, mStartDelayMillis, mMovieId, mMovieStartDelayMillis);
    }

    @Override
    public String toString() {
        // addValue prints the fields without labels in declaration order, for example
        // AgentMotion{wave, 0, null, 0}.
        return MoreObjects.toStringHelper(this)
                .addValue(mMotionId).addValue(mStartDelayMillis)
                .addValue(mMovieId).addValue(mMovieStartDelayMillis)
                .toString();
    }
}
