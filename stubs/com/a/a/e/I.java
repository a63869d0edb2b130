// Stand-in: a ProGuard-renamed library class; each member hands on to the real library.
package com.a.a.e;

import com.google.common.io.Closeables;
import java.io.Closeable;
import java.io.IOException;

/** Guava {@link Closeables}. */
public final class I {
    private I() {
    }

    public static void a(Closeable closeable, boolean swallowIOException) throws IOException {
        Closeables.close(closeable, swallowIOException);
    }
}
