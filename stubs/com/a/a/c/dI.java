// Stand-in: a ProGuard-renamed library class; each member hands on to the real library.
package com.a.a.c;

import com.google.common.collect.Lists;
import java.util.List;

/** Guava {@link Lists}. */
public final class dI {
    private dI() {
    }

    @SafeVarargs
    public static <E> List<E> a(E... elements) {
        return Lists.newArrayList(elements);
    }
}
