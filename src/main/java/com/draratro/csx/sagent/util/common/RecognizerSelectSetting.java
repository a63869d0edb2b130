package com.draratro.csx.sagent.util.common;

import com.draratro.csx.sagent.common.util.common.Transportable;

/**
 * <p>This is the structure for setting selected engine of speech recognizer.</p>
 *
 */
public class RecognizerSelectSetting extends ServiceInfo{

    /** Recognizer type */
    public enum RecognizerType implements Transportable {
        /** Default recognizer */
        DEFAULT(0),
        /** Google recognizer */
        GOOGLE(1),
        /** Nuance recognizer */
        NUANCE(2);
        /**
         * Numeric id sent with the constant; convertType maps it back, so ids must stay unique or
         * the first constant in declaration order wins.
         */
        private final int mId;

        /**
         *
         * <p>Constructor</p>
         * @param id ID
         *
         */
        private RecognizerType(int id) {
            this.mId = id;
        }

        /** Get ID */
        public int getId() {
            return mId;
        }

        /**
         *
         * <p>Convert ID to recognizer type</p>
         * @param type ID
         *
         */
        public static RecognizerType convertType(int type) {
            // Unknown ids fall back to DEFAULT rather than null or an exception, e.g.
            // convertType(7) gives DEFAULT.
            RecognizerType retVal = DEFAULT;
            for (RecognizerType recognizertype : RecognizerType.values()) {
                if (recognizertype.getId() == type) {
                    retVal = recognizertype;
                    break;
                }
            }
            return retVal;
        }

    };

    /** Recognizer type */
    private RecognizerType mSelectedType = RecognizerType.DEFAULT;

    /**
     *  whether force change engine or not<br>
     *  default : false
     */
    private boolean mForceChange;

    /**
     *
     * <p>Constructor</p>
     *
     */
    public RecognizerSelectSetting() {
    }

    /**
     *
     * <p>Constructor</p>
     * @param selected Recongnizer type
     * @param forceChange flag of force change
     *
     */
    public RecognizerSelectSetting(RecognizerType selected, boolean forceChange) {
        // selected is stored as given; if it is null, toString throws because it calls name() on
        // this field.
        mSelectedType = selected;
        mForceChange = forceChange;
    }

    /** Get selected type */
    public RecognizerType getSelectedType() {
        return mSelectedType;
    }

    /** check force change flag */
    public boolean isForceChange() {
        return mForceChange;
    }

    /**
     *
     * <p>Set force change flag</p>
     * @param forceChange flag of force change
     *
     */
    public void setForceChange(boolean forceChange) {
        this.mForceChange = forceChange;
    }

    /**
     *
     * <p>Set selected type</p>
     * @param selected recognizer type
     *
     */
    public void setSelectedType(RecognizerType selected) {
        // Same rule as the constructor: null is stored, and toString then throws on name().
        this.mSelectedType = selected;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{mSelectedType:").append(mSelectedType.name());
        builder.append(",mForceChange:").append(mForceChange);
        builder.append("}");
        return builder.toString();
    }
}
