// Stand-in: a ProGuard-renamed library class; each member hands on to the real library.
package org.a.a.a.a;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/** commons-lang3 {@link ToStringBuilder}. */
public final class h {
    private h() {
    }

    public static String e(Object object) {
        return ToStringBuilder.reflectionToString(object);
    }

    public static String b(Object object, ToStringStyle style) {
        return ToStringBuilder.reflectionToString(object, style);
    }
}
