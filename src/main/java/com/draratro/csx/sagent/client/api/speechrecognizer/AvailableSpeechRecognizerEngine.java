package com.draratro.csx.sagent.client.api.speechrecognizer;

import com.google.common.base.Preconditions;

/**
 * The list of selective speech recognition engine
 */
public class AvailableSpeechRecognizerEngine {

    /**
     * Holds the caller's array itself, and getAvailableTypes returns that same array, so writes on
     * either side change this object.
     */
    private EngineType[] mAvailableTypes;

    /**
     * Just a list of constants of the engine type.
     */
    public enum EngineType {
        GOOGLE(0),
        NUANCE(1);

        /**
         * Codes are 0 and 1, and these are what getCodeArray and getTypeArray convert to and from.
         */
        private final int mCode;

        EngineType(int code) {
            mCode = code;
        }

        /**
         * Receive an enum array then convert to the int array which is corresponding.
         * @param typeArr engine types to convert.
         * @return int array which is corresponding to the engine type array.
         */
        public static int[] getCodeArray(EngineType[] typeArr) {
            Preconditions.checkNotNull(typeArr);
            int[] codeArr = new int[typeArr.length];

            // Output keeps input order and length, so index i of the codes matches index i of the
            // types.
            for (int i = 0; i < typeArr.length; i++) {
                codeArr[i] = typeArr[i].mCode;
            }

            return codeArr;
        }

        /**
         * Get one {@link EngineType} which corresponds with a given code.
         * @param code an engine type code.
         * @return An {@link EngineType} which corresponds with a given code, or GOOGLE if none matches.
         */
        public static EngineType getType(int code) {
            // Unknown codes fall back to GOOGLE rather than failing, so code 7 maps to GOOGLE and
            // getTypeArray never yields null entries.
            EngineType type = GOOGLE;
            for (EngineType t : EngineType.values()) {
                if (code == t.mCode) {
                    type = t;
                    break;
                }
            }

            return type;
        }

        /**
         * Receive an array of int value then convert to the enum array which is corresponding.
         * @param codeArr engine type codes to convert.
         * @return enum array which is corresponding to the int array.
         */
        public static EngineType[] getTypeArray(int[] codeArr) {
            Preconditions.checkNotNull(codeArr);
            EngineType[] typeArr = new EngineType[codeArr.length];
            for (int i = 0; i < codeArr.length; i++) {
                typeArr[i] = getType(codeArr[i]);
            }

            return typeArr;
        }

        public int getCode() {
            return mCode;
        }
    }

    /**
     * Construct an AvailableSpeechRecognizerEngine object
     * @param value the list of the engine types.
     */
    public AvailableSpeechRecognizerEngine(EngineType... value) {
        // A null array throws NullPointerException on value.length.
        Preconditions.checkArgument(value.length > 0);
        mAvailableTypes = value;
    }

    /**
     * Check whether an engine type is in the list or not.
     * @param type the engine type to check.
     * @return this function will return true if the type is in the list, otherwise false.
     */
    public boolean contain(EngineType type) {
        Preconditions.checkNotNull(type);
        boolean contain = false;
        // Duplicates in the list do no harm, because the scan stops at the first match.
        for (EngineType t : mAvailableTypes) {
            if (type.equals(t)) {
                contain = true;
                break;
            }
        }

        return contain;
    }

    /**
     * Get the list of the available engine types.
     * @return the list of the available engine types.
     */
    public EngineType[] getAvailableTypes() {
        return mAvailableTypes;
    }

}
