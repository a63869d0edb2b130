// Stand-in: a ProGuard-renamed library class; each member hands on to the real library.
package org.a.a.a.a;

import org.apache.commons.lang3.builder.EqualsBuilder;

/** commons-lang3 {@link EqualsBuilder}. */
public final class c_2 {
    private c_2() {
    }

    public static boolean a(Object lhs, Object rhs, String... excludeFields) {
        return EqualsBuilder.reflectionEquals(lhs, rhs, excludeFields);
    }
}
