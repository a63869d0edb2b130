package com.draratro.csx.sagent.client.api.config;

public final class ScreenDensityHolder {

    /**
     * Values run 0 through 6 in declaration order, and fromValue relies on each value being
     * unique.
     */
    public enum ScreenDensity {
        NONE(0),
        TINY(1),
        LDPI(2),
        MDPI(3),
        HDPI(4),
        XHDPI(5),
        XXHDPI(6);

        /**
         * Constructor for enum
         *
         * @param value constant value
         */
        private ScreenDensity(int value) {
            mValue = value;
        }

        /**
         * Get instance from the given constant value.
         *
         * @param value constant value
         *
         * @return instance of this enum, or null if no constant has the value
         */
        public static ScreenDensity fromValue(int value) {
            // Any value outside 0..6, such as 7 or -1, falls through the loop and yields null.
            for (ScreenDensity density : valuesArray()) {
                if (density.mValue == value) {
                    return density;
                }
            }

            return null;
        }

        /**
         * Get instance from the given name.
         *
         * @param name name string (should be identical to each enum constant)
         *
         * @return instance of this enum
         */
        public static ScreenDensity fromName(String name) {
            // Matches the constant identifier exactly, so "mdpi" throws IllegalArgumentException
            // and null throws NullPointerException.
            return valueOf(ScreenDensity.class, name);
        }

        /**
         * Get array of value of this enum.
         *
         * @return values of this enum
         */
        public static ScreenDensity[] valuesArray() {
            return values().clone();
        }

        /**
         * Get internal constant value.
         *
         * @return constant value
         */
        public int getValue() {
            return mValue;
        }

        private int mValue;
    }

    private ScreenDensity mDensity;

    public ScreenDensityHolder(ScreenDensity density) {
        mDensity = density;
    }

    public ScreenDensity getDensity() {
        return mDensity;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects a null argument.
        if (!(o instanceof ScreenDensityHolder)) {
            return false;
        }

        ScreenDensityHolder that = ScreenDensityHolder.class.cast(o);
        // Enum constants are singletons, so reference comparison is enough; two holders with null
        // density are equal.
        return this.mDensity == that.mDensity;
    }

    @Override
    public int hashCode() {
        return mDensity == null ? 0 : mDensity.hashCode();
    }
}
