// Stand-in: a ProGuard-renamed library class; each member hands on to the real library.
package com.a.a.b;

import com.google.common.base.Preconditions;

/** Guava {@link Preconditions} under its renamed name. */
public final class W {
    private W() {
    }

    public static <T> T g(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    public static void n(boolean expression) {
        Preconditions.checkArgument(expression);
    }

    public static void a(boolean expression, Object errorMessage) {
        Preconditions.checkArgument(expression, errorMessage);
    }

    public static void o(boolean expression) {
        Preconditions.checkState(expression);
    }

    public static void b(boolean expression, Object errorMessage) {
        Preconditions.checkState(expression, errorMessage);
    }
}
