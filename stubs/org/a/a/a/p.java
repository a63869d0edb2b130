// Stand-in: a ProGuard-renamed library class; each member hands on to the real library.
package org.a.a.a;

import java.util.Objects;

/** commons-lang3 {@code ObjectUtils}. */
public final class p {
    private p() {
    }

    public static boolean equals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static String toString(Object obj) {
        return Objects.toString(obj, "");
    }
}
