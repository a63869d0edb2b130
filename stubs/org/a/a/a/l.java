// Stand-in: a ProGuard-renamed library class; each member hands on to the real library.
package org.a.a.a;

import org.apache.commons.lang3.ClassUtils;

/** commons-lang3 {@link ClassUtils}. */
public final class l {
    private l() {
    }

    public static Class<?>[] a(Object... array) {
        return ClassUtils.toClass(array);
    }
}
