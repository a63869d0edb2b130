package com.draratro.csx.sagent.fw.preconditions;

import java.util.Objects;

/**
 * Collection of utility methods.<br>
 * Methods of the class denoted beginning with {@code require} verify arguments, return them<br>
 * and throw IllegalArgumentException if an argument doesn't satisfy the condition.
 */
public final class Preconditions {

    /**
     * Holds only static checks, so it is never instantiated.
     */
    private Preconditions() {
    }

    /**
     * @param <T>    type of object
     * @param object object to be checked
     * @return object, if it is null or its runtime class is not parameterized
     * @throws IllegalArgumentException if runtime class of object is parameterized
     */
    public static <T> T requireNonGeneric(T object) {
        // Rejects objects whose runtime class declares type parameters; a null object passes
        // through unchanged.
        if (ParameterizedChecks.isParameterized(object)) {
            throw new IllegalArgumentException("Runtime class of given obj is Parameterized one. "
                    + "Call overload method having argument of 'Type' type, instead.");
        }
        return object;
    }

    /**
     * Throws IllegalArgumentException with no message when valid is false.
     */
    public static void checkArgument(boolean valid) {
        if (valid == false) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Unlike requireNonNull, a null value raises NullPointerException.
     */
    public static <T> T checkNotNull(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }

    /**
     * Unlike requireNonNull, a null value raises NullPointerException, with the message name +
     * " == null".
     */
    public static <T> T checkNotNull(T object, String name) {
        if (object == null) {
            throw new NullPointerException(name + " == null");
        }
        return object;
    }

    /**
     * A null value raises IllegalArgumentException, not NullPointerException, with the message
     * name + " == null", e.g. "data == null".
     */
    public static <T> T requireNonNull(T object, String name) {
        if (object == null) {
            throw new IllegalArgumentException(name + " == null");
        }
        return object;
    }

    /**
     * Signals a broken object state rather than a bad argument, hence IllegalStateException.
     */
    public static void checkState(boolean valid, String message) {
        if (valid == false) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * @param <T>   Type of returned {@code Class}.
     * @param clazz Class object to be checked.
     * @return {@code clazz} when it is {@code null} or not parameterized.
     * @throws IllegalArgumentException if clazz is parameterized.
     */
    public static <T> Class<T> requireNonGenericClass(Class<T> clazz) {
        // Null is returned as is; only a class that declares type parameters fails.
        if (clazz != null && ParameterizedChecks.isParameterizedClass(clazz)) {
            throw new IllegalArgumentException(
                    "Given class is Parameterized. Call overload method having argument of 'Type' type, instead.");
        }
        return clazz;
    }

    /**
     * A mismatch is reported as IllegalStateException with both values in the message.
     */
    public static void assertEquals(Object arg1, Object arg2) {
        if (Objects.equals(arg1, arg2) == false) {
            throw new IllegalStateException("Assertion failed (equality), arg1:" + arg1 + ", arg2:"
                    + arg2);
        }
    }

}
