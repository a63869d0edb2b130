package com.draratro.csx.sagent.fw.preconditions;

/**
 * Static helpers that decide whether a class declares type parameters; not instantiable.
 */
public final class ParameterizedChecks {
    private ParameterizedChecks() {
    }

    /**
     * @param obj object to be checked.
     * @return true if obj is parameterized. false if otherwise, or obj is null.
     */
    public static boolean isParameterized(Object obj) {
        return obj != null && isParameterizedClass(obj.getClass());
    }

    /**
     * @param clazz class to be checked.
     * @return true if clazz is parameterized. false if otherwise.
     */
    public static boolean isParameterizedClass(Class<?> clazz) {
        // True for generic declarations such as ArrayList and false for String or array classes; a
        // null clazz throws NullPointerException.
        return clazz.getTypeParameters().length > 0;
    }

}
