// Stand-in: a ProGuard-renamed library class; each member hands on to the real library.
package org.a.a.a.g;

import java.lang.reflect.Constructor;
import org.apache.commons.lang3.reflect.ConstructorUtils;

/** commons-lang3 {@link ConstructorUtils}. */
public final class a_2 {
    private a_2() {
    }

    public static <T> Constructor<T> b(Class<T> cls, Class<?>... parameterTypes) {
        return ConstructorUtils.getMatchingAccessibleConstructor(cls, parameterTypes);
    }
}
