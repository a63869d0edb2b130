// Stand-in: a ProGuard-renamed library class; each member hands on to the real library.
package com.a.a.e;

import com.google.common.io.Files;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

/** Guava {@link Files}. */
public final class Q {
    private Q() {
    }

    public static BufferedReader a_10(File file, Charset charset) throws IOException {
        return Files.newReader(file, charset);
    }

    public static BufferedWriter a_11(File file, Charset charset) throws IOException {
        return Files.newWriter(file, charset);
    }

    public static byte[] a_17(File file) throws IOException {
        return Files.toByteArray(file);
    }
}
