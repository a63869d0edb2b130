// Stand-in: a ProGuard-renamed library class; each member hands on to the real library.
package org.a.a.a.g;

import java.lang.reflect.Type;
import org.apache.commons.lang3.reflect.TypeUtils;

/** commons-lang3 {@link TypeUtils}. */
public final class e {
    private e() {
    }

    public static Class<?> a(Type type, Type assigningType) {
        return TypeUtils.getRawType(type, assigningType);
    }
}
