// Stand-in: a ProGuard-renamed library class; each member hands on to the real library.
package com.a.a.e;

import com.google.common.io.ByteStreams;
import java.io.IOException;
import java.io.InputStream;

/** Guava {@link ByteStreams}. */
public final class p {
    private p() {
    }

    public static byte[] a(InputStream in) throws IOException {
        return ByteStreams.toByteArray(in);
    }
}
