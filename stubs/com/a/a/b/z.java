// Stand-in: a ProGuard-renamed library class; each member hands on to the real library.
package com.a.a.b;

import java.nio.charset.Charset;

/** Guava {@code Charsets}. */
public final class z {
    public static final Charset UTF_8 = com.google.common.base.Charsets.UTF_8;

    private z() {
    }
}
