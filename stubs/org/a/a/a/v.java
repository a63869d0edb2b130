// Stand-in: a ProGuard-renamed library class; each member hands on to the real library.
package org.a.a.a;

import org.apache.commons.lang3.StringUtils;

/** commons-lang3 {@link StringUtils}. */
public final class v {
    private v() {
    }

    public static boolean isEmpty(CharSequence cs) {
        return StringUtils.isEmpty(cs);
    }

    public static boolean e(CharSequence cs) {
        return StringUtils.isNotEmpty(cs);
    }

    public static boolean g(CharSequence cs) {
        return StringUtils.isNotBlank(cs);
    }
}
