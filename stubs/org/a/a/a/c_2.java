// Stand-in: a ProGuard-renamed library class; each member hands on to the real library.
package org.a.a.a;

import org.apache.commons.lang3.ArrayUtils;

/** commons-lang3 {@link ArrayUtils}. */
public final class c_2 {
    public static final Class<?>[] b = ArrayUtils.EMPTY_CLASS_ARRAY;

    private c_2() {
    }
}
