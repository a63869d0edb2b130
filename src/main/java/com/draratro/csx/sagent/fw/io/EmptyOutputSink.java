/*
 * Output sink with no target, since every openStream call throws an IOException. OutputSink.EMPTY
 * is its shared instance.
 */
package com.draratro.csx.sagent.fw.io;

import java.io.IOException;
import java.io.OutputStream;

final class EmptyOutputSink extends OutputSink {

    @Override
    public OutputStream openStream() throws IOException {

        throw new IOException("output is not found");
    }
}
