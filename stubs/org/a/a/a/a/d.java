// Stand-in: a ProGuard-renamed library class; each member hands on to the real library.
package org.a.a.a.a;

import org.apache.commons.lang3.builder.HashCodeBuilder;

/** commons-lang3 {@link HashCodeBuilder}. */
public final class d {
    private d() {
    }

    public static int a(Object object, String... excludeFields) {
        return HashCodeBuilder.reflectionHashCode(object, excludeFields);
    }
}
