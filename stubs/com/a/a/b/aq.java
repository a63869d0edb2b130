// Stand-in: a ProGuard-renamed library class; each member hands on to the real library.
package com.a.a.b;

import com.google.common.base.Strings;

/** Guava {@link Strings}. */
public final class aq {
    private aq() {
    }

    public static boolean a(String string) {
        return Strings.isNullOrEmpty(string);
    }
}
