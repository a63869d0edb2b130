// Stand-in: a ProGuard-renamed library class; each member hands on to the real library.
package com.shaded.common.base;

import com.google.common.base.Preconditions;

/** Shaded Guava {@link Preconditions}. */
public final class Checks {
    private Checks() {
    }

    public static <T> T checkNotNull(T reference) {
        return Preconditions.checkNotNull(reference);
    }
}
